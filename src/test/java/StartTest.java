import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: the host starts GameMIDlet: logo, then the title after 2 s, and a key opens the title menu. */
public class StartTest {
  @Test
  public void logoThenTitleThenMenu() {
    Handset.start();
    assertEquals(SlotMachine.INIT, SlotMachine.state);
    Handset.sleep(500);
    assertEquals(SlotMachine.INIT, SlotMachine.state);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU);
  }
}
