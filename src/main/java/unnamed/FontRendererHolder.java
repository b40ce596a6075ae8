package unnamed;

/**
 * Adds no members, so every behavior comes from BaseHandler.
 */
public class FontRendererHolder extends BaseHandler {}
