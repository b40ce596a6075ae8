package unnamed;

/**
 * A chat message given by translation key (see ChatComponentTranslation).
 */
public class TranslatedMessage extends ChatComponentTranslation {
    public TranslatedMessage(String key, Object... args) {
        // Key and arguments go unchanged to ChatComponentTranslation.
        super(key, args);
    }
}
