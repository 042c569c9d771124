import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 7: 2 or up bets a token per pay line, at most 5 lines, and only with tokens. */
public class BetTest {
  @Test
  public void betsUpToFiveLines() {
    Handset.newGame();
    Handset.bet();
    assertEquals(1, GameState.linesBet);
    assertEquals(99, PlayerPanel.tokens);
    for (int i = 0; i < 5; i++) {
      Handset.key(Handset.UP);
      Handset.await(() -> GameState.state == 10 && GameState.timer == 0);
    }
    assertEquals(5, GameState.linesBet);
    assertEquals(95, PlayerPanel.tokens);

    Handset.spin();
    Handset.await(() -> GameState.state == 10);
    PlayerPanel.tokens = 0;
    Handset.bet();
    assertEquals(0, GameState.linesBet);
  }
}
