package com.nokia.mid.sound;

/**
 * Stand-in for the handset's speaker, which no registry serves. It plays nothing: it keeps the
 * tone data it was given until it is released and whether it is playing, and tells its listener
 * when that changes.
 */
public class Sound {
  public static final int FORMAT_TONE = 1;

  private byte[] data;
  private boolean playing;
  private SoundListener listener;

  public Sound(byte[] data, int type) {
    init(data, type);
  }

  public void init(byte[] data, int type) {
    this.data = data;
    playing = false;
  }

  public void setSoundListener(SoundListener listener) {
    this.listener = listener;
  }

  public void setGain(int gain) {
  }

  public void play(int loops) {
    setPlaying(true);
  }

  public void stop() {
    setPlaying(false);
  }

  public void release() {
    stop();
    data = null;
  }

  private void setPlaying(boolean playing) {
    this.playing = playing;
    if (listener != null) {
      listener.soundStateChanged(this, playing ? 0 : 1);
    }
  }
}
