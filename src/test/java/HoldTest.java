/*
 * Checks the hold keys before any spin, after a spin that allows holds and during the next spin.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: after a losing spin 4, 5 and 6 hold at most two reels, and held reels do not move. */
public class HoldTest {
  @Test
  public void holdsTwoReels() {
    Handset.newGame();
    // Before any spin '4' holds nothing.
    Handset.key('4');
    assertFalse(GameState.held[0]);
    Handset.bet();
    Handset.spin(Handset.middle(0), Handset.middle(1), Handset.middle(2));
    Handset.await(() -> GameState.state == 10);
    assertTrue(GameState.canHold);
    // The first two keys hold reels 0 and 1; '6' is refused because two reels are already held.
    Handset.key('4', '5', '6');
    assertTrue(GameState.held[0] && GameState.held[1]);
    assertFalse(GameState.held[2]);

    // The held reels' positions are kept to compare after the next spin.
    int first = GameState.reelPos[0];
    int second = GameState.reelPos[1];
    Handset.bet();
    // key('8') is used instead of spin() so the reel steps can be read while the state is still
    // 40; held reels get 0 steps.
    Handset.key('8');
    Handset.await(() -> GameState.state == 40);
    assertEquals(0, GameState.reelSteps[0]);
    assertEquals(0, GameState.reelSteps[1]);
    Handset.await(() -> GameState.state != 40 && GameState.state != 60);
    assertEquals(first, GameState.reelPos[0]);
    assertEquals(second, GameState.reelPos[1]);
    // After a spin with held reels canHold is false again.
    assertFalse(GameState.canHold);
  }
}
