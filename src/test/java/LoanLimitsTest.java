import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The loan shark's caps: a loan keeps debt and tokens within 999999 and costs 10%, at least 1 token paid out. */
public class LoanLimitsTest {
  @BeforeClass
  public static void newGame() {
    Handset.newGame();
  }

  /** Takes the loan shark's offer, from the in-game menu item, at the preset amount; returns the preset. */
  static int accept(int item, int tokens, int debt) {
    PlayerPanel.tokens = tokens;
    PlayerPanel.debt = debt;
    Handset.gameMenu(item);
    Handset.await(() -> SlotMachine.state == SlotMachine.CONFIRM_BR || SlotMachine.state == SlotMachine.CONFIRM_RP);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.BORROW_AMT || SlotMachine.state == SlotMachine.REPAY_AMT);
    int preset = SlotReels.bet;
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    return preset;
  }

  @Test
  public void loansStayWithinTheCaps() {
    assertEquals(10, accept(2, 999990, 0));
    assertEquals(999999, PlayerPanel.tokens);
    assertEquals(4, accept(2, 999995, 0));
    assertEquals(999998, PlayerPanel.tokens);
    assertEquals(1, accept(2, 999998, 0));
    assertEquals(999999, PlayerPanel.tokens);
    assertEquals(1, PlayerPanel.debt);
    assertEquals(99, accept(2, 0, 999900));
    assertEquals(89, PlayerPanel.tokens);
    assertEquals(999999, PlayerPanel.debt);
  }

  @Test
  public void repaymentsStayWithinTokensAndDebt() {
    assertEquals(50, accept(1, 50, 80));
    assertEquals("f&*a#!", SlotReels.messageLines[0].toString());
    assertEquals(0, PlayerPanel.tokens);
    assertEquals(30, PlayerPanel.debt);
  }
}
