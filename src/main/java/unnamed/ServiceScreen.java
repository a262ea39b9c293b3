package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel that a PanelView runs full screen under its title. Also keeps the settings' state in
 * the record store.
 */
public abstract class ServiceScreen {

	public String title;

	public ServiceScreen(String title) {
		this.title = title;
	}

	/** Paints the panel's content inside the given area. */
	public abstract void draw(Graphics g, int x, int y, int width, int height);

	/** Takes a pressed key; true closes the panel. */
	public abstract boolean handleKey(int key);

	/** Reads the stored settings back: the music volume. */
	public static void loadState() {
		byte[] data = Director.readRecord("settings");
		if (data != null) {
			Director.musicVolume = data[0];
		}
	}

	public static void saveState() {
		Director.writeRecord("settings", new byte[] { (byte) Director.musicVolume });
	}
}
