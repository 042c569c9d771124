import org.junit.Test;

/** Job 11: a loss that leaves the debt 999999 above the tokens ends the game. */
public class GameOverTest {
  @Test
  public void endsTheGame() {
    Handset.newGame();
    PlayerPanel.tokens = 1;
    PlayerPanel.debt = 999999;
    Handset.bet();
    Handset.spin(Handset.middle(0), Handset.middle(1), Handset.middle(2));
    Handset.await(() -> SlotMachine.state == SlotMachine.RESUME);
    Handset.wait(2000);
    Handset.await(() -> SlotMachine.state == SlotMachine.GAME_OVER);
    Handset.wait(5000);
    Handset.await(() -> SlotMachine.state == SlotMachine.INTRO);
  }
}
