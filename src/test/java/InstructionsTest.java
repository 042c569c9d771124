import org.junit.Test;

/** Job 20: the Instructions form; Back returns to the title menu or to the machine. */
public class InstructionsTest {
  @Test
  public void backReturnsWhereItWasOpened() throws Exception {
    Handset.title();
    Handset.titleMenu(5);
    Handset.await(() -> Handset.current() == GameMIDlet.instructionsForm);
    Handset.command("Back");
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU && Handset.current() == GameMIDlet.gameCanvas);

    Handset.startGame();
    Handset.gameMenu(5);
    Handset.await(() -> Handset.current() == GameMIDlet.instructionsForm);
    Handset.command("Back");
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN && Handset.current() == GameMIDlet.gameCanvas);
  }
}
