package unnamed;

/** The behaviour that leaves the stack where it is (a dispenser holding nothing usable). */
final class PacketFactoryImpl implements PacketFactory {
    @Override
    public ItemStack2 dispense(BlockSource source, ItemStack2 stack) {
        // The same stack comes back unchanged, so nothing is dropped or used up.
        return stack;
    }
}
