/*
 * Builds a fixed text screen with one Back command; any command fired on it returns to the title
 * menu through GameMIDlet.showTitleMenu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Static information form. Its only command leads back through showTitleMenu.
 */
public class AboutForm extends Form implements CommandListener {
  /**
   * Static, so the form built most recently decides which MIDlet every instance calls back into.
   */
  protected static GameMIDlet midlet;

  public AboutForm(GameMIDlet app) {
    super("About");
    midlet = app;

    append("Sample Games\n");
    append("Lunck Slot Machine\n");
    append("V. 1.0.1\n");
    append("Program by Sample Games\n");
    append("(c) Sample Games 2003.\n");
    append("All rights reserved.");

    addCommand(new Command("Back", Command.BACK, 1));
    setCommandListener(this);
  }

  /**
   * Does not check which command fired, since only one was added.
   */
  public final void commandAction(Command command, Displayable displayable) {
    midlet.showTitleMenu();
  }
}
