/*
 * Visits the borrow item of the in-game menu three times: declining with No, accepting the preset
 * amount, and trying again once the debt is at the cap. Each visit is checked by the first line of
 * SlotReels' message.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 15: the loan shark lends the amount set, less 10%; No gives a curse, and the cap a message. */
public class BorrowTest {
  /**
   * Item 2 leads to CONFIRM_BR or, when no loan is possible, straight to HINT, so borrow() waits
   * for either state.
   */
  static void borrow() {
    Handset.gameMenu(2);
    Handset.await(() -> SlotMachine.state == SlotMachine.CONFIRM_BR || SlotMachine.state == SlotMachine.HINT);
  }

  static String said() {
    return SlotReels.messageLines[0].toString();
  }

  @Test
  public void lendsUpToTheCap() {
    Handset.newGame();
    borrow();
    // RIGHT moves the choice to No before FIRE answers.
    Handset.key(Handset.RIGHT, Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    assertEquals("x&9#*@YZ$!", said());
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    borrow();
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.BORROW_AMT);
    // The preset is the cap, 999999, when the debt is still 0.
    assertEquals(999999, SlotReels.bet);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    assertEquals("have a nice day!", said());
    // 10% of 999999 is kept, so 899999 join the 100 starting tokens while the debt grows by the
    // full 999999.
    assertEquals(100 + 899999, PlayerPanel.tokens);
    assertEquals(999999, PlayerPanel.debt);
    // Here '5' dismisses the message, where the first visit used FIRE.
    Handset.key('5');
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    borrow();
    // With the debt at 999999 the item skips the confirmation and goes straight to HINT.
    assertEquals(SlotMachine.HINT, SlotMachine.state);
    assertEquals("f&*a#!", said());
  }
}
