import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the player, the token box and the token count bulb at fixed screen positions.
 */
public class PlayerPanel {
	// Fields
	protected static SlotMachine game;

	protected static int frameIndex;

	public static Image playerImage;
	public static Image digitsImage;
		
	// The player's tokens, written and restored by SaveManager as the fifth save field.
	protected static int tokens;
	
	/**
	 * The player's debt, written and restored by SaveManager as the sixth save field.
	 */
	protected static int debt;

	public PlayerPanel (SlotMachine g) {
		game = g;

		frameIndex = 1;
	}
	
	protected static final void loadImages() {
		// digitsImage doubles as the loaded flag, so repeated calls skip reloading.
		if (digitsImage != null) return;
		
		playerImage = GameCanvas.loadImage("/player.png");
		digitsImage = GameCanvas.loadImage("/digits5.png");
		
		return;
	}
	
	protected static final void paintPlayer (Graphics g) {
		// Draw the player
		GameCanvas.drawFrame(g, playerImage, 1, 84, 2, 1, frameIndex, 0);
		
		// Draw the token
		if (!SlotMachine.freePlay) {
			// Shown only outside free play. The number drawn is the tokens plus the winnings.
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 3, 136, 52, 0, 46, 15);
			// Draw the number
			GameCanvas.drawDigits(g, digitsImage, 5, tokens + GameState.winnings, 15, 141, 6);
		}
	}
	
	/**
	 * setMode runs on every call, resetting the panel and setting needsRedraw, so the whole panel
	 * repaints each time.
	 */
	public static final void paintReelsArea (Graphics g) {
		// Draw the slot reels panel
		if (GameState.winnings > 0) {
			SlotReels.setMode(SlotReels.MODE_INTRO);
			SlotReels.paint(g);
		} else {
			SlotReels.setMode(SlotReels.MODE_INSERT_COIN);
			SlotReels.paint(g);
		}

		return;
	}

	/**
	 * Centres 7-pixel digits in a 44-pixel area from x 68. Example: 3 digits gives 68 + (44 - 21)
	 * / 2 = 79.
	 */
	public static final void paintTokenCount (Graphics g) {
		// Draw the amount of tokens the player has (if any)
		if (GameState.winnings > 0) {
			// Draw the peak
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 64, 129, 0, 0, 52, 19);
			// Draw the bulb
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 62, 112, 0, 19, 54, 18);
			// Calculate the required space
			int digits = ("" + GameState.winnings).length();

			// Draw the number
			GameCanvas.drawDigits(g, SlotMachine.digitsImg, 7, GameState.winnings, 68 + (44 - digits * 7) / 2, 132, digits);
		}
	}
}
