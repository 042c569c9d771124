/*
 * Keeps a six-digit cash balance that climbs one unit per update toward a pending amount,
 * sometimes adds small random grants while idle, and redraws its display box when something has
 * changed. All state is static, so every instance shares one counter.
 */
import javax.microedition.lcdui.Graphics;

public class CashCounter {
  // 10 = idle, 20 = counting up pending cash, 30 = stopped
  protected static int state;
  public static int cash;
  public static int pending;
  public static boolean needsRedraw;
  public static GameState screen;

  public CashCounter(GameState screenRef) {
    screen = screenRef;
    state = 10;
    needsRedraw = true;
  }

  public static final synchronized void addPending(int amount) {
    pending += amount;
    needsRedraw = true;
    state = 20;
  }

  private static final synchronized void tickIncome() {
    if (state != 30) {
      if (pending > 0) {
        pending--;
        // Reaching the cap discards whatever is still pending. Example: cash 999999 with pending 4
        // gives 1000000 here, so cash is pinned back to 999999 and pending becomes 0.
        if ((++cash) > 999999) {
          pending = 0;
          cash = 999999;
        }
      } else {
        // Returns to idle once pending runs out, so later updates may grant again.
        state = 10;
      }
    }
  }

  public static final void reset() {
    pending = 0;
    state = 30;
  }

  protected static final void update() {
    switch (state) {
      case 10: {
        if (!SlotMachine.freePlay && cash < 999999) {
          // Grants happen only outside free play, below the cap, in seconds that are a multiple of 4.
          long timeSeconds = System.currentTimeMillis() / 1000L;
          if ((timeSeconds % 4) == 0 && SlotMachine.randomInt(5) == 0) {
            addPending(SlotMachine.randomInt(10));
          }
        }
        break;
      }
      case 20: {
        tickIncome();
        break;
      }
    }
  }

  protected static final void paint(Graphics graphics) {
    switch (state) {
      case 10:
      case 20:
      case 30: {
        // While counting or stopped it redraws on every call; while idle it redraws only when
        // needsRedraw is set, and clears the flag afterwards.
        if (state == 10 && !needsRedraw) {
          break;
        }
        GameState.drawFrame(graphics, 43, 42, 37, 10);
        if (SlotMachine.freePlay) {
          GameCanvas.drawDigits(graphics, SlotMachine.digitsImg, 6, 100000, 43, 42, 6);
        } else {
          GameCanvas.drawDigits(graphics, SlotMachine.digitsImg, 6, cash, 43, 42, 6);
        }
        if (state == 10) {
          needsRedraw = false;
        }
        break;
      }
    }
  }
}
