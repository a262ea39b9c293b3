/*
 * Tests the rules the screens rely on: how Animation loads from a byte stream and steps through
 * its frames, how TextRenderer wraps text to a pixel width while keeping colour runs, and how it
 * draws those runs. The class-level setup starts the game first, so every test runs against the
 * emulated device.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import game.MainMIDletTest;

/** The rules the screens rest on: animation playback and its stream, text wrapping and markup. */
public class RulesTest {

	@BeforeClass
	public static void startHost() {
		// Fonts and images need MicroEmulator's device.
		MainMIDletTest.startGame();
	}

	@Test
	public void animationReadsItsStreamAndPlaysHoldLoopsTriggerAndFinish() {
		byte[] stream = { (byte) 200, 0, 2, 1, 1, 1, 1, 2, 0, 0, 0, 0, 0 };
		Animation animation = new Animation();
		animation.load(new DataInputStream(new ByteArrayInputStream(stream)), AnimationSet.find("h_r0"));
		assertEquals(200, animation.getKind());
		assertEquals(1, animation.getTriggerCount());
		assertEquals(-1, animation.getLoopCount());
		animation.setLoopCount(1);
		// The copy is taken before playback, so it still reports frame 0 after the original has
		// finished, which shows it keeps its own playback position.
		Animation copy = animation.copy();
		// Frame 0 holds for its duration + 1 = 2 ticks, frame 1 for 1; the second pass ends it.
		StringBuffer played = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			assertFalse(animation.isFinished());
			animation.advance();
			played.append(animation.getFrameIndex()).append(animation.isTriggerFrame() ? "t " : " ");
		}
		// With the loop count set to 1, the frames play twice and frame 1 is marked as the trigger
		// each time; the sixth advance gives -1, which isFinished then reports.
		assertEquals("0 1t 0 0 1t -1 ", played.toString());
		assertTrue(animation.isFinished());
		assertEquals(0, copy.getFrameIndex());
	}

	@Test
	public void wrapBreaksAtNewlinesAndWidthAndCarriesColourRuns() {
		int width = Font.getDefaultFont().stringWidth("xx");
		Vector lines = TextRenderer.wrap("xx\n#ff0000xxxx#x", width);
		// A run cut by a line end is closed with "#" and reopened with "#ff0000" on the next line,
		// and the markup takes no width, so each full line holds two x.
		assertEquals("[xx, #ff0000xx#, #ff0000xx#, x]", lines.toString());
	}

	@Test
	public void drawLineDrawsRunsInTheirColourAndTheRestInTheGivenOne() {
		Image image = Image.createImage(60, 20);
		TextRenderer.drawLine(image.getGraphics(), "#ff0000WW#WW", 0, 0, 0x0000ff);
		int[] pixels = new int[60 * 20];
		image.getRGB(pixels, 0, 60, 0, 0, 60, 20);
		int firstRed = -1;
		int firstBlue = -1;
		for (int i = 0; i < pixels.length; i++) {
			int x = i % 60;
			// Masking with 0xffffff drops alpha, and each colour keeps the smallest column it
			// appears in across all rows.
			if ((pixels[i] & 0xffffff) == 0xff0000 && (firstRed < 0 || x < firstRed)) {
				firstRed = x;
			}
			if ((pixels[i] & 0xffffff) == 0x0000ff && (firstBlue < 0 || x < firstBlue)) {
				firstBlue = x;
			}
		}
		// Red starting left of blue shows the run is drawn first and the text after "#" falls back
		// to the given colour.
		assertTrue(firstRed >= 0 && firstBlue > firstRed);
	}
}
