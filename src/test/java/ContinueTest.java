/*
 * Leaves the machine through in-game item 6 to the title and picks title entry 1 twice. With the
 * debt from newGame that leads through STATEMENT back to MAIN; with the debt raised it leads
 * through RESUME to GAME_OVER and back to the title.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 5: Continue shows the statement and then the machine, or game over once the debt is too high. */
public class ContinueTest {
  @Test
  public void continuesTheGameOrEndsIt() {
    Handset.newGame();
    Handset.gameMenu(6);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    Handset.titleMenu(1);
    Handset.await(() -> SlotMachine.state == SlotMachine.STATEMENT);
    // Tokens still at 100 show that entry 1 keeps the running game instead of starting a new one.
    assertEquals(100, PlayerPanel.tokens);
    Handset.wait(2000);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);

    Handset.gameMenu(6);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    // With 100 tokens, a debt of 100 + 999999 stands exactly 999999 above them, the same gap that
    // ends the game in GameOverTest.
    PlayerPanel.debt = 100 + 999999;
    Handset.titleMenu(1);
    Handset.await(() -> SlotMachine.state == SlotMachine.RESUME);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.GAME_OVER);
    // Shifting the clock by 5 s lets game over give way to the title without a real wait.
    Handset.wait(5000);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
  }
}
