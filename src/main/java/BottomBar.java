/*
 * Drives an eight-entry bar menu. handleKey moves a single static selection index and, on confirm,
 * hands off to the matching GameMIDlet action. paint draws the bar frame from menuImage pieces and
 * then the label for the current index. Whether entries 1 and 3 are reachable depends on
 * GameSettings.compactMenu, which is read in the constructor and again on each move.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BottomBar {
  protected static GameMIDlet midlet;
  /**
   * Static and shared by all instances; it stays in the range 0 to 7.
   */
  private static int selectedIndex;

  public BottomBar(GameMIDlet app) {
    midlet = app;
    // Compact menus open on entry 1 (continueGame); the others open on entry 0.
    selectedIndex = GameSettings.compactMenu ? 1 : 0;
  }

  protected final void handleKey(int keyCode) {
    switch (keyCode) {
      case -2:
      case Canvas.KEY_NUM8:
      {
        // Wraps 7 back to 0. Example without compactMenu: from 0 this step gives 1, which is then
        // pushed on to 2.
        selectedIndex = (selectedIndex + 1) % 8;
        // Entries 1 and 3 are skipped unless compactMenu is set
        if (!GameSettings.compactMenu) {
          if (selectedIndex == 1) {
            selectedIndex = 2;
          } else if (selectedIndex == 3) {
            selectedIndex = 4;
          }
        }
        break;
      }
      case -1:
      case Canvas.KEY_NUM2:
      {
        // Adding 7 modulo 8 steps back by one without going negative, so 0 becomes 7. Without
        // compactMenu, 2 steps to 1 and is pulled back to 0, and 4 steps to 3 and is pulled back
        // to 2.
        selectedIndex = (selectedIndex + 7) % 8;
        if (!GameSettings.compactMenu) {
          if (selectedIndex == 1) {
            selectedIndex = 0;
          } else if (selectedIndex == 3) {
            selectedIndex = 2;
          }
        }
        break;
      }
      case -6:
      case -5:
      case Canvas.KEY_NUM5:
      {
        switch (selectedIndex) {
          case 0: midlet.newGame(); break;
          case 1: midlet.continueGame(); break;
          case 2: midlet.startFreeRound(); break;
          case 3: midlet.showStatement(); break;
          // Passes this bar as the previous screen that showSettings stores; showInstructions
          // below does the same.
          case 4: midlet.showSettings(this); break;
          case 5: midlet.showInstructions(this); break;
          case 6: midlet.showAbout(); break;
          case 7: midlet.exit(); break;
        }
        break;
      }
    }
  }

  protected static final void onKeyReleased(int keyCode) {
  }

  public static final void paint(Graphics graphics) {
    // Sets the full 176 by 208 screen directly, not through GameCanvas.setClip, so the stored clip
    // that drawSprite restores afterwards is left unchanged.
    graphics.setClip(0, 0, 176, 208);
    // Assembles the bar from an 8-pixel left piece at x 35, five 18-pixel middle tiles from 43 to
    // 115 and an 8-pixel right piece at 133, so it spans x 35 to 141 and is 23 pixels tall from y
    // 152.
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 35, 152, 0, 0, 8, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 43, 152, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 61, 152, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 79, 152, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 97, 152, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 115, 152, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 133, 152, 22, 0, 8, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 41, 160, 76, 7, 12, 7);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 122, 160, 76, 14, 12, 7);

    // Each entry's label is cut from menuImage and placed at its own x; entries 0 and 7 are built
    // from two pieces that share the source rectangle at 50,7.
    switch (selectedIndex) {
      case 0: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 64, 160, 31, 7, 19, 7);
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 86, 160, 50, 7, 25, 7);
        break;
      }
      case 1: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 65, 160, 31, 14, 45, 7);
        break;
      }
      case 2: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 65, 160, 0, 23, 45, 7);
        break;
      }
      case 3: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 60, 160, 31, 0, 55, 7);
        break;
      }
      case 4: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 65, 160, 0, 30, 45, 7);
        break;
      }
      case 5: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 55, 160, 0, 37, 65, 7);
        break;
      }
      case 6: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 72, 160, 45, 23, 31, 7);
        break;
      }
      case 7: {
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 63, 160, 65, 37, 21, 7);
        GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 87, 160, 50, 7, 25, 7);
        break;
      }
    }

    // A separate bottom-left piece at y 185 and its label are drawn whatever the selection is.
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 0, 185, 0, 0, 16, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 16, 185, 6, 0, 18, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 34, 185, 14, 0, 16, 23);
    GameCanvas.drawSprite(graphics, SlotMachine.menuImage, 6, 193, 45, 30, 37, 7);
  }
}
