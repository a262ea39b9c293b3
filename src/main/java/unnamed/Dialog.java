/*
 * Splits the text into pages of three wrapped lines and draws the current page in a box at the
 * foot of the screen, over the screens beneath. The constructor wraps the text once. Each frame,
 * handleKey may turn the page, then steps the portrait's animation and redraws. paint shows only
 * the lines of the current page.
 */
package unnamed;

import game.GameCore;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A speaker's words in a box at the foot of the screen, the portrait playing at its left. 5 or the
 * left soft key turns the page; after the last page show() returns.
 */
public final class Dialog extends BaseScreen {

	private static final int LINES_PER_PAGE = 3;

	private String name;
	private Animation portrait;
	private int portraitWidth;
	private Vector lines;
	private int page = 0;

	public Dialog(String name, String text, Animation portrait, int portraitWidth) {
		super(1);
		this.name = name;
		this.portrait = portrait;
		this.portraitWidth = portraitWidth;
		// The text gets the screen width less the portrait and 8 pixels of margin, which matches
		// the left edge of portraitWidth + 4 that paint uses.
		this.lines = TextRenderer.wrap(text, GameCore.screenWidth - portraitWidth - 8);
	}

	public final void paint(Graphics g, int x, int y) {
		// One row for the name, LINES_PER_PAGE rows of text and 4 pixels above and below, so a
		// 16-pixel font gives a 72-pixel box.
		int height = (LINES_PER_PAGE + 1) * GameUtil.fontHeight + 8;
		int top = GameCore.screenHeight - height;
		GameUtil.drawBox(g, 0, top, GameCore.screenWidth, height);
		if (this.portrait != null) {
			this.portrait.draw(g, 2 + this.portraitWidth / 2, top + height / 2);
		}
		int left = this.portraitWidth + 4;
		TextRenderer.drawOutlined(g, 0x0, 0xFFCC00, this.name, left, top + 4, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < LINES_PER_PAGE && this.page * LINES_PER_PAGE + i < this.lines.size(); i++) {
			TextRenderer.drawLine(g, (String) this.lines.elementAt(this.page * LINES_PER_PAGE + i), left,
					top + 4 + (i + 1) * GameUtil.fontHeight, 0xFFFFFF);
		}
	}

	public final boolean handleKey() {
		int key = GameCore.readKey();
		if (key == Canvas.KEY_NUM5 || key == -6) {
			this.page++;
			// With 7 lines the pages are 0 to 2, so the third press makes page 3, and 9 >= 7
			// closes the dialog.
			if (this.page * LINES_PER_PAGE >= this.lines.size()) {
				return true;
			}
		}
		if (this.portrait != null) {
			this.portrait.advance();
		}
		this.redraw();
		return false;
	}
}
