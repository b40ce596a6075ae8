/*
 * One shared implementation dispenses an item stack from a block source.
 */
package unnamed;

public interface PacketFactory {
	public static final PacketFactory INSTANCE = new PacketFactoryImpl();

	public ItemStack2 dispense(BlockSource source, ItemStack2 cache);
}
