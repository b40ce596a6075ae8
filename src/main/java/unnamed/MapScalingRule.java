package unnamed;

public class MapScalingRule extends Item {
    @Override
    public boolean canScale(ItemStack2 i) {
        // Only stacks marked with entityInit 1 by MapScalingContainer can scale.
        return i.entityInit == 1;
    }

    @Override
    public int getMaxScale() {
        return 1;
    }
}
