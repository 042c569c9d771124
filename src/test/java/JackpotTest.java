/*
 * Stops all three reels on the bonus symbol and follows the jackpot from GameState's state 70 to
 * SlotMachine's JACKPOT screen and back to the title, checking tokens, pool and vibration on the
 * way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: three bonus symbols count the pool into the tokens, vibrate, show the jackpot, then the title. */
public class JackpotTest {
  @Test
  public void paysThePool() {
    Handset.newGame();
    // Vibration is switched on so that the jackpot sets DeviceControl's private vibraUntil.
    GameSettings.vibraEnabled = true;
    Handset.bet();
    int bonus = Handset.middle(6);
    Handset.spin(bonus, bonus, bonus);
    // spin() returns once the state has left 40 and 60; three bonus symbols leave it at 70.
    assertEquals(70, GameState.state);
    int total;
    // Tokens and pool are read under the game's lock so both come from the same step; the whole
    // pool then counts into the tokens, giving this total.
    synchronized (GameMIDlet.gameLogic) {
      total = PlayerPanel.tokens + CashCounter.cash;
    }
    Handset.await(() -> SlotMachine.state == SlotMachine.JACKPOT);
    assertEquals(total, PlayerPanel.tokens);
    assertTrue(SlotMachine.jpBonus > 90000);
    assertNotEquals(0L, Handset.get(com.nokia.mid.ui.DeviceControl.class, "vibraUntil"));
    // Once paid, the pool starts again at 100000.
    assertEquals(100000, CashCounter.cash);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
  }
}
