import org.junit.Test;

/** Job 6: the statement opens from the title menu and from the in-game menu, and a key goes back. */
public class StatementTest {
  @Test
  public void returnsWhereItCameFrom() {
    Handset.newGame();
    Handset.gameMenu(0);
    Handset.await(() -> SlotMachine.state == SlotMachine.UNDO);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN);
    Handset.gameMenu(6);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
    Handset.titleMenu(3);
    Handset.await(() -> SlotMachine.state == SlotMachine.UNDO);
    Handset.key(Handset.FIRE);
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU);
  }
}
