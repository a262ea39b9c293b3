/*
 * Draws the title menu and runs whichever entry the player picks. paint draws the title image, a
 * gradient bar with the selected label, and two pulsing arrow images. handleKey reads one key per
 * call, moves the selection or runs the chosen action, then repaints, and it returns true only
 * when the quit entry is picked. Starting a new game runs its own dialog and option-menu loop,
 * which sets the hero's growth values before showing a BattleScene; continuing loads the save into
 * a BattleScene. Images are released around each BattleScene and reloaded, with the menu music,
 * afterwards.
 */
package unnamed;

import game.GameCore;
import game.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenuScreen extends BaseScreen {


	/**
	 * Shown at the top left; it holds the text "null" until onShow reads the MIDlet-Version
	 * property.
	 */
	private String version = "null";
	private Image titleImage = null;
	private Image sideImage = null;
	private int selectedIndex = 0;
	private int arrowTick = 0;

	/**
	 * The vertical centre of the menu bar, at four fifths of the screen height: for example 256 on
	 * a 320-pixel screen.
	 */
	private int menuBarY = (GameCore.screenHeight << 2) / 5;
	private int menuBarHeight = 2 + GameUtil.fontHeight;

	/**
	 * Actions are chosen by comparing the selected label with StringTable lookups, so each entry
	 * here must match the lookup used in handleKey.
	 */
	private static String[] menuItems = { StringTable.get("再战江湖"), StringTable.get("初出茅庐"),
			StringTable.get("设置"), StringTable.get("游戏社区"), StringTable.get("无情剑详解"),
			StringTable.get("关于"), StringTable.get("退出江湖") };

	private static String welcomeText = StringTable.get("欢迎赏玩,远帆青石小组的最新力作<<无情剑-了却红尘>>!");

	private static String growthIntroText = StringTable.get("在游戏的开始时期,你可决定主角的成长方向,不同的成长方向,主角的战斗策略将完全不一样哦!");

	private static String chosenGrowthPrefix = StringTable.get("你选择的成长方向是");

	private static String adventureStartSuffix = StringTable.get(", 冒险马上开始了!");

	/**
	 * handleKey treats index 0 as acceptance.
	 */
	private static String[] confirmOptions = { StringTable.get("决定了"),
			StringTable.get("再考虑一下") };


	

	/**
	 * Indices here line up with growthDescriptions and with the rows of GameData.growthTable read
	 * on confirmation.
	 */
	private static String[] growthOptions = { 
			StringTable.get("幸运的宠儿"),
			StringTable.get("天资聪颖"),
			StringTable.get("平平庸庸")
	};
	
	private static String[] growthDescriptions = {
		
			StringTable.get("受幸运之神祝福的他,有着相当可观的福缘指数,武林绝学相当容易得到.可惜天资略偏低,学习功夫要比别人多出半分力(悟性20,福缘50)." +
					"幸运的宠儿等级提升时将获得3点力量,2点根骨,1点身法," ),
			StringTable.get("自小才智过人的他,学习起来事半功倍.可惜幸运指数相对比较低,得到武林绝学的机会也相对比较少(悟性50,福缘20)." +
					"天资聪颖的他等级提升时将获得力量,根骨,身法各2点."),
			StringTable.get("自出娘胎,既不算鸿运当头,也不霉神缠身,学习能力亦平平庸庸,说好不算好,说差不算差(悟性35,福缘35)." +
					"平平庸庸的他等级提升时将获得1点力量,3点根骨,2点身法.")
	};
	
	// while set, only the cleared background is drawn
	private boolean suspended = false;

	public MainMenuScreen() {
		super(2);
	}

	public final void paint(Graphics g, int x, int y) {
		GameCore.fillScreen(g, 0);

		if (this.suspended) {
			return;
		}

		if (titleImage != null) {
			g.drawImage(titleImage, GameCore.centerX, GameCore.centerY, Graphics.HCENTER | Graphics.VCENTER);
		}

		// vertical gradient bar behind the selected menu item
		int barTop = this.menuBarY - this.menuBarHeight / 2;
		int color = 0x4C0807;
		if (this.menuBarHeight != 0) {
			// Steps are scaled by 100 so that the division by 100 in the loop keeps some
			// precision. With menuBarHeight 14 the red step is -414, so at row 14 red becomes 76 -
			// 57 = 19, while green and blue stay at 8 and 7.
			int redStep = -5800 / this.menuBarHeight;
			int greenStep = 100 / this.menuBarHeight;
			int blueStep = -100 / this.menuBarHeight;
			// The loop uses <=, so menuBarHeight + 1 lines are drawn. Each line uses the colour
			// computed on the previous pass, and row 0 gets the start colour 76/8/7.
			for (int row = 0; row <= this.menuBarHeight; row++) {
				g.setColor(color);
				g.drawLine(0, barTop + row, GameCore.screenWidth, barTop + row);
				// Once the colour reaches 0x120906 it stops changing, and the remaining rows keep
				// it.
				if (color != 0x120906) {
					int red = 76 + row * redStep / 100;
					if (red > 255) {
						red = 255;
					} else if (red < 0) {
						red = 0;
					}
					int green = 8 + row * greenStep / 100;
					if (green > 255) {
						green = 255;
					} else if (green < 0) {
						green = 0;
					}
					int blue = 7 + row * blueStep / 100;
					if (blue > 255) {
						blue = 255;
					} else if (blue < 0) {
						blue = 0;
					}
					color = red << 16 | green << 8 | blue;
				}
			}
		}

		g.setColor(0xFDECC1);
		g.drawString(menuItems[this.selectedIndex], GameCore.centerX, this.menuBarY - this.menuBarHeight / 2, Graphics.TOP | Graphics.HCENTER);
		// arrowTick cycles from 0 to 19 on each paint, so arrowTick / 5 pushes each arrow 0 to 3
		// pixels further out from its 60-pixel offset.
		this.arrowTick = (this.arrowTick + 1) % 20;
		GameUtil.drawTransformed(g, sideImage, Sprite.TRANS_NONE, GameCore.centerX - 60 - this.arrowTick / 5, this.menuBarY, Graphics.HCENTER | Graphics.VCENTER);
		GameUtil.drawTransformed(g, sideImage, Sprite.TRANS_MIRROR, GameCore.centerX + 60 + this.arrowTick / 5, this.menuBarY, Graphics.HCENTER | Graphics.VCENTER);


		TextRenderer.drawOutlined(g, 0x1D0709, 0xffffff, "© 2009 远帆", GameCore.centerX,
				GameCore.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);

		TextRenderer.drawOutlined(g, 0x0, 0xff0000, this.version, 0, 0, Graphics.TOP | Graphics.LEFT);

	}

	public final void onShow() {
		super.onShow();
		ServiceScreen.loadState();
		// Without a save, the cursor starts on index 1, the entry that starts a new game.
		// Otherwise it starts on index 0, the entry that loads the save.
		if (Director.getSaveRecord() == null) {
			this.selectedIndex = 1;
		} else {
			this.selectedIndex = 0;
		}

		titleImage = GameUtil.loadImage("/title.png");
		sideImage = GameUtil.loadImage("/ta.png");

		this.version = MainMIDlet.instance.getAppProperty("MIDlet-Version");
		Director.playMusic(0, -1, Director.musicVolume);
	}

	public final boolean handleKey() {
		boolean quit = false;
		int key = GameCore.readKey();
		switch (key) {
		case Canvas.KEY_NUM4:
			// Adding menuItems.length before the modulo keeps the result non-negative: from 0 with
			// seven entries, (0 - 1 + 7) % 7 = 6.
			this.selectedIndex = (this.selectedIndex - 1 + menuItems.length) % menuItems.length;
			break;

		case Canvas.KEY_NUM6:
			this.selectedIndex = (this.selectedIndex + 1 + menuItems.length) % menuItems.length;
			break;

		// Key code -6 selects in the same way as KEY_NUM5.
		case -6:
		case Canvas.KEY_NUM5: {
			String selectedLabel = menuItems[this.selectedIndex];
			if (selectedLabel.equals(StringTable.get("初出茅庐"))) {
				Director.getSaveRecord();
				BattleScene battleScene = new BattleScene(6, 14, 12);
				battleScene.prepareNewGame();
				// The screen is redrawn with suspended set, so the menu art is hidden while the
				// dialogs and the growth menu run.
				this.suspended = true;
				this.redraw();
				
				AnimationSet portraitSet = AnimationSet.find("h_r0");
				Animation portrait = null;
				// A missing portrait set leaves portrait null, and the dialogs are still shown
				// with it.
				if (portraitSet != null) {
					portrait = portraitSet.getAnimation(0, true);
					portrait.setLoopCount(-1);
				}
				
				new Dialog(StringTable.get("沈飞"), welcomeText, portrait, 36).show();
				new Dialog(StringTable.get("沈飞"), growthIntroText, portrait, 36).show();
				
				OptionMenu growthMenu = new OptionMenu(growthOptions, 4, 0, false);
				// Runs its own key and draw loop until a growth option is confirmed. Declining the
				// confirmation returns here with the growth menu still open.
				growthLoop: while (true) {
					long frameStart = System.currentTimeMillis();
					switch (GameCore.readKey()) {
					case Canvas.KEY_NUM2: {
						growthMenu.moveUp();
						break;
					}
					case Canvas.KEY_NUM5: {
						GameCore.drawScene(GameCore.screenGraphics);
						GameCore.canvas.flushGraphics();
						String choice = growthMenu.getSelectedText();
						if (choice.equals(StringTable.get("幸运的宠儿"))) {
							new Dialog(StringTable.get("沈飞"), growthDescriptions[0], portrait, 36).show();
						} else if (choice.equals(StringTable.get("天资聪颖"))) {
							new Dialog(StringTable.get("沈飞"), growthDescriptions[1], portrait, 36).show();
						} else if (choice.equals(StringTable.get("平平庸庸"))) {
							new Dialog(StringTable.get("沈飞"), growthDescriptions[2], portrait, 36).show();
						}
						
						OptionMenu confirmMenu = new OptionMenu(confirmOptions, 4, 0, false);
						confirmMenu.show();
						String confirm = confirmMenu.getSelectedText();
						if (confirm.equals(confirmOptions[0])) {
							// Columns 0 to 4 of the chosen growthTable row go to character 0's
							// growth, comprehension and fortune fields. recalculateStats runs
							// after they are set, and columns 5 and 6 go to setStartValues.
							battleScene.characters[0].strengthGrowth = (short) GameData.growthTable[growthMenu.getSelectedIndex()][0];
							battleScene.characters[0].constitutionGrowth = (short) GameData.growthTable[growthMenu.getSelectedIndex()][1];
							battleScene.characters[0].agilityGrowth = (short) GameData.growthTable[growthMenu.getSelectedIndex()][2];

							battleScene.characters[0].comprehension = (short) GameData.growthTable[growthMenu.getSelectedIndex()][3];
							battleScene.characters[0].fortune = (short) GameData.growthTable[growthMenu.getSelectedIndex()][4];

							
							battleScene.characters[0].recalculateStats();
							
							battleScene.setStartValues(GameData.growthTable[growthMenu.getSelectedIndex()][5], GameData.growthTable[growthMenu.getSelectedIndex()][6]);
							
							// The option name sits between "#990033" and "#", the same colour
							// markup form that the about text uses.
							String message = chosenGrowthPrefix + "#990033" + growthOptions[growthMenu.getSelectedIndex()] + "#"
									+ adventureStartSuffix;
							new Dialog(StringTable.get("沈飞"), message, portrait, 36).show();
							// Images are dropped while the BattleScene is shown. They are
							// reloaded, and the menu music restarted, once show returns.
							this.suspended = false;
							this.releaseImages();
							battleScene.show();
							this.reloadImages();
							break growthLoop;
						}
						break;
					}
					case Canvas.KEY_NUM8: {
						growthMenu.moveDown();
						break;
					}
					default:
						break;
					}

					growthMenu.draw(GameCore.screenGraphics);
					GameCore.canvas.flushGraphics();
					// Aims at about 33 ms per frame but always sleeps at least 5 ms: 10 ms of work
					// gives a 23 ms sleep, and 40 ms gives 5.
					GameUtil.sleep(Math.max(5, 33 - (System.currentTimeMillis() - frameStart)));
				}
			} else if (selectedLabel.equals(StringTable.get("再战江湖"))) {
				SaveRecord saveRecord = Director.getSaveRecord();
				if (saveRecord == null) {
					// With no save, only a two-second message appears and the menu stays.
					new TimedMessage(StringTable.get("无存档"), 2000L).show();
				} else { 
					// Uses the same release, show and reload order as the new-game path.
					this.releaseImages();
					BattleScene battleScene = new BattleScene(1,1,1);
					battleScene.loadSave(saveRecord);
					battleScene.show();
					this.reloadImages();
				}
			} else if (selectedLabel.equals(StringTable.get("退出江湖"))) {
				quit = true;
			} else if (selectedLabel.equals(StringTable.get("关于"))) {
				TextPanel aboutPanel = new TextPanel(StringTable.get("关于"),
						"#ff0000无情剑# \n远帆出品\n© 2009 Farsail\n\n邮箱:\nsupport@farsail.example\n电话:\n000-00000000\n\n制作群:\n青石小组\n项目负责:木子\n游戏策划:青禾\n主程序:木子\n程序:石头\n人物动画:小月\n地图制作:白羽\n技能效果:KT\n游戏界面:白羽\n质量监控:阿岩,夏雨");
				new PanelView(aboutPanel, GameCore.screenWidth, GameCore.screenHeight).show();
			} else if (selectedLabel.equals(StringTable.get("无情剑详解"))) {
				String helpText = GameUtil.readText("/help.dat") + "\n\n"
						+ GameUtil.readText("/help2.dat");
				TextPanel helpPanel = new TextPanel(StringTable.get("帮助"), helpText);
				new PanelView(helpPanel, GameCore.screenWidth, GameCore.screenHeight).show();
			} else if (selectedLabel.equals(StringTable.get("设置"))) {
				SettingsScreen settingsScreen = new SettingsScreen();
				new PanelView(settingsScreen, GameCore.screenWidth, GameCore.screenHeight).show();
			} else if (selectedLabel.equals(StringTable.get("游戏社区"))) {
				GameUtil.openUrl(MainMIDlet.instance,
						"http://yx.d.cn/wml/pdcs.jw?act=index&id=55");
			}
			break;
		}

		default:
			break;
		}

		// Every call repaints and flushes, whether or not a key was handled, which also advances
		// the arrow animation.
		this.paint(GameCore.screenGraphics, 0, 0);
		GameCore.canvas.flushGraphics();

		return quit;
	}

	/**
	 * Also restarts the menu music at the stored volume.
	 */
	private void reloadImages() {
		titleImage = GameUtil.loadImage("/title.png");
		sideImage = GameUtil.loadImage("/ta.png");

		Director.playMusic(0, -1, Director.musicVolume);
	}

	/**
	 * Clearing titleImage makes paint skip the title drawing until reloadImages runs.
	 */
	private void releaseImages() {

		titleImage = null;
		sideImage = null;


	}
}
