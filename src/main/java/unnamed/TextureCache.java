package unnamed;

/**
 * The texture objects TextureUtils loaded from the packs (Config's texture objects): reset frees
 * their GL copies, so each is read again from the packs now in use at its next bind.
 */
public class TextureCache {

	public static void reset() {
		// Call this after the packs change; the next bind reads each texture again.
		Config.resetTextureCache();
	}
}
