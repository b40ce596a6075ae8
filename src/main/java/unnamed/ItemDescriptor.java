package unnamed;

/**
 * Read access to an item stack's metadata and its unlocalized name.
 */
public interface ItemDescriptor extends ResourcePack2 {
	/**
	 * Returns the metadata of the stack.
	 */
	short getDamage();

	String getUnlocalizedName();
}
