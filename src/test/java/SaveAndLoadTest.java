/*
 * Plays one game against a record store kept in a file, sets flags, pool, tokens and debt, and
 * exits; then clears those fields and starts the MIDlet again in the same JVM to see them come
 * back from the file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 22: the flags, the pool, tokens and debt are saved on exit and loaded at the next start. */
public class SaveAndLoadTest {
  @Test
  public void keepsTheGameAcrossARestart() {
    // Deleting the store file under this user.home means the first start begins with no record.
    File home = new File("target/save-and-load-home");
    new File(home, ".microemulator/suite-null/LuckySlotMachine.rs").delete();
    System.setProperty("user.home", home.getAbsolutePath());
    // The "file" argument makes Handset pass --rms file, so the store lives on disk rather than in
    // memory.
    Handset.title("file");
    Handset.titleMenu(0);
    Handset.await(() -> SlotMachine.state == SlotMachine.STATEMENT);
    // Values are set while the statement shows, so the exit saves them.
    GameSettings.soundEnabled = true;
    GameSettings.vibraEnabled = true;
    PlayerPanel.tokens = 345;
    PlayerPanel.debt = 678;
    CashCounter.cash = 123456;
    // FIRE leaves the statement, item 6 goes back to the title and title entry 7 exits, which
    // writes the record.
    Handset.key(Handset.FIRE);
    Handset.gameMenu(6);
    Handset.titleMenu(7);
    Handset.await(() -> Handset.current() instanceof List);

    // The static fields keep their values within one JVM, so they are cleared here; the checks
    // after the restart can then pass only through the loaded record.
    GameSettings.soundEnabled = GameSettings.vibraEnabled = GameSettings.compactMenu = false;
    PlayerPanel.tokens = PlayerPanel.debt = CashCounter.cash = 0;
    Handset.start("file");
    // compactMenu was never set in this test, so it comes from the new game and was saved along
    // with the other two flags.
    assertTrue(GameSettings.soundEnabled && GameSettings.vibraEnabled && GameSettings.compactMenu);
    assertEquals(345, PlayerPanel.tokens);
    assertEquals(678, PlayerPanel.debt);
    assertEquals(123456, CashCounter.cash);
  }
}
