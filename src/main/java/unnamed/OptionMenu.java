/*
 * Keeps a wrapping selection over a fixed array of labels and draws them as a centred box sized to
 * the widest label. handleKey moves the selection or closes on a pick. The caller reads
 * getSelectedIndex() or getSelectedText() after show() returns.
 */
package unnamed;

import game.GameCore;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A box of labels in the middle of the screen, one of them selected. Shown, 2 and 8 move the
 * selection and 5 or the left soft key picks it.
 */
public final class OptionMenu extends BaseScreen {

	private String[] labels;
	private int padding;
	private int selectedIndex;

	/** The last argument is not read. */
	public OptionMenu(String[] labels, int padding, int selectedIndex, boolean unused) {
		super(1);
		this.labels = labels;
		this.padding = padding;
		this.selectedIndex = selectedIndex;
	}

	public final void moveUp() {
		// Adding the length before the remainder keeps the result non-negative: with 4 labels,
		// index 0 moves to 3.
		this.selectedIndex = (this.selectedIndex - 1 + this.labels.length) % this.labels.length;
	}

	public final void moveDown() {
		this.selectedIndex = (this.selectedIndex + 1) % this.labels.length;
	}

	public final String getSelectedText() {
		return this.labels[this.selectedIndex];
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void draw(Graphics g) {
		int width = 0;
		for (int i = 0; i < this.labels.length; i++) {
			// Widths are measured in the Graphics' current font, while the row height comes from
			// GameUtil.fontHeight.
			width = Math.max(width, g.getFont().stringWidth(this.labels[i]));
		}
		// The padding goes on both sides, plus 16 pixels of room: a 40-pixel label with padding 4
		// gives a 64-pixel box.
		width += 2 * this.padding + 16;
		int height = this.labels.length * GameUtil.fontHeight + 2 * this.padding;
		int top = GameCore.centerY - height / 2;
		GameUtil.drawBox(g, GameCore.centerX - width / 2, top, width, height);
		for (int i = 0; i < this.labels.length; i++) {
			int rowTop = top + this.padding + i * GameUtil.fontHeight;
			if (i == this.selectedIndex) {
				g.setColor(0x4C0807);
				// The highlight bar is inset 2 pixels on each side so the box's light edge stays
				// visible.
				g.fillRect(GameCore.centerX - width / 2 + 2, rowTop, width - 4, GameUtil.fontHeight);
			}
			g.setColor(i == this.selectedIndex ? 0xFFCC00 : 0xFDECC1);
			g.drawString(this.labels[i], GameCore.centerX, rowTop, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public final void paint(Graphics g, int x, int y) {
		this.draw(g);
	}

	public final boolean handleKey() {
		switch (GameCore.readKey()) {
		case Canvas.KEY_NUM2:
			this.moveUp();
			break;
		case Canvas.KEY_NUM8:
			this.moveDown();
			break;
		// -6 is the left soft key; it picks the selection just as 5 does.
		case -6:
		case Canvas.KEY_NUM5:
			return true;
		default:
			break;
		}
		this.redraw();
		return false;
	}
}
