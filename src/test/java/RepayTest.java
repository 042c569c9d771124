/*
 * Repays through in-game item 1 with the preset amount, then visits the item again once the debt
 * is gone.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 16: repaying lowers tokens and debt by the amount set, and thanks once the debt is gone. */
public class RepayTest {
  @Test
  public void repaysTheDebt() {
    Handset.newGame();
    // With 100 tokens and a debt of 30, the preset is the smaller of the two, 30, as
    // LoanLimitsTest also finds with 50 tokens and a debt of 80.
    PlayerPanel.debt = 30;
    Handset.gameMenu(1);
    Handset.await(() -> SlotMachine.state == SlotMachine.CONFIRM_RP);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.REPAY_AMT);
    assertEquals(30, SlotReels.bet);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    assertEquals("Thanks", SlotReels.messageLines[0].toString());
    // 100 - 30 leaves 70 tokens, and the debt is cleared.
    assertEquals(70, PlayerPanel.tokens);
    assertEquals(0, PlayerPanel.debt);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    Handset.gameMenu(1);
    // With no debt the item goes straight to HINT, with no confirmation.
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    assertEquals("xyz%&#!", SlotReels.messageLines[0].toString());
  }
}
