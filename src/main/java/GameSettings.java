/*
 * Global flags read directly elsewhere: compactMenu by BottomBar, soundEnabled and vibraEnabled by
 * SoundPlayer.
 */
import javax.microedition.lcdui.Font;

public class GameSettings {
  public static boolean soundEnabled;
  public static boolean vibraEnabled;
  public static boolean compactMenu;
  public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
