package unnamed;

import java.util.Random;

/** A block that bone meal makes grow. */
public interface Bonemealable {
    /** Whether it can grow any further. */
    boolean canGrow(World world, int x, int y, int z, boolean isClient);

    /** Whether this use of bone meal succeeds. */
    boolean isBonemealSuccess(World world, Random random, int x, int y, int z);

    /**
     * Applies the growth from one use of bone meal to the block at (x, y, z).
     */
    void performBonemeal(World world, Random random, int x, int y, int z);
}
