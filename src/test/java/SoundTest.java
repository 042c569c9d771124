/*
 * Plays with Sound on and then off, matching the current Sound's tone data to the music at the
 * intro and to the jingles on a bet and after a spin, then checking that a jackpot raises the
 * lights without vibration or sound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nokia.mid.ui.DeviceControl;

import org.junit.Test;

/** Job 24: tune, clicks and alarm reach the speaker only with Sound on; lights every tick; no vibration with vibra off. */
public class SoundTest {
  /**
   * Reads the current Sound's private data field, so that assertSame can match it by identity to
   * SoundPlayer's tone arrays.
   */
  static Object playing() {
    return Handset.get(SoundPlayer.sound, "data");
  }

  @Test
  public void soundOnlyWhenOn() {
    Handset.start();
    GameSettings.soundEnabled = true;
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    assertSame(Handset.get(SoundPlayer.class, "bgmData"), playing());
    Handset.startGame();
    Handset.bet();
    assertSame(Handset.get(SoundPlayer.class, "shortJingle"), playing());
    Handset.key('8');
    Handset.await(() -> GameState.state == 40);
    Handset.await(() -> playing() == Handset.get(SoundPlayer.class, "shortJingleAlt"));

    GameSettings.soundEnabled = false;
    Handset.await(() -> GameState.state == 10);
    // Cleared here, so that assertNull below shows the bet made no new Sound.
    SoundPlayer.sound = null;
    Handset.bet();
    assertNull(SoundPlayer.sound);

    // Lowered first, so that reading 100 afterwards shows the jackpot set the lights.
    Handset.set(DeviceControl.class, "lightLevel", 0);
    int bonus = Handset.middle(6);
    Handset.spin(bonus, bonus, bonus);
    Handset.await(() -> SlotMachine.state == SlotMachine.JACKPOT);
    assertEquals(0L, Handset.get(DeviceControl.class, "vibraUntil"));
    assertNull(SoundPlayer.sound);
    assertEquals(100, Handset.get(DeviceControl.class, "lightLevel"));
  }
}
