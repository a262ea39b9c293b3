package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing shared by the screens. Texts may hold #rrggbb…# runs, drawn in that colour.
 */
public final class TextRenderer {

	/** Draws the text in fill over a one-pixel outline in each of the four directions. */
	public static void drawOutlined(Graphics g, int outline, int fill, String text, int x, int y, int anchor) {
		g.setColor(outline);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(fill);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Breaks the text into lines no wider than width: at '\n', and before a character that would
	 * overflow. A colour run cut by a break is closed at the line's end and opened again on the
	 * next line, so each line draws on its own.
	 */
	public static Vector wrap(String text, int width) {
		Font font = Font.getDefaultFont();
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		String run = null;
		int lineWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '#') {
				if (run == null && i + 7 <= text.length()) {
					run = text.substring(i, i + 7);
					line.append(run);
					i += 6;
				} else {
					run = null;
					line.append(c);
				}
				continue;
			}
			int charWidth = font.charWidth(c);
			if (c == '\n' || lineWidth + charWidth > width) {
				lines.addElement(run == null ? line.toString() : line.toString() + "#");
				line = new StringBuffer(run == null ? "" : run);
				lineWidth = 0;
				if (c == '\n') {
					continue;
				}
			}
			line.append(c);
			lineWidth += charWidth;
		}
		lines.addElement(line.toString());
		return lines;
	}

	/** Draws one line of wrap() from its top-left corner, the runs in their colour, the rest in color. */
	public static void drawLine(Graphics g, String line, int x, int y, int color) {
		boolean inRun = false;
		int i = 0;
		g.setColor(color);
		while (i < line.length()) {
			int mark = line.indexOf('#', i);
			if (mark < 0) {
				mark = line.length();
			}
			String part = line.substring(i, mark);
			g.drawString(part, x, y, Graphics.TOP | Graphics.LEFT);
			x += g.getFont().stringWidth(part);
			inRun = !inRun && mark + 7 <= line.length();
			g.setColor(inRun ? Integer.parseInt(line.substring(mark + 1, mark + 7), 16) : color);
			i = inRun ? mark + 7 : mark + 1;
		}
	}
}
