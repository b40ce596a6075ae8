package unnamed;

/**
 * The translation table under the name some callers use (see Translations).
 */
public class StatCollector extends Translations {
    public static String translateToLocal(String key) {
        // Only forwards, so lookups and missing keys behave exactly as in Translations.translate.
        return Translations.translate(key);
    }
}
