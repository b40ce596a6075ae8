package unnamed;

import java.util.regex.Pattern;

/**
 * The chat colour and format codes: each is written as the section sign followed by its code
 * character.
 */
public enum UuidHelper {
    BLACK('0'),
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r');

    /**
     * Case-insensitive; only the section sign followed by 0-9, a-f, k-o or r is a code, so the
     * sign before any other character stays in the text.
     */
    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char formattingCode;
    private final boolean fancyStyling;
    private final String controlString;

    UuidHelper(char code) {
        this(code, false);
    }

    UuidHelper(char code, boolean fancyStyling) {
        this.formattingCode = code;
        this.fancyStyling = fancyStyling;
        this.controlString = "\u00a7" + code;
    }

    public char getFormattingCode() {
        return this.formattingCode;
    }

    public boolean isFancyStyling() {
        return this.fancyStyling;
    }

    public boolean isColor() {
        // RESET is neither a colour nor a style.
        return !this.fancyStyling && this != RESET;
    }

    public String getFriendlyName() {
        // For example LIGHT_PURPLE gives "light_purple".
        return this.name().toLowerCase();
    }

    @Override
    public String toString() {
        return this.controlString;
    }

    /**
     * The text without any colour or format codes; null stays null.
     */
    public static String stripColorCodes(String text) {
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll("");
    }

    /** stripColorCodes under the names the add-on uses for a name or line without its codes. */
    public static String strip(String text) {
        return stripColorCodes(text);
    }

    public static String format(String text) {
        return stripColorCodes(text);
    }

    public static String getName(String text) {
        return stripColorCodes(text);
    }

    public static String getDisplayName(String text) {
        return stripColorCodes(text);
    }
}
