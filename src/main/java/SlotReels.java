/*
 * Draws and drives a static panel on the game canvas in one of six modes: a box with OK, coin or
 * logo art, a message box, a Yes/No selector, or a six-digit amount editor capped at bet. setMode
 * and setReelValue reset the state and place the panel. The key handlers move a cursor, change
 * digits and set choice, which callers read to learn the player's decision. paint first runs
 * applyHoldChange to auto-repeat a held digit key. It redraws the frame and message lines after a
 * mode change and redraws the mode-specific overlay whenever dirty is set. All state is static and
 * shared by every instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SlotReels {
	// Labels
	private static final StringBuffer yesNoLabel = new StringBuffer("Yes     No");
	private static final StringBuffer okLabel = new StringBuffer("OK");
	
	// Constants
	// Modes
	public static final int MODE_EMPTY = 0;
	/**
	 * Key handling sets the choice: 30 Yes, 40 No, 50 positive amount, 60
	 * zero. -10 means no choice pending.
	 */
	public static final int MODE_YES_NO = 10;
	/**
	 * Six-digit editor: increments are clamped to bet, and Select sets choice to 50 for a positive
	 * value or 60 for zero.
	 */
	public static final int MODE_SET_BORROW = 20;
	/**
	 * Shares the 46,64 panel with MODE_INSERT_COIN and differs only in drawing the coin icon
	 * instead of the logo.
	 */
	public static final int MODE_INTRO = 30;
	public static final int MODE_INSERT_COIN = 40;
	/**
	 * Wider centred box that shows only the queued message lines, with no overlay.
	 */
	public static final int MODE_MESSAGE = 50;
	
	// Fields
	private static StringBuffer messageBuffer;
	/**
	 * Stored by the constructor but not read by any method of this class.
	 */
	protected static SlotMachine game;
	
	/**
	 * Changed only through setMode; the key handlers, applyHoldChange and paint all switch on it.
	 */
	private static int mode;				// Indicating what to allow in this reel panel
	
	/**
	 * Index 0 is the units digit and index 5 the hundred-thousands digit, so the largest value the
	 * editor can show is 999999; paint draws the digits in reverse so index 5 is leftmost.
	 */
	private static int[] reelDigits = {0, 0, 0, 0, 0, 0};
	/**
	 * In the editor it indexes reelDigits (0 is the rightmost digit); in the Yes/No mode 0 marks
	 * Yes and 1 marks No.
	 */
	private static int cursor;
	
	/**
	 * Stays set after a selection until setMode runs again; -10 means no decision.
	 */
	public static int choice;
	
	/**
	 * Set only by setReelValue and used as the ceiling for every increment.
	 */
	public static int bet;					// maximum bet
	/**
	 * Recomputed from the digits on increment and on Select, but not on decrement, so it may lag
	 * the display until Select.
	 */
	public static int reelValue;
	
	/**
	 * Set by a digit press and cleared by the key release, by reaching 0 or 9 during a repeat, or
	 * by setMode.
	 */
	private static int pendingChange;		// -1, 0 or +1 --> determine allowed action at some point in time
	/**
	 * Counts paint frames while a digit key is held; repeating starts only after it reaches 2.
	 */
	public static int holdCount;
	
	/**
	 * Requests a redraw of only the mode overlay; needsRedraw requests the full frame and message
	 * lines and also forces dirty.
	 */
	public static boolean dirty;
	public static boolean needsRedraw;
	
	// Messages to print in the box.
	protected static StringBuffer[] messageLines = new StringBuffer[3];
	
	public static boolean active;
	
	/**
	 * These four values are set by setMode for each mode, and every drawing coordinate is an
	 * offset from them.
	 */
	public static int panelX;
	public static int panelY;
	public static int panelWidth;
	public static int panelHeight;

	static {
		// Three fixed buffers are reused for the whole run; addMessageLine fills them and
		// clearMessageLines empties them.
		messageLines[0] = new StringBuffer();
		messageLines[1] = new StringBuffer();
		messageLines[2] = new StringBuffer();
		
		messageBuffer = new StringBuffer();

		// Gives choice its "nothing pending" value even before the first setMode.
		choice = -10;
	}

	/**
	 * Writes the shared static reference, so the last instance built wins.
	 */
	public SlotReels (SlotMachine s) {
		game = s;
	}
	
	/**
	 * Resets digits, cursor, messages and choice. Any addMessageLine calls must come after
	 * this.
	 */
	public static final void setMode (int newMode) {
		mode = newMode;
		
		// Zeroing all six digits means an editor entered through setMode alone starts at 000000.
		reelDigits[0] = 0;
		reelDigits[1] = 0;
		reelDigits[2] = 0;
		reelDigits[3] = 0;
		reelDigits[4] = 0;
		reelDigits[5] = 0;
		
		cursor = 0;
		reelValue = 0;
		needsRedraw = true;
		// Clearing choice here stops a decision made in the previous mode from being read again in
		// the new one.
		choice = -10;	
		
		clearMessageLines();
		messageBuffer.delete(0, messageBuffer.length());
		messageBuffer.append(0);
		// Stops a key still held from the previous mode from auto-repeating in the new one.
		pendingChange = 0;
		
		// Panel position
		switch (newMode) {
			// Both falls through to the same small box near the middle of the machine.
			case MODE_INSERT_COIN:
			case MODE_INTRO:
				// Overriding where to display.
				panelX = 46;
				panelY = 64;
				panelWidth = 71;
				panelHeight = 34;
				break;
			case MODE_MESSAGE:
				panelX = 30;
				panelY = 60;
				panelWidth = 112;
				panelHeight = 50;
				break;
			// Covers MODE_EMPTY, MODE_YES_NO and MODE_SET_BORROW, which all use the bottom strip
			// at y 158.
			default:
				panelX = 1;
				panelY = 158;
				panelWidth = 122;
				panelHeight = 40;
				break;
		}
		
		return;
	}
	
	/**
	 * Calls setMode first, which zeroes the digits, then splits newBet into six decimal digits.
	 * For example, 1234 gives digits 4,3,2,1,0,0. Values above 999999 keep only their lowest six
	 * digits on screen, while bet keeps the whole value.
	 */
	public static final void setReelValue (int newMode, int newBet) {
		setMode(newMode);
		bet = newBet;
		
		reelDigits[0] = newBet % 10;
		reelDigits[1] = (newBet = newBet / 10) % 10;
		reelDigits[2] = (newBet = newBet / 10) % 10;
		reelDigits[3] = (newBet = newBet / 10) % 10;
		reelDigits[4] = (newBet = newBet / 10) % 10;
		reelDigits[5] = (newBet = newBet / 10) % 10;
		reelValue = newBet;
		
		// Lines queued before this call are dropped, so addMessageLine must follow setReelValue
		// just as it follows setMode.
		clearMessageLines();
		messageBuffer.delete(0, messageBuffer.length());
		// Leaves the six digits most significant first, for example "001234"; paint later reuses
		// this buffer for single digits.
		messageBuffer.append(reelDigits[5]);
		messageBuffer.append(reelDigits[4]);
		messageBuffer.append(reelDigits[3]);
		messageBuffer.append(reelDigits[2]);
		messageBuffer.append(reelDigits[1]);
		messageBuffer.append(reelDigits[0]);
		
		return;
	}
	
	/**
	 * Fills the first empty slot of three and silently drops a fourth line. An empty string leaves
	 * its slot empty, so the next call reuses that slot.
	 */
	public static final void addMessageLine (String chars) {
		if (messageLines[0].length() == 0) {
			messageLines[0].append(chars);
		} else if (messageLines[1].length() == 0) {
			messageLines[1].append(chars);
		} else if (messageLines[2].length() == 0) {
			messageLines[2].append(chars);
		}
		return;
	}
	
	public static final void clearMessageLines() {
		messageLines[0].delete(0, messageLines[0].length());
		messageLines[1].delete(0, messageLines[1].length());
		messageLines[2].delete(0, messageLines[2].length());
	}
	
	/**
	 * Called at the start of every paint to give digit keys auto-repeat. After a press, the next
	 * two frames only raise holdCount to 2. From the third frame on, each frame steps the cursor
	 * digit once until the key is released or the digit reaches 9 or 0.
	 */
	public static final void applyHoldChange() {
		switch (mode) {
			case MODE_EMPTY:
			case MODE_INTRO:
			case MODE_INSERT_COIN:
			case MODE_MESSAGE:
			case MODE_YES_NO:
			break;
			case MODE_SET_BORROW:
				if (pendingChange == 0) {
					return;
				} else if (holdCount < 2) {
					// Registering holdCount.
					holdCount++;
					return;
				} else if (pendingChange == 1) {
					// Hold count limit reached. Thus only increase the value of the digit. The user must release the key to allow another keypress.
					if (reelDigits[cursor] < 9) {
						reelDigits[cursor]++;
						reelValue =
							reelDigits[5] * 100000 + 
							reelDigits[4] * 10000 +
							reelDigits[3] * 1000 +
							reelDigits[2] * 100 +
							reelDigits[1] * 10 +
							reelDigits[0];
						// If the value goes over the cap, all six digits are rewritten to bet, not
						// just the cursor digit. For example, with bet 1500 and 001500 shown,
						// stepping the hundreds digit gives 1600, which reverts to 001500.
						if (reelValue > bet) {
							// Revert back.
							reelValue = bet;
							reelDigits[0] = reelValue % 10;
							reelDigits[1] = (reelValue = reelValue / 10) % 10;
							reelDigits[2] = (reelValue = reelValue / 10) % 10;
							reelDigits[3] = (reelValue = reelValue / 10) % 10;
							reelDigits[4] = (reelValue = reelValue / 10) % 10;
							reelDigits[5] = (reelValue = reelValue / 10) % 10;
							// Restores reelValue, because the digit split above divided it down to
							// its top digit.
							reelValue = bet;
						}
					} else {
						// Continue normal operation
						pendingChange = 0;
						dirty = false;
					}
				} else {
					// Hold count limit reached. Thus only decrease the value of the digit. The user must release the key to allow another keypress.
					if (reelDigits[cursor] > 0) {
						reelDigits[cursor]--;
					} else {
						// Continue normal operation
						pendingChange = 0;
						dirty = false;
					}
				}
				// Set after every step past the delay, including the frame that ends the repeat,
				// so that frame's digits are drawn.
				dirty = true;
			break;
		}
	}
	
	/**
	 * Each case pairs a negative device key code with the key code of a keypad digit.
	 */
	protected static final void handleKeyPressed (int keyCode) {
		// Handle key down/pressed events
		switch (mode) {
			case MODE_EMPTY:
			case MODE_INTRO:
			case MODE_INSERT_COIN:
			case MODE_MESSAGE:
				// Do nothing
			break;
			// Left or 4 moves to Yes, right or 6 moves to No, and select or 5 sets choice to 30 or
			// 40. dirty is set only when the cursor actually moves.
			case MODE_YES_NO:
				switch (keyCode) {
					case -3:
					case Canvas.KEY_NUM4:
						// Going left
						if (cursor != 0) {
							cursor = 0;
							dirty = true;
						}
					break;
					case -4:
					case Canvas.KEY_NUM6:
						// Going right
						if (cursor != 1) {
							cursor = 1;
							dirty = true;
						}
					break;
					case -5:
					case Canvas.KEY_NUM5:
						if (cursor == 0) {
							choice = 30;
						} else {
							choice = 40;
						}
					break;
				default:
					// Do nothing
				}
			break;
			// Left raises cursor toward the more significant digits because index 0 is the
			// rightmost digit; the cursor stays within 0 to 5.
			case MODE_SET_BORROW:
				switch (keyCode) {
					case -3:
					case Canvas.KEY_NUM4:
						// Going left
						if (cursor < 5) {
							cursor++;
							dirty = true;
						}
					break;
					case -4:
					case Canvas.KEY_NUM6:
						// Going right
						if (cursor > 0) {
							cursor--;
							dirty = true;
						}
					break;
					// A digit already at 9 is ignored with no wrap and no repeat. Otherwise
					// pendingChange lets applyHoldChange continue the step while the key is held.
					case -1:
					case Canvas.KEY_NUM2:
						// Incrementing digit
						if (reelDigits[cursor] < 9) {
							pendingChange = 1;
							reelDigits[cursor]++;
							// Ensuring bet will not exceed the max possible amount.
							reelValue =
								reelDigits[5] * 100000 + 
								reelDigits[4] * 10000 +
								reelDigits[3] * 1000 +
								reelDigits[2] * 100 +
								reelDigits[1] * 10 +
								reelDigits[0];
							if (reelValue > bet) {
								// Revert back.
								reelValue = bet;
								reelDigits[0] = reelValue % 10;
								reelDigits[1] = (reelValue = reelValue / 10) % 10;
								reelDigits[2] = (reelValue = reelValue / 10) % 10;
								reelDigits[3] = (reelValue = reelValue / 10) % 10;
								reelDigits[4] = (reelValue = reelValue / 10) % 10;
								reelDigits[5] = (reelValue = reelValue / 10) % 10;
								reelValue = bet;
							}
							dirty = true; 
							// Restarts the two-frame hold delay for each new press.
							holdCount = 0;
						}
					break;
					// A digit already at 0 is ignored; no cap check is needed because the value
					// only shrinks.
					case -2:
					case Canvas.KEY_NUM8:
						// Decrementing digit
						if (reelDigits[cursor] > 0) {
							pendingChange = -1;
							reelDigits[cursor]--;
							 dirty = true;
							 holdCount = 0;
						}
					break;
					// The value is rebuilt from the digits because decrements leave reelValue out
					// of date. Pressing again just sets choice again.
					case -5:
					case Canvas.KEY_NUM5:
						// Prepare for state change.
						reelValue =
							reelDigits[5] * 100000 + 
							reelDigits[4] * 10000 +
							reelDigits[3] * 1000 +
							reelDigits[2] * 100 +
							reelDigits[1] * 10 +
							reelDigits[0];
						if (reelValue > 0) {
							choice = 50;
						}
						else {
							choice = 60;
						}
					break;
				default:
					// Do nothing
				}
			break;
		}
		return;
	}
	
	/**
	 * Releasing up or down (either code) ends the auto-repeat; releases of every other key and
	 * every other mode are ignored.
	 */
	protected static final void handleKeyReleased (int keyCode) {
		// Handle key release events
		switch (mode) {
			case MODE_EMPTY:
			case MODE_INTRO:
			case MODE_INSERT_COIN:
			case MODE_MESSAGE:
			case MODE_YES_NO:
				// Do nothing
			break;
			case MODE_SET_BORROW:
				switch (keyCode) {
					case -1:
					case Canvas.KEY_NUM2:
					case -2:
					case Canvas.KEY_NUM8:
						// Stop any pending changes
						pendingChange = 0;
					break;
					default:
						// Do nothin'
				}
			break;
		}
		
		return;
	}
	
	/**
	 * Draws the rounded box for the current panel using 7x7 corner sprites, six one-pixel border
	 * rings inset 0 to 5, and a white fill from inset 6. The clip arguments limit what is painted,
	 * so callers pass a small rectangle to erase just a marker or the digit row.
	 */
	public static final void drawPanelFrame (Graphics g, int clipX, int clipY, int clipWidth, int clipHeight) {
	 	// clipRect intersects with the current clip, so each corner resets the clip before
	 	// clipping again.
	 	g.clipRect(clipX, clipY, clipWidth, clipHeight);
		GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX, panelY, 77, 41, 7, 7);		// Top-left corner
	 	GameCanvas.resetClip(g);

		g.clipRect(clipX, clipY, clipWidth, clipHeight);
		GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX + panelWidth - 7, panelY, 84, 41, 7, 7);		// Top-right corner
		GameCanvas.resetClip(g);
		
		g.clipRect(clipX, clipY, clipWidth, clipHeight);
	 	GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX, panelY + panelHeight - 7, 77, 48, 7, 7);		// Bottom-left corner
	 	GameCanvas.resetClip(g);

		g.clipRect(clipX, clipY, clipWidth, clipHeight);
		GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX + panelWidth - 7, panelY + panelHeight - 7, 84, 48, 7, 7);		// Bottom-right corner
	 
		// Draw the rectangle
		g.clipRect(clipX, clipY, clipWidth, clipHeight);
		g.setColor(0x00FFFFFF);
		// Each border line stops 7 pixels short of both ends so it meets the corner sprites.
		g.drawLine(panelX + 7, panelY, panelX + panelWidth - 7 - 1, panelY);		// Top
		g.drawLine(panelX + panelWidth - 1, panelY + 7, panelX + panelWidth - 1, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1);		// Bottom
		g.drawLine(panelX, panelY + 7, panelX, panelY + panelHeight - 7 - 1);		// Left
		
		g.setColor(0x00BB7700);
		g.drawLine(panelX + 7, panelY + 1, panelX + panelWidth - 7 - 1, panelY + 1);		// Top
		g.drawLine(panelX + panelWidth - 1 - 1, panelY + 7, panelX + panelWidth - 1 - 1, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1 - 1, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1 - 1);		// Bottom
		g.drawLine(panelX + 1, panelY + 7, panelX + 1, panelY + panelHeight - 7 - 1);		// Left
		
		g.setColor(0x00FFFFFF);
		g.drawLine(panelX + 7, panelY + 2, panelX + panelWidth - 7 - 1, panelY + 2);		// Top
		g.drawLine(panelX + panelWidth - 1 - 2, panelY + 7, panelX + panelWidth - 1 - 2, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1 - 2, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1 - 2);		// Bottom
		g.drawLine(panelX + 2, panelY + 7, panelX + 2, panelY + panelHeight - 7 - 1);		// Left
		
		g.setColor(0x00BB7700);
		g.drawLine(panelX + 7, panelY + 3, panelX + panelWidth - 7 - 1, panelY + 3);		// Top
		g.drawLine(panelX + panelWidth - 1 - 3, panelY + 7, panelX + panelWidth - 1 - 3, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1 - 3, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1 - 3);		// Bottom
		g.drawLine(panelX + 3, panelY + 7, panelX + 3, panelY + panelHeight - 7 - 1);		// Left

		g.setColor(0x00FFCC88);
		g.drawLine(panelX + 7, panelY + 4, panelX + panelWidth - 7 - 1 , panelY + 4);		// Top
		g.drawLine(panelX + panelWidth - 1 - 4, panelY + 7, panelX + panelWidth - 1 - 4, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1 - 4, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1 - 4);		// Bottom
		g.drawLine(panelX + 4, panelY + 7, panelX + 4, panelY + panelHeight - 7 - 1);		// Left
		
		g.setColor(0x00FFEEBB);
		g.drawLine(panelX + 7, panelY + 5, panelX + panelWidth - 7 - 1, panelY + 5);		// Top
		g.drawLine(panelX + panelWidth - 1 - 5, panelY + 7, panelX + panelWidth - 1 - 5, panelY + panelHeight - 7 - 1);		// Right
		g.drawLine(panelX + 7, panelY + panelHeight - 1 - 5, panelX + panelWidth - 7 - 1, panelY + panelHeight - 1 - 5);		// Bottom
		g.drawLine(panelX + 5, panelY + 7, panelX + 5, panelY + panelHeight - 7 - 1);		// Left
		
		// Filling
		g.setColor(0x00FFFFFF);
		// Subtracting 12 leaves the 6-pixel border inset on both sides.
		g.fillRect(panelX + 6, panelY + 6, panelWidth - 12, panelHeight - 12);
		
		// Restores the full clip so later drawing is not confined to the rectangle passed in.
		GameCanvas.resetClip(g);
		return;
	}

	public static final void paint (Graphics g) {		
		// Runs first so a repeat step made this frame is drawn in the same frame.
		applyHoldChange();
		
		// Draw the display panel.
		if (needsRedraw) {
			drawPanelFrame(g, panelX, panelY, panelWidth, panelHeight);
		
			// Print the queued messages.
			if (messageLines[0].length() != 0) GameCanvas.drawText(g, messageLines[0], panelX + 7, panelY + 7);
			if (messageLines[1].length() != 0) GameCanvas.drawText(g, messageLines[1], panelX + 7, panelY + 7 + 7);
			if (messageLines[2].length() != 0) GameCanvas.drawText(g, messageLines[2], panelX + 7, panelY + 7 + 7 + 7);
			
			needsRedraw = false;
			// Forces the mode overlay onto the freshly drawn frame, which would otherwise cover
			// it.
			dirty = true;
		}
		
		if (dirty) {
			switch (mode) {
				case MODE_MESSAGE:break;
				// Repaints a 32x12 slice of the box to erase the old marker and digits, then draws
				// the marker over the cursor digit. The (5 - cursor) * 5 offset puts cursor 0 at
				// +25, which is the rightmost of the six digits spaced 5 pixels apart.
				case MODE_SET_BORROW:
					// Draw the cursor
					drawPanelFrame(g, panelX + 6 + 33, panelY + 28 - 7,
						32, 12);
					g.setColor(0x00AA1100);
					g.fillRect(panelX + 6 + 33 + (5 - cursor) * 5, panelY + 28 - 7, 7, 3);		// Top
					g.drawLine(panelX + 6 + 33 + 1 + (5 - cursor) * 5, panelY + 28 - 7 + 3, panelX + 6 + 33 + 3 + (5 - cursor) * 5, panelY + 28 - 7 + 5);		// Left
					g.drawLine(panelX + 6 + 33 + 5 + (5 - cursor) * 5, panelY + 28 - 7 + 3, panelX + 6 + 33 + 3 + (5 - cursor) * 5, panelY + 28 - 7 + 5);		// Right
			   		// Fill
				 	g.setColor(0x00E45A2C);
					g.fillRect(panelX + 6 + 33 + 1 + (5 - cursor) * 5, panelY + 28 - 7 + 1, 5, 2);		// Top
					g.drawLine(panelX + 6 + 33 + 2 + (5 - cursor) * 5, panelY + 28 - 7 + 3, panelX + 6 + 33 + 4 + (5 - cursor) * 5, panelY + 28 - 7 + 3);		// Left
					g.drawLine(panelX + 6 + 33 + 3 + (5 - cursor) * 5, panelY + 28 - 7 + 4, panelX + 6 + 33 + 3 + (5 - cursor) * 5, panelY + 28 - 7 + 4);		// Right
					
					// Blitting digit sprites
			  		for (int i = 0; i < 6; i++) {
						// The buffer is reused to hold one digit per pass, so no new text objects
						// are made while drawing.
						messageBuffer.delete(0, messageBuffer.length());
						messageBuffer.append(reelDigits[5 - i]);
						GameCanvas.drawText(g, messageBuffer, panelX + 7 + 33 + 5 * i, panelY + 7 + 7 + 7 + 7 + 7 - 7);
					}
					
					// Blit "OK" text
					GameCanvas.drawText(g, okLabel, panelX + 72 + 33, panelY + 7 + 7 + 7 + 7 + 7 - 7);
				break;
				// Erases the marker at the unselected option with a 6x7 repaint, then draws the
				// marker at x+68 for Yes or x+98 for No.
				case MODE_YES_NO:
					// Drawing the yes no box
					if (cursor == 0) {
						drawPanelFrame(g, panelX + 65 + 33, panelY + 34 - 7, 6, 7);
						// Two triangles
						g.setColor(0x00AA1100);
						g.fillRect(panelX + 35 + 33, panelY + 34 - 7, 3, 7);		// Top
						g.drawLine(panelX + 35 + 33 + 3, panelY + 34 - 7 + 1, panelX + 35 + 33 + 5, panelY + 34 - 7 + 3);		// Left
						g.drawLine(panelX + 35 + 33 + 3, panelY + 34 - 7 + 5, panelX + 35 + 33 + 5, panelY + 34 - 7 + 3);		// Right
						// Fill
						g.setColor(0x00E45A2C);
						g.fillRect(panelX + 35 + 33 + 1, panelY + 34 - 7 + 1, 2, 5);		// Top
						g.drawLine(panelX + 35 + 33 + 3, panelY + 34 - 7 + 2, panelX + 35 + 33 + 3, panelY + 34 - 7 + 4);		// Left
						g.drawLine(panelX + 35 + 33 + 4, panelY + 34 - 7 + 3, panelX + 35 + 33 + 4, panelY + 34 - 7 + 3);		// Right
					} else {
						drawPanelFrame(g, panelX + 35 + 33, panelY + 34 - 7, 6, 7);
						// Two triangles
						g.setColor(0x00AA1100);
						g.fillRect(panelX + 65 + 33, panelY + 34 - 7, 3, 7);		// Top
						g.drawLine(panelX + 65 + 33 + 3, panelY + 34 - 7 + 1, panelX + 65 + 33 + 5, panelY + 34 - 7 + 3);		// Left
						g.drawLine(panelX + 65 + 33 + 3, panelY + 34 - 7 + 5, panelX + 65 + 33 + 5, panelY + 34 - 7 + 3);		// Right
						// Fill
						g.setColor(0x00E45A2C);
						g.fillRect(panelX + 65 + 33 + 1, panelY + 34 - 7 + 1, 2, 5);		// Top
						g.drawLine(panelX + 65 + 33 + 3, panelY + 34 - 7 + 2, panelX + 65 + 33 + 3, panelY + 34 - 7 + 4);		// Left
						g.drawLine(panelX + 65 + 33 + 4, panelY + 34 - 7 + 3, panelX + 65 + 33 + 4, panelY + 34 - 7 + 3);		// Right
					}
					
					// Blit yes and no text
					GameCanvas.drawText(g, yesNoLabel, panelX + 42 + 33, panelY + 7 + 7 + 7 + 7 + 7 - 7);
				break;
				// Shows only OK over the frame and message lines.
				case MODE_EMPTY:
					// Blit "OK" text
					GameCanvas.drawText(g, okLabel, panelX + 72 + 33, panelY + 7 + 7 + 7 + 7 + 7 - 7);
				break;
				case MODE_INTRO:
					// Draw the coin icon
					GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX + 10 + 6, panelY + 8, 0, 37, 36, 18);
					// and the hand
					GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX - 1, panelY + panelHeight - 5 + 1, 99, 37, 10, 9);
				break;
				case MODE_INSERT_COIN:
					// Draw logo
					GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX + 9 + 6, panelY + 8, 36, 37, 41, 18);
					// and the hand
					GameCanvas.drawSprite(g, SlotMachine.gameImage, panelX - 1, panelY + panelHeight - 5 + 1, 99, 37, 10, 9);
				break;
			}
			// Cleared so the overlay is not redrawn until a key press or repeat step sets dirty
			// again.
			dirty = false;
		}
		
		return;
	}
}
