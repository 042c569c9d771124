import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 4: a new game has 100 tokens, no debt and a pool of 100000, shows the statement, then the machine. */
public class NewGameTest {
  @Test
  public void startsWithAHundredTokens() {
    Handset.title();
    PlayerPanel.tokens = 5;
    PlayerPanel.debt = 7;
    assertFalse(GameSettings.compactMenu);
    Handset.titleMenu(0);
    Handset.await(() -> SlotMachine.state == SlotMachine.STATEMENT);
    assertEquals(100, PlayerPanel.tokens);
    assertEquals(0, PlayerPanel.debt);
    assertEquals(100000, CashCounter.cash);
    assertTrue(GameSettings.compactMenu);
    Handset.wait(2000);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
  }
}
