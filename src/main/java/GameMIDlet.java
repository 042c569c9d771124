/*
 * Application entry point that builds the game logic, its canvas and three forms once, then
 * switches the display between them. Menu actions call into SlotMachine first and only then make
 * the canvas current, so the canvas paints the newly chosen screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet {
  protected static SlotMachine gameLogic;
  protected static GameCanvas gameCanvas;
  protected static SettingsForm settingsForm;
  protected static InstructionsForm instructionsForm;
  protected static AboutForm aboutForm;

  public GameMIDlet() {
    // The logic must exist before the canvas, which takes it as its forwarding target.
    gameLogic = new SlotMachine(this);
    gameCanvas = new GameCanvas(gameLogic);
    settingsForm = new SettingsForm(this);
    instructionsForm = new InstructionsForm(this);
    aboutForm = new AboutForm(this);
  }

  protected final void startApp() throws MIDletStateChangeException {
    gameLogic.start();
    Display.getDisplay(this).setCurrent(gameCanvas);
    gameCanvas.start();
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }

  public final void showTitleMenu() {
    gameLogic.showTitleMenu();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void continueGame() {
    gameLogic.continueGame();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void newGame() {
    gameLogic.newGame();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void startFreeRound() {
    gameLogic.startFreeRound();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void showStatement() {
    // The flag is cleared before showPrompt runs, so the statement is drawn as outside free play.
    SlotMachine.freePlay = false;
    gameLogic.showPrompt();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  /**
   * Takes Object rather than Displayable because BottomBar passes itself; the value is only stored
   * in a static field of the form.
   */
  public final void showSettings(Object previousDisplayable) {
    SettingsForm.previousDisplayable = previousDisplayable;
    Display.getDisplay(this).setCurrent(settingsForm);
  }

  public final void showInstructions(Object previousDisplayable) {
    InstructionsForm.previousDisplayable = previousDisplayable;
    Display.getDisplay(this).setCurrent(instructionsForm);
  }

  public final void showAbout() {
    Display.getDisplay(this).setCurrent(aboutForm);
  }

  public final void returnToGame() {
    gameLogic.showMain();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void exit() {
    // Only calls stopGame; ending the MIDlet is left to quit, which goes through destroyApp and
    // notifyDestroyed.
    gameLogic.stopGame();
  }

  public final void quit() {
    destroyApp(true);
  }
}
