/*
 * Starts the MIDlet headless once, then drives it through GameCore's key slot. press() waits for
 * each key to be taken, and the tests check the screen stack and fields by reflection. The tests
 * depend on each other: each one assumes the menu selection the previous one left, so renaming a
 * test changes the order and breaks the chain.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.Actor;
import unnamed.BattleScene;
import unnamed.Dialog;
import unnamed.Director;
import unnamed.GameUtil;
import unnamed.MainMenuScreen;
import unnamed.OptionMenu;
import unnamed.PanelView;
import unnamed.ServiceScreen;
import unnamed.TimedMessage;

/**
 * Plays the jobs of the main menu through the MIDlet running in MicroEmulator, in one run, in
 * name order: each test starts and ends on the menu, and the last one leaves it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMIDletTest {

	/**
	 * Holds the text of the last message the emulator reported; test f waits for it to carry the
	 * URL handed to the device.
	 */
	private static volatile String deviceMessage = "";

	@BeforeClass
	public static void startGame() {
		// Keeps the start to a single run, so the MIDlet is launched only once even if the class
		// is loaded again in the same JVM.
		if (MainMIDlet.instance == null) {
			Message.addListener((level, title, text, error) -> deviceMessage = text);
			// Runs on the system class loader so that the tests and the game share the same static
			// fields, such as GameCore.screens.
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "game.jad", "game.MainMIDlet" });
			// The version is the last thing the menu's onShow reads before the music.
			waitFor(() -> top() instanceof MainMenuScreen && !"null".equals(field(top(), "version")));
		}
	}

	static Object top() {
		// The last screen in the Vector is the one on top, which takes the keys.
		return GameCore.screens.isEmpty() ? null : GameCore.screens.lastElement();
	}

	static void waitFor(BooleanSupplier condition) {
		// Fails the test through assertTrue once 5 seconds pass without the condition holding.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			GameUtil.sleep(20);
		}
	}

	/** Presses a key as the device does and waits until the game has taken it and acted. */
	static void press(int... keys) {
		for (int key : keys) {
			// Calls keyPressed as the event thread would, then waits for readKey to clear the
			// slot, which shows the game thread has taken the key.
			GameCore.canvas.keyPressed(key);
			waitFor(() -> GameCore.pressedKey == 0);
			// The pause gives the screen time to act on the key and to push or pop screens before
			// the next check.
			GameUtil.sleep(150);
		}
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class, so an inherited field is not
			// found.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int selected() {
		// Reads from the bottom screen, the main menu, so the selection can be checked even while
		// a dialog or message is on top.
		return ((Integer) field(GameCore.screens.firstElement(), "selectedIndex")).intValue();
	}

	@Test
	public void a_startShowsTheMenuOnNewGameWithNoSave() {
		MainMenuScreen menu = (MainMenuScreen) top();
		assertNull(Director.getSaveRecord());
		// The menu starts on index 1.
		assertEquals(1, selected());
		assertEquals("1.0.0", field(menu, "version"));
		assertNotNull(field(menu, "titleImage"));
	}

	@Test
	public void b_keys4And6CycleTheLabelsAndWrap() {
		// From 0, a 4 wraps to 6, so the test expects seven labels.
		press(Canvas.KEY_NUM4);
		assertEquals(0, selected());
		press(Canvas.KEY_NUM4);
		assertEquals(6, selected());
		press(Canvas.KEY_NUM6);
		assertEquals(0, selected());
		press(Canvas.KEY_NUM6);
		assertEquals(1, selected());
	}

	@Test
	public void c_continueWithNoSaveShowsNoSaveForTwoSeconds() {
		// Moves to index 0, the continue entry, while no save exists.
		press(Canvas.KEY_NUM4);
		long start = System.currentTimeMillis();
		press(Canvas.KEY_NUM5);
		assertTrue(top() instanceof TimedMessage);
		waitFor(() -> top() instanceof MainMenuScreen);
		// The measurement covers the whole time the message was shown, so it must be at least 2000
		// ms.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		// Puts the selection back on 1 for the next test.
		press(Canvas.KEY_NUM6);
	}

	@Test
	public void d_settingsStoreTheVolume() {
		// 6 then 5 opens index 2, which is expected to be settings inside a PanelView.
		press(Canvas.KEY_NUM6, Canvas.KEY_NUM5);
		assertTrue(top() instanceof PanelView);
		int level = Director.musicVolume - 10;
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM5);
		assertTrue(top() instanceof MainMenuScreen);
		// Zeroing the volume first proves that loadState takes the value from the record store.
		Director.musicVolume = 0;
		ServiceScreen.loadState();
		assertEquals(level, Director.musicVolume);
		press(Canvas.KEY_NUM4);
	}

	@Test
	public void e_helpHoldsBothFiles() {
		// Three presses of 6 from index 1 reach index 4, the help entry.
		press(Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM5);
		Object panel = field(top(), "panel");
		String text = (String) field(panel, "text");
		assertEquals("帮助", ((ServiceScreen) panel).title);
		assertTrue(text.startsWith(GameUtil.readText("/help.dat")));
		assertTrue(text.endsWith(GameUtil.readText("/help2.dat")));
		// -7 closes the text panel.
		press(-7);
		assertTrue(top() instanceof MainMenuScreen);
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM4, Canvas.KEY_NUM4);
	}

	@Test
	public void f_communityHandsTheUrlToTheDevice() {
		// Index 3 is expected to hand a URL to the device.
		press(Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM5);
		waitFor(() -> deviceMessage.endsWith("http://yx.d.cn/wml/pdcs.jw?act=index&id=55"));
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM4);
		assertEquals(1, selected());
	}

	/** Presses 5 through every page of the dialogs now shown. */
	static void readDialogs() {
		while (top() instanceof Dialog) {
			press(Canvas.KEY_NUM5);
		}
	}

	@Test
	public void g_newGameTakesTheChosenGrowthAndSaves() {
		press(Canvas.KEY_NUM5);
		readDialogs();
		// 8 then 5 picks the second option; the expected stats below match row 1 of
		// GameData.growthTable.
		press(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
		readDialogs();
		assertTrue(top() instanceof OptionMenu);
		press(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
		assertTrue(top() instanceof MainMenuScreen);
		press(Canvas.KEY_NUM5);
		readDialogs();
		press(Canvas.KEY_NUM5);
		readDialogs();
		BattleScene scene = (BattleScene) top();
		Actor hero = scene.characters[0];
		// A strength of 2 is a growth of 2 times level 1.
		assertEquals("2 2 2 50 20 80 80 2", hero.strengthGrowth + " " + hero.constitutionGrowth + " " + hero.agilityGrowth
				+ " " + hero.comprehension + " " + hero.fortune + " " + hero.life + " " + hero.force + " " + hero.strength);
		assertEquals(6, field(scene, "map"));
		// -7 saves the game and leaves the scene, so a save record must now exist.
		press(-7);
		assertTrue(top() instanceof MainMenuScreen);
		assertEquals(50, Director.getSaveRecord().hero.comprehension);
	}

	@Test
	public void h_continueBringsTheSavedSceneBack() {
		// 4 moves to index 0, and continue now loads the save written by test g.
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM5);
		BattleScene scene = (BattleScene) top();
		assertEquals(80, scene.characters[0].force);
		assertEquals(2, scene.characters[0].agility);
		assertEquals(14, field(scene, "x"));
		press(-7);
	}

	@Test
	public void z_exitEndsTheMIDlet() {
		// From the selection the previous test left, 4 wraps to the last label, which is expected
		// to exit.
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM5);
		// The MIDlet has ended once the screen stack is empty and the emulator no longer reports
		// it as current.
		waitFor(() -> GameCore.screens.isEmpty() && MIDletBridge.getCurrentMIDlet() != MainMIDlet.instance);
	}
}
