/*
 * Shows a settings screen holding one multi-select check box bound directly to
 * GameSettings.soundEnabled. The box starts from the current value, and each toggle writes the new
 * value back immediately, with no save step in this class. Back follows the same
 * previousDisplayable rule as the instructions screen.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class SettingsForm extends Form implements CommandListener, ItemStateListener {
	protected static GameMIDlet midlet;
	/**
	 * Must be assigned before Back is pressed for the player to return to the game; otherwise the
	 * title menu is shown.
	 */
	public static Object previousDisplayable;
	
	public SettingsForm (GameMIDlet midlet) {
		super("Settings");

		SettingsForm.midlet = midlet;
		
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
		setItemStateListener(this);

		String[] MENU_CHOICES = {
			"Sound",
		};

		// MULTIPLE gives independent check boxes, so the single entry can be cleared, which an
		// exclusive group would not allow.
		ChoiceGroup choiceGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, MENU_CHOICES, null);
		choiceGroup.setSelectedIndex(0, GameSettings.soundEnabled);
		
		append(choiceGroup);
	}

    public void itemStateChanged (Item item) {
		if (item instanceof ChoiceGroup) {
			// Any ChoiceGroup change is read as index 0, the Sound entry; further choices would
			// need their own index mapping here.
			GameSettings.soundEnabled = ((ChoiceGroup) item).isSelected(0);
		}
	}
	
	/**
	 * Same return rule as InstructionsForm: SlotMachine goes to returnToGame, anything else to
	 * showTitleMenu.
	 */
	public final void commandAction (Command command, Displayable displayable) {
		if (previousDisplayable instanceof SlotMachine) {
			midlet.returnToGame();
		} else {
			midlet.showTitleMenu();
		}
	}
}
