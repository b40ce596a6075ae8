package unnamed;

/**
 * Translates keys into the current language: the table the language manager loaded
 * (MetadataSerializer), or the class path's en_US table (ReloadRegistry) before one is loaded.
 */
public class Translations {
    private static MetadataSerializer current;

    static void registerMetadataSerializer(MetadataSerializer serializer) {
        current = serializer;
    }

    /** The translation of key formatted with args; the key itself when it has no translation. */
    public static String translate(String key, Object... args) {
        // Until a language table is registered, lookups use the en_US table.
        return current != null ? current.format(key, args) : ReloadRegistry.getInstance().translateFormat(key, args);
    }

    public static boolean hasTranslation(String key) {
        // Always checks the en_US table, even after another language is loaded.
        return ReloadRegistry.getInstance().hasTranslation(key);
    }
}
