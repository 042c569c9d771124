import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Builds every screen once and switches the display between them; the screens live in static
 * fields shared by all instances.
 */
public class GameMIDlet extends MIDlet {
  protected static SlotMachine gameLogic;
  protected static GameCanvas gameCanvas;
  protected static SettingsForm dialogCanvas;
  protected static InstructionsForm listCanvas;
  protected static AboutForm aboutForm;

  public GameMIDlet() {
    gameLogic = new SlotMachine(this);
    gameCanvas = new GameCanvas(gameLogic);
    dialogCanvas = new SettingsForm(this);
    listCanvas = new InstructionsForm(this);
    aboutForm = new AboutForm(this);
  }

  /**
   * The logic is started before the render thread, so the first repaint never sees an unstarted
   * game.
   */
  protected final void startApp() throws MIDletStateChangeException {
    gameLogic.start();
    Display.getDisplay(this).setCurrent(gameCanvas);
    gameCanvas.start();
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean arg0) {
    notifyDestroyed();
  }

  public final void resumeGame() {
    gameLogic.showFunds();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void newGame() {
    gameLogic.endRound();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void showStatement() {
    gameLogic.restartGame();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void showRepay() {
    gameLogic.startSession();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void restartGame() {
    // The flag is cleared before showPrompt runs, so the statement is drawn as outside free play.
    SlotMachine.freePlay = false;
    gameLogic.showPrompt();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  /**
   * The caller is stored as the form's previous displayable before the form is shown.
   */
  public final void showDialog(Object arg0) {
    SettingsForm.previousDisplayable = arg0;
    Display.getDisplay(this).setCurrent(dialogCanvas);
  }

  public final void showList(Object previousDisplayable) {
    InstructionsForm.previousDisplayable = previousDisplayable;
    Display.getDisplay(this).setCurrent(listCanvas);
  }

  public final void showAbout() {
    Display.getDisplay(this).setCurrent(aboutForm);
  }

  public final void returnToGame() {
    gameLogic.showMain();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void updateState() {
    gameLogic.stopGame();
  }

  public final void quit() {
    // Ends the MIDlet at once through notifyDestroyed.
    destroyApp(true);
  }
}
