import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 13: outside a free round the pool on the machine grows now and then by a few units. */
public class JackpotPoolTest {
  @Test
  public void poolGrowsWhileIdle() {
    Handset.newGame();
    int pool = CashCounter.cash;
    Handset.await(() -> CashCounter.cash > pool, 60000);
    assertTrue(CashCounter.cash - pool < 10);
  }
}
