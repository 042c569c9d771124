import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All game state is static and shared. States: 10 idle, 20 a pay line being bet, 30 the lever
 * being pulled, 40 reels spinning, 60 reels stopping, 50 winnings paid, 70 bonus count, 80 pause
 * after a loss. paint lowers the timer once per painted frame in most states, and update acts when
 * it reaches 0.
 */
public class GameState {
        /** The amounts the player gets for 3 consecutive equal symbols. */
	
	public static final int[] PAYOUTS = { 2, 5, 20, 100, 400, 1000 };

	/** The game context. */
	protected static SlotMachine game;
	

	/** The current state of the game. */
	protected static int state;

	/** The timer usually indicates how long the current state should not change. */
	protected static int timer;

	/** The number of pay lines bet on. */
	 public static int linesBet;

	/** The amount won in the current turn. */
	public static int winnings;

	/** Indicates whether the player may hold reels. */
	 public static boolean canHold;

	/** This indicates when a reel is held. */
	public static boolean[] held = {
		false,
		false,
		false
	};

	/** The background image. */
	public static Image bgImage;

	/** The lever image. */
	public static Image leverImage;

	/** The symbols image. */
	public static Image symbolsImage;
	
	 /** The fortune key info image. */
    public static Image infoImage;

	/** The reel strip which determines all slot machine items and probabilities. */
	public static final byte[] reelStrip = {
		0, 1, 4, 5, 0, 1, 2, 1, 1, 3, 0, 0, 0, 0, 0, 2, 0, 1, 1,
		0, 2, 1, 3, 0, 1, 0, 2, 3, 1, 1, 3, 1, 0, 2, 0, 0, 0,
		0, 2, 0, 0, 1, 1, 0, 4, 0, 1, 1, 0, 0, 0, 4, 0, 0, 1,
		0, 1, 2, 2, 5, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0,
		1, 1, 0, 0, 1, 0, 1, 0, 0, 3, 0, 2, 0, 2, 4, 0, 1, 2,
		0, 1, 0, 6, 2, 0, 0, 1, 0, 0, 3, 1, 0, 0, 0, 1, 2, 3,
		1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 3, 2, 2, 0
	};

	
	/** The spin speed of each reel; 0 if the reel is held. */
	
	public static int[] reelSteps = {
		0, 0, 0
	};
	
	/** The fractions of the reel items, making the reels rotate
		pixelwise; this is 0 if no scrolling is done. */
	
	public static int[] reelFraction = {
		0, 0, 0
	};
	
	/** The strip index shown by each reel. */
	public static int[] reelPos = {
		0, 0, 0
	};

	/** Indicates that individual payoff lines are lit. */
	public static boolean[] lineLit = {
		false,
		false,
		false,
		false,
		false
	};

	/** If set, the complete game screen must be redrawn. */
	public static boolean needsRedraw;

	/** If set, the HUD must be redrawn. */
	public static boolean hudDirty;

	/** Set once a spin has been steered to a common symbol; cleared on a win. */
	public static boolean spinPaid;

	/** The symbol the reels are steered to, or -1. */
	public static int targetSymbol = -1;

	/** The get-symbol difficulty; the higher, the harder. */
	public static int difficulty = 5; 

	/** The score counter. */
	public static CashCounter scoreBoard;

    /** Set when the bonus symbol has been hit. */
    public static boolean bonusReady;
    /** The blinking frame of the winning pay lines. */
    public static int blinkFrame;

    /** Indicates that winning pay lines are blinking. */
    public static boolean winShowing;
	/**
	 * Creates a new game state.
	 * @param game the game context
	 */
	public GameState(final SlotMachine game) {
            // game and every other field are static, so another instance replaces the shared
            // context and resets the shared state.
            GameState.game = game;
            scoreBoard=new CashCounter(this);
		reset();
	}

	/**
	 * Initializes this component.
	 */
	public static final void reset() {
		// spinPaid and difficulty are left as they were, so steering carries across resets.
		state = 10;
		timer = 0;
		linesBet = 0;
		winnings = 0;

		canHold = false;
		held[0] = false;
		held[1] = false;
		held[2] = false;
		reelSteps[0] = 0;
		reelSteps[1] = 0;
		reelSteps[2] = 0;
		reelFraction[0] = 0;
		reelFraction[1] = 0;
		reelFraction[2] = 0;

		// Set reel positions
		reelPos[0] = SlotMachine.randomInt(reelStrip.length);
		reelPos[1] = SlotMachine.randomInt(reelStrip.length);
		reelPos[2] = SlotMachine.randomInt(reelStrip.length);

		// Paylines not yet lit
		lineLit[0] = false;
		lineLit[1] = false;
		lineLit[2] = false;
		lineLit[3] = false;
		lineLit[4] = false;

		// Flag full redraw
		needsRedraw = true;
		hudDirty = true;
		
		bonusReady = false;
		winShowing = false;
		blinkFrame = 0;
		targetSymbol = -1;
	}

	/**
	 * Loads the images used by this component.
	 */
	public static final void loadImages() {
		// Do not load again
                if (symbolsImage!= null) {
                    return;
                }
		// Load them all          
		bgImage = GameCanvas.loadImage("/bg.png");
		leverImage = GameCanvas.loadImage("/lever.png");
		symbolsImage = GameCanvas.loadImage("/items.png");
	}

	/**
	 * Loads the fortune-key info image used by this component.
	 */
	
	public static final void loadInfoImage() {
	          // Do not load again
	          if (infoImage!= null) {
	        	  return;
	          }
	          // Load it         
	          infoImage = GameCanvas.loadImage("/info.png");
	      }


	/**
	 * Determines whether three reels show the same symbol.
	 * @param posA the position of the first reel
	 * @param posB the position of the second reel
	 * @param posC the position of the third reel
	 * @return <code>true</code> if they show the same symbol
	 */
	private static final boolean sameSymbols(final int posA, final int posB,
			final int posC) {
		// Positions may reach reelPos + 2, past the end; the modulo wraps them, which needs
		// non-negative positions.
		final int a = posA % reelStrip.length;
		final int b = posB % reelStrip.length;
		final int c = posC % reelStrip.length;
		return (reelStrip[a] == reelStrip[b]) && (reelStrip[b] == reelStrip[c]);
	}

	/**
	 * Modifies the winnings according to the symbol.
	 * @param x the current symbol
	 */
	private static final void addPayout(final int x) {
		// The symbol indexes PAYOUTS directly; symbol 6 only sets bonusReady and any other value
		// is ignored. Payouts add up: three 3s on two lines give 200.
		switch (x) {
		case 0:
			winnings += PAYOUTS[0];
			break;
		case 1:
			winnings += PAYOUTS[1];
			break;
		case 2:
			winnings += PAYOUTS[2];
			break;
		case 3:
			winnings += PAYOUTS[3];
			break;
		case 4:
			winnings += PAYOUTS[4];
			break;
		case 5:
			winnings += PAYOUTS[5];
			break;
		case 6:
			bonusReady = true;
			break;
		}
	}

	/**
	 * Calculates the winnings.
	 * @return <code>true</code> if the player has won
	 */
	private static final boolean evaluateLines() {
		// linesBet counts the pay lines bet, and each line is checked only when enough are
		// bet: 1 the middle, 2 adds top, 3 bottom, 4 the diagonal from top left, 5 the one from
		// bottom left. Rows are reelPos (top), +1 (middle) and +2 (bottom).
		lineLit[4] = lineLit[3] = lineLit[2] = lineLit[1] = lineLit[0] = false;

		// Middle
		if ((linesBet > 0)
				&& sameSymbols(reelPos[0] + 1, reelPos[1] + 1, reelPos[2] + 1)) {
			addPayout(reelStrip[(reelPos[0] + 1) % reelStrip.length]);
			lineLit[0] = true;
		}
		// Top
		if ((linesBet > 1)
				&& sameSymbols(reelPos[0], reelPos[1], reelPos[2])) {
			addPayout(reelStrip[reelPos[0]]);
			lineLit[1] = true;
		}
		// Bottom
		if ((linesBet > 2)
				&& sameSymbols(reelPos[0] + 2, reelPos[1] + 2, reelPos[2] + 2)) {
			addPayout(reelStrip[(reelPos[0] + 2) % reelStrip.length]);
			lineLit[2] = true;
		}
		// Diagonal
		if ((linesBet > 3)
				&& sameSymbols(reelPos[0], reelPos[1] + 1, reelPos[2] + 2)) {
			// reelPos stays between 0 and the strip length minus 1, so the plain index is in
			// range; the three symbols are equal here, so any reel's symbol gives the payout.
			addPayout(reelStrip[reelPos[0]]);
			lineLit[3] = true;
		}
		// Inverse diagonal
		if ((linesBet > 4)
				&& sameSymbols(reelPos[0] + 2, reelPos[1] + 1, reelPos[2])) {
			addPayout(reelStrip[reelPos[2]]);
			lineLit[4] = true;
		}
		// Finish
        CashCounter.addPending(winnings / 100);
		// A bonus line wins without adding to winnings. winnings / 100 goes to the counter in
		// whole units: 250 gives 2, anything under 100 gives 0.
		return bonusReady || (winnings > 0);
	}

	/**
	 * Adjusts the get-symbol difficulty according to the wallet state.
	 */
	public static final void updateDifficulty() {
		 // Example: tokens 450000 above debt gives 450000 / 200000 + 5 = 7; 650000 below
		 // gives -3 + 5 = 2, as integer division rounds toward zero. The result is kept within 2
		 // to 8.
		 difficulty = (PlayerPanel.tokens - PlayerPanel.debt) / 200000
				+ 5;
		if (difficulty < 2) {
			difficulty = 2;
		}
		if (difficulty > 8) {
			difficulty = 8;
		}
	}

	

	protected static final void updateReels()
	{
		// Always update scoreboard
                CashCounter.update();

		// Check current state
		switch (state) {
		case 10:
			// Do nothing
			break;
		case 20:
			// Lever being pulled by the user
			if (timer == 0) {
				if (!SlotMachine.freePlay) {
					PlayerPanel.tokens--;
				}
				// Each completed bet adds one pay line; onKey allows at most 5, and a token is
				// charged unless freePlay is set.
				linesBet++;
				state = 10;
				hudDirty = true;
			}
			break;
		case 30:
			// Get-symbol
			if (timer == 0) {

				// Init reels
				if (linesBet == 0) {
					// No pay line was bet, so the pull ends without a spin.
					state = 10;
				} else {
					state = 40;
					int strip, fraction;

					// A reel set is steered to one common symbol only when no reel is held and
					// either spinPaid is already set or, with PlayerPanel.tokens below
					// PlayerPanel.debt, randomInt(difficulty) draws 0; every other spin
					// takes this branch. Once spinPaid is set it stays set until a win clears it,
					// so the following unheld spins keep being steered.
					if ((!spinPaid
							&& (((PlayerPanel.debt - PlayerPanel.tokens) <= 0) || (SlotMachine
							.randomInt(difficulty) != 0)))
							|| held[0] || held[1] || held[2]) {
						// Steer each free reel to its own random symbol
						strip = SlotMachine.randomInt(3);
						targetSymbol = SlotMachine.randomInt(7);

						for (int i = 0; i <= 2; i++) {
							if (!held[i]) {
								int k = reelPos[i];
								if (i == 1) {
									do {
										k = (k + 1) % reelStrip.length;
									} while (reelStrip[k] != targetSymbol);
								} else {
									do {
										k = (k - 1 + reelStrip.length)
												% reelStrip.length;
									} while (reelStrip[k] != targetSymbol);
								}
								// Moving the reel down by k positions leaves the found symbol on
								// row strip (0 top, 1 middle, 2 bottom). Example: reelPos 10,
								// strip 1, symbol found at 7: k = 7 - 11 = -4, so the reel moves 4
								// steps to position 6 and row 1 shows index 7. A result of 0
								// becomes one full strip turn.
								k -= reelPos[i] + strip;
								if (k < 0) {
									k = -k;
								} else {
									k = reelStrip.length - k;
								}
								// 15 fraction units make one symbol step. The loop adds whole
								// strip turns until the speed over the 31 spin frames is at least
								// 29, which leaves the landing index unchanged.
								fraction = k * 15;

								// Repeat while the duration is low
								while (fraction / 31 < 29) {
									fraction += reelStrip.length
											* 15;
								}

								// Determine the duration
								reelSteps[i] = fraction
										/ 31;
								// A speed above 60 is replaced by 31 to 60 at random, and the
								// travel then no longer matches k.
								if (reelSteps[i] > 60) {
									reelSteps[i] = 31 + SlotMachine
											.randomInt(30);
								}
								// The reel starts with the remainder, so speed × 31 plus this
								// start offset equals the computed travel.
								fraction -= reelSteps[i]
										* 31;
								reelFraction[i] = fraction;
								// Each following free reel aims at the same symbol or one or two
								// higher, modulo 7, so matches remain possible on this branch.
								targetSymbol += SlotMachine.randomInt(3);
								targetSymbol %= 7;
							} else {
								reelSteps[i] = 0;
							}
						}
						targetSymbol = -1;
						// Clearing the start offsets drops the remainder, so these reels need not
						// stop with their symbol on row strip.
						reelFraction[0] = 0;
						reelFraction[1] = 0;
						reelFraction[2] = 0;
					} else {
						// Steer all reels to the same symbol
						spinPaid = true;
						strip = SlotMachine.randomInt(3);

						// Init reels
						if (targetSymbol < 0 || targetSymbol > 6) {
							// randomInt(6) leaves out symbol 6, the bonus, while cash is below
							// 200000. Only an out-of-range target is replaced, so a target already
							// in 0 to 6 is kept.
							if (CashCounter.cash < 200000) {
								targetSymbol = SlotMachine.randomInt(6);
							} else {
								targetSymbol = SlotMachine.randomInt(7);
							}
						}
						for (int i = 0; i <= 2; i++) {
							int k = reelPos[i];
							if (i == 1) {
								do {
									k = (k + 1) % reelStrip.length;
								} while (reelStrip[k] != targetSymbol);
							} else {
								do {
									k = (k - 1 + reelStrip.length)
											% reelStrip.length;
								} while (reelStrip[k] != targetSymbol);
							}
							k -= reelPos[i] + strip;
							if (k < 0) {
								k = -k;
							} else {
								k = reelStrip.length - k;
							}
							fraction = k * 15;

							// Repeat while the duration is low
							while (fraction
									/ 31 < 29) {
								fraction += reelStrip.length
										* 15;
							}

							// Determine the duration
							reelSteps[i] = fraction
									/ 31;
							if (reelSteps[i] > 60) {
								reelSteps[i] = 31 + SlotMachine.randomInt(30);
							}
							fraction -= reelSteps[i]
									* 31;
							reelFraction[i] = fraction;
						}
						targetSymbol = -1;
					}

					// Keep the reels from spinning at the same speed
					if ((reelSteps[0] != 0)
							&& ((reelSteps[0] == reelSteps[1]) || (reelSteps[0] == reelSteps[2]))) {
						// Equal speeds are split by raising reel 0 by 2 and reel 2 by 1; held
						// reels, at speed 0, are left alone. Over 31 frames this adds 62 or 31
						// units to the travel.
						reelSteps[0] += 2;
					}
					if ((reelSteps[1] != 0) && (reelSteps[1] == reelSteps[2])) {
						reelSteps[2]++;
					}

					// The spin lasts 31 frames, the same count the speeds were divided by. paint
					// lowers the timer, and drawReels blurs harder above 20 and above 10.
					timer = 31;
				}
			}
			break;
		case 40:
			// Spin the reels
			for (int i = 0; i < reelPos.length; i++) {
				reelFraction[i] += reelSteps[i];
				// The rows are drawn 15 pixels apart, so reelFraction is the downward pixel
				// offset. Each full 15 units shows the previous strip index, wrapping to the end.
				while (reelFraction[i] >= 15) {
					reelFraction[i] -= 15;
					reelPos[i]--;
					if (reelPos[i] < 0) {
						reelPos[i] = reelStrip.length - 1;
					}
				}
			}
			if (timer == 0) {
				// Go to reels stopping state
				state = 60;
			}
			break;
		case 50:
			// Add winnings to wallet
			if (timer == 0) {
				// With freePlay set, neither bets nor wins change PlayerPanel.tokens.
				if (!SlotMachine.freePlay) {
					PlayerPanel.tokens += winnings;
					if (PlayerPanel.tokens > 999999) {
						PlayerPanel.tokens = 999999;
					}
				}
				winnings = 0;
				updateDifficulty();
				needsRedraw = true;
				state = 10;
			}
			break;
		case 60:
			int i, done;
			// Stop the reels
			done = 0;
			for (i = 0; i < reelPos.length; i++) {
				if (reelFraction[i] == 0) {
					// Done
					done++;
				} else {
					// Decelerate reel
					if (reelFraction[i] < 7) {
						// Under 7 the reel eases back to 0; from 7 it moves on to the next symbol,
						// so each reel settles on the nearer one. A reel counts as stopped only at
						// exactly 0.
						reelFraction[i]--;
					} else if (reelFraction[i] < 15) {
						reelFraction[i]++;
						if (reelFraction[i] >= 15) {
							// Advance
							reelFraction[i] = 0;
							reelPos[i]--;
							if (reelPos[i] < 0) {
								reelPos[i] = reelStrip.length - 1;
							}
						}
					}
				}
			}
			// All reels stopped
			if (done == reelPos.length) {

				// Check payoff lines
				winnings = 0;
				// Holds are offered after a spin only if none was used in it, so they cannot be
				// used on two spins in a row; a win clears canHold again.
				canHold = !held[0] && !held[1] && !held[2];
				held[0] = held[1] = held[2] = false;
				// winnings was set to 0 just before, as evaluateLines only adds to it.
				if (evaluateLines()) {
					// Player won something
					spinPaid = false;
					canHold = false;
					winShowing = true;
					blinkFrame = 0;
					PlayerPanel.frameIndex = 1;
					
					if (bonusReady) {
						// Bonus
						timer = 50;
						state = 70;
						scoreBoard.reset();
					} else {

						// Winnings
						timer = 15;
						state = 50;
					}
				} else {
					// Player lost
					if ((PlayerPanel.tokens - PlayerPanel.debt) > 0) {
						PlayerPanel.frameIndex = 1;
					} else {
						PlayerPanel.frameIndex = 0;
					}
					// Game over comes only without freePlay and when PlayerPanel.debt
					// exceeds tokens by 999999 or more.
					if (SlotMachine.freePlay) {
						PlayerPanel.frameIndex = 0;
					} else if ((PlayerPanel.debt - PlayerPanel.tokens) >= 999999) {
						// Show the game over screen
							game.showGameOver();
					}

					// A loss waits in state 80 for 15 frames, then redraws the screen and goes
					// idle.
					timer = 15;
					state = 80;
				}
				linesBet = 0;

				// Refresh payoffs and holds
				hudDirty = true;
			}
			break;
		case 70:
			// Bonus
			if (!SlotMachine.freePlay) {
				// Each update during the bonus moves one unit from the counter to
				// PlayerPanel.tokens, capped at 999999. At the end the remaining counter amount is
				// added, shown as the jackpot, and the counter is set back to 100000.
				PlayerPanel.tokens++;
				if (PlayerPanel.tokens > 999999) {
					PlayerPanel.tokens = 999999;
				}
				scoreBoard.cash--;
			}
			if (timer == 0) {
				state = 10;
				scoreBoard.state = 10;
				bonusReady = false;
				if (!SlotMachine.freePlay) {
					PlayerPanel.tokens += scoreBoard.cash;
					if (PlayerPanel.tokens > 999999) {
						PlayerPanel.tokens = 999999;
					}
					game.showJackpot(scoreBoard.cash);
					scoreBoard.cash = 100000;
				}
			} else if (timer % 5 == 0) {
				SoundPlayer.vibrate();
			}
			break;
		case 80:
			// Nothing
			if (timer == 0) {
				needsRedraw = true;
				state = 10;
			}
			break;
		}
	}


	/**
	 * Processes key events.
	 *
	 * @param key
	 *            the key
	 */
	protected static final void onKey(final int key) {
		switch (state) {
		case 10:
			// Main state
			switch (key) {
			case -2:
			case Canvas.KEY_NUM8:
				// Start the spin
				if (timer == 0) {
					// The lever animation counts down from 5; paint keeps the timer resting while
					// the key is held.
					timer = 5;
					state = 30;
				}
				break;
			case -1:
			case Canvas.KEY_NUM2:
				// Bet on another pay line
				if ((linesBet < 5)
						&& ((PlayerPanel.tokens > 0) || SlotMachine.freePlay)
						&& (timer == 0)) {
					// Play it
					SlotMachine.sound.playClick();

					// The bet needs tokens unless freePlay is set; state 20 charges it when the
					// 3-frame start lamp animation ends.
					timer = 3;
					state = 20;
				}
				break;
			case Canvas.KEY_NUM4:
				// A reel can be toggled only while the other two are not both held, so at most two
				// reels are held; with both others held this reel is never held itself, so
				// releasing is never blocked.
				if (canHold && !(held[1] && held[2])) {
					held[0] = !held[0];
					hudDirty = true;
				}
				break;
			case Canvas.KEY_NUM5:
				if (canHold && !(held[2] && held[0])) {
					held[1] = !held[1];
					hudDirty = true;
				}
				break;
			case Canvas.KEY_NUM6:
				if (canHold && !(held[0] && held[1])) {
					held[2] = !held[2];
					hudDirty = true;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Processes key release events.
	 *
	 * @param key
	 *            the key
	 */
	protected static final void onKeyReleased(final int key) {
		switch (state) {
		case 30:
			// Release the lever
			switch (key) {
			case -2:
			case Canvas.KEY_NUM8:
				// Setting 2 moves past the rest point 3 so paint resumes counting; a release while
				// the timer is still 5 or 4 jumps straight to 2.
				timer = 2;
				break;
			default:
				break;
			}
		default:
			break;
		}
	}


	
	/**
	 * Draws the payout table.
	 *
	 * @param g
	 *            the graphics
	 */
	
	public static final void drawPayoutTable(final Graphics g) {
		int i;
		String s;
                  
		// Clip everything
		g.setClip(0, 0, 176, 208);
		// Background area
		drawScreen(g, 168, 203, 7, 4);
		// Title
                g.drawImage(infoImage, 22, 39, 20);
		// Items
		for (i = 0; i < 7; i++) {
			// Row i shows symbol 6 - i, so the bonus symbol tops the table without a payout and
			// PAYOUTS[5] follows.
			GameCanvas.drawFrame(g, symbolsImage, 32,50 + i * 16, 2, 7, 0, 6 - i);
			GameCanvas.drawFrame(g, symbolsImage, 54,50 + i * 16, 2, 7, 0, 6 - i);
			GameCanvas.drawFrame(g, symbolsImage, 76,50 + i * 16, 2, 7, 0, 6 - i);
                        
			if (i > 0) {
                 
				// Payoffs
				s = PAYOUTS[6 - i] + "";
				// Digits are 7 pixels wide and right aligned at 141: "1000" starts at 141 - 28 =
				// 113.
				GameCanvas.drawDigits(g, SlotMachine.digitsImg, 7, PAYOUTS[6 - i], 141 - 7 * s.length(), 50 + i
						* 16, s.length());
			}                          
		}
	}

	/**
	 * Redraws the background in the given area.
	 *
	 * @param g
	 *            the graphics
	 * @param x
	 *            the left
	 * @param y
	 *            the top
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 */
	public static final void drawFrame(final Graphics g, final int x, final int y, final int width, final int height) {
		// Background image
		g.clipRect(x, y, width, height);
		g.setColor(0xffffff);
		g.fillRect(x, y, width, height);
		g.drawImage(bgImage, 0, 0, 20);
		// Clean up
		GameCanvas.resetClip(g);
	}

	/**
	 * Draws the lever knobs, blinking while the timer runs.
	 *
	 * @param g
	 *            the graphics
	 */
	public static final void drawLever(final Graphics g) {
		// Knobs
		if ((timer != 0) && (timer % 4 < 2)) {
			// While the timer runs the knobs show for two frames and hide for two.
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 36, 24, 54, 15, 17, 12);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 116, 24, 71, 15, 16, 12);
		} else {
			g.clipRect(36, 24, 96, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
	}

	/**
	 * Draws the score.
	 *
	 * @param g
	 *            the graphics
	 */
	 public static final void drawScore(final Graphics g) {
		scoreBoard.paint(g);
	}

	/**
	 * Draws the reels.
	 *
	 * @param g
	 *            the graphics
	 */
	public static final void drawReels(final Graphics g) {
		// Each reel column is 14 by 46 pixels at x = 43 + 26 × i from y 56; symbols sit at 42, 57,
		// 72 and 87 plus reelFraction, the first only partly inside. Above timer 20 each symbol is
		// drawn three times 5 pixels apart, above 10 twice 4 apart, otherwise once.
		if (timer > 20) {
			// Fast blur
			for (int i = 0, x, intensity; i < 3; i++) {
				x = 43 + i * 26;

				// Clean up
				g.setColor(0xffffff);
				g.fillRect(x, 56, 14, 46);

				intensity = 1;
				// A held reel does not move, so it is drawn sharp and without offset.
				if (reelSteps[i] == 0) {
					// Not animated
					g.clipRect(x, 56, 14, 46);
					if (reelPos[i] > 0) {
						GameCanvas.drawFrame(g, symbolsImage, x, 42, 2, 7, 0,reelStrip[reelPos[i] - 1]);
					} else {
						GameCanvas.drawFrame(g, symbolsImage, x, 42, 2, 7, 0,
								reelStrip[reelStrip.length - 1]);
					}
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g,symbolsImage, x, 57, 2, 7, 0,reelStrip[reelPos[i]]);
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72, 2, 7, 0,reelStrip[(reelPos[i] + 1) % reelStrip.length]);
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87, 2, 7, 0,reelStrip[(reelPos[i] + 2) % reelStrip.length]);

				} else {
					// Animated
					if (reelPos[i] > 0) {
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] - 5, 2, 7,intensity, reelStrip[reelPos[i] - 1]);

						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i], 2, 7, intensity,reelStrip[reelPos[i] - 1]);
						
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] + 5, 2, 7, intensity,reelStrip[reelPos[i] - 1]);
						
					} else {
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] - 5, 2, 7, intensity,reelStrip[reelStrip.length - 1]);
						
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i], 2, 7, intensity,reelStrip[reelStrip.length - 1]);
						
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] + 5, 2, 7, intensity,reelStrip[reelStrip.length - 1]);
						
					}
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i] - 5, 2, 7, intensity,reelStrip[reelPos[i]]);
					
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i], 2, 7, intensity,reelStrip[reelPos[i]]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i] + 5, 2, 7,intensity,reelStrip[reelPos[i]]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72 + reelFraction[i] - 5, 2, 7,intensity,reelStrip[(reelPos[i] + 1) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72 + reelFraction[i], 2, 7, intensity,reelStrip[(reelPos[i] + 1) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72 + reelFraction[i] + 5, 2, 7,intensity,reelStrip[(reelPos[i] + 1) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87 + reelFraction[i] - 5, 2, 7,intensity,reelStrip[(reelPos[i] + 2) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87 + reelFraction[i], 2, 7, intensity,reelStrip[(reelPos[i] + 2) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87 + reelFraction[i] + 5, 2, 7, intensity,reelStrip[(reelPos[i] + 2) % reelStrip.length]);
				}
			}
		} else if (timer > 10) {
			// Slower blur
			for (int i = 0, x, intensity; i < 3; i++) {
				x = 43 + i * 26;

				// Clean up
				g.setColor(0xffffff);
				g.fillRect(x, 56, 14, 46);

				intensity = 1;
				if (reelSteps[i] == 0) {
					// Not animated
					g.clipRect(x, 56, 14, 46);
					if (reelPos[i] > 0) {
						
						GameCanvas.drawFrame(g, symbolsImage, x, 42, 2, 7, 0,reelStrip[reelPos[i] - 1]);
					} else {
						
						GameCanvas.drawFrame(g, symbolsImage,x, 42, 2, 7, 0,
								reelStrip[reelStrip.length - 1]);
					}
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g,symbolsImage, x, 57, 2, 7, 0,reelStrip[reelPos[i]]);
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72, 2, 7, 0,reelStrip[(reelPos[i] + 1) % reelStrip.length]);
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87, 2, 7, 0,reelStrip[(reelPos[i] + 2) % reelStrip.length]);

				} else {
					// Animated
					if (reelPos[i] > 0) {
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] - 2, 2, 7,intensity, reelStrip[reelPos[i] - 1]);

						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] + 2, 2, 7, intensity,reelStrip[reelPos[i] - 1]);
						
					} else {
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] - 2, 2, 7, intensity,reelStrip[reelStrip.length - 1]);
						
						g.clipRect(x, 56, 14, 46);
						GameCanvas.drawFrame(g, symbolsImage, x,42 + reelFraction[i] + 2, 2, 7, intensity,reelStrip[reelStrip.length - 1]);
						
					}
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i] - 2, 2, 7, intensity,reelStrip[reelPos[i]]);
					
					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i] + 2, 2, 7, intensity,reelStrip[reelPos[i]]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72 + reelFraction[i] - 2, 2, 7,intensity,reelStrip[(reelPos[i] + 1) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,72 + reelFraction[i] + 2, 2, 7, intensity,reelStrip[(reelPos[i] + 1) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87 + reelFraction[i] - 2, 2, 7,intensity,reelStrip[(reelPos[i] + 2) % reelStrip.length]);

					g.clipRect(x, 56, 14, 46);
					GameCanvas.drawFrame(g, symbolsImage, x,87 + reelFraction[i] + 2, 2, 7, intensity,reelStrip[(reelPos[i] + 2) % reelStrip.length]);
				}
			}
		} else {
			// Default
			for (int i = 0, x; i < 3; i++) {
				x = 43 + i * 26;

				// Clean up
				g.setColor(0xffffff);
				g.fillRect(x, 56, 14, 46);

				g.clipRect(x, 56, 14, 46);
				if (reelPos[i] > 0) {
					GameCanvas.drawFrame(g,	symbolsImage, x,42 + reelFraction[i], 2, 7, 0,	reelStrip[reelPos[i] - 1]);
				} else {
					GameCanvas.drawFrame(g,	symbolsImage, x, 42 + reelFraction[i], 2, 7, 0, reelStrip[reelStrip.length - 1]);
				}
				g.clipRect(x, 56, 14, 46);
				GameCanvas.drawFrame(g, symbolsImage, x,57 + reelFraction[i], 2, 7, 0,reelStrip[reelPos[i]]);
				g.clipRect(x, 56, 14, 46);
				GameCanvas.drawFrame(g,	symbolsImage, x,	72 + reelFraction[i], 2, 7, 0,reelStrip[(reelPos[i] + 1) % reelStrip.length]);
				g.clipRect(x, 56, 14, 46);
				GameCanvas.drawFrame(g,symbolsImage, x,87 + reelFraction[i], 2, 7, 0,reelStrip[(reelPos[i] + 2) % reelStrip.length]);
			}
		
		}
	}

	/**
	 * Draws the lever in one of its animation frames.
	 *
	 * @param g
	 *            the graphics
	 * @param lamp
	 *            the frame number
	 */
	public static final void drawLamp(final Graphics g, final int lamp) {
		switch (lamp) {
		case 0:
			g.clipRect(152, 25, 16, 103);
			g.drawImage(bgImage, 0, 0, 20);
			g.drawImage(leverImage, 152, 25, 20);
			GameCanvas.resetClip(g);
			break;
		case 1:
			g.clipRect(153, 85, 21, 43);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			g.clipRect(152, 25, 16, 103);
			g.drawImage(leverImage, 152, 25, 20);
			GameCanvas.resetClip(g);
			break;
		case 2:
			g.clipRect(150, 122, 18, 49);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			g.clipRect(153, 85, 21, 43);
			g.drawImage(leverImage, 137, 85, 20);
			GameCanvas.resetClip(g);
			break;
		case 4:
			g.clipRect(153, 85, 21, 43);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			g.clipRect(150, 122, 18, 49);
			g.drawImage(leverImage, 134, 79, 20);
			GameCanvas.resetClip(g);
			break;
		case 5:
			g.clipRect(152, 25, 16, 103);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			g.clipRect(153, 85, 21, 43);
			g.drawImage(leverImage, 137, 85, 20);
			GameCanvas.resetClip(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the payoff lines.
	 *
	 * @param g
	 *            the graphics
	 * @param intensity
	 *            the color intensity
	 */
	public static final void drawPayLines(final Graphics g, final int intensity) {
		// Bet markers
		if (linesBet > 0) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 52, 128, 64, 27, 14, 5);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 81, 128, 64, 27, 14, 5);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 110, 128, 64, 27, 14, 5);
		} else {
			g.clipRect(52, 128, 72, 5);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Middle line
		if ((linesBet > 0) || (lineLit[0] && (intensity % 2 == 1))) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 118, 77, 78, 27, 7, 7);
		} else {
			g.clipRect(118, 77, 7, 7);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Top line
		if ((linesBet > 1) || (lineLit[1] && (intensity % 2 == 1))) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 118, 64, 78, 27, 7, 7);
		} else {
			g.clipRect(118, 64, 7, 7);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Bottom line
		if ((linesBet > 2) || (lineLit[2] && (intensity % 2 == 1))) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 118, 90, 78, 27, 7, 7);
		} else {
			g.clipRect(118, 90, 7, 7);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Diagonal line
		if ((linesBet > 3) || (lineLit[3] && (intensity % 2 == 1))) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 118, 103, 78, 27, 7, 7);
		} else {
			g.clipRect(118, 103, 7, 7);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Inverse diagonal
		if ((linesBet > 4) || (lineLit[4] && (intensity % 2 == 1))) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 118, 51, 78, 27, 7, 7);
		} else {
			g.clipRect(118, 51, 7, 7);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
	}

	/**
	 * Draws the big fat hold buttons.
	 *
	 * @param g
	 *            the graphics
	 */
	public static final void drawHoldButtons(final Graphics g) {
		// Left
		if (held[0]) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 39, 108, 87, 26, 22, 11);
		} else if (canHold && !(held[1] && held[2])) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 39, 108, 87, 15, 22, 11);
		} else {
			g.clipRect(39, 108, 22, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Middle
		if (held[1]) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 67, 108, 87, 26, 22, 11);
		} else if (canHold && !(held[2] && held[0])) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 67, 108, 87, 15, 22, 11);
		} else {
			g.clipRect(67, 108, 22, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
		// Right
		if (held[2]) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 95, 108, 87, 26, 22, 11);
		} else if (canHold && !(held[0] && held[1])) {
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 95, 108, 87, 15, 22, 11);
		} else {
			g.clipRect(95, 108, 22, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
		}
	}

	/**
	 * Draws the start lamp.
	 *
	 * @param g
	 *            the graphics
	 * @param frame
	 *            the animations frame
	 */
	public static final void drawStartLamp(final Graphics g, final int frame) {
		switch (frame) {
		case 0:
			g.clipRect(129, 104, 11, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			break;
		case 1:
			g.clipRect(129, 94, 11, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 129, 104, 98, 0, 11, 11);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 129, 106, 99, 46, 10, 9);
			break;
		case 2:
			g.clipRect(129, 84, 11, 11);
			g.drawImage(bgImage, 0, 0, 20);
			GameCanvas.resetClip(g);
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 129, 94, 98, 0, 11, 11);
			break;
		default:
			GameCanvas.drawSprite(g, SlotMachine.gameImage, 129, 84, 98, 0, 11, 11);
			break;
		}
	}

	/**
	 * Draws the simulated slot screen.
	 *
	 * @param g
	 *            the graphics
	 * @param x
	 *            the target left
	 * @param y
	 *            the target top
	 * @param w
	 *            the target width
	 * @param h
	 *            the target height
	 */
	public static final void drawScreen(final Graphics g, final int x, final int y, final int w, final int h) {
		// Init pseudo clipping region
                  
		GameCanvas.applyClip(g, x, y, w, h);

		// Background
		drawFrame(g, x, y, w, h);

		// Clip everything for original screen
		g.clipRect(x, y, w, h);

		// Lever
		drawLever(g);

		// Score
		drawScore(g);

		// Reels
		drawReels(g);

		// Lamps
		if (state == 30) {
			drawLamp(g, timer);
		} else {
			drawLamp(g, 0);
		}
		if (winShowing) {
			drawPayLines(g, blinkFrame >> 1);
		} else {
			drawPayLines(g, 0);
		}
		drawHoldButtons(g);

		// Start lamp
		if (state == 20) {
			drawStartLamp(g, timer);
		} else {
			drawStartLamp(g, 0);
		}

		// Clean up
		GameCanvas.setClip(g, 0, 0, 176, 208);
	}

	/**
	 * Paints the game screen.
	 *
	 * @param g
	 *            the graphics
	 */
     protected  static final void drawBoard(final Graphics g) {
		// Whole screen?
		g.setClip(0, 0, 176, 208);
		if (needsRedraw) {
			// The counter must repaint over the freshly drawn background.
			scoreBoard.needsRedraw = true;
			drawScreen(g, 0, 0, 176, 208);
			needsRedraw = false;
		}

		// Always check score
		drawScore(g);

		// Check current state
		switch (state) {
		case 10:
			// Main state
			if (hudDirty) {
				drawPayLines(g, 0);
				drawHoldButtons(g);
				hudDirty = false;
			}
			break;
		case 20:
			// Lever being pulled by the user
			if (winShowing) {
				drawPayLines(g, 0);
				winShowing = false;
			}
			if (timer > 0) {
				timer--;
			}
			drawStartLamp(g, timer);
			break;
		case 30:
			drawLamp(g, timer);
			// The timer runs 5, 4 and then rests at 3 while the start key is held; onKeyReleased
			// sets 2, after which it runs 2, 1, 0. drawLamp has no frame 3, so the frame-4 lever
			// stays on screen meanwhile.
			if ((timer > 3 && timer < 6) || (timer > 0 && timer < 3)) {
				timer--;
			}
			break;
		case 40:
			// Fall through
			if (timer > 0) {
				timer--;
			}
		case 60:
			// Reels spinning animations
			drawReels(g);
			break;
		case 50:
			// Nothing
			if (timer > 0) {
				timer--;
			}
			break;
		case 70:
			if (timer > 0) {
				timer--;
			}
			// Animate lever
			drawLever(g);
			drawFrame(g, 56, 116, 26, 12);
			if(timer%6 == 0){
				drawFrame(g, 56, 116, 26, 12);
			}
			break;
		case 80:
			// Nothing
			if (timer > 0) {
				timer--;
			}
			break;
		}
                  
		// Blink the winning pay lines
		if (winShowing) {
			// blinkFrame runs 0 to 3 and >> 1 turns it into 0, 0, 1, 1, so lit lines show for two
			// frames and hide for two. After a spin linesBet is 0, so only lines in lineLit
			// blink.
			blinkFrame = (blinkFrame + 1) % 4;
			drawPayLines(g, blinkFrame >> 1);
		}
	}

}
