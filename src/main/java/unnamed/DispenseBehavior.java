package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * What a dispenser does with a stack. The plain behaviour drops one item out of the front face;
 * items with their own behaviour are registered in the table below.
 */
public class DispenseBehavior implements PacketFactory {
    private static final Map<Item, PacketFactory> REGISTRY = new IdentityHashMap<Item, PacketFactory>();

    static {
        REGISTRY.put(Items.flintAndSteel, new StepWalker());
        REGISTRY.put(Items.leatherHelmet, new TargetRaycastPath());
        REGISTRY.put(Items.leatherChestplate, new TargetRaycastPath());
        REGISTRY.put(Items.leatherLeggings, new TargetRaycastPath());
        REGISTRY.put(Items.leatherBoots, new TargetRaycastPath());
        REGISTRY.put(Items.ironChestplate, new TargetRaycastPath());
        REGISTRY.put(Items.minecart, new DispenseBucketBehavior());
    }

    /** The behaviour for the item of stack: its registered one, or the plain drop. */
    public static PacketFactory forStack(ItemStack2 stack) {
        PacketFactory behavior = stack == null ? null : REGISTRY.get(stack.getItem());
        return behavior != null ? behavior : new DispenseBehavior();
    }

    @Override
    public final ItemStack2 dispense(BlockSource source, ItemStack2 stack) {
        ItemStack2 left = this.dispenseStack(source, stack);
        this.playDispenseSound(source);
        Direction facing = DirectionHelper.getFacing(source.getBlockMetadata());
        source.getWorld().playAuxSFX(2000, source.getBlockX(), source.getBlockY(), source.getBlockZ(), facing.getOffsetX() + 1 + (facing.getOffsetZ() + 1) * 3);
        return left;
    }

    /** Drops one item of stack out of the front face; returns what is left. */
    protected ItemStack2 dispenseStack(BlockSource source, ItemStack2 stack) {
        Direction facing = DirectionHelper.getFacing(source.getBlockMetadata());
        World world = source.getWorld();
        ItemStack2 one = stack.splitStack(1);
        double x = source.getX() + 0.7D * facing.getOffsetX();
        double y = source.getY() + 0.7D * facing.getOffsetY() - (facing == Direction.UP || facing == Direction.DOWN ? 0.125D : 0.15625D);
        double z = source.getZ() + 0.7D * facing.getOffsetZ();
        EntityItem item = new EntityItem(world, x, y, z, one);
        double speed = world.random.nextDouble() * 0.1D + 0.2D;
        item.motionX = facing.getOffsetX() * speed + world.random.nextGaussian() * 0.0075D * 6.0D;
        item.motionY = 0.2D + world.random.nextGaussian() * 0.0075D * 6.0D;
        item.motionZ = facing.getOffsetZ() * speed + world.random.nextGaussian() * 0.0075D * 6.0D;
        world.spawnEntityInWorld(item);
        return stack;
    }

    protected void playDispenseSound(BlockSource source) {
        source.getWorld().playAuxSFX(1000, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
    }
}
