package com.nokia.mid.ui;

/**
 * Stand-in for the handset's device control, which no registry serves. There are no lights or
 * vibrator here: it only keeps the last state asked of them.
 */
public class DeviceControl {
  private static int lightLevel;
  private static long vibraUntil;

  public static void setLights(int light, int level) {
    lightLevel = level;
  }

  public static void startVibra(int frequency, long duration) {
    vibraUntil = System.currentTimeMillis() + duration;
  }
}
