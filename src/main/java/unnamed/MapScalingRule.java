package unnamed;

public class MapScalingRule extends ItemFunction {
    
    public boolean canScale(ItemStack2 i) {
        // Only stacks marked with entityInit 1 by MapScalingContainer can scale.
        return i.stackSize == 1;
    }

    
    public int getMaxScale() {
        return 1;
    }
}
