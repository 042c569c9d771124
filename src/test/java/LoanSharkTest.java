import org.junit.Test;

/** Job 17: after 30 s idle the loan shark offers a loan with no tokens, and now and then a repayment. */
public class LoanSharkTest {
  @Test
  public void offersOnItsOwn() {
    Handset.newGame();
    PlayerPanel.tokens = 0;
    Handset.wait(30000);
    Handset.await(() -> SlotMachine.state == SlotMachine.CONFIRM_BR);
    Handset.key(Handset.RIGHT, Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    PlayerPanel.tokens = 100;
    PlayerPanel.debt = 50;
    Handset.await(() -> {
      if (SlotMachine.state == SlotMachine.MAIN && System.currentTimeMillis() - SlotMachine.stateStart <= 30000) {
        SlotMachine.stateStart -= 30000;
      }
      return SlotMachine.state == SlotMachine.CONFIRM_RP;
    });
  }
}
