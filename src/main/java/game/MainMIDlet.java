package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMenuScreen;

/**
 * The start: shows the game canvas and runs the main menu on a thread of its own, so that the
 * host's event thread stays free to deliver keys. Leaving the menu ends the MIDlet.
 */
public final class MainMIDlet extends MIDlet implements Runnable {

	public static MainMIDlet instance = null;

	private Thread thread = null;

	protected final void startApp() {
		// startApp runs again after a pause, when the menu is already running.
		if (this.thread != null) {
			return;
		}
		instance = this;
		GameCore.init();
		Display.getDisplay(this).setCurrent(GameCore.canvas);
		this.thread = new Thread(this);
		this.thread.start();
	}

	public final void run() {
		new MainMenuScreen().show();
		this.notifyDestroyed();
	}

	// The menu thread keeps its place across a pause, and the host closes the MIDlet's players
	// when it ends, so neither step has anything to do.
	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}
}
