import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator's headless host and drives it through the keys and commands
 * that the host delivers. Each test class runs in a JVM of its own, so each starts the MIDlet anew.
 */
class Handset {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

  static void start() {
    Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
    await(() -> current() == GameMIDlet.gameCanvas);
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static Displayable current() {
    return display() == null ? null : display().getCurrent();
  }

  /** Presses and releases each key, and returns once the host has delivered them. */
  static void key(int... codes) {
    for (int code : codes) {
      display().keyPressed(code);
      display().keyReleased(code);
    }
    CountDownLatch delivered = new CountDownLatch(1);
    display().getDisplay().callSerially(delivered::countDown);
    try {
      delivered.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out in state " + SlotMachine.state + "/" + GameState.state);
      }
      sleep(10);
    }
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** Moves the running state's clock back, as if the user had waited that long. */
  static void wait(int millis) {
    synchronized (GameMIDlet.gameLogic) {
      SlotMachine.stateStart -= millis;
    }
  }

  /** Starts the MIDlet and skips the logo with a key: the title shows. */
  static void title() {
    start();
    key(FIRE);
    await(() -> SlotMachine.state == SlotMachine.INTRO);
  }

  /** From the title, opens the title menu and selects the entry. */
  static void titleMenu(int entry) {
    key(FIRE);
    await(() -> SlotMachine.state == SlotMachine.MENU);
    while ((Integer) get(BottomBar.class, "selectedIndex") != entry) {
      key(DOWN);
    }
    key(FIRE);
  }

  /** A new game from the title, through the statement, to the machine. */
  static void newGame() {
    title();
    titleMenu(0);
    await(() -> SlotMachine.state == SlotMachine.STATEMENT);
    key(FIRE);
    await(() -> SlotMachine.state == SlotMachine.MAIN);
  }

  /** From the machine, opens the in-game menu and selects the item. */
  static void gameMenu(int item) {
    key(RIGHT_SOFT);
    await(() -> SlotMachine.state == SlotMachine.OPTION);
    while ((Integer) get(MainMenu.class, "selectedIndex") != item) {
      key(DOWN);
    }
    key(FIRE);
  }

  /** Runs the host's command of the current form that has this label. */
  static void command(String label) throws Exception {
    Displayable form = current();
    Method commands = Displayable.class.getDeclaredMethod("getCommands");
    commands.setAccessible(true);
    for (Object command : (Vector<?>) commands.invoke(form)) {
      if (((Command) command).getLabel().equals(label)) {
        display().commandAction((Command) command, form);
        return;
      }
    }
    fail("no command " + label);
  }

  static Object get(Class<?> type, String name) {
    try {
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
