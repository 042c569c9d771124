import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GameState's pay lines: each is checked only with enough lines bet, and their payouts add up. */
public class PayLinesTest {
  /** Stops the reels at these top rows with the lines bet, and returns the winnings. */
  static int stop(int lines, int... positions) {
    GameState.state = 60;
    GameState.linesBet = lines;
    GameState.winnings = 0;
    CashCounter.state = 30;
    for (int i = 0; i < 3; i++) {
      GameState.reelPos[i] = positions[i];
      GameState.reelFraction[i] = 0;
    }
    GameState.updateReels();
    return GameState.winnings;
  }

  @Test
  public void rowsCountByLinesBet() {
    // The strip starts 0, 1, 4, 5: top row 0, middle 1, bottom 4.
    assertEquals(5, stop(1, 0, 0, 0));
    assertArrayEquals(new boolean[] {true, false, false, false, false}, GameState.lineLit);
    assertEquals(5 + 2, stop(2, 0, 0, 0));
    CashCounter.pending = 0;
    assertEquals(5 + 2 + 400, stop(3, 0, 0, 0));
    assertEquals(50, GameState.state);
    assertArrayEquals(new boolean[] {true, true, true, false, false}, GameState.lineLit);
    assertEquals(4, CashCounter.pending);
  }

  @Test
  public void diagonalsNeedFourAndFiveLines() {
    assertEquals(0, stop(3, 2, 1, 0));
    assertEquals(80, GameState.state);
    assertEquals(400, stop(4, 2, 1, 0));
    assertTrue(GameState.lineLit[3]);
    assertEquals(0, stop(4, 0, 1, 2));
    assertEquals(400, stop(5, 0, 1, 2));
    assertTrue(GameState.lineLit[4]);
  }

  @Test
  public void rowsWrapPastTheEndOfTheStrip() {
    int last = GameState.reelStrip.length - 1;
    assertEquals(2 + 2 + 5, stop(3, last, last, last));
  }

  @Test
  public void bonusSymbolsWinWithoutPayout() {
    int bonus = Handset.middle(6);
    assertEquals(0, stop(1, bonus, bonus, bonus));
    assertTrue(GameState.bonusReady);
    assertEquals(70, GameState.state);
  }
}
