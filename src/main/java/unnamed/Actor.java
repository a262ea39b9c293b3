package unnamed;

/**
 * A member of the party. Each level brings the growth values, so the stats are growth times
 * level.
 */
public final class Actor {

	public String name;
	public short level = 1;
	public short strengthGrowth = 0;
	public short constitutionGrowth = 0;
	public short agilityGrowth = 0;
	public short comprehension = 0;
	public short fortune = 0;
	public short strength = 0;
	public short constitution = 0;
	public short agility = 0;
	public int life = 0;
	public int force = 0;

	public Actor(String name) {
		this.name = name;
	}

	public final void recalculateStats() {
		this.strength = (short) (this.strengthGrowth * this.level);
		this.constitution = (short) (this.constitutionGrowth * this.level);
		this.agility = (short) (this.agilityGrowth * this.level);
	}
}
