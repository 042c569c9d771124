/*
 * Draws a seven-row text menu over the game screen, moves a highlight with the keys and passes the
 * chosen row to SlotMachine. Painting is incremental: paintMenu draws the whole box once when
 * needsInit is set, then on each needsRedraw repaints only the previously and currently
 * highlighted rows. For that reason previousIndex must be recorded before every move. paintFrame
 * instead covers the menu area with frames when needsRedraw is set, and all fields are static and
 * shared.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Seven-item menu. In free play only items 3 to 6 are drawn and reachable.
 */
public class MainMenu {
  private static final StringBuffer selectLabel = new StringBuffer("Select");
  protected static SlotMachine game;
  private static int previousIndex;
  private static int selectedIndex;
  private static final StringBuffer[] menuItems;
  public static boolean needsRedraw;
  public static boolean needsInit;

  static {
    menuItems = new StringBuffer[] {
      new StringBuffer("Statement"),
      new StringBuffer("Repay"),
      new StringBuffer("Borrow"),
      new StringBuffer("Resume game"),
      new StringBuffer("Settings"),
      new StringBuffer("Instructions"),
      new StringBuffer("Back to title")
    };
  }

  public MainMenu(SlotMachine game) {
    MainMenu.game = game;
  }

  public static void resetSelection() {
    // Setting both indices to the same value makes the first redraw clear and highlight the same
    // row.
    previousIndex = 0;
    selectedIndex = 0;
  }

  public static void selectResume() {
    previousIndex = 3;
    selectedIndex = 3;
  }

  protected static final void handleKey(int keyCode) {
    switch (keyCode) {
      // Key code -7 leaves the menu the same way Resume game does.
      case -7: {
        game.showMain();
        break;
      }
      case Canvas.KEY_NUM2:
      case -1: {
        // In free play, up wraps 3 to 6: (7+3-1-2)%4+3 = 6. Otherwise 0 wraps to 6.
        previousIndex = selectedIndex;
        // In free play only the last four items can be selected
        if (SlotMachine.freePlay) {
          selectedIndex = ((menuItems.length + selectedIndex - 1) - 2) % 4 + 3;
        } else {
          selectedIndex = ((menuItems.length + selectedIndex - 1)) % menuItems.length;
        }
        needsRedraw = true;
        break;
      }
      case Canvas.KEY_NUM8:
      case -2: {
        previousIndex = selectedIndex;
        if (SlotMachine.freePlay) {
          // In free play this maps 3 to 4, 4 to 5, 5 to 6, and 6 to (4%4)+3 = 3.
          selectedIndex = ((selectedIndex + 1) - 3) % 4 + 3;
        } else {
          selectedIndex = ((selectedIndex + 1)) % menuItems.length;
        }
        needsRedraw = true;
        break;
      }
      // Keys 5, fire and the left soft key all activate the highlighted item.
      case Canvas.KEY_NUM5:
      case -5:
      case -6: {
        switch (selectedIndex) {
          case 0: {
            game.showPrompt();
            break;
          }
          case 1: {
            // Selects the second of the two cells in the usurer image before the repay offer is
            // shown.
            UsurerView.usurerFrame = 1;
            game.offerRepay();
            break;
          }
          case 2: {
            game.offerBorrow();
            break;
          }
          case 3: {
            game.showMain();
            break;
          }
          case 4: {
            game.showSettings();
            break;
          }
          case 5: {
            game.showInstructions();
            break;
          }
          case 6: {
            game.showTitle();
            break;
          }
        }
        break;
      }
    }
  }

  protected static final void onKeyReleased(int keyCode) {
  }

  public static final void paintMenu(Graphics graphics) {
    if (needsInit) {
      // The free-play box starts at y 164, so it covers only rows 3 to 6; the full box from y 140
      // covers all seven rows. Both branches also draw the small bottom-left box for the Select
      // label.
      if (SlotMachine.freePlay) {
        graphics.setColor(0x083F72);
        graphics.drawRect(117, 164, 58, 34);
        graphics.drawRect(0, 197, 30, 10);
        graphics.setColor(0x02BBC2);
        graphics.fillRect(118, 165, 57, 33);
        graphics.fillRect(1, 198, 29, 9);
      } else {
        graphics.setColor(0x083F72);
        graphics.drawRect(117, 140, 58, 58);
        graphics.drawRect(0, 197, 30, 10);
        graphics.setColor(0x02BBC2);
        graphics.fillRect(118, 141, 57, 57);
        graphics.fillRect(1, 198, 29, 9);
      }
      if (!SlotMachine.freePlay) GameCanvas.drawText(graphics, menuItems[0], 120, 143);
        if (!SlotMachine.freePlay) GameCanvas.drawText(graphics, menuItems[1], 120, 151);
      if (!SlotMachine.freePlay) GameCanvas.drawText(graphics, menuItems[2], 120, 159);
        GameCanvas.drawText(graphics, menuItems[3], 120, 167);
        GameCanvas.drawText(graphics, menuItems[4], 120, 175);
        GameCanvas.drawText(graphics, menuItems[5], 120, 183);
        GameCanvas.drawText(graphics, menuItems[6], 120, 191);
        GameCanvas.drawText(graphics, selectLabel, 3, 200);
      // Forcing needsRedraw makes the highlight appear within this same call.
      needsInit = false;
      needsRedraw = true;
    }
    if (needsRedraw) {
      graphics.setClip(0, 0, 176, 208);

      graphics.setColor(0x02BBC2);
      // Row i fills from y 141+8i and is 9 pixels tall, with its text at 143+8i; for example, row
      // 3 fills from 165 and its text starts at 167. Neighbouring rows overlap by one pixel.
      graphics.fillRect(118, 141 + previousIndex * 8 + 7, 57, 1);
      graphics.fillRect(118, 141 + previousIndex * 8, 57, 9);
      GameCanvas.drawText(graphics, menuItems[previousIndex], 120, 143 + (previousIndex * 8));

      // The old row is restored before the new one is highlighted, so when both indices match the
      // row ends up highlighted.
      graphics.setColor(0x71C5F3);
      graphics.fillRect(118, 141 + selectedIndex * 8, 57, 9);
      GameCanvas.drawText(graphics, menuItems[selectedIndex], 120, 143 + (selectedIndex * 8));

      needsRedraw = false;
    }
  }

  public static final void paintFrame(Graphics graphics) {
    if (needsRedraw) {
      graphics.setClip(0, 0, 176, 208);

      // Covers the full menu box and the Select box, matching the outlines drawn in paintMenu.
      GameState.drawFrame(graphics, 117, 140, 59, 59);
      GameState.drawFrame(graphics, 0, 197, 31, 11);

      needsRedraw = false;
    }
  }
}
