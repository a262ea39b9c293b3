package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image, /name.png, and the animations that play them. /name.dat holds an
 * unsigned frame count, each frame's x, y, width and height as shorts, an unsigned animation count
 * and the animations in Animation.load's layout.
 */
public final class AnimationSet {

	private Frame[] frames = null;
	private Animation[] animations = null;

	/** The set, or null when its resources are missing. */
	public static AnimationSet find(String name) {
		Image image = GameUtil.loadImage("/" + name + ".png");
		InputStream in = AnimationSet.class.getResourceAsStream("/" + name + ".dat");
		if (image == null || in == null) {
			return null;
		}
		AnimationSet set = new AnimationSet();
		try {
			DataInputStream data = new DataInputStream(in);
			set.frames = new Frame[data.readUnsignedByte()];
			for (int i = 0; i < set.frames.length; i++) {
				set.frames[i] = new Frame(image, data.readShort(), data.readShort(), data.readShort(), data.readShort());
			}
			set.animations = new Animation[data.readUnsignedByte()];
			for (int i = 0; i < set.animations.length; i++) {
				set.animations[i] = new Animation();
				set.animations[i].load(data, set);
			}
			data.close();
		} catch (IOException e) {
			return null;
		}
		return set;
	}

	/** With copy, a playback copy that plays on its own; otherwise the set's own animation. */
	public final Animation getAnimation(int index, boolean copy) {
		return copy ? this.animations[index].copy() : this.animations[index];
	}

	public final Frame getFrame(int id) {
		return this.frames[id];
	}
}
