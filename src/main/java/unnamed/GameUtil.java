package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameUtil {

	public static int fontHeight = Font.getDefaultFont().getHeight();

	/** A byte read as signed, e.g. -1, taken back to 0..255. */
	public static int toUnsigned(int value) {
		return value & 0xFF;
	}

	public static short toUnsignedShort(byte value) {
		return (short) (value & 0xFF);
	}

	/** The image, or null when the resource is missing. */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Draws the whole image with a Sprite.TRANS_* transform. A released image (null) draws
	 * nothing.
	 */
	public static void drawTransformed(Graphics g, Image image, int transform, int x, int y, int anchor) {
		if (image != null) {
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
		}
	}

	/** The frame every box of text is drawn in: dark red with a light edge. */
	public static void drawBox(Graphics g, int x, int y, int width, int height) {
		g.setColor(0x1D0709);
		g.fillRect(x, y, width, height);
		g.setColor(0xFDECC1);
		g.drawRect(x, y, width - 1, height - 1);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/** A UTF-8 text resource, or "" when it is missing. */
	public static String readText(String resource) {
		InputStream in = GameUtil.class.getResourceAsStream(resource);
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** Hands the URL to the device; a device that refuses it leaves the game as it was. */
	public static void openUrl(MIDlet midlet, String url) {
		try {
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
		}
	}
}
