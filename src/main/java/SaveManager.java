import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the settings and game numbers as one text record in the RMS store. The store and buffer
 * are static, so each new instance replaces the shared state.
 */
public class SaveManager {
	protected static RecordStore recordStore; 
	
	public static StringBuffer saveBuffer;
	
	public SaveManager (String storeName) {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			saveBuffer = new StringBuffer();
			
			// getRecordCount also returns 0 when counting fails. Either way a first record is
			// written from the current values rather than read.
			if (getRecordCount() == 0) {
				// Store default data.
				GameSettings.compactMenu = false;
				saveNewRecord();
			} else {
				loadLastRecord();
			}
			
		} catch (RecordStoreException e) {
			System.out.println("[RMS] " + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Layout is three one-char flags, then three integers, each followed by '/', e.g.
	 * "1/0/0/250/3/12/". loadState finds the numbers from fixed offsets 0, 2, 4 and 6, so the
	 * flags must stay one char each.
	 */
	public static final String buildSaveData() {
		saveBuffer.delete(0, saveBuffer.length());
		// First 3 entries as binary values. Rest encoded in char array with 0-9, and '/' as separator.
		// 0 for false. 1 for true.
		// Sound enabled
		saveBuffer.append(GameSettings.soundEnabled ? "1/" : "0/");
		saveBuffer.append(GameSettings.vibraEnabled ? "1/" : "0/");		
		saveBuffer.append(GameSettings.compactMenu ? "1/" : "0/");
		// Cash
		saveBuffer.append(SlotMachine.slots.scoreBoard.cash);
		saveBuffer.append('/');
		saveBuffer.append(PlayerPanel.tokens);
		saveBuffer.append('/');
		saveBuffer.append(PlayerPanel.debt);
		saveBuffer.append('/');
		return saveBuffer.toString();
	}
	
	public static final void loadState() {
		int start = 0;
		// 6 skips the three "d/" flag pairs.
		int end = 6;	// Start of the numeric fields
		
		GameSettings.soundEnabled = saveBuffer.charAt(start) == '1';
		GameSettings.vibraEnabled = saveBuffer.charAt(start + 2) == '1';
		GameSettings.compactMenu = saveBuffer.charAt(start + 4) == '1';
		
		start = end;
		
		try {
			// Cash
			while (saveBuffer.charAt(end) != '/') {
				// A missing '/' makes charAt throw StringIndexOutOfBoundsException, which is not
				// caught here. loadLastRecord catches it and rewrites the record.
				end++;
			}
			char c[] = new char[end - start];
			saveBuffer.getChars(start, end, c, 0);
			SlotMachine.slots.scoreBoard.cash = Integer.parseInt(new String(c));
			
			// Steps past the '/' that ended the previous field.
			end++;
			start = end;
			
			while (saveBuffer.charAt(end) != '/') {
				end++;
			}
			c = new char[end - start];
			saveBuffer.getChars(start, end, c, 0);
			PlayerPanel.tokens = Integer.parseInt(new String(c));
			
			end++;
			start = end;
			
			while (saveBuffer.charAt(end) != '/') {
				end++;
			}
			c = new char[end - start];
			saveBuffer.getChars(start, end, c, 0);
			PlayerPanel.debt = Integer.parseInt(new String(c));
			
		} catch (NumberFormatException e) {
			// Revert to default values. Since we may be in the middle of loading.
			SlotMachine.slots.scoreBoard.cash = 0;
			PlayerPanel.tokens = 0;
			PlayerPanel.debt = 0;
		}
		
	}

	public static final void saveNewRecord() {
		String text = buildSaveData();
		
		byte[] data = null;
		// Construct output stream with our byte data.
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(byteOutStream);
		
		try {
			// writeUTF puts a two-byte length before the text, and loadLastRecord reads it back
			// with readUTF. Both sides must keep this encoding.
			outputStream.writeUTF(text);
		} catch (IOException e) {
			System.out.println(e);
			e.printStackTrace();
		}
		
		data = byteOutStream.toByteArray();
		
		// Create a new record and store the data.
		try {
			// Every call adds a record, never overwriting one. The last-record methods rely on the
			// newest record having the highest ID.
			recordStore.addRecord(data, 0, data.length);
		} catch (RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public static final void loadLastRecord() {
		byte[] data = null;
		
		try {
			// Assumes the latest record has the highest ID.
			int lastRecord = recordStore.getNextRecordID() - 1;
			data = recordStore.getRecord(lastRecord);
		} catch (RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
		
		// Extract data and store into string.
		DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(data));
		String text = null;
		
		try {
			text = inputStream.readUTF();
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		
		// Store text into StringBuffer. This is used by loadState() for further processing.
		saveBuffer.delete(0, saveBuffer.length());
		// If readUTF failed, text is null and append adds the four chars "null". loadState then
		// runs past the end and the catch below rewrites the record.
		saveBuffer.append(text);
		
		try {
			loadState();
		} catch (StringIndexOutOfBoundsException e) {
			// Store default data.
			GameSettings.compactMenu = false;
			// buildSaveData refills saveBuffer from the in-memory values, so the second loadState
			// parses that fresh text.
			updateLastRecord();	// Overwrite the last record with the current data.
			loadState();	// Load again.
		}
		
	}
	
	/**
	 * Overwrites the highest-ID record in place, so the record count stays the same.
	 */
	public static final void updateLastRecord() {
		String text = buildSaveData();
		
		// Construct output stream with our byte data.
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(byteOutStream);
		
		try {
			outputStream.writeUTF(text);
		} catch (IOException e) {
			System.out.println(e);
			e.printStackTrace();
		}

		byte[] data = byteOutStream.toByteArray();
		
		try {
			int lastRecord = recordStore.getNextRecordID() - 1;
			recordStore.setRecord(lastRecord, data, 0, data.length);
		} catch (RecordStoreException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	public static final int getRecordCount() {
		int result = 0;
		try {
			result = recordStore.getNumRecords();
		} catch (Exception e) {
			// Do nothing.
		}
		return result;
	}
	
	public static final void closeStore() {
		try {
			// Saves the current state before the store is closed.
			updateLastRecord();
			
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			System.out.println("[RMS] " + e);
			e.printStackTrace();
		}
	}	
}
