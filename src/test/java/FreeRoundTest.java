/*
 * Title entry 2 starts a free round. Each tip() waits for HINT, compares the first message line
 * and dismisses the tip with FIRE, so the next step starts from MAIN.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 18: the free round plays without tokens and shows tips when idle or on keys that do nothing. */
public class FreeRoundTest {
  static void tip(String first) {
    Handset.await(() -> SlotMachine.state == SlotMachine.HINT);
    assertEquals(first, SlotReels.messageLines[0].toString());
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
  }

  @Test
  public void showsTips() {
    Handset.title();
    Handset.titleMenu(2);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    // Three seconds idle on the machine bring up the first tip.
    Handset.wait(3000);
    tip("Press 2 to insert tokens");
    // Before any spin, '1' and '4' change nothing and each brings up a tip of its own.
    Handset.key('1');
    tip("Press 4, 5, 6 to hold reel");
    Handset.key('4');
    tip("HOLD buttons are");

    int tokens = PlayerPanel.tokens;
    Handset.bet();
    // These stops put symbols 0, 1 and 2 in the middle row, the same spin after which HoldTest
    // finds holds allowed.
    Handset.spin(Handset.middle(0), Handset.middle(1), Handset.middle(2));
    Handset.await(() -> GameState.state == 10);
    // The bet and the spin leave the tokens where they were.
    assertEquals(tokens, PlayerPanel.tokens);
    // Pressing all three hold keys asks for a third held reel, which brings up the two-reel tip.
    Handset.key('4', '5', '6');
    tip("At most 2 reels can be held");
  }
}
