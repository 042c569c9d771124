import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: 8 pulls the lever, the reels spin and stop, and a bet line's win is paid into the tokens. */
public class SpinTest {
  @Test
  public void paysAWinningLine() {
    Handset.newGame();
    PlayerPanel.debt = 650000;
    Handset.bet();
    int bar = Handset.middle(1);
    Handset.spin(bar, bar, bar);
    assertEquals(50, GameState.state);
    Handset.await(() -> GameState.state == 10);
    assertEquals(99 + GameState.PAYOUTS[1], PlayerPanel.tokens);
    assertEquals(2, GameState.difficulty);
  }
}
