/*
 * Exits through title entry 7 and, once a List is current, opens the record store named
 * LuckySlotMachine itself through RMS to check what was written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 23: Exit saves the game and ends the MIDlet. */
public class ExitTest {
  @Test
  public void savesAndEnds() throws Exception {
    Handset.title();
    PlayerPanel.tokens = 42;
    Handset.titleMenu(7);
    Handset.await(() -> Handset.current() instanceof List);
    // A null thread shows that the game's loop has stopped.
    assertNull(SlotMachine.thread);
    RecordStore store = RecordStore.openRecordStore("LuckySlotMachine", false);
    assertEquals(1, store.getNumRecords());
    // With one record, the highest ID, getNextRecordID() - 1, is that record.
    byte[] record = store.getRecord(store.getNextRecordID() - 1);
    String saved = new DataInputStream(new ByteArrayInputStream(record)).readUTF();
    // The record is one UTF string of six fields, each followed by '/': three flags, the pool,
    // tokens and debt, so the 42 set before the exit is the fifth field.
    assertEquals("0/0/0/" + CashCounter.cash + "/42/0/", saved);
  }
}
