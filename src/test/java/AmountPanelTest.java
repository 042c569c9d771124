/*
 * Drives SlotReels' amount panel directly, without the emulator host, by calling its key handlers
 * and reading its private reelDigits array through Handset.get. Each test first calls setReelValue
 * with a mode and an amount, then sends keys and compares the six digits shown, or the confirmed
 * reelValue and choice. In these tests '2' raises and '8' lowers the digit under the cursor, like
 * UP and DOWN.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SlotReels' amount panel: a digit cursor, digits that snap back to the cap, and the confirmed amount. */
public class AmountPanelTest {
  /**
   * Press and release come in one call, unlike aHeldKeyRepeatsAfterTwoFrames, which calls the two
   * halves apart with applyHoldChange frames between them.
   */
  static void key(int code) {
    SlotReels.handleKeyPressed(code);
    SlotReels.handleKeyReleased(code);
  }

  static String shown() {
    StringBuffer digits = new StringBuffer();
    // reelDigits keeps the units at index 0, so the loop runs from index 5 down to print the
    // number in reading order: 500 shows as 000500.
    for (int i = 5; i >= 0; i--) {
      digits.append(((int[]) Handset.get(SlotReels.class, "reelDigits"))[i]);
    }
    return digits.toString();
  }

  @Test
  public void cursorStaysOnTheSixDigits() {
    SlotReels.setReelValue(SlotReels.MODE_SET_BORROW, 999999);
    // RIGHT from the start leaves the cursor on the units digit, so the DOWN that follows turns
    // 999999 into 999998.
    key(Handset.RIGHT);
    key(Handset.DOWN);
    assertEquals("999998", shown());
    // Seven LEFT presses are one more than the five needed to reach the leftmost digit; the cursor
    // stops there, and '8' lowers that digit from 9 to 8.
    for (int i = 0; i < 7; i++) {
      key(Handset.LEFT);
    }
    key('8');
    assertEquals("899998", shown());
  }

  @Test
  public void raisingPastTheCapSnapsBack() {
    SlotReels.setReelValue(SlotReels.MODE_SET_BORROW, 500);
    key(Handset.LEFT);
    key(Handset.LEFT);
    key(Handset.DOWN);
    key(Handset.RIGHT);
    // Ten presses of '2' raise the tens digit from 0 only up to 9, with no wrap to 0, giving 490,
    // which is still within the 500 passed to setReelValue.
    for (int i = 0; i < 10; i++) {
      key('2');
    }
    assertEquals("000490", shown());
    key(Handset.LEFT);
    // Raising the hundreds digit would give 590, above the 500 set, so the digits snap back to
    // 000500.
    key(Handset.UP);
    assertEquals("000500", shown());
    key(Handset.FIRE);
    assertEquals(500, SlotReels.reelValue);
    assertEquals(50, SlotReels.choice);
  }

  @Test
  public void zeroIsNotAnAmount() {
    SlotReels.setReelValue(SlotReels.MODE_SET_BORROW, 7);
    // Seven presses take the units digit from 7 to 0, and the eighth leaves it at 0 rather than
    // wrapping to 9.
    for (int i = 0; i < 8; i++) {
      key('8');
    }
    assertEquals("000000", shown());
    // Confirming 000000 gives choice 60, not the 50 a nonzero amount gets on FIRE.
    key('5');
    assertEquals(60, SlotReels.choice);
  }

  @Test
  public void aHeldKeyRepeatsAfterTwoFrames() {
    SlotReels.setReelValue(SlotReels.MODE_SET_BORROW, 5);
    // Without the release, DOWN stays held and only the applyHoldChange frames change the digit.
    SlotReels.handleKeyPressed(Handset.DOWN);
    SlotReels.applyHoldChange();
    SlotReels.applyHoldChange();
    assertEquals("000004", shown());
    // Two more frames lower the digit by two more, from 4 to 2, so once the repeat has started
    // each frame steps it by one.
    SlotReels.applyHoldChange();
    SlotReels.applyHoldChange();
    assertEquals("000002", shown());
    SlotReels.handleKeyReleased(Handset.DOWN);
    // After the release a further frame leaves the digit at 2.
    SlotReels.applyHoldChange();
    assertEquals("000002", shown());
  }
}
