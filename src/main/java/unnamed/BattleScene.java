package unnamed;

import game.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * The game scene: the party on a map. The map is a blank placeholder; the status shows the hero.
 * The right soft key saves the game and leaves the scene.
 */
public final class BattleScene extends BaseScreen {

	public Actor[] characters = null;

	private int map;
	private int x;
	private int y;

	public BattleScene(int map, int x, int y) {
		super(3);
		this.map = map;
		this.x = x;
		this.y = y;
	}

	/** The party of a new game: the hero alone, at level 1. */
	public final void prepareNewGame() {
		this.characters = new Actor[] { new Actor(StringTable.get("沈飞")) };
	}

	public final void setStartValues(int life, int force) {
		this.characters[0].life = life;
		this.characters[0].force = force;
	}

	public final void loadSave(SaveRecord record) {
		this.map = record.map;
		this.x = record.x;
		this.y = record.y;
		this.characters = new Actor[] { record.hero };
	}

	public final void paint(Graphics g, int x, int y) {
		GameCore.fillScreen(g, 0x203018);
		Actor hero = this.characters[0];
		String[] status = { hero.name + "  Lv " + hero.level, "力量 " + hero.strength, "根骨 " + hero.constitution,
				"身法 " + hero.agility, "悟性 " + hero.comprehension, "福缘 " + hero.fortune, "生命 " + hero.life,
				"内力 " + hero.force, "地图 " + this.map + " (" + this.x + ", " + this.y + ")" };
		g.setColor(0xFDECC1);
		for (int i = 0; i < status.length; i++) {
			g.drawString(status[i], 4, 4 + i * GameUtil.fontHeight, Graphics.TOP | Graphics.LEFT);
		}
		g.drawString(StringTable.get("存档"), GameCore.screenWidth - 2, GameCore.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}

	public final boolean handleKey() {
		if (GameCore.readKey() == -7) {
			Director.writeRecord("save", new SaveRecord(this.map, this.x, this.y, this.characters[0]).toBytes());
			return true;
		}
		this.redraw();
		return false;
	}
}
