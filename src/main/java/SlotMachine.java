/*
 * Runs a small-screen slot-machine game as a state machine whose current screen is the static
 * state field. A background thread started by start calls update about every 100 ms, while
 * keyPressed, keyReleased and render react to input and painting; all four are synchronized on the
 * instance, so they never interleave. Transitions mostly go through the show, offer and ask
 * methods, which set state and restart the stateStart clock that the timed cases measure against.
 * render also changes state in a few screens, so some transitions happen only after a paint.
 * Tokens and debt live in PlayerPanel and are kept within 999999 by the borrow and repay flow.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SlotMachine implements Runnable {

	// state
	final static int INIT       = 10;
	/**
	 * Screen codes for state. The values only need to be distinct; HINT is 130 although it sits
	 * after OFFER_RP.
	 */
	final static int INTRO      = 20;
	final static int PLAY       = 30;
	final static int MENU       = 40;
	final static int MAIN       = 50;
	final static int PAYOUT_TABLE = 90;
	final static int OPTION     = 100;
	final static int CONFIRM_BR = 110;
	final static int BORROW_AMT = 120;
	final static int CONFIRM_RP = 140;
	final static int REPAY_AMT  = 150;
	final static int OFFER_BR   = 160;
	final static int OFFER_RP   = 170;
	final static int HINT       = 130;
	final static int PROMPT     = 180;
	final static int JACKPOT    = 190;
	final static int GAME_OVER  = 200;
	final static int UNDO       = 210;
	final static int RESUME     = 220;
	final static int START      = 230;
	final static int STATEMENT  = 240;
	/**
	 * Set by showPrompt. In UNDO a key press returns to the title menu when this was MENU, and to
	 * the main screen otherwise.
	 */
	protected static int lastState;
	
	/**
	 * Read by update, keyPressed, keyReleased and render to choose their case.
	 */
	protected static int state;
	/**
	 * Start time of the current timed wait or idle period; most transitions reset it, and the
	 * timed cases compare it with the current time.
	 */
	protected static long stateStart;
	
	protected static GameMIDlet midlet;
	/**
	 * Time-seeded generator, read through randomInt.
	 */
	protected static final Random rand = new Random(System.currentTimeMillis());

	/**
	 * The run loop keeps going while this is non-null; stopGame clears it so the loop ends after
	 * its current tick.
	 */
	public static Thread thread;
	public static GameState slots;
	public static MainMenu menu;
	public static SlotReels dialog;
	public static BottomBar titleMenu;
	public static PlayerPanel player;
	public static UsurerView usurer;
	public static Image cologo;
	public static Image title;
	public static Image gameOver;
	public static Image bkGnd;
	public static Image jackpot;
	public static Image digitsImg;
	public static Image statement;
	public static Image gameImage;
	public static Image menuImage;
	public static SaveManager store;
	/**
	 * True for the demo round started from INTRO and for startFreeRound, false after newGame or
	 * continueGame; it enables idle tips and disables borrow and repay offers.
	 */
	public static boolean freePlay;
	public static SoundPlayer sound;
	/**
	 * Odds for a repay offer: randomInt(countDown) is 0 with chance 1 in countDown, so 5 gives 1
	 * in 5 and 1 makes it certain.
	 */
	public static int countDown;
	public static int jpBonus;
	/**
	 * Index of the tip text that showHint(8) shows; the cycles in update and keyPressed move it
	 * according to slots.linesBet.
	 */
	public static int hint = 0;


	/**
	 * Builds every helper with a reference to this game and loads only the logo; the remaining
	 * images are loaded later by render in INIT and by loadImages, and the game begins in INIT.
	 */
	public SlotMachine( GameMIDlet midlet ) {
		this.midlet = midlet;
		slots = new GameState( this );
		menu = new MainMenu( this );
		dialog = new SlotReels( this );
		player = new PlayerPanel( this );
		usurer = new UsurerView( this );
		cologo = GameCanvas.loadImage( "/cologo.png" );
		store = new SaveManager( "LuckySlotMachine" );
		sound = new SoundPlayer();
		titleMenu = new BottomBar( midlet );
		state = INIT;
		stateStart = System.currentTimeMillis();
	}
	
	/**
	 * Load all the application images.
	 */
	public void loadImages() {
		// Title and game images load only when still null, so the repeated calls from JACKPOT and
		// GAME_OVER reuse them; every call ends in INTRO.
		if( title == null )
			title = GameCanvas.loadImage( "/title.png" );
		slots.loadImages();
		player.loadImages();
		if( gameImage == null )
			gameImage = GameCanvas.loadImage( "/game.png" );
		state = INTRO;
	}
		
	/**
	 * Show the title menu
	 */
	public void showTitleMenu() {
		state = MENU;
	}
	
	/**
	 * Show message prompt
	 */
	public void showPrompt () {
		// The saved state is what UNDO returns to once render has turned PROMPT into UNDO.
		lastState = state;
		state = PROMPT;
		dialog.setMode( SlotReels.MODE_MESSAGE );
		slots.needsRedraw = true;
	}
	
	
	/**
	 * Update whole aplication.
	 */
	synchronized protected void update() {
		// One tick of game logic. Timed cases compare the clock with stateStart, and dialog cases
		// poll dialog.choice set by dialog key handling.
		switch( state ) {
			case INIT:
				// Leaves INIT only after 2 s and after render has loaded menuImage. A key press
				// skips the wait but not the loading.
				if(System.currentTimeMillis() - stateStart > 2000L ) {
					if( menuImage != null ) {
						loadImages();
						stateStart = System.currentTimeMillis();
						sound.playBackground();
					}
				}
				break;
			case INTRO:
				// After 5 s on the title an automatic demo round starts in PLAY, with a clean
				// board and, half of the time, one random reel held.
				if (System.currentTimeMillis() - stateStart > 5000L) {
					state = PLAY;
					freePlay = true;
					slots.reset();
					PlayerPanel.frameIndex = 1;
					slots.linesBet = 0;
					slots.timer = 0;
					slots.hudDirty = true;
					slots.held[ 0 ] = false;
					slots.held[ 1 ] = false;
					slots.held[ 2 ] = false;
					if( randomInt( 2 ) == 0 ) {
						// 50% chance of hold
						slots.canHold = true;
						// choose a random hold button
						switch( randomInt( 3 ) ) {
							case 0 :
								slots.held[ 0 ] = true;
								break;
							case 1 :
								slots.held[ 1 ] = true;
								break;
							case 2 :
								slots.held[ 2 ] = true;
								break;
						}
					}
					
					stateStart = System.currentTimeMillis();
				}
				break;
			case PLAY:
				switch( slots.state ) {
					// For linesBet 3 the threshold must be 4 or 5, so state 20 is chosen two times
					// in five.
					case 10:
						// The threshold is 1 to 5. A linesBet of 0 always goes to state 20 and a
						// linesBet of 5 always goes to state 30.
						if( slots.linesBet < randomInt( 5 ) + 1 ) {
							slots.state = 20;
							slots.timer = 3;
						} else {
							slots.state = 30;
							slots.timer = 5;
						}
						break;
					case 20:
						slots.updateReels();
						break;
					case 30:
						slots.updateReels();
						// In slots.state 30 a timer of 3 is replaced by 2, so that value never
						// stays for a tick.
						if( slots.timer == 3 )
							slots.timer = 2;
						break;
					case 40:
						slots.updateReels();
						break;
					case 50:
						slots.updateReels();
						// slots.timer reaching 1 starts a 5 s wait. Once slots.timer is 0 and the
						// wait has run out, PLAY goes back to INTRO.
						if( slots.timer == 1 )
							stateStart = System.currentTimeMillis();
						// Keeps slots.state at 50 whatever updateReels set, so the round stays
						// here until the return to INTRO.
						slots.state = 50;
						if( slots.timer == 0 && System.currentTimeMillis() - stateStart > 5000L ) {
							state = INTRO;
							stateStart = System.currentTimeMillis();
						}
						break;
					case 60:
						slots.updateReels();
						break;
					case 70:
						// Forces a 10000 win and hands the round to the ending in state 50 with a
						// timer of 5.
						slots.state = 50;
						slots.timer = 5;
						slots.winnings = 10000;
						break;	
					case 80:
						slots.updateReels();
						if( slots.timer == 1 )
							stateStart = System.currentTimeMillis();
						slots.state = 80;
						if( slots.timer == 0 && System.currentTimeMillis() - stateStart > 5000L ) {
							state = INTRO;
							stateStart = System.currentTimeMillis();
						}
						break;
				}
				break;
			case MAIN:
				slots.updateReels();
				// Sounds follow slots.state after each reel update; stateStart resets here keep
				// the idle timer from running out while results play in free play.
				if( slots.state == 40 ) {
					// The alarm rate falls as slots.timer drops. At the 100 ms tick from run it
					// plays every tick above 20, every 200 ms from 11 to 20, and every 400 ms at
					// 10 and below.
					if( slots.timer > 20 ) {
						sound.playAlarm();
					} else if( slots.timer > 10 ) {
						if( slots.timer % 2 == 0 ) {
							sound.playAlarm();
						}
					} else {
						if( slots.timer % 4 == 0 ) {
							sound.playAlarm();
						}
					}
				} else if( slots.state == 50 ) {
					if( slots.timer % 2 == 0 ) {
						sound.playClick();
						// In free play, while slots.state is 50, 70 or 80, the idle timer keeps
						// being reset, so no hint or offer interrupts it.
						if( freePlay ) {
							stateStart = System.currentTimeMillis();
						}
					}
				} else if( slots.state == 70 ) {
					if( slots.timer % 2 == 0 ) {
						sound.playClick();
						if( freePlay ) {
							stateStart = System.currentTimeMillis();
						}
					}
				} else if( slots.state == 80 ) {
					if( freePlay ) {
						stateStart = System.currentTimeMillis();
					}
				} else {
					// After 3 s idle in free play, the tip index moves on by linesBet and
					// the tip is shown. With linesBet 0 it runs 0 → 1 → 5 → 0.
					if( freePlay && System.currentTimeMillis() - stateStart > 3000L ) {
						// Tips advance only in slots.state 10. In other states stateStart is not
						// reset here, so a tip appears on the first tick back in state 10 once 3 s
						// have passed.
						if( slots.state == 10 ) {
							if( slots.linesBet == 0 ) {
								switch( hint ) {
									case 0: hint = 1; break;
									case 2: hint = 1; break;
									case 3: hint = 1; break;
									case 4: hint = 1; break;
									case 6: hint = 1; break;
									case 7: hint = 1; break;
									case 1: hint = 5; break;
									default: hint = 0; break;
								} 
							} else if( slots.linesBet < 5 ) {
								// With linesBet 1 to 4 the tip runs 0 → 3 → 5 → 0.
								switch( hint ) {
									case 0: hint = 3; break;
									case 1: hint = 3; break;
									case 4: hint = 3; break;
									case 6: hint = 3; break;
									case 7: hint = 3; break;
									case 3: hint = 5; break;
									default: hint = 0; break;
								} 
							} else if( slots.linesBet == 5 ) {
								// With linesBet 5 the tip runs 0 → 4 → 2 → 5 → 0.
								switch( hint ) {
									case 0: hint = 4; break;
									case 1: hint = 4; break;
									case 3: hint = 4; break;
									case 6: hint = 4; break;
									case 7: hint = 4; break;
									case 4: hint = 2; break;
									case 2: hint = 5; break;
									default: hint = 0; break;
								} 
							}
							showHint( 8 );
							stateStart = System.currentTimeMillis();
						} 
					}
					// Only a 30 s idle on slots.state 10 counts. The timer is restarted afterwards
					// either way.
					if( System.currentTimeMillis() - stateStart > 30000L ) {
						if( slots.state == 10 ) {
							// The checks short-circuit, so randomInt(countDown) runs only outside
							// free play with both debt and tokens above 0. An offer resets the
							// odds to 1 in 5.
							if( !freePlay && PlayerPanel.debt > 0 && PlayerPanel.tokens > 0 && randomInt( countDown ) == 0 ) {
								countDown = 5;
								if( PlayerPanel.frameIndex == 1 )
									PlayerPanel.frameIndex = 0;
								usurer.usurerFrame = 0;
								offerRepay();
							} else {
								// A borrow is offered only outside free play, with no tokens left
								// and a debt below the 999999 cap.
								if( !freePlay && PlayerPanel.debt < 999999 && PlayerPanel.tokens == 0 ) {
									PlayerPanel.frameIndex = 1;
									offerBorrow();
								} 
								// Each idle period without a repay offer lowers countDown, never
								// below 1, so the next offer becomes more likely.
								if( PlayerPanel.debt > 0 && PlayerPanel.tokens > 0 && countDown > 1 )
									countDown--;
								// The frameIndex of 0 set for a repay offer is put back to 1;
								// other values stay.
								if( PlayerPanel.frameIndex == 1 || PlayerPanel.frameIndex == 0 )
									PlayerPanel.frameIndex = 1;
							}
							stateStart = System.currentTimeMillis();
						} 
					}
				}

				break;
			case CONFIRM_BR:
				// dialog.choice 30 moves on to entering an amount and 40 ends with hint 0;
				// showHint leaves CONFIRM_BR, so neither runs twice.
				switch( dialog.choice ) {
					case 30:
						askBorrowAmount();
						break;
					case 40:
						showHint( 0 );
						break;
				}
				break;
			case BORROW_AMT:
				switch( dialog.choice ) {
					case 50:
						// calculate service charge
						int tokenCharge = dialog.reelValue * 9 / 10;
						// Integer division rounds down, so borrowing 50 credits 45 tokens while
						// debt grows by 50; an amount of 1 gives 0, which this raises to 1 token.
						if( tokenCharge < 1 )
							tokenCharge = 1;
						PlayerPanel.tokens += tokenCharge;
						PlayerPanel.debt += dialog.reelValue;
						showHint( 1 );
						stateStart = System.currentTimeMillis();
						break;
					case 60:
						showHint( 2 );
						break;
				}
				break;
			case CONFIRM_RP:
				switch( dialog.choice ) {
					case 30:
						askRepayAmount();
						break;
					case 40:
						showHint( 3 );
						break;
				}
				break;
			case REPAY_AMT:
				switch( dialog.choice ) {
					case 50:
						// pay back the debt
						PlayerPanel.tokens -= dialog.reelValue;
						// Tokens and debt fall by the same amount; askRepayAmount started the
						// value at the smaller of the two.
						PlayerPanel.debt -= dialog.reelValue;
						if( PlayerPanel.debt > 0 ) {
							showHint( 9 );
						} else {
							showHint( 4 );
							stateStart = System.currentTimeMillis();
						}
						break;
					case 60:
						showHint( 5 );
						break;
				}
				break;
			case JACKPOT:
				// After 5 s the jackpot screen hands over to loadImages, which goes back to INTRO.
				if( System.currentTimeMillis() - stateStart > 5000L ) {
					loadImages();
					stateStart = System.currentTimeMillis();
				}
				break;
			case GAME_OVER:
				if( System.currentTimeMillis() - stateStart > 5000L ) {
					loadImages();
					stateStart = System.currentTimeMillis();
				}
				break;
			case RESUME:
				// RESUME lasts 2 s, then START is drawn once and render moves on to GAME_OVER.
				if( System.currentTimeMillis() - stateStart > 2000L ) {
					slots.needsRedraw = true;
					state = START;
				}
				break;
			case STATEMENT:
				// STATEMENT shows the balance for 2 s before play continues on the main screen.
				if( System.currentTimeMillis() - stateStart > 2000L ) {
					slots.needsRedraw = true;
					state = MAIN;
				}	
				break;
		}
	}
	
	/**
	 * Key pressed.
	 */
	synchronized protected void keyPressed( int keyCode ) {
		// Routes each key to the screen that owns it. Timed screens can be skipped with any key,
		// and dialog states pass keys to dialog, which sets the choice that update reads.
		switch( state ) {
			case INIT:
				// Nothing happens until render has loaded menuImage; after that a key skips the
				// rest of the 2 s INIT wait.
				if( menuImage == null )
					break;
				loadImages();
				stateStart = System.currentTimeMillis();
				sound.playBackground();
				break;
			case INTRO:
				sound.stopSound();
				showTitleMenu();
				break;
			case PLAY:
				sound.stopSound();
				showTitleMenu();
				// Clearing slots.timer stops the demo round's countdown as the title menu opens.
				slots.timer = 0;
				break;
			case MENU:
				titleMenu.handleKey( keyCode );
				break;
			case OPTION:
				menu.handleKey( keyCode );
				break;
			case CONFIRM_BR:
			case BORROW_AMT:
			case CONFIRM_RP: 
			case REPAY_AMT:
				dialog.handleKeyPressed( keyCode );
				break;
			case HINT:
				switch( keyCode ) {
					// Only -5 and '5' close a hint; other keys leave the HINT screen up.
					case -5 :
					case '5' :
						showMain();
						break;
				}
				break;
			case MAIN:
				switch( keyCode ) {
					// -7 opens the options menu and -6 the payout table; every other key goes to
					// the board, through the tip checks in free play.
					case -7 :
						showMenu();
						break;
					case -6 :
						slots.loadInfoImage();
						showPayoutTable();
						break;
					default :
						// In free play keys that would do nothing are turned into tips, so the
						// player learns which keys to use next.
						if( freePlay ) {
							if( slots.linesBet == 0 ) {
								// Keys that do nothing at this linesBet show the next tip instead
								// of reaching slots.onKey.
								if( keyCode == '8' || keyCode == -2 || keyCode == -3 || keyCode == -4 || keyCode == '1' || keyCode == '3' || keyCode == '7' || keyCode == '9' || keyCode == '0' || keyCode == '*' || keyCode == '#' ) {
									switch( hint ) {
										case 0: hint = 1; break;
										case 2: hint = 1; break;
										case 3: hint = 1; break;
										case 4: hint = 1; break;
										case 6: hint = 1; break;
										case 7: hint = 1; break;
										case 1: hint = 5; break;
										default: hint = 0; break;
									} 
									showHint( 8 );
									break;
								}
							} else if( slots.linesBet < 5 ) {
								if( keyCode == -3 || keyCode == -4 || keyCode == '1' || keyCode == '3' || keyCode == '7' || keyCode == '9' || keyCode == '0' || keyCode == '*' || keyCode == '#' ) {
									switch( hint ) {
										case 0: hint = 3; break;
										case 1: hint = 3; break;
										case 4: hint = 3; break;
										case 6: hint = 3; break;
										case 7: hint = 3; break;
										case 3: hint = 5; break;
										default: hint = 0; break;
									} 
									showHint( 8 );
									break;
								}
							} else if( slots.linesBet == 5 ) {
								if( keyCode == '2' || keyCode == -1 || keyCode == -3 || keyCode == -4 || keyCode == '1' || keyCode == '3' || keyCode == '7' || keyCode == '9' || keyCode == '0' || keyCode == '*' || keyCode == '#' ) {
									switch( hint ) {
										case 0: hint = 4; break;
										case 1: hint = 4; break;
										case 3: hint = 4; break;
										case 6: hint = 4; break;
										case 7: hint = 4; break;
										case 4: hint = 2; break;
										case 2: hint = 5; break;
										default: hint = 0; break;
									} 
									showHint( 8 );
									break;
								}
							}
							// Keys 4, 5 and 6 pair with slots.held 0, 1 and 2. With two flags
							// already set, pressing the third key shows hint 6, so at most two
							// reels are held.
							if( !slots.canHold && (keyCode == '4' ||
													keyCode == '5' ||
													keyCode == '6') ) {
								// While the hold lights are off, keys 4, 5 and 6 only show tip 7.
								hint = 7;
								showHint( 8 );
								break;
							} else if( slots.canHold ) {
								if( (slots.held[ 0 ] && slots.held[ 1 ]) && 
									keyCode == '6' ) {
									hint = 6;
									showHint( 8 );
									break;
								}
								if( (slots.held[ 1 ] && slots.held[ 2 ]) && 
									(keyCode == '4') ) {
									hint = 6;
									showHint( 8 );
									break;
								}
								if( (slots.held[ 2 ] && slots.held[ 0 ]) && 
									(keyCode == '5') ) {
									hint = 6;
									showHint( 8 );
									break;
								}
							}
							slots.onKey( keyCode );
							// Each key that reaches the board restarts the 3 s idle wait, so tips
							// appear only once the player stops.
							stateStart = System.currentTimeMillis();
						} else {
							slots.onKey( keyCode );
						}
						break;
				}
				break;
			case PAYOUT_TABLE:
				showMain();
				break;
			case JACKPOT:
				loadImages();
				stateStart = System.currentTimeMillis();
				break;
			case GAME_OVER:
				loadImages();
				stateStart = System.currentTimeMillis();
				break;
			case UNDO:
				// UNDO is entered only through PROMPT, and any key returns to the screen saved in
				// lastState.
				if( lastState == MENU )
					showTitleMenu();
				else
					showMain();
				break;
			case RESUME:
				slots.needsRedraw = true;
				state = START;
				break;
			case STATEMENT:
				slots.needsRedraw = true;
				state = MAIN;
				break;
		}
	}

	/**
	 * Key released.
	 */
	protected synchronized void keyReleased( int keyCode ) {
		// Releases go to the component that took the matching press; HINT also sends releases to
		// dialog even though keyPressed handles its press here.
		switch( state ) {
			case MENU:
				titleMenu.onKeyReleased( keyCode );
				break;
			case MAIN:
				slots.onKeyReleased( keyCode );
				break;
			case OPTION:
				menu.onKeyReleased( keyCode );
				break;
			case CONFIRM_BR:
			case BORROW_AMT:
			case HINT:
			case CONFIRM_RP: 
			case REPAY_AMT:
				dialog.handleKeyReleased( keyCode );
				break;
		}
	}
	/**
	 * Draw background image and the active dialog.
	 */
	public static void drawFrame( Graphics g, int x1, int y1, int z1, int z2 ) {
		// Paints the board frame with the given values, then the dialog on top when it is active.
		slots.drawFrame( g, x1, y1, z1, z2 );
		if( dialog.active ) {
			dialog.paint( g );
		}
	}
	
	/**
	 * Draw whole application.
	 */
	synchronized protected void render( Graphics g ) {
		// clear screen
		g.setClip( 0, 0, 176, 208 );

		// Paints the current screen on a 176 × 208 area. The INIT, OFFER_BR, OFFER_RP, PROMPT and
		// START cases also change state or stateStart, so these transitions wait for a paint.
		switch( state ) {
			case INIT:
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, 176, 208);
				g.drawImage( cologo, 28, 70, Graphics.LEFT | Graphics.TOP );
				GameCanvas.drawArrow( g, 0x91AA, 0x6EDA02, 1, 206 );
				// Loads these images on the first INIT frame. Until menuImage is set, update
				// stays in INIT.
				if( menuImage == null ) {
					stateStart = System.currentTimeMillis();
					digitsImg = GameCanvas.loadImage( "/digits10.png" );
					statement = GameCanvas.loadImage( "/statement.png" );
					menuImage = GameCanvas.loadImage( "/menu.png" );
					// The second reset means the 2 s INIT wait in update counts from when the
					// images are ready.
					stateStart = System.currentTimeMillis();
				} 
			
				break;
			case INTRO:
				g.setColor(0x000000);
				g.fillRect(0, 0, 176, 208);
				g.drawImage( title, 0, 0, Graphics.LEFT | Graphics.TOP );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case PLAY:
				slots.drawBoard( g );
				// The player panel shows in the first 2 s after stateStart or while slots.timer is
				// above 0, and only if the spin was free or paid and won.
				if( slots.state == 50 ||
					slots.state == 80 ) {
					if( (System.currentTimeMillis() - stateStart < 2000) ||
						slots.timer > 0 ) {
						if( (slots.spinPaid && slots.winnings > 0) || !slots.spinPaid ) {
							// draw player panel
							player.paintTokenCount( g );
							player.paintReelsArea( g );
							player.paintPlayer( g );
						}
					}
				}
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case MENU:
				g.drawImage( title, 0, 0, Graphics.LEFT | Graphics.TOP );
				titleMenu.paint( g );
				break;
			case MAIN:
				slots.drawBoard( g );
				if( slots.state == 50 ||
						slots.state == 80 ) {
					// draw player panel
					player.paintTokenCount( g );
					player.paintReelsArea( g );
					player.paintPlayer( g );
					// While the result panel shows in free play, the idle timer keeps restarting,
					// so no tip covers it.
					if( freePlay ) {
						stateStart = System.currentTimeMillis();
					}
				}
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 168, 206 );
				break;
			case PAYOUT_TABLE:
				slots.drawPayoutTable( g );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case OPTION:
				menu.paintMenu( g );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 168, 206 );
				break;
			case CONFIRM_BR:
			case CONFIRM_RP:
				dialog.paint( g );
				UsurerView.paintUsurer( g );
				break;
			case BORROW_AMT:
			case REPAY_AMT:
				dialog.paint( g );
				UsurerView.paintUsurer( g );
				break;
			case HINT:
				menu.paintFrame( g );
				player.paintTokenCount( g );
				if( usurer.animTimer == 0 ) {
					dialog.paint( g );
				}
				UsurerView.paintUsurer( g );
				break;
			case OFFER_BR:
			case OFFER_RP:
				player.paintTokenCount( g );
				menu.paintFrame( g );
				UsurerView.paintUsurer( g );
				// offerBorrow and offerRepay set usurer.animTimer to 5; once it reaches 0 the
				// offer turns into its yes/no confirm screen.
				if( usurer.animTimer == 0 ) {
					if( state == OFFER_BR ) {
						state = CONFIRM_BR;
						dialog.needsRedraw = true;
					} else if( state == OFFER_RP ) {
						state = CONFIRM_RP;
						dialog.needsRedraw = true;
					}
				}
				break;
			case PROMPT:
				// No break: the prompt is drawn with the statement screen below, and keys now go
				// to UNDO.
				state = UNDO;
			case STATEMENT:
				slots.drawBoard( g );
				// draw background
				g.setColor( 0x000C27 );
				// Draws every other row, shading the board behind the statement.
				for( int i = 0; i < 208; i += 2 ) {
					g.drawLine( 0, i, 175, i );
				}
				g.drawImage( statement, 46, 38, Graphics.LEFT | Graphics.TOP );
				SlotReels.needsRedraw = true;
				dialog.paint( g );
				GameCanvas.drawSprite( g, statement, 40, 69, 0, 23, 39, 14 );
				// The digit count comes from the decimal length, so 1234 tokens draws 4 digits.
				String creditsStr = "" + PlayerPanel.tokens;
				GameCanvas.drawDigits( g, digitsImg, 7, PlayerPanel.tokens, 89, 72, creditsStr.length() );
				GameCanvas.drawSprite( g, statement, 40, 88, 39, 23, 32, 14 );
				String fundsStr = "" + PlayerPanel.debt;
				GameCanvas.drawDigits( g, digitsImg, 7, PlayerPanel.debt, 89, 91, fundsStr.length() );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case JACKPOT:
				g.setClip( 0, 0, 176, 208 );
				g.drawImage( jackpot, 0, 0, Graphics.LEFT | Graphics.TOP );
				// Centres the digits, 7 px each, in a 55 px field starting at x 68. For example,
				// 500 gives 3 digits and x = 68 + (55 − 21) / 2 = 85.
				int digits = ("" + jpBonus).length();
				GameCanvas.drawDigits( g, digitsImg, 7, jpBonus, 68 + (55 - digits * 7) / 2, 179, digits );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case GAME_OVER:
				g.setColor(0x541004);
				for( int i = 0; i < 208; i += 2 ) {
					g.drawLine( 0, i, 175, i );
				}
				g.drawImage( gameOver, 48, 69, Graphics.LEFT | Graphics.TOP );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case RESUME:
				slots.drawBoard( g );
				// draw background
				g.setColor( 0x000C27 );
				for( int i = 0; i < 208; i += 2 ) {
					g.drawLine( 0, i, 175, i );
				}
				g.drawImage( statement, 46, 38, Graphics.LEFT | Graphics.TOP );
				SlotReels.needsRedraw = true;
				dialog.paint( g );
				GameCanvas.drawSprite( g, statement, 40, 69, 0, 23, 39, 14 );
				// The statement shows fixed values here, 0 tokens and a debt of 999999 in 6
				// digits, whatever the real balance.
				GameCanvas.drawDigits( g, digitsImg, 7, 0, 89, 72, 1 );
				GameCanvas.drawSprite( g, statement, 40, 88, 39, 23, 32, 14 );
				GameCanvas.drawDigits( g, digitsImg, 7, 999999, 89, 91, 6 );
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				break;
			case START:
				slots.drawBoard( g );
				// draw background
				g.setColor( 0x000C27 );
				for( int i = 0; i < 208; i += 2 ) {
					g.drawLine( 0, i, 175, i );
				}
				GameCanvas.drawArrow( g, 0x0000, 0xFFED00, 1, 206 );
				if( gameOver == null )
					gameOver = GameCanvas.loadImage( "/gameover.png" );
				// START is drawn only once; the next paint already shows GAME_OVER, whose 5 s wait
				// starts now.
				state = GAME_OVER;
				stateStart = System.currentTimeMillis();
				break;
		}
	}
	
	/**
	 * Resumes a saved game outside free play and shows the statement first. If debt exceeds tokens
	 * by 999999 or more, for example a debt of 999999 with 0 tokens, showGameOver replaces
	 * STATEMENT with RESUME.
	 */
	public void continueGame() {
		slots.reset();
		slots.updateDifficulty();
		state = STATEMENT;
		dialog.setMode( SlotReels.MODE_MESSAGE );
		freePlay = false;
		PlayerPanel.frameIndex = 1;
		countDown = 5;
		if( PlayerPanel.debt - PlayerPanel.tokens >= 999999 ) {
			showGameOver();
		} else {
			usurer.loadImage();
		}
		stateStart = System.currentTimeMillis();
	}
	 
	/**
	 * Starts a paid game with 100 tokens, no debt and CashCounter.cash at 100000, showing the
	 * statement before play.
	 */
	public void newGame() {
		GameSettings.compactMenu = true;
		PlayerPanel.tokens = 100;
		PlayerPanel.debt = 0;
		slots.reset();
		slots.updateDifficulty();
		CashCounter.cash = 100000;
		state = STATEMENT;
		dialog.setMode( SlotReels.MODE_MESSAGE );
		freePlay = false;
		PlayerPanel.frameIndex = 1;
		countDown = 5;
		usurer.loadImage();
		stateStart = System.currentTimeMillis();
	}
	
	/**
	 * Enters the main screen in free play with the tip cycle starting again from 0.
	 */
	public void startFreeRound() {
		state = MAIN;
		freePlay = true;
		slots.reset();
		slots.updateDifficulty();
		PlayerPanel.frameIndex = 1;
		usurer.loadImage();
		stateStart = System.currentTimeMillis();
		hint = 0;
	}
	
	public void showPayoutTable() {
		state = PAYOUT_TABLE;
	}
	
	/**
	 * In free play the menu's selection starts on resume; otherwise it starts from the reset
	 * position.
	 */
	public void showMenu() {
		state = OPTION;
		menu.needsInit = true;
		if( freePlay ) {
			menu.selectResume();
		} else {
			menu.resetSelection();
		}
	}
	
	/**
	 * Opens the HINT screen with the text picked by the parameter, which hides the field of the
	 * same name. Each case sets usurer.usurerFrame and adds message lines, and case 8 picks its
	 * tip text from the field.
	 */
	public void showHint( int hint ) {
		state = HINT;
		dialog.setMode( SlotReels.MODE_EMPTY );
		switch( hint ) {
			case 0:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "x&9#*@YZ$!" );
				break;
			case 1:
				usurer.usurerFrame = 1;
				dialog.addMessageLine( "have a nice day!" );
				break;
			case 2:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "z#*&7x!" );
				break;
			case 3:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "&*%2*#@*!" );
				break;
			case 4:
				usurer.usurerFrame = 1;
				dialog.addMessageLine( "Thanks" );
				break;
			case 5:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "&$xyz&#!" );
				break;
			case 6:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "xyz%&#!" );
				break;
			case 7:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "f&*a#!" );
				break;
			case 8:
				usurer.usurerFrame = 1;
				// Reads the field, not the parameter, which is always 8 at this point.
				switch( this.hint ) {
					case 0:
						dialog.addMessageLine( "Lightbubs on the right" );
						dialog.addMessageLine( "hand side indicate lines" );
						dialog.addMessageLine( "to be played" );
						break;
					case 1:
						dialog.addMessageLine( "Press 2 to insert tokens" );
						break;
					case 2:
						dialog.addMessageLine( "Press 8 to start" );
						break;
					case 3:
						dialog.addMessageLine( "Press 2 to insert more" );
						dialog.addMessageLine( "tokens or press 8 to" );
						dialog.addMessageLine( "start" );
						break;
					case 4:
						dialog.addMessageLine( "At most 5 tokens can be" );
						dialog.addMessageLine( "inserted" );
						break;
					case 5:
						dialog.addMessageLine( "Press 4, 5, 6 to hold reel" );
						dialog.addMessageLine( "when HOLD lights are on" );
						break;
					case 6:
						dialog.addMessageLine( "At most 2 reels can be held" );
						break;
					case 7:
						dialog.addMessageLine( "HOLD buttons are" );
						dialog.addMessageLine( "operational only when" );
						dialog.addMessageLine( "the HOLD lights are on" );
						break;
				}
				break;
			case 9:
				usurer.usurerFrame = 0;
				dialog.addMessageLine( "f&*a#!" );
				break;
		}
		stateStart = System.currentTimeMillis();
	}
	
	public void offerRepay() {
		// With no debt or no tokens there is nothing to repay, so hint 6 is shown instead.
		if( PlayerPanel.debt == 0 || PlayerPanel.tokens == 0 ) {
			showHint( 6 );
		} else {
			state = OFFER_RP;
			dialog.setMode( SlotReels.MODE_YES_NO );
			dialog.addMessageLine( "Repay?" );
		}
		menu.needsRedraw = true;
		// Both paths start the 5-step animation that render waits for before opening the confirm
		// dialog.
		usurer.animTimer = 5;
	}
	
	public void askRepayAmount() {
		state = REPAY_AMT;
		usurer.usurerFrame = 1;
		// The repay amount is capped at the smaller of tokens and debt.
		if( PlayerPanel.tokens < PlayerPanel.debt )
			dialog.setReelValue( SlotReels.MODE_SET_BORROW, PlayerPanel.tokens );
		else
			dialog.setReelValue( SlotReels.MODE_SET_BORROW, PlayerPanel.debt );
		dialog.addMessageLine( "How much?" );
	}

	public void offerBorrow() {
		// At the 999999 cap on debt or tokens, hint 7 replaces the offer.
		if( PlayerPanel.debt == 999999 || PlayerPanel.tokens == 999999 ) {
			showHint( 7 );
		} else {
			state = OFFER_BR;
			usurer.usurerFrame = 1;
			dialog.setMode( SlotReels.MODE_YES_NO );
			dialog.addMessageLine( "Borrow?" );
		}
		menu.needsRedraw = true;
		usurer.animTimer = 5;
	}
	
	public void askBorrowAmount() {
		state = BORROW_AMT;
		usurer.usurerFrame = 1;
		// maxBorrow keeps debt within 999999. maxCredit is the largest amount whose 90%
		// credit keeps tokens within 999999. For example, tokens 999990 gives 9 / 9 × 10 = 10,
		// which credits 9.
		int maxBorrow = 999999 - PlayerPanel.debt;
		int maxCredit = (999999 - PlayerPanel.tokens) / 9 * 10;
		// Below 9 tokens of headroom the division gives 0, so the raw headroom is used instead.
		// For example, tokens 999995 gives 4.
		if( maxCredit == 0 )
			maxCredit = 999999 - PlayerPanel.tokens;
		if( maxBorrow < maxCredit )
			dialog.setReelValue( SlotReels.MODE_SET_BORROW, maxBorrow );
		else
			dialog.setReelValue( SlotReels.MODE_SET_BORROW, maxCredit );
		dialog.addMessageLine( "10% service charge!" );
		dialog.addMessageLine( "How much?" );
	}
	
	public void showMain() {
		state = MAIN;
		slots.needsRedraw = true;
		stateStart = System.currentTimeMillis();
	}
	
	public void showTitle() {
		slots.reset();
		state = INTRO;
		if( title == null )
			title = GameCanvas.loadImage("/title.png");
		stateStart = System.currentTimeMillis();
	}
	
	/**
	 * Loads the jackpot images only when still null and shows the bonus for 5 s, or until a key is
	 * pressed.
	 */
	public void showJackpot( int bonus ) {
		jpBonus = bonus;
		state = JACKPOT;
		if( bkGnd == null )
			bkGnd = GameCanvas.loadImage("/frame1.png");
		if( jackpot == null )
			jackpot = GameCanvas.loadImage("/jackpot.png");
		stateStart = System.currentTimeMillis();
	}
	
	/**
	 * Game over starts at RESUME, which after 2 s leads through START to GAME_OVER and then back
	 * to INTRO.
	 */
	public void showGameOver() {
		state = RESUME;
		stateStart = System.currentTimeMillis();
		dialog.setMode( SlotReels.MODE_MESSAGE );
		slots.needsRedraw = true;
	}
	
	public void showSettings() {
		midlet.showSettings( this );
	}
	
	public void showInstructions() {
		midlet.showInstructions( this );
	}
	
	public void start() {
		thread = new Thread( this );
		thread.start();
	}
	
	/**
	 * Clearing thread ends run's loop, which then calls midlet.quit.
	 */
	public void stopGame() {
		store.closeStore();
		thread = null;
	}
	
	/**
	 * Game loop: each tick calls update and pads to about 100 ms. For example, a 30 ms update
	 * sleeps 70 ms, while one taking 100 ms or more only yields.
	 */
	public void run() {
		long millis;
		while( thread != null ) {
			millis = System.currentTimeMillis();
			SoundPlayer.setLights( 0, 100 );
			this.update();
			millis = System.currentTimeMillis() - millis;
			if( millis < 100L ) {
				try {
					Thread.sleep( 100L - millis );
				} catch( InterruptedException ex ) {
					ex.printStackTrace();
				}
			} else {
				Thread.yield();
			}
		}
		midlet.quit();
	}
	
	/**
	 * Returns a value from 0 to mod − 1 by flipping negative remainders, for example −7 % 5 = −2
	 * gives 2. mod must not be 0, since integer remainder by zero throws ArithmeticException.
	 */
	public static final int randomInt(int mod) {
		int n = rand.nextInt() % mod;
		if( n < 0 ) 
			return -n; 
		else 
			return n;
	}
	
	
}
