package unnamed;

/**
 * Adds no members, so every behavior comes from BaseHandler.
 */
public class FontRendererHolder extends BaseHandler {
    /** The add-on's font (GameClient.fontRenderer), set when the add-on starts; the server display draws with it. */
    public static FontRenderer fontRenderer;
}
