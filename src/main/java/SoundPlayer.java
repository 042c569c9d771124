/*
 * Plays short tone-format melodies through one static Sound object and wraps the device's light
 * and vibration controls. Each play routine checks GameSettings.soundEnabled before doing
 * anything, and vibrate checks vibraEnabled. Every device call swallows exceptions, so a failing
 * call has no effect on the game.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

public class SoundPlayer implements SoundListener {
  protected static Sound sound;
  /**
   * Tone sequence data handed unchanged to Sound with FORMAT_TONE; the two shorter arrays below
   * are passed the same way.
   */
  private static final byte[] bgmData = new byte[] {
    (byte)0x02, (byte)0x4A, (byte)0x3A, (byte)0x40, (byte)0x04, (byte)0x00, (byte)0xB3, (byte)0x1C,
    (byte)0xA2, (byte)0x34, (byte)0x21, (byte)0x05, (byte)0x91, (byte)0xA1, (byte)0x0A, (byte)0x10,
    (byte)0xA2, (byte)0x0C, (byte)0x50, (byte)0x84, (byte)0x16, (byte)0x46, (byte)0x84, (byte)0x28,
    (byte)0x42, (byte)0x8A, (byte)0x23, (byte)0x42, (byte)0x10, (byte)0x31, (byte)0x42, (byte)0x10,
    (byte)0x41, (byte)0x8A, (byte)0x10, (byte)0x82, (byte)0xC8, (byte)0xD0, (byte)0x84, (byte)0x12,
    (byte)0x46, (byte)0x84, (byte)0x20, (byte)0x42, (byte)0x8B, (byte)0x2B, (byte)0x42, (byte)0x10,
    (byte)0x49, (byte)0xAA, (byte)0x10, (byte)0x82, (byte)0xC8, (byte)0xD0, (byte)0x84, (byte)0x12,
    (byte)0x6E, (byte)0x84, (byte)0x20, (byte)0xA3, (byte)0x14, (byte)0x21, (byte)0x04, (byte)0x1C,
    (byte)0xA1, (byte)0x08, (byte)0x28, (byte)0xC5, (byte)0x08, (byte)0x41, (byte)0x24, (byte)0x68,
    (byte)0x42, (byte)0x0B, (byte)0x2B, (byte)0x42, (byte)0x10, (byte)0x49, (byte)0x8A, (byte)0x10,
    (byte)0x82, (byte)0xCA, (byte)0xD0, (byte)0x84, (byte)0x14, (byte)0x46, (byte)0x84, (byte)0x20,
    (byte)0xB2, (byte)0xB5, (byte)0x21, (byte)0x44, (byte)0x91, (byte)0x8A, (byte)0x88, (byte)0xD0,
    (byte)0x84, (byte)0x12, (byte)0x62, (byte)0x8B, (byte)0x31, (byte)0x52, (byte)0x14, (byte)0x49,
    (byte)0x88, (byte)0x10, (byte)0xA1, (byte)0xBA, (byte)0x90, (byte)0xA1, (byte)0xC6, (byte)0xAC,
    (byte)0xAD, (byte)0x0D, (byte)0x50, (byte)0xC5, (byte)0x00, (byte)0x00
  };
  private static final byte[] shortJingle = new byte[] {
    (byte)0x02, (byte)0x4A, (byte)0x3A, (byte)0x80, (byte)0x40, (byte)0x01, (byte)0x12, (byte)0xCC,
    (byte)0xA8, (byte)0x82, (byte)0x10, (byte)0x39, (byte)0x02, (byte)0x31, (byte)0x2B, (byte)0x00,
    (byte)0x00
  };
  private static final byte[] shortJingleAlt = new byte[] {
    (byte)0x02, (byte)0x4A, (byte)0x3A, (byte)0x80, (byte)0x40, (byte)0x01, (byte)0x12, (byte)0xCC,
    (byte)0xA8, (byte)0x72, (byte)0x10, (byte)0x39, (byte)0x02, (byte)0x31, (byte)0x2B, (byte)0x00,
    (byte)0x00
  };

  /**
   * Required by SoundListener; state changes are ignored.
   */
  public final void soundStateChanged(Sound player, int state) {
  }

  private final void playMelody(byte[] data, int loops) {
    try {
      // The first play creates the Sound and attaches the listener and gain; later plays
      // re-initialise the same object with new data, so the listener and gain carry over.
      if (sound == null) {
        sound = new Sound(data, Sound.FORMAT_TONE);
        sound.setSoundListener(this);
        // 0xFF is 255, the top of the gain range.
        sound.setGain(0xFF);
      } else {
        sound.init(data, Sound.FORMAT_TONE);
      }
      // Every caller here passes 1 for loops, so each melody plays once.
      sound.play(loops);
    } catch (Exception ex) {
    }
  }

  /**
   * The instance is released and dropped, so the next play builds a fresh Sound with listener and
   * gain.
   */
  public final void stopSound() {
    // Does nothing when no Sound exists yet.
    if (sound != null) {
      sound.stop();
      sound.release();
      sound = null;
    }
  }

  public final void playBackground() {
    if (GameSettings.soundEnabled) {
      // playClick and playAlarm below differ only in the data they pass.
      playMelody(bgmData, 1);
    }
  }

  public final void playClick() {
    if (GameSettings.soundEnabled) {
      playMelody(shortJingle, 1);
    }
  }

  public final void playAlarm() {
    if (GameSettings.soundEnabled) {
      playMelody(shortJingleAlt, 1);
    }
  }

  public static final void setLights(int colorHex, int durationMs) {
    try {
      DeviceControl.setLights(colorHex, durationMs);
    } catch (Exception ex) {
    }
  }

  public static final void vibrate() {
    if (GameSettings.vibraEnabled) {
      try {
        // Runs the vibration at level 100 for 200 ms.
        DeviceControl.startVibra(100, 200L);
      } catch (Exception ex) {
      }
    }
  }
}
