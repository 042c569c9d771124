import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job 12: the left soft key shows the payout table, and any key returns to the machine. */
public class PayoutTableTest {
  @Test
  public void showsTheTable() {
    Handset.newGame();
    Handset.key(Handset.LEFT_SOFT);
    Handset.await(() -> SlotMachine.state == SlotMachine.PAYOUT_TABLE);
    assertNotNull(GameState.infoImage);
    Handset.key('1');
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
  }
}
