/*
 * Slides the usurer sprite in from the right by counting animTimer down by one on each paint call,
 * then holds the sprite in place and flags the slot reels for redraw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UsurerView {
  protected static SlotMachine game;
  protected static int usurerFrame;
  public static int animTimer;
  public static Image usurerImage;

  public UsurerView(SlotMachine game) {
    this.game = game;
    usurerFrame = 1;
  }

  protected static final void loadImage() {
    if (usurerImage != null) return;
    usurerImage = GameCanvas.loadImage("/usurer.png");
  }

  protected static final void paintUsurer(Graphics graphics) {
    if (animTimer > 0) animTimer--;
    switch (animTimer) {
      case 0: {
        SlotReels.needsRedraw = true;
        SlotReels.active = true;
        SlotMachine.drawFrame(graphics, 124, 122, 52, 61);
        // usurerFrame picks one of the two cells the image is split into.
        GameCanvas.drawFrame(graphics, usurerImage, 124, 122, 2, 1, usurerFrame, 0);
        break;
      }
      default: {
        // Slide in from the right, 7 pixels per frame
        GameState.drawFrame(graphics, 124 + (animTimer + 1) * 7, 122, 51, 61);
        GameCanvas.drawFrame(graphics, usurerImage, 124 + animTimer * 7, 122, 2, 1, usurerFrame, 0);
        break;
      }
    }
  }
}
