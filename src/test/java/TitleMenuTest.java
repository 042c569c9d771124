/*
 * Opens the title menu outside a game, steps the selection with navigation and number keys while
 * checking the index each time, and then selects entry 6 with left soft.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 3: up and down cycle the title menu, entries 1 and 3 only in a game; 5, fire and left soft select. */
public class TitleMenuTest {
  static int selected() {
    return (Integer) Handset.get(BottomBar.class, "selectedIndex");
  }

  @Test
  public void cyclesAndSelects() {
    Handset.title();
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU);
    assertEquals(0, selected());
    Handset.key(Handset.DOWN);
    // From 0, down skips entry 1 because no game is running, and 8 likewise skips entry 3, while 2
    // from 0 wraps round to 7.
    assertEquals(2, selected());
    Handset.key('8');
    assertEquals(4, selected());
    Handset.key(Handset.UP, Handset.UP);
    assertEquals(0, selected());
    Handset.key('2');
    assertEquals(7, selected());
    GameSettings.compactMenu = true;
    Handset.key(Handset.DOWN, Handset.DOWN);
    assertEquals(1, selected());
    Handset.key(Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN, Handset.DOWN);
    assertEquals(6, selected());
    Handset.key(Handset.LEFT_SOFT);
    Handset.await(() -> Handset.current() == GameMIDlet.aboutForm);
  }
}
