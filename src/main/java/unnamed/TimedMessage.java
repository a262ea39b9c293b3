package unnamed;

import game.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * A short text in a box over the screen, gone by itself after its time; keys are left alone.
 */
public final class TimedMessage extends BaseScreen {

	private String text;
	private long duration;
	private long start = 0;

	public TimedMessage(String text, long duration) {
		super(1);
		this.text = text;
		this.duration = duration;
	}

	public final void onShow() {
		this.start = System.currentTimeMillis();
		super.onShow();
	}

	public final void paint(Graphics g, int x, int y) {
		int width = g.getFont().stringWidth(this.text) + 16;
		int height = GameUtil.fontHeight + 8;
		GameUtil.drawBox(g, GameCore.centerX - width / 2, GameCore.centerY - height / 2, width, height);
		g.drawString(this.text, GameCore.centerX, GameCore.centerY - GameUtil.fontHeight / 2, Graphics.TOP | Graphics.HCENTER);
	}

	public final boolean handleKey() {
		this.redraw();
		return System.currentTimeMillis() - this.start >= this.duration;
	}
}
