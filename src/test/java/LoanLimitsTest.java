import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The loan shark's caps: a loan keeps debt and tokens within 999999 and costs 10%, at least 1 token paid out. */
public class LoanLimitsTest {
  @BeforeClass
  public static void newGame() {
    Handset.newGame();
  }

  /** Borrows the preset amount with these tokens and debt, and returns the preset. */
  static int borrow(int tokens, int debt) {
    PlayerPanel.tokenY = tokens;
    PlayerPanel.digitOffset = debt;
    Handset.gameMenu(2);
    Handset.await(() -> SlotMachine.state == SlotMachine.CONFIRM_BR);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.BORROW_AMT);
    int preset = SlotReels.bet;
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    return preset;
  }

  static int repay(int tokens, int debt) {
    PlayerPanel.tokenY = tokens;
    PlayerPanel.digitOffset = debt;
    Handset.gameMenu(1);
    Handset.await(() -> SlotMachine.state == SlotMachine.GET_AMT);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.BORROW);
    int preset = SlotReels.bet;
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    return preset;
  }

  @Test
  public void loansStayWithinTheCaps() {
    assertEquals(10, borrow(999990, 0));
    assertEquals(999999, PlayerPanel.tokenY);
    assertEquals(4, borrow(999995, 0));
    assertEquals(999998, PlayerPanel.tokenY);
    assertEquals(1, borrow(999998, 0));
    assertEquals(999999, PlayerPanel.tokenY);
    assertEquals(1, PlayerPanel.digitOffset);
    assertEquals(99, borrow(0, 999900));
    assertEquals(89, PlayerPanel.tokenY);
    assertEquals(999999, PlayerPanel.digitOffset);
  }

  @Test
  public void repaymentsStayWithinTokensAndDebt() {
    assertEquals(50, repay(50, 80));
    assertEquals(0, PlayerPanel.tokenY);
    assertEquals(30, PlayerPanel.digitOffset);
  }
}
