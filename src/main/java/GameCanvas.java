/*
 * Full-screen canvas that forwards key events and painting to SlotMachine and runs a render thread
 * that repaints about every 100 ms. It also provides static drawing helpers used across the game:
 * sprite and cell blits through a temporary clip, digit counters, a bitmap-font text renderer and
 * a small arrow. The clip helpers keep a stored rectangle in static fields, and each blit
 * afterwards restores the full screen intersected with that rectangle. setClip or applyClip must
 * therefore be called before any blits that should stay inside a region.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {
  protected static SlotMachine game;
  public static Thread gameThread;
  public static Image fontImage;
  public static int clipX;
  public static int clipY;
  public static int clipWidth = 176;
  public static int clipHeight = 208;

  public GameCanvas(SlotMachine game) {
    // Assigns the static field, so the canvas built most recently decides which game every canvas
    // forwards to.
    this.game = game;
    fontImage = loadImage("/font.png");
  }

  protected final void keyPressed(int keyCode) {
    game.keyPressed(keyCode);
  }

  protected final void keyReleased(int keyCode) {
    game.keyReleased(keyCode);
  }

  protected final void paint(Graphics graphics) {
    game.render(graphics);
  }

  public final void start() {
    gameThread = new Thread(this);
    gameThread.start();
  }

  /**
   * Loops until gameThread is set to null, then clears SlotMachine.thread.
   */
  public final void run() {
    long startTime;
    long elapsed;

    while (gameThread != null) {
      startTime = System.currentTimeMillis();
      // serviceRepaints blocks until paint has run, so elapsed covers the whole frame.
      repaint(0, 0, 176, 208);
      serviceRepaints();
      elapsed = System.currentTimeMillis() - startTime;
      // Aim for one frame every 100 ms
      if (elapsed < 100L) {
        try {
          // Example: a 30 ms frame sleeps for 70 ms; a frame of 100 ms or more only yields.
          Thread.sleep(100L - elapsed);
        } catch (InterruptedException ex) {
          ex.printStackTrace();
        }
      } else {
        Thread.yield();
      }
    }
    SlotMachine.thread = null;
  }

  /**
   * Logs the failure and returns null when the resource cannot be loaded, so callers get no
   * exception.
   */
  public static final Image loadImage(String resource) {
    Image image = null;
    try {
      image = Image.createImage(resource);
    } catch (Exception ex) {
      System.out.println("[CANVAS] Error loading image: " + resource);
      System.out.println(ex);
    }
    return image;
  }

  public static final void setClip(Graphics graphics, int x, int y, int w, int h) {
    clipX = x;
    clipY = y;
    clipWidth = w;
    clipHeight = h;
    // Setting the full screen first makes the new rectangle replace the previous clip instead of
    // intersecting with it.
    graphics.setClip(0, 0, 176, 208);
    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  public static final void applyClip(Graphics graphics, int x, int y, int w, int h) {
    clipX = x;
    clipY = y;
    clipWidth = w;
    clipHeight = h;
    // Unlike setClip, this intersects with whatever clip is current.
    graphics.clipRect(clipX, clipY, clipWidth, clipHeight);
  }

  public static final void drawSprite(Graphics graphics, Image image, int x, int y, int srcX, int srcY, int w, int h) {
    graphics.clipRect(x, y, w, h);
    // Offsetting the image by the source corner puts that region at x,y. Example: source 6,0 drawn
    // at 43,152 places the image origin at 37,152, and the clip shows only x 43 to 61.
    graphics.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
    resetClip(graphics);
  }

  public static final void drawFrame(Graphics graphics, Image image, int worldX, int worldY, int cols, int rows, int col, int row) {
    // Splits the image into cols by rows equal cells and draws cell col,row at worldX,worldY;
    // integer division drops any leftover pixels.
    int w = image.getWidth();
    int h = image.getHeight();
    w /= cols;
    h /= rows;
    graphics.clipRect(worldX, worldY, w, h);
    graphics.drawImage(image, worldX - col * w, worldY - row * h, Graphics.TOP | Graphics.LEFT);
    resetClip(graphics);
  }

  public static final void resetClip(Graphics graphics) {
    graphics.setClip(0, 0, 176, 208);
    graphics.clipRect(clipX, clipY, clipWidth, clipHeight);
  }

  public static final void drawDigits(Graphics graphics, Image image, int spacing, int value, int originX, int originY, int digits) {
    // divisor starts at 10 to the power of digits minus 1. Example: value 1234 with 6 digits draws
    // 0,0,1,2,3,4; digits above the given width are dropped.
    int divisor = 1;
    for (int i = 1; i < digits; i++) {
      divisor *= 10;
    }
    for (int digit = 0; digit < digits; digit++) {
      drawFrame(graphics, image, originX + digit * spacing, originY, 10, 1, (value / divisor) % 10, 0);
      divisor /= 10;
    }
  }

  // Draws text from the 46-glyph font strip; each glyph has its own advance width
  public static final void drawText(Graphics graphics, StringBuffer text, int x, int y) {
    char ch;
    int i;
    int length = text.length();
    for (i = 0; i < length; i++) {
      ch = text.charAt(i);
      // Lower and upper case share glyph cells 0 to 25. The letters e, f, l, t and z advance 4, i
      // advances 2, m, n, q, v, w, x and y advance 6, and all other letters advance 5.
      if (ch >= 97 && ch <= 122) {
        drawFrame(graphics, fontImage, x, y, 46, 1, ch - 97, 0);
        if (ch != 101 && ch != 102 && ch != 108 && ch != 116 && ch != 122) {
          if (ch == 105) {
            x += 2;
          } else if (ch == 109 || ch == 110 || ch == 113 || ch == 118 || ch == 119 || ch == 120 || ch == 121) {
            x += 6;
          } else {
            x += 5;
          }
        } else {
          x += 4;
        }
      } else if (ch >= 65 && ch <= 90) {
        drawFrame(graphics, fontImage, x, y, 46, 1, ch - 65, 0);
        if (ch != 69 && ch != 70 && ch != 76 && ch != 84 && ch != 90) {
          if (ch == 73) {
            x += 2;
          } else if (ch == 77 || ch == 78 || ch == 81 || ch == 86 || ch == 87 || ch == 88 || ch == 89) {
            x += 6;
          } else {
            x += 5;
          }
        } else {
          x += 4;
        }
      } else if (ch >= 48 && ch <= 57) {
        // Digits follow the letters: '0' (48) minus 22 gives cell 26, so '9' is cell 35, and the
        // punctuation below fills cells 36 to 45.
        drawFrame(graphics, fontImage, x, y, 46, 1, ch - 22, 0);
        if (ch == 49) {
          x += 4;
        } else {
          x += 5;
        }
      } else if (ch == 44) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 36, 0);
        x += 2;
      } else if (ch == 46) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 37, 0);
        x += 2;
      } else if (ch == 33) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 38, 0);
        x += 5;
      } else if (ch == 63) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 39, 0);
        x += 5;
      } else if (ch == 64) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 40, 0);
        x += 6;
      } else if (ch == 35) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 41, 0);
        x += 6;
      } else if (ch == 36) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 42, 0);
        x += 5;
      } else if (ch == 37) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 43, 0);
        x += 6;
      } else if (ch == 38) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 44, 0);
        x += 6;
      } else if (ch == 42) {
        drawFrame(graphics, fontImage, x, y, 46, 1, 45, 0);
        x += 6;
      } else {
        // Any other character, space included, draws nothing and only advances 3.
        x += 3;
      }
    }
  }

  public static final void drawArrow(Graphics graphics, int outlineColor, int fillColor, int x, int y) {
    graphics.setColor(outlineColor);
    // Outlines a downward triangle whose top edge runs from x to x+6 at y-3, with its point at
    // x+3,y, then fills the inside with two short lines.
    graphics.drawLine(x, y - 3, x + 6, y - 3);
    graphics.drawLine(x, y - 3, x + 3, y);
    graphics.drawLine(x + 3, y, x + 6, y - 3);
    graphics.setColor(fillColor);
    graphics.drawLine(x + 2, y - 2, x + 2 + 2, y - 2);
    graphics.drawLine(x + 3, y - 1, x + 3, y - 1);
  }
}
