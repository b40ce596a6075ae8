package unnamed;

/** A map item (empty or drawn); a drawn map's damage names its contents, "map_" + damage. */
public class ItemFunction extends Item {
    /** The contents of a drawn map stack; null when none were saved under its name. */
    public MapResult getMapResult(ItemStack2 stack, World world) {
        // The key is "map_" plus the damage, so damage 3 reads "map_3"; the loaded data is cast to
        // MapResult.
        return (MapResult) world.mapStorage.getOrLoadData(MapResult.class, "map_" + stack.getItemDamage());
    }
}
