package unnamed;

import java.util.Random;

/** One possible chest-loot entry: a stack, given min..max times, drawn with the given weight. */
public class ChestLoot {
    public final ItemStack2 stack;
    public final int min;
    public final int max;
    public final int weight;

    public ChestLoot(ItemStack2 stack, int min, int max, int weight) {
        this.stack = stack;
        this.min = min;
        this.max = max;
        this.weight = weight;
    }

    /** A copy of the stack with a size drawn from min..max. */
    public ItemStack2 roll(Random random) {
        ItemStack2 copy = this.stack.copy();
        // nextInt needs a positive bound, so max must be at least min. With min 2 and max 4 the
        // size is 2, 3 or 4.
        copy.stackSize = this.min + random.nextInt(this.max - this.min + 1);
        return copy;
    }
}
