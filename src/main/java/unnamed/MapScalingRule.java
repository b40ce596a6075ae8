package unnamed;

public class MapScalingRule extends ItemFunction {
    
    public boolean canScale(ItemStack2 i) {
        // Only stacks marked "map_is_scaling" by MapScalingContainer can scale.
        return i.stackSize == 1 && i.hasTagCompound() && i.getTagCompound().getBoolean("map_is_scaling");
    }

    
    public int getMaxScale() {
        return 1;
    }

    /** The map data of the stack (its damage is the map number), or null while the world has none. */
    public MapResult getMapData(ItemStack2 stack, World world) {
        return (MapResult) world.mapStorage.getOrLoadData(MapResult.class, "map_" + stack.getItemDamage());
    }
}
