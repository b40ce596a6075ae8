package unnamed;

import java.util.Random;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * The monster egg: stone, cobblestone or stone brick with a silverfish hiding inside. The
 * metadata tells which block it looks like (0 stone, 1 cobblestone, 2 to 5 stone brick of
 * metadata 0 to 3); breaking it lets the silverfish out and drops nothing.
 */
public class SilverfishBlocks extends Block {
    public SilverfishBlocks() {
        // Hardness 0 lets the block break at once.
        super(Material.clay);
        this.setHardness(0.0F);
    }

    @Override
    public int quantityDropped(Random random) {
        // Breaking the block never drops an item; the silverfish takes its place.
        return 0;
    }

    /** A silverfish comes out when a player breaks the block. */
    @Override
    public void onBlockDestroyedByPlayer(World world, int x, int y, int z, int meta) {
        // The silverfish is spawned only where world.isRemote is false.
        if (!world.isRemote) {
            Silverfish silverfish = new Silverfish(world);
            // It stands at the centre of the block's x and z, at the block's bottom.
            silverfish.setLocationAndAngles((double)x + 0.5D, (double)y, (double)z + 0.5D, 0.0F, 0.0F);
            world.spawnEntityInWorld(silverfish);
        }
    }

    /** Whether a silverfish may hide in the block: stone, cobblestone or stone brick. */
    public static boolean isStoneBlock(Block block) {
        return block == Blocks2.stone || block == Blocks2.cobblestone || block == Blocks2.stonebrick;
    }

    /** The egg metadata that looks like the block with that metadata. */
    public static int getPlacedMeta(Block block, int meta) {
        if (block == Blocks2.cobblestone) {
            return 1;
        }
        if (block == Blocks2.stonebrick) {
            // Stone brick metadata 0 to 3 becomes 2 to 5, e.g. 3 gives 5; bits above the low two
            // are dropped.
            return 2 + (meta & 3);
        }
        // Stone, and any block not named above, gives 0.
        return 0;
    }

    /** The block and metadata an egg of that metadata looks like. */
    public static ImmutablePair<Block, Integer> getBlockInfo(int meta) {
        switch (meta) {
            case 1:
                return new ImmutablePair<Block, Integer>(Blocks2.cobblestone, 0);
            case 2:
            case 3:
            case 4:
            case 5:
                return new ImmutablePair<Block, Integer>(Blocks2.stonebrick, meta - 2);
            // Metadata 0 and every value outside 1 to 5 look like stone.
            default:
                return new ImmutablePair<Block, Integer>(Blocks2.stone, 0);
        }
    }
}
