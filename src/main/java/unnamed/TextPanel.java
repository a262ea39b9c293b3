package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A text wrapped to the panel's width; 2 and 8 scroll it a line, 5 or a soft key closes it.
 */
public final class TextPanel extends ServiceScreen {

	private String text;
	private Vector lines = null;
	private int firstLine = 0;
	private int rows = 1;

	public TextPanel(String title, String text) {
		super(title);
		this.text = text;
	}

	public final void draw(Graphics g, int x, int y, int width, int height) {
		// The width is known only here, so the text is wrapped on the first draw.
		if (this.lines == null) {
			this.lines = TextRenderer.wrap(this.text, width);
		}
		this.rows = height / GameUtil.fontHeight;
		for (int i = 0; i < this.rows && this.firstLine + i < this.lines.size(); i++) {
			TextRenderer.drawLine(g, (String) this.lines.elementAt(this.firstLine + i), x, y + i * GameUtil.fontHeight, 0xFDECC1);
		}
	}

	public final boolean handleKey(int key) {
		switch (key) {
		case Canvas.KEY_NUM2:
			this.firstLine = Math.max(0, this.firstLine - 1);
			return false;
		case Canvas.KEY_NUM8:
			this.firstLine = Math.max(0, Math.min(this.firstLine + 1, this.lines.size() - this.rows));
			return false;
		case Canvas.KEY_NUM5:
		case -6:
		case -7:
			return true;
		default:
			return false;
		}
	}
}
