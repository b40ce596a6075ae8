/*
 * Base for structure pieces that saves a position, a spawn count and a desert flag to NBT, and
 * places neighbouring pieces in front or behind through PieceFactory according to orientation. It
 * also averages the ground height and spawns villagers without repeating earlier spawns. Every
 * block it places, fills or fills downwards passes through resolveBlock and resolveMeta, so a
 * desert piece swaps logs, planks, cobblestone, gravel and stairs for sandstone variants.
 */
package unnamed;

import java.util.List;
import java.util.Random;

abstract class StructurePieceBase extends ChildPiece {

  /**
   * Starts at -1 and is saved and restored under "HPos"; nothing in this class changes it
   * otherwise.
   */
  protected int horizontalPos = -1;

  /** The number of villagers that have been spawned in this component.  */
  private int verticalCount;

  /** Whether this component will have a desert theme.  */
  private boolean desert;

  /**
   * Keeps the defaults: desert false, verticalCount 0, horizontalPos -1.
   */
  public StructurePieceBase() {
  }

  protected StructurePieceBase(final StructureStart start, final int type) {
    super(type);

    // With a null start the piece stays non-desert.
    if (start != null) {
      desert = start.desert;
    }
  }

  @Override
  protected void writeToNBT(final NBTTagCompound tag) {
    // The keys must match those read back in readFromNBT.
    tag.setInteger("HPos", horizontalPos);
    tag.setInteger("VCount", verticalCount);
    tag.setBoolean("Desert", desert);
  }

  @Override
  protected void readFromNBT(final NBTTagCompound tag) {
    horizontalPos = tag.getInteger("HPos");
    verticalCount = tag.getInteger("VCount");
    desert = tag.getBoolean("Desert");
  }

  /** Returns the component that is directly in front of it in the structure, if any.  */
  protected ChildPiece createFrontChild(final StructureStart start, final List pieces, final Random random, final int yOffset, final int offset) {
    // Orientations 0 and 2 branch off the min-X side (facing 1), while 1 and 3 branch off the
    // min-Z side (facing 2); yOffset is the height offset and offset the offset along the piece.
    switch (orientation) {
    case 0:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX - 1, boundingBox.minY + yOffset, boundingBox.minZ + offset, 1, getFacing());

    case 1:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX + offset, boundingBox.minY + yOffset, boundingBox.minZ - 1, 2, getFacing());

    case 2:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX - 1, boundingBox.minY + yOffset, boundingBox.minZ + offset, 1, getFacing());

    case 3:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX + offset, boundingBox.minY + yOffset, boundingBox.minZ - 1, 2, getFacing());

    // An orientation outside 0 to 3 yields no child.
    default:
      return null;
    }
  }

  /** Returns the component that is directly to the back of it in the structure, if any.  */
  protected ChildPiece createBackChild(final StructureStart start, final List pieces, final Random random, final int yOffset, final int offset) {
    // Mirrors createFrontChild: the child starts one block past maxX (facing 3) or maxZ (facing
    // 0), using the same yOffset and offset.
    switch (orientation) {
    case 0:
      return PieceFactory.generate(start, pieces, random, boundingBox.maxX + 1, boundingBox.minY + yOffset, boundingBox.minZ + offset, 3, getFacing());

    case 1:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX + offset, boundingBox.minY + yOffset, boundingBox.maxZ + 1, 0, getFacing());

    case 2:
      return PieceFactory.generate(start, pieces, random, boundingBox.maxX + 1, boundingBox.minY + yOffset, boundingBox.minZ + offset, 3, getFacing());

    case 3:
      return PieceFactory.generate(start, pieces, random, boundingBox.minX + offset, boundingBox.minY + yOffset, boundingBox.maxZ + 1, 0, getFacing());

    default:
      return null;
    }
  }

  /**
   * Averages only the columns of this piece that box contains at y 64, raising each column's top
   * to at least sea level; with tops 60 and 70 and sea level 63, the sum 133 divided by 2 gives
   * 66.
   */
  protected int getAverageGroundLevel(final World world, final BoundingBox box) {
    int i = 0;
    int j = 0;

    for (int k = boundingBox.minZ; k <= boundingBox.maxZ; ++k)        {
      for (int l = boundingBox.minX; l <= boundingBox.maxX; ++l) {
        if (box.isInside(l, 64, k)) {
          i += Math.max(world.getTopSolidOrLiquidBlock(l, k), world.chunkProvider.getSeaLevel());
          ++j;
        }
      }
    }

    // -1 means no column lay inside box, and it also avoids dividing by zero.
    if (j == 0) {
      return -1;
    }
    else {
      return i / j;
    }
  }

  /**
   * A null box, or one whose minY is 10 or lower, counts as too low.
   */
  protected static boolean isLargeEnough(final BoundingBox box) {
    return box != null && box.minY > 10;
  }

  protected void spawnVillagers(final World world, final BoundingBox box, final int x, final int y, final int z, final int count) {
    // Spawns start at index verticalCount, so repeated calls never spawn again at a slot already
    // filled.
    if (verticalCount < count * 1) {
      for (int i1 = verticalCount; i1 < count * 1; ++i1) {
        final int j1 = getWorldX(x + i1, z);
        final int k1 = getWorldY(y);
        final int l1 = getWorldZ(x + i1, z);

        // The first slot outside box stops the loop without counting it, so a later call with a
        // different box can resume from there.
        if (!box.isInside(j1, k1, l1)) {
          break;
        }

        ++verticalCount;
        final Villager localEntityVillager = new Villager(world, getProfession(i1));
        // The two constant products add fractional offsets to x and z, while y stays at the block
        // level.
        localEntityVillager.setLocationAndAngles(j1 + 0.0581395323048289 * 8.600000381469727D, k1, l1 + 0.8499999645352379 * 0.5882353186607361D, 0.0F, 0.0F);
        world.spawnEntityInWorld(localEntityVillager);
      }
    }
  }

  /**
   * Returns 0 for every index unless a subclass overrides it.
   */
  protected int getProfession(final int index) {
    return 0;
  }

  /**
   * Outside desert pieces every block passes through unchanged; meta plays no part in choosing the
   * block.
   */
  protected Block resolveBlock(final Block block, final int meta) {
    if (desert) {
      if (block == Blocks2.log || block == Blocks2.log2) {
        return Blocks2.sandstone;
      }

      if (block == Blocks2.cobblestone) {
        return Blocks2.sandstone;
      }

      if (block == Blocks2.planks) {
        return Blocks2.sandstone;
      }

      if (block == Blocks2.oakStairs) {
        return Blocks2.sandstoneStairs;
      }

      if (block == Blocks2.stoneStairs) {
        return Blocks2.sandstoneStairs;
      }

      if (block == Blocks2.gravel) {
        return Blocks2.sandstone;
      }
    }

    return block;
  }

  /**
   * Uses the original block, not the mapped one, to pick the metadata; planks map to metadata 2
   * and other mapped blocks keep meta.
   */
  protected int resolveMeta(final Block block, final int meta) {
    // Gravel and both stair blocks keep the caller's meta even though their block changes.
    if (desert) {
      if (block == Blocks2.log || block == Blocks2.log2) {
        return 0;
      }

      if (block == Blocks2.cobblestone) {
        return 0;
      }

      if (block == Blocks2.planks) {
        return 2;
      }
    }

    return meta;
  }

  @Override
  protected void placeBlock(final World world, final Block block, final int meta, final int x, final int y, final int z, final BoundingBox box) {
    // Both resolvers get the original block, since resolveMeta matches on it; passing the mapped
    // sandstone would lose the planks-to-meta-2 case.
    super.placeBlock(world, resolveBlock(block, meta), resolveMeta(block, meta), x, y, z, box);
  }

  @Override
  protected void fillWithBlock(final World world, final BoundingBox box, final int minX, final int minY, final int minZ, final int maxX, final int maxY, final int maxZ, final Block border, final Block inside, final boolean existingOnly) {
    // The fill starts from meta 0, so desert planks fill with meta 2 and every other block with
    // meta 0.
    super.fillWithBlock(world, box, minX, minY, minZ, maxX, maxY, maxZ, resolveBlock(border, 0), resolveMeta(border, 0), resolveBlock(inside, 0), resolveMeta(inside, 0), existingOnly);
  }

  @Override
  protected void fillDownwards(final World world, final Block block, final int meta, final int x, final int y, final int z, final BoundingBox box) {
    // Applies the same desert mapping to columns filled downwards.
    super.fillDownwards(world, resolveBlock(block, meta), resolveMeta(block, meta), x, y, z, box);
  }
}
