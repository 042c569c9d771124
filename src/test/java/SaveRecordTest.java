/*
 * Calls SaveManager directly on the in-memory store, always holding the game's lock so that the
 * game loop cannot change the fields between a save and a load. One test writes a record and reads
 * it back; the other overwrites the record with a short one and with one holding a bad number, and
 * checks what a load makes of each.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** SaveManager's record: three one-char flags and three numbers, a broken one rewritten from the game. */
public class SaveRecordTest {
  @BeforeClass
  public static void start() {
    // Only the MIDlet is started; neither test needs the title.
    Handset.start();
  }

  @Test
  public void recordsFlagsAndNumbers() {
    synchronized (GameMIDlet.gameLogic) {
      GameSettings.soundEnabled = true;
      GameSettings.vibraEnabled = false;
      GameSettings.compactMenu = true;
      CashCounter.cash = 100000;
      PlayerPanel.tokens = 250;
      PlayerPanel.debt = 12;
      // The fields are changed after the save so that only the load can restore them.
      SaveManager.updateLastRecord();
      GameSettings.soundEnabled = false;
      CashCounter.cash = PlayerPanel.tokens = PlayerPanel.debt = 0;
      SaveManager.loadLastRecord();
      // saveBuffer holds the text the load read: flags as 1 or 0, then pool, tokens and debt, each
      // followed by '/'.
      assertEquals("1/0/1/100000/250/12/", SaveManager.saveBuffer.toString());
      assertTrue(GameSettings.soundEnabled && GameSettings.compactMenu);
      assertEquals(100000, CashCounter.cash);
      assertEquals(250, PlayerPanel.tokens);
      assertEquals(12, PlayerPanel.debt);
    }
  }

  @Test
  public void brokenRecordsAreRewritten() throws Exception {
    synchronized (GameMIDlet.gameLogic) {
      // The first two bytes are the writeUTF length prefix, here 1, so the record reads as the
      // single field "1".
      byte[] broken = {0, 1, '1'};
      SaveManager.recordStore.setRecord(SaveManager.recordStore.getNextRecordID() - 1, broken, 0, broken.length);
      GameSettings.vibraEnabled = false;
      GameSettings.compactMenu = true;
      PlayerPanel.tokens = 77;
      SaveManager.loadLastRecord();
      assertFalse(GameSettings.compactMenu);
      assertEquals(77, PlayerPanel.tokens);
      // The short record is replaced in place: there is still one record, its text built from the
      // game's fields, tokens 77 among them.
      assertEquals(1, SaveManager.getRecordCount());
      // Clearing saveBuffer means the next check sees only the text of this second load.
      SaveManager.saveBuffer.setLength(0);
      SaveManager.loadLastRecord();
      assertEquals("1/0/0/" + CashCounter.cash + "/77/0/", SaveManager.saveBuffer.toString());

      // The prefix 9 matches the nine characters that follow, and the pool field holds 'x', which
      // is not a number.
      byte[] unreadable = {0, 9, '1', '/', '1', '/', '1', '/', 'x', '/', '/'};
      SaveManager.recordStore.setRecord(SaveManager.recordStore.getNextRecordID() - 1, unreadable, 0, unreadable.length);
      SaveManager.loadLastRecord();
      // After that load the pool and tokens are 0, while the third flag still set compactMenu.
      assertEquals(0, CashCounter.cash);
      assertEquals(0, PlayerPanel.tokens);
      assertTrue(GameSettings.compactMenu);
    }
  }
}
