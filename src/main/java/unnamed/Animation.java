/*
 * Plays a frame-based animation read from a binary stream. load reads per-frame durations,
 * position deltas and trigger indices, and resolves frame ids through an AnimationSet. advance
 * steps playback by one tick, and draw renders the current frame at the accumulated offset.
 * Playback state is the frame index, tick, loop counter and running offset, and frameIndex -1
 * marks a finished run. copy shares the loaded arrays and frames but duplicates the playback
 * state, so copies play independently.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class Animation {

	private int kind = -1;
	private int loopCount = 0;
	private byte[] deltaX = null;
	private byte[] deltaY = null;
	private byte[] durations = null;
	private short[] triggerFrames = null;

	private int offsetX = 0;
	private int offsetY = 0;

	private Frame[] frames = null;
	private int frameIndex = 0;
	private int tick = 0;
	private int loopsDone = 0;	
	private boolean flipped = false;
	
	public final void advance() {
		if (this.frames == null) {
			return;
		}
		if (this.frameIndex < 0 || this.frameIndex >= this.frames.length) {
			return;
		}
		
		// Offsets grow on every tick rather than once per frame, and they are not reset when the
		// animation loops.
		this.offsetX += this.deltaX[this.frameIndex];
		this.offsetY += this.deltaY[this.frameIndex];

		this.tick++;
		
		// A frame stays up for duration+1 ticks: with duration 2, ticks 1 and 2 keep it and tick 3
		// moves on. Durations are stored as raw bytes and read unsigned here, so a frame can last
		// up to 256 ticks.
		if (this.tick > GameUtil.toUnsigned(durations[this.frameIndex])) {
			this.tick = 0;
			this.frameIndex++;
		}

		if (this.frameIndex >= this.frames.length) {
			// loopCount -1 repeats forever. Otherwise the run restarts loopCount more times, so
			// loopCount 1 plays the frames twice before frameIndex becomes -1.
			if (this.loopCount == -1 || this.loopsDone < this.loopCount) {
				this.frameIndex = 0;
				this.loopsDone++;
			} else {
				this.frameIndex = -1;
			}
		}
	}

	public final void draw(Graphics g, int x, int y) {
		int dx = flipped ? -offsetX : offsetX;
		int dy = this.offsetY;

		if (this.frames == null) {
			return;
		}
		
		// After the run ends, frameIndex is -1, so the last frame stays on screen.
		if (this.frameIndex >= 0 && this.frameIndex < this.frames.length) {
			this.frames[this.frameIndex].draw(g, x + dx, y + dy, this.flipped);
		} else {
			this.frames[this.frames.length - 1].draw(g, x + dx, y + dy, this.flipped);
		}
	}

	public final void load(DataInputStream stream,
			AnimationSet animationSet) {
		try {
			
			this.kind = GameUtil.toUnsigned(stream.readByte());

			short count = stream.readShort();

			this.loopCount = -1;

			this.durations = new byte[count];
			this.deltaX = new byte[count];
			this.deltaY = new byte[count];
			this.frames = new Frame[count];

			// This is read as a signed byte, so a count above 127 comes out negative and leaves
			// triggerFrames null.
			short numTriggerFrames = stream.readByte();
			
			if (numTriggerFrames > 0) {
				this.triggerFrames = new short[numTriggerFrames];
				for (int j = 0; j < numTriggerFrames; j++) {
					this.triggerFrames[j] = GameUtil.toUnsignedShort(stream.readByte());
				}
			}
			
			// Each frame record is four bytes: an unsigned frame id, a duration, then signed X and
			// Y deltas.
			for (int j = 0; j < count; j++) {
				int frameId = GameUtil.toUnsigned(stream.readByte());
				this.frames[j] = animationSet.getFrame(frameId);
				
				this.durations[j] = stream.readByte();
				this.deltaX[j] = stream.readByte();
				this.deltaY[j] = stream.readByte();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int getFrameIndex() {
		return this.frameIndex;
	}
	
	public final void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}
	
	public final void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public final int getLoopCount() {
		return this.loopCount;
	}

	public final int getKind() {
		return this.kind;
	}

	public final Animation copy() {
		Animation result = new Animation();
		result.kind = this.kind;
		result.loopCount = this.loopCount;
		result.deltaX = this.deltaX;
		result.deltaY = this.deltaY;
		result.durations = this.durations;
		result.offsetX = this.offsetX;
		result.offsetY = this.offsetY;
		result.frameIndex = this.frameIndex;
		result.tick = this.tick;
		result.loopsDone = this.loopsDone;
		result.frames = this.frames;
		result.flipped = this.flipped;
		result.triggerFrames = this.triggerFrames;
		return result;
	}

	public final void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}
	
	public final boolean isFinished() {
		if (loopCount >= 0 && frameIndex != -1) {
			return false;
		}
		return true;
	}
	
	public final boolean isFlipped() {
		return this.flipped;
	}

	/**
	 * Returns true while the current frame index is listed as a trigger frame. Every tick spent on
	 * that frame returns true, not just the first.
	 */
	public final boolean isTriggerFrame() {
		if (this.triggerFrames == null || this.triggerFrames.length == 0) {
			return false;
		}
		
		for (int i = 0; i < this.triggerFrames.length; i++) {
			if (this.triggerFrames[i] == this.frameIndex) {
				
				return true;
			}
		}
		return false;
	}

	public final int getTriggerCount() {
		if (this.triggerFrames == null) {
			return 0;
		}
		return this.triggerFrames.length;
	}
}
