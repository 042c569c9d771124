/*
 * Builds a read-only help screen of game rules and keypad controls with a single Back command.
 * Pressing Back sends the player either back into the running game or to the title menu, depending
 * on the static previousDisplayable. That field must be assigned by whoever shows the form before
 * Back is pressed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class InstructionsForm extends Form implements CommandListener {
	/**
	 * Static, so every instance shares it, and each construction overwrites it with the latest
	 * midlet.
	 */
	protected static GameMIDlet midlet;
	/**
	 * Only tested with instanceof in commandAction, so null or any non-SlotMachine value leads to
	 * the title menu; nothing in this class assigns it.
	 */
	public static Object previousDisplayable;
	
	public InstructionsForm (GameMIDlet midlet) {
		super("Instructions");
		
		InstructionsForm.midlet = midlet;

		// Each append adds a separate string item in order; strings without a trailing newline run
		// on into the next one.
		append("Lucky Slot Machine\n\n");
		append("Instructions:\n");
		append("Your aim is to earn as much money as possible. ");
		append("You have 100 tokens to start with. ");
		append("Each time you can insert 1 to 5 tokens to start the game. ");
		append("More tokens bring higher winning possibilities. ");
		append("Money would be gained when the reels show 3 adjacent patterns. ");
		append("You may choose to hold at most 2 reels to enhance wining possibilities. ");
		append("The loan shark will ask you to borrow money. ");
		append("You can choose to borrow or refuse. ");
		append("You have to pay back the money to offset the debt. ");
		append("Otherwise, you will lose the game.\n\n");
		append("Keypad control:\n");
		append("- Press <2> or up arrow key to insert tokens. At most 5 tokens each time.\n");
		append("- Press <8> or down arrow key to start.\n");
		append("- Press <4>, <5> or <6> to hold reel. At most 2 reels can be held.\n");
		append("- Press <5> to select/confirm.\n");
		append("- Press right key to show menu.\n");
		append("- Press left key to show payout information.");
		
		// Back is the only command added, which is why commandAction never checks which command
		// fired.
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}
	
	/**
	 * Every command lands here. A SlotMachine origin goes back through returnToGame. Anything
	 * else, null included, goes through showTitleMenu.
	 */
	public final void commandAction (Command command, Displayable displayable) {
		if (previousDisplayable instanceof SlotMachine) {
			midlet.returnToGame();
		} else {
			midlet.showTitleMenu();
		}
	}
}
