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

  /** Starts the MIDlet, with the record store in memory unless the arguments say otherwise. */
  static void start(String... rms) {
    String[] args = {"--appclassloader", "system", "GameMIDlet"};
    if (rms.length > 0) {
      args = new String[] {"--rms", rms[0], args[0], args[1], args[2]};
    }
    Headless.main(args);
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

  /** Waits until the condition holds between two of the game's steps. */
  static void await(BooleanSupplier condition) {
    await(condition, 15000);
  }

  static void await(BooleanSupplier condition, long timeout) {
    long end = System.currentTimeMillis() + timeout;
    while (!holds(condition)) {
      if (System.currentTimeMillis() > end) {
        fail("timed out in state " + SlotMachine.state + "/" + GameState.state);
      }
      sleep(10);
    }
  }

  private static boolean holds(BooleanSupplier condition) {
    if (GameMIDlet.gameLogic == null) {
      return false;
    }
    synchronized (GameMIDlet.gameLogic) {
      return condition.getAsBoolean();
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
  static void title(String... rms) {
    start(rms);
    await(() -> SlotMachine.menuImage != null);
    key(FIRE);
    await(() -> SlotMachine.state == SlotMachine.INTRO);
  }

  /** From the title, opens the title menu and selects the entry. */
  static void titleMenu(int entry) {
    if (SlotMachine.state != SlotMachine.MENU) {
      key(FIRE);
      await(() -> SlotMachine.state == SlotMachine.MENU);
    }
    for (int i = 0; i < 8 && (Integer) get(BottomBar.class, "selectedIndex") != entry; i++) {
      key(DOWN);
    }
    key(FIRE);
  }

  /** Starts the MIDlet and a new game, through the statement, to the machine. */
  static void newGame() {
    title();
    startGame();
  }

  /** From the title or its menu, a new game through the statement to the machine. */
  static void startGame() {
    titleMenu(0);
    await(() -> SlotMachine.state == SlotMachine.STATEMENT);
    key(FIRE);
    await(() -> SlotMachine.state == SlotMachine.MAIN);
  }

  /** From the machine, opens the in-game menu and selects the item. */
  static void gameMenu(int item) {
    key(RIGHT_SOFT);
    await(() -> SlotMachine.state == SlotMachine.OPTION);
    for (int i = 0; i < 7 && (Integer) get(MainMenu.class, "selectedIndex") != item; i++) {
      key(DOWN);
    }
    key(FIRE);
  }

  /** Bets one line, with 2, once the machine is idle. */
  static void bet() {
    await(() -> GameState.state == 10 && GameState.timer == 0);
    key('2');
    await(() -> GameState.state == 10 && GameState.timer == 0);
  }

  /** Pulls the lever with 8 and, where positions are given, stops the reels there (top rows). */
  static void spin(int... positions) {
    key('8');
    await(() -> GameState.state == 40);
    synchronized (GameMIDlet.gameLogic) {
      for (int i = 0; i < positions.length; i++) {
        GameState.reelSteps[i] = 0;
        GameState.reelFraction[i] = 0;
        GameState.reelPos[i] = positions[i];
      }
    }
    await(() -> GameState.state != 40 && GameState.state != 60);
  }

  /** A reel position whose middle row shows the symbol. */
  static int middle(int symbol) {
    int n = GameState.reelStrip.length;
    for (int p = 0; ; p++) {
      if (GameState.reelStrip[(p + 1) % n] == symbol) {
        return p;
      }
    }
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

  /** A field of a class, or of an object, that the game keeps to itself. */
  static Object get(Object owner, String name) {
    try {
      return field(owner, name).get(owner instanceof Class ? null : owner);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  static void set(Class<?> owner, String name, Object value) {
    try {
      field(owner, name).set(null, value);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  private static Field field(Object owner, String name) throws NoSuchFieldException {
    Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
