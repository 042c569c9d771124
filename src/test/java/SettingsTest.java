/*
 * Opens the Settings form from the title menu and from the in-game menu, both as item 4, turns
 * Sound on in the first and off in the second, and checks where each Back leads.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 19: the Settings form turns Sound on and off at once; Back returns to where it was opened. */
public class SettingsTest {
  @Test
  public void togglesSound() throws Exception {
    Handset.title();
    Handset.titleMenu(4);
    Handset.await(() -> Handset.current() == GameMIDlet.settingsForm);
    assertFalse(GameSettings.soundEnabled);
    // FIRE on the form changes soundEnabled at once, before Back is used.
    Handset.key(Handset.FIRE);
    assertTrue(GameSettings.soundEnabled);
    Handset.command("Back");
    Handset.await(() -> SlotMachine.state == SlotMachine.MENU && Handset.current() == GameMIDlet.gameCanvas);

    // From the title menu startGame goes through the statement to the machine, where the in-game
    // menu's item 4 opens the same form.
    Handset.startGame();
    Handset.gameMenu(4);
    Handset.await(() -> Handset.current() == GameMIDlet.settingsForm);
    Handset.key(Handset.FIRE);
    assertFalse(GameSettings.soundEnabled);
    Handset.command("Back");
    // Opened from the machine, Back leads to MAIN rather than to the title menu.
    Handset.await(() -> SlotMachine.state == SlotMachine.MAIN && Handset.current() == GameMIDlet.gameCanvas);
  }
}
