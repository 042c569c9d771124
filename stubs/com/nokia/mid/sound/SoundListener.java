package com.nokia.mid.sound;

/**
 * Stand-in for the handset maker's sound listener interface, which no registry serves.
 */
public interface SoundListener {
  void soundStateChanged(Sound sound, int event);
}
