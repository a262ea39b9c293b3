/*
 * Wraps a ServiceScreen so that it can be shown as a screen. It draws the box and title bar, gives
 * the panel the inner area, and passes each key that was pressed to the panel until the panel says
 * to close.
 */
package unnamed;

import game.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * Runs a ServiceScreen over the given area, its title at the top, until the panel closes.
 */
public final class PanelView extends BaseScreen {

	private ServiceScreen panel;
	private int width;
	private int height;

	public PanelView(ServiceScreen panel, int width, int height) {
		super(1);
		this.panel = panel;
		this.width = width;
		this.height = height;
	}

	public final void paint(Graphics g, int x, int y) {
		GameUtil.drawBox(g, 0, 0, this.width, this.height);
		// The title bar is one font height plus 4 pixels; the content starts 4 pixels below it.
		int titleHeight = GameUtil.fontHeight + 4;
		g.setColor(0x4C0807);
		g.fillRect(1, 1, this.width - 2, titleHeight);
		TextRenderer.drawOutlined(g, 0x0, 0xFFCC00, this.panel.title, this.width / 2, 3, Graphics.TOP | Graphics.HCENTER);
		// The content area is inset 4 pixels on every side of the part under the title.
		this.panel.draw(g, 4, titleHeight + 4, this.width - 8, this.height - titleHeight - 8);
	}

	public final boolean handleKey() {
		int key = GameCore.readKey();
		// A 0 from readKey means no key, so the panel is only asked about real presses.
		if (key != 0 && this.panel.handleKey(key)) {
			return true;
		}
		this.redraw();
		return false;
	}
}
