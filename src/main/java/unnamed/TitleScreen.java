/*
 * Runs the title menu: each paint clears the screen, draws the title art and a gradient band
 * showing the current entry between two bobbing decorations. onEnter loads the images and music
 * and picks the starting entry, and handleInput reads one key per call, then moves the selection
 * or runs the chosen action before repainting. The new-game action runs intro dialogs and a
 * blocking talent-selection loop that writes growth stats into the first actor of a new battle
 * screen before running it. While another screen runs, both images are released and reloaded
 * afterwards. The static text tables are shared by all instances.
 */
package unnamed;

import game.GameCanvas;
import game.MainMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class TitleScreen extends Screen {
    private static String[] menuLabels;
    private static String introText;
    private static String storyText;
    private static String[] talentNames;
    private static String[] talentDescriptions;
    private static String growthPrefix;
    private static String adventureSuffix;
    private static String[] confirmLabels;
    private String appVersion;
    private Image titleImage;
    private Image decorImage;
    private int selectedIndex;
    private int animTick;
    private int menuY;
    private int menuLineHeight;
    private boolean paused;
    
    public TitleScreen() {
        super(2);
        // Replaced in onEnter by the MIDlet-Version application property, which is drawn in the
        // top-left corner.
        this.appVersion = "null";
        this.titleImage = null;
        this.decorImage = null;
        this.selectedIndex = 0;
        this.animTick = 0;
        // Menu row centre sits at four fifths of the screen height, e.g. a 320-pixel-high canvas
        // gives 256.
        this.menuY = (GameCanvas.height << 2) / 5;
        // Band height is one font line plus two pixels.
        this.menuLineHeight = GameUtil.fontHeight + 2;
        this.paused = false;
    }
    
    @Override
    public final void paint(final Graphics graphics, final int offsetX, final int offsetY) {
        GameCanvas.fillScreen(graphics, 0);
        // While paused only the black fill is drawn, so the dialogs and talent menu of a new game
        // appear on a blank background.
        if (this.paused) {
            return;
        }
        if (this.titleImage != null) {
            graphics.drawImage(this.titleImage, GameCanvas.centerX, GameCanvas.centerY, 3);
        }
        // The band starts half a line above menuY so the row is centred on it.
        final int y = this.menuY - this.menuLineHeight / 2;
        final int width = GameCanvas.width;
        final int menuLineHeight = this.menuLineHeight;
        final int lineWidth = width;
        final int top = y;
        final int endColor = 1181958;
        int color = 4982791;
        // vertical colour gradient behind the selected menu entry
        if (menuLineHeight != 0) {
            // Per-row channel deltas are scaled by 100 to keep precision in integer maths; with a
            // band height of 16, redStep is -362, greenStep 6 and blueStep -6.
            final int redStep = -5800 / menuLineHeight;
            final int greenStep = 100 / menuLineHeight;
            final int blueStep = -100 / menuLineHeight;
            // Row runs from 0 to the band height inclusive, so the band is one pixel taller than
            // menuLineHeight.
            for (int row = 0; row <= menuLineHeight; ++row) {
                graphics.setColor(color);
                graphics.drawLine(0, top + row, lineWidth, top + row);
                // Each row's colour is computed after drawing and used by the next row; once it
                // equals endColor it stops changing.
                if (color != endColor) {
                    // Channels start from 76, 8 and 7, the components of the start colour; with
                    // height 16 the last row gives red 76 + 16*-362/100 = 76 - 57 = 19, green 8,
                    // blue 7.
                    int red = 76 + row * redStep / 100;
                    if (red > 255) {
                        red = 255;
                    }
                    else if (red < 0) {
                        red = 0;
                    }
                    int green = 8 + row * greenStep / 100;
                    if (green > 255) {
                        green = 255;
                    }
                    else if (green < 0) {
                        green = 0;
                    }
                    int blue = 7 + row * blueStep / 100;
                    if (blue > 255) {
                        blue = 255;
                    }
                    else if (blue < 0) {
                        blue = 0;
                    }
                    // Addition binds tighter than shift, so this packs red into bits 16 to 23,
                    // green into 8 to 15 and blue into 0 to 7.
                    color = ((red << 8) + green << 8) + blue;
                }
            }
        }
        graphics.setColor(16641217);
        // Anchor 17 is TOP|HCENTER, centring the label horizontally at the top of the band.
        graphics.drawString(TitleScreen.menuLabels[this.selectedIndex], GameCanvas.centerX, this.menuY - this.menuLineHeight / 2, 17);
        // animTick advances once per paint and wraps at 20, so animTick/5 runs 0 to 3 and the two
        // decorations drift up to 3 pixels outward before snapping back.
        this.animTick = (this.animTick + 1) % 20;
        GameUtil.drawImage(graphics, this.decorImage, 0, GameCanvas.centerX - 60 - this.animTick / 5, this.menuY, 3);
        GameUtil.drawImage(graphics, this.decorImage, 2, GameCanvas.centerX + 60 + this.animTick / 5, this.menuY, 3);
        // Anchor 33 is BOTTOM|HCENTER, pinning the notice to the bottom edge.
        TextDrawer.drawOutlinedString(graphics, 1902345, 16777215, "© 2009 示例公司", GameCanvas.centerX, GameCanvas.height, 33);
        // Anchor 20 is TOP|LEFT, placing the version text at the origin.
        TextDrawer.drawOutlinedString(graphics, 0, 16711680, this.appVersion, 0, 0, 20);
    }
    
    @Override
    public final void onEnter() {
        super.onEnter();
        Preloader.reset();
        // With no save the selection starts on index 1, the new-game entry; otherwise on index 0,
        // the load entry, matching the static menu order.
        if (SceneManager.loadSave() == null) {
            this.selectedIndex = 1;
        }
        else {
            this.selectedIndex = 0;
        }
        this.titleImage = GameUtil.loadImage("/title.png");
        this.decorImage = GameUtil.loadImage("/ta.png");
        this.appVersion = ((MIDlet)MainMIDlet.instance).getAppProperty("MIDlet-Version");
        // Title music restarts here and again in loadImages after any sub-screen returns.
        SceneManager.playMusic(0, -1, SceneManager.volume);
    }
    
    @Override
    public final boolean handleInput() {
        final int key = GameCanvas.readKey();
        boolean quit = false;
        switch (key) {
            case -6:
            case 53: {
                // Actions are chosen by comparing the selected label text with StringTable
                // lookups, so a label must match its branch exactly.
                final String str = TitleScreen.menuLabels[this.selectedIndex];
                boolean quitSelected = false;
                if (str.equals(StringTable.get("初出茅庐"))) {
                    SceneManager.loadSave();
                    // First actor of this battle screen receives the talent stats chosen below.
                    final BattleScreen bs = new BattleScreen(6, 14, 12);
                    bs.initNewGame();
                    this.paused = true;
                    this.refresh();
                    final SpriteSheet sheet = SpriteSheet.load("h_r0");
                    Frame portrait = null;
                    if (sheet != null) {
                        portrait = sheet.createFrame(0, true);
                        portrait.setLoopCount(-1);
                    }
                    new DialogBox(StringTable.get("沈飞"), TitleScreen.introText, portrait, 36).run();
                    new DialogBox(StringTable.get("沈飞"), TitleScreen.storyText, portrait, 36).run();
                    final OptionMenu optionMenu = new OptionMenu(TitleScreen.talentNames, 4, 0, false);
                    // talent selection loop, left only once a talent is confirmed
                    talentSelection:
                    while (true) {
                        // Frame start time feeds the sleep at the end of each loop pass.
                        final long currentTimeMillis = System.currentTimeMillis();
                        switch (GameCanvas.readKey()) {
                            case 50: {
                                optionMenu.selectPrevious();
                                break;
                            }
                            case 53: {
                                GameCanvas.drawCurrent(GameCanvas.graphics);
                                GameCanvas.instance.flushGraphics();
                                final String choice = optionMenu.getSelectedText();
                                if (choice.equals(StringTable.get("幸运的宠儿"))) {
                                    new DialogBox(StringTable.get("沈飞"), TitleScreen.talentDescriptions[0], portrait, 36).run();
                                }
                                else if (choice.equals(StringTable.get("天资聪颖"))) {
                                    new DialogBox(StringTable.get("沈飞"), TitleScreen.talentDescriptions[1], portrait, 36).run();
                                }
                                else if (choice.equals(StringTable.get("平平庸庸"))) {
                                    new DialogBox(StringTable.get("沈飞"), TitleScreen.talentDescriptions[2], portrait, 36).run();
                                }
                                final OptionMenu optionMenu2 = new OptionMenu(TitleScreen.confirmLabels, 4, 0, false);
                                optionMenu2.run();
                                // Only confirmLabels[0] confirms; any other answer drops back into
                                // the loop so another talent can be chosen.
                                if (optionMenu2.getSelectedText().equals(TitleScreen.confirmLabels[0])) {
                                    // Row of talentStats follows the order of talentNames; columns
                                    // 0 to 4 become growth and attribute values and columns 5 and
                                    // 6 go to setStartingStats.
                                    bs.actors[0].strengthGrowth = (short)StatTable.talentStats[optionMenu.getSelectedIndex()][0];
                                    bs.actors[0].constitutionGrowth = (short)StatTable.talentStats[optionMenu.getSelectedIndex()][1];
                                    bs.actors[0].agilityGrowth = (short)StatTable.talentStats[optionMenu.getSelectedIndex()][2];
                                    bs.actors[0].comprehension = (short)StatTable.talentStats[optionMenu.getSelectedIndex()][3];
                                    bs.actors[0].fortune = (short)StatTable.talentStats[optionMenu.getSelectedIndex()][4];
                                    // Stats are recalculated after all five values are set, so
                                    // derived values reflect the chosen talent.
                                    bs.actors[0].recalculateStats();
                                    bs.setStartingStats(StatTable.talentStats[optionMenu.getSelectedIndex()][5], StatTable.talentStats[optionMenu.getSelectedIndex()][6]);
                                    // Talent name is wrapped in the same #rrggbb ... # markup form
                                    // the about page uses.
                                    new DialogBox(StringTable.get("沈飞"), TitleScreen.growthPrefix + "#990033" + TitleScreen.talentNames[optionMenu.getSelectedIndex()] + "#" + TitleScreen.adventureSuffix, portrait, 36).run();
                                    this.paused = false;
                                    // Images are dropped while the battle screen runs and reloaded
                                    // when it returns, then the loop is left.
                                    this.releaseImages();
                                    bs.run();
                                    this.loadImages();
                                    break talentSelection;
                                }
                                break;
                            }
                            case 56: {
                                optionMenu.selectNext();
                                break;
                            }
                        }
                        optionMenu.draw(GameCanvas.graphics);
                        GameCanvas.instance.flushGraphics();
                        // Frames target 33 ms: if a pass took 10 ms the sleep is 23 ms, and it
                        // never drops below 5 ms even when a pass overruns.
                        GameUtil.sleep(Math.max(5L, 33L - (System.currentTimeMillis() - currentTimeMillis)));
                    }
                }
                else if (str.equals(StringTable.get("再战江湖"))) {
                    final SaveSlot save = SceneManager.loadSave();
                    // Without a save a two-second message is shown and the title stays active.
                    if (save == null) {
                        new TimedMessage(StringTable.get("无存档"), 2000L).run();
                    }
                    else {
                        this.releaseImages();
                        final BattleScreen battleScreen = new BattleScreen(1, 1, 1);
                        battleScreen.restore(save);
                        battleScreen.run();
                        this.loadImages();
                    }
                }
                else if (str.equals(StringTable.get("退出江湖"))) {
                    // Only the quit entry makes handleInput return true.
                    quitSelected = true;
                }
                else if (str.equals(StringTable.get("关于"))) {
                    new ModalHost(new TextPage(StringTable.get("关于"), "#ff0000无情剑# \n示例公司出品\n© 2009 ExampleCo\n\n邮箱:\nsupport@studio.example\n电话:\n000-00000000\n\n制作群:\n示例团队\n项目负责:张三\n游戏策划:李四\n主程序:张三\n程序:王五\n人物动画:赵六\n地图制作:钱七\n技能效果:孙八\n游戏界面:钱七\n质量监控:周九,吴十"), GameCanvas.width, GameCanvas.height).run();
                }
                else if (str.equals(StringTable.get("无情剑详解"))) {
                    new ModalHost(new TextPage(StringTable.get("帮助"), GameUtil.readText("/help.dat") + "\n\n" + GameUtil.readText("/help2.dat")), GameCanvas.width, GameCanvas.height).run();
                }
                else if (str.equals(StringTable.get("设置"))) {
                    new ModalHost(new OptionsScreen(), GameCanvas.width, GameCanvas.height).run();
                }
                else if (str.equals(StringTable.get("游戏社区"))) {
                    CommunityLinker.open(MainMIDlet.instance, GameCanvas.instance, "GAME_ID", StringTable.get("无情剑"), "10", GameCanvas.width, GameCanvas.height);
                }
                quit = quitSelected;
                break;
            }
            case 52: {
                // Adding the length before the modulo keeps the index non-negative, so with seven
                // labels index 0 wraps to 6.
                this.selectedIndex = (this.selectedIndex - 1 + TitleScreen.menuLabels.length) % TitleScreen.menuLabels.length;
                break;
            }
            case 54: {
                this.selectedIndex = (this.selectedIndex + 1 + TitleScreen.menuLabels.length) % TitleScreen.menuLabels.length;
                break;
            }
        }
        // Every call repaints and flushes, even when no key was read, which also advances the
        // decoration animation.
        this.paint(GameCanvas.graphics, 0, 0);
        GameCanvas.instance.flushGraphics();
        return quit;
    }
    
    /**
     * Reverses releaseImages and restarts the title music, since the sub-screen may have changed
     * it.
     */
    private void loadImages() {
        this.titleImage = GameUtil.loadImage("/title.png");
        this.decorImage = GameUtil.loadImage("/ta.png");
        SceneManager.playMusic(0, -1, SceneManager.volume);
    }
    
    /**
     * Nulled images are skipped by paint only for titleImage; both are reloaded through
     * loadImages.
     */
    private void releaseImages() {
        this.titleImage = null;
        this.decorImage = null;
    }
    
    static {
        // Order matters: onEnter selects index 0 or 1 assuming the load and new-game entries sit
        // there.
        TitleScreen.menuLabels = new String[] { StringTable.get("再战江湖"), StringTable.get("初出茅庐"), StringTable.get("设置"), StringTable.get("游戏社区"), StringTable.get("无情剑详解"), StringTable.get("关于"), StringTable.get("退出江湖") };
        TitleScreen.introText = StringTable.get("欢迎赏玩,示例公司示例团队的最新力作<<无情剑-了却红尘>>!");
        TitleScreen.storyText = StringTable.get("在游戏的开始时期,你可决定主角的成长方向,不同的成长方向,主角的战斗策略将完全不一样哦!");
        TitleScreen.growthPrefix = StringTable.get("你选择的成长方向是");
        TitleScreen.adventureSuffix = StringTable.get(", 冒险马上开始了!");
        TitleScreen.confirmLabels = new String[] { StringTable.get("决定了"), StringTable.get("再考虑一下") };
        TitleScreen.talentNames = new String[] { StringTable.get("幸运的宠儿"), StringTable.get("天资聪颖"), StringTable.get("平平庸庸") };
        // Descriptions share the index order of talentNames, which the talent loop relies on only
        // by matching names to fixed indices 0 to 2.
        TitleScreen.talentDescriptions = new String[] { StringTable.get("受幸运之神祝福的他,有着相当可观的福缘指数,武林绝学相当容易得到.可惜天资略偏低,学习功夫要比别人多出半分力(悟性20,福缘50).幸运的宠儿等级提升时将获得3点力量,2点根骨,1点身法,"), StringTable.get("自小才智过人的他,学习起来事半功倍.可惜幸运指数相对比较低,得到武林绝学的机会也相对比较少(悟性50,福缘20).天资聪颖的他等级提升时将获得力量,根骨,身法各2点."), StringTable.get("自出娘胎,既不算鸿运当头,也不霉神缠身,学习能力亦平平庸庸,说好不算好,说差不算差(悟性35,福缘35).平平庸庸的他等级提升时将获得1点力量,3点根骨,2点身法.") };
    }
}
