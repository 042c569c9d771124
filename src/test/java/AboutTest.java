import org.junit.Test;

/** Job 21: the About form; Back returns to the title menu. */
public class AboutTest {
  @Test
  public void backReturnsToTheTitleMenu() throws Exception {
    Handset.title();
    Handset.titleMenu(6);
    Handset.await(() -> Handset.current() == GameMIDlet.aboutForm);
    Handset.command("Back");
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU && Handset.current() == GameMIDlet.gameCanvas);
  }
}
