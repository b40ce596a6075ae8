package unnamed;

/**
 * Which typed characters may go into chat, signs and text fields: printable ones except the
 * formatting sign and delete.
 */
public class CharacterFilter {
    public static boolean isAllowedCharacter(char c) {
        // Characters below the space are control characters and are dropped.
        return c != 167 && c >= ' ' && c != 127;
    }

    /** The text without the characters that are not allowed. */
    public static String filterAllowedCharacters(String text) {
        // Empty text gives an empty string. A null text throws NullPointerException at
        // toCharArray.
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedCharacter(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
