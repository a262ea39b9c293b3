package unnamed;

/**
 * The texts stand in the code itself, so a text is its own entry.
 */
public final class StringTable {

	public static String get(String text) {
		return text;
	}
}
