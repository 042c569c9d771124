/*
 * Lets the title sit and shifts SlotMachine's clock with Handset.wait instead of sleeping, then
 * follows the self-played round through GameState: 40 while the reels spin, then 50 or 80 once
 * they stop. The token count taken before the round must match the count after the return to
 * INTRO.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: after 5 s on the title the machine plays a round by itself, free, then shows the title. */
public class AttractRoundTest {
  @Test
  public void playsAFreeRoundAndReturnsToTheTitle() {
    Handset.title();
    int tokens = PlayerPanel.tokens;
    Handset.wait(5000);
    Handset.await(() -> SlotMachine.state == SlotMachine.PLAY);
    assertTrue(SlotMachine.freePlay);
    Handset.await(() -> GameState.state == 40);
    assertTrue(GameState.linesBet >= 1 && GameState.linesBet <= 5);
    Handset.await(() -> GameState.state == 50 || GameState.state == 80);
    // The round counts its timer down to 0 first; only then does the 5 s shift bring the title
    // back.
    Handset.await(() -> GameState.timer == 0);
    Handset.wait(5000);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    assertEquals(tokens, PlayerPanel.tokens);
    // A second attract round starts after another 5 s, and FIRE during it opens the title menu
    // instead of waiting it out.
    Handset.wait(5000);
    Handset.await(() -> SlotMachine.state == SlotMachine.PLAY);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU);
  }
}
