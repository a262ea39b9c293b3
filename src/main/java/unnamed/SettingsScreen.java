/*
 * Changes Director.musicVolume in place and applies it to the music now playing. Only the closing
 * key writes it to the record store through saveState().
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The music volume: 4 and 6 change it in tens, heard at once; 5 or the left soft key stores it
 * and closes.
 */
public final class SettingsScreen extends ServiceScreen {

	public SettingsScreen() {
		super(StringTable.get("设置"));
	}

	public final void draw(Graphics g, int x, int y, int width, int height) {
		g.setColor(0xFDECC1);
		g.drawString(StringTable.get("音乐音量") + " < " + Director.musicVolume + " >", x, y, Graphics.TOP | Graphics.LEFT);
		g.drawRect(x, y + GameUtil.fontHeight + 4, width - 1, 8);
		// The bar fills in proportion to the volume: at 60 with width 101, (100 × 60) / 100 gives
		// 60 pixels.
		g.fillRect(x, y + GameUtil.fontHeight + 4, (width - 1) * Director.musicVolume / 100, 8);
	}

	public final boolean handleKey(int key) {
		switch (key) {
		case Canvas.KEY_NUM4:
			// The volume is clamped to 0..100 and set on the player at once. Leaving by a path
			// other than 5 or -6 keeps the change without storing it.
			Director.musicVolume = Math.max(0, Director.musicVolume - 10);
			Director.setVolume(Director.musicVolume);
			return false;
		case Canvas.KEY_NUM6:
			Director.musicVolume = Math.min(100, Director.musicVolume + 10);
			Director.setVolume(Director.musicVolume);
			return false;
		case Canvas.KEY_NUM5:
		case -6:
			saveState();
			return true;
		default:
			return false;
		}
	}
}
