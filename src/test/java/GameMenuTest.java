/*
 * Opens the in-game menu with the right soft key and reads MainMenu's private selectedIndex after
 * each key, first in a paid game, where the seven items 0 to 6 wrap at both ends, then in a free
 * round reached through the title.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 14: the right soft key opens the in-game menu; a free round offers only its last four items. */
public class GameMenuTest {
  static int selected() {
    return (Integer) Handset.get(MainMenu.class, "selectedIndex");
  }

  @Test
  public void cyclesItsItems() {
    Handset.newGame();
    Handset.key(Handset.RIGHT_SOFT);
    Handset.await(() -> SlotMachine.state == SlotMachine.OPTION);
    assertEquals(0, selected());
    Handset.key(Handset.UP);
    // UP from the first item wraps to the last, 6.
    assertEquals(6, selected());
    // The next key is sent only once the menu has finished its redraw.
    Handset.await(() -> !MainMenu.needsRedraw);
    Handset.key('8');
    // '8' moves down like DOWN, wrapping from 6 back to 0.
    assertEquals(0, selected());
    // The right soft key also closes the menu without a selection.
    Handset.key(Handset.RIGHT_SOFT);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    Handset.gameMenu(6);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    Handset.titleMenu(2);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    Handset.key(Handset.RIGHT_SOFT);
    Handset.await(() -> SlotMachine.state == SlotMachine.OPTION);
    // In a free round the menu opens on item 3, and UP and DOWN wrap between 3 and 6, so items 0
    // to 2 cannot be reached.
    assertEquals(3, selected());
    Handset.key(Handset.UP);
    assertEquals(6, selected());
    Handset.key(Handset.DOWN);
    assertEquals(3, selected());
    // FIRE on item 3 returns to the machine.
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
  }
}
