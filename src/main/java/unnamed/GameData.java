package unnamed;

/**
 * Fixed game tables.
 */
public final class GameData {

	/**
	 * A row per growth direction, in MainMenuScreen.growthOptions order: strength, constitution
	 * and agility growth, comprehension, fortune, then the starting life and inner force.
	 */
	public static int[][] growthTable = {
			{ 3, 2, 1, 20, 50, 100, 50 },
			{ 2, 2, 2, 50, 20, 80, 80 },
			{ 1, 3, 2, 35, 35, 120, 40 } };
}
