package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game as the scene saves it: the map, the place on it and the hero.
 */
public final class SaveRecord {

	public int map;
	public int x;
	public int y;
	public Actor hero;

	public SaveRecord(int map, int x, int y, Actor hero) {
		this.map = map;
		this.x = x;
		this.y = y;
		this.hero = hero;
	}

	/** Reads a record written by toBytes(); the stats follow from the growth and level. */
	public SaveRecord(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		this.map = in.readInt();
		this.x = in.readInt();
		this.y = in.readInt();
		this.hero = new Actor(in.readUTF());
		this.hero.level = in.readShort();
		this.hero.strengthGrowth = in.readShort();
		this.hero.constitutionGrowth = in.readShort();
		this.hero.agilityGrowth = in.readShort();
		this.hero.comprehension = in.readShort();
		this.hero.fortune = in.readShort();
		this.hero.life = in.readInt();
		this.hero.force = in.readInt();
		this.hero.recalculateStats();
	}

	public final byte[] toBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(this.map);
			out.writeInt(this.x);
			out.writeInt(this.y);
			out.writeUTF(this.hero.name);
			out.writeShort(this.hero.level);
			out.writeShort(this.hero.strengthGrowth);
			out.writeShort(this.hero.constitutionGrowth);
			out.writeShort(this.hero.agilityGrowth);
			out.writeShort(this.hero.comprehension);
			out.writeShort(this.hero.fortune);
			out.writeInt(this.hero.life);
			out.writeInt(this.hero.force);
		} catch (IOException e) {
			// Writing to memory does not fail.
		}
		return bytes.toByteArray();
	}
}
