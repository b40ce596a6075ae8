/*
 * Chest cart: it exposes 27 of its parent's slots, shows a chest at display offset 8, and drops a
 * chest item after its contents.
 */
package unnamed;

/**
 * A minecart with a chest: 27 slots.
 */
public class MinecartType1 extends MinecartContainer {
    public MinecartType1(World world) {
        super(world);
    }

    public MinecartType1(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public int getSlotCount() {
        return 27;
    }

    @Override
    public int getMinecartType() {
        return 1;
    }

    @Override
    public Block getDefaultDisplayTile() {
        return Blocks2.chest;
    }

    @Override
    public int getDefaultDisplayOffset() {
        return 8;
    }

    @Override
    public void killMinecart(DamageSource source) {
        // The parent spills the contents first; then a single chest item drops.
        super.killMinecart(source);
        this.dropItem(Item.getItemFromBlock(Blocks2.chest), 1, 0.0F);
    }
}
