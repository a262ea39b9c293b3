package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.BaseScreen;

/**
 * The full-screen canvas and the screen facts every screen reads. Screens draw into
 * screenGraphics, the canvas's off-screen buffer, and flushGraphics() puts it on the display.
 */
public final class GameCore extends GameCanvas {

	public static GameCore canvas = null;
	public static Graphics screenGraphics = null;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int centerX = 0;
	public static int centerY = 0;

	/** The screens now shown, bottom first: BaseScreen.show() adds and removes them. */
	public static Vector screens = new Vector();

	/** Set by the host's event thread, taken by the game thread in readKey(). */
	static volatile int pressedKey = 0;

	private GameCore() {
		super(false);
		this.setFullScreenMode(true);
	}

	static void init() {
		canvas = new GameCore();
		screenGraphics = canvas.getGraphics();
		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
	}

	protected final void keyPressed(int keyCode) {
		pressedKey = keyCode;
	}

	/** The key pressed since the last call, 0 for none. */
	public static int readKey() {
		int key = pressedKey;
		pressedKey = 0;
		return key;
	}

	public static void fillScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	/** Paints the screens now shown, bottom first, so a dialog lies over what it was opened from. */
	public static void drawScene(Graphics g) {
		for (int i = 0; i < screens.size(); i++) {
			((BaseScreen) screens.elementAt(i)).paint(g, 0, 0);
		}
	}
}
