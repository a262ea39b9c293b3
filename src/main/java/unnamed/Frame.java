/*
 * Keeps one rectangle of a shared image and draws it centred on a point, mirrored on request.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One region of an animation set's image, drawn centred on the given point.
 */
public final class Frame {

	private Image image;
	private int x;
	private int y;
	private int width;
	private int height;

	public Frame(Image image, int x, int y, int width, int height) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Because the anchor is the centre, the mirrored frame stays on the same point instead of
	 * shifting by its width.
	 */
	public final void draw(Graphics g, int x, int y, boolean flipped) {
		g.drawRegion(this.image, this.x, this.y, this.width, this.height,
				flipped ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
