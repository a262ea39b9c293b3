package unnamed;

import game.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that takes the keys while it is shown. show() puts it on top of GameCore's screens and
 * calls handleKey() once a frame until that returns true; paint draws it over the screens
 * beneath.
 */
public abstract class BaseScreen {

	public BaseScreen(int kind) {
	}

	public final void show() {
		GameCore.screens.addElement(this);
		this.onShow();
		while (!this.handleKey()) {
			GameUtil.sleep(33);
		}
		GameCore.screens.removeElement(this);
	}

	public void onShow() {
		this.redraw();
	}

	/** Paints every screen shown, this one on top, and puts the frame on the display. */
	public final void redraw() {
		GameCore.drawScene(GameCore.screenGraphics);
		GameCore.canvas.flushGraphics();
	}

	public abstract void paint(Graphics g, int x, int y);

	/** Reads and handles the frame's key; true closes the screen. */
	public abstract boolean handleKey();
}
