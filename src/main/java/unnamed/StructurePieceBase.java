package unnamed;

import java.util.List;
import java.util.Random;

abstract class StructurePieceBase extends ChildPiece {

  /**
   * Starts at -1, which stays so until set or read from NBT.
   */
  protected int horizontalPos = -1;

  /** The number of villagers that have been spawned in this component.  */
  private int verticalCount;

  /** Whether this component will have a desert theme.  */
  private boolean desert;

  public StructurePieceBase() {
  }

  protected StructurePieceBase(final StructureStart par1ComponentVillageStartPiece, final int par2) {
    super(par2);

    // A null start piece leaves the desert theme off.
    if (par1ComponentVillageStartPiece != null) {
      desert = par1ComponentVillageStartPiece.desert;
    }
  }

  @Override
  protected void writeToNBT(final NBTTagCompound par1NBTTagCompound) {
    par1NBTTagCompound.setInteger("HPos", horizontalPos);
    par1NBTTagCompound.setInteger("VCount", verticalCount);
    par1NBTTagCompound.setBoolean("Desert", desert);
  }

  @Override
  protected void readFromNBT(final NBTTagCompound par1NBTTagCompound) {
    horizontalPos = par1NBTTagCompound.getInteger("HPos");
    verticalCount = par1NBTTagCompound.getInteger("VCount");
    desert = par1NBTTagCompound.getBoolean("Desert");
  }

  /** Returns the component that is directly in front of it in the structure, if any.  */
  protected ChildPiece createFrontChild(final StructureStart par1ComponentVillageStartPiece, final List par2List, final Random par3Random, final int par4, final int par5) {
    // Orientations 0 and 2 branch off the min-X side (facing 1), while 1 and 3 branch off the
    // min-Z side (facing 2); par4 is the height offset and par5 the offset along the piece.
    switch (orientation) {
    case 0:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX - 1, yTile.minY + par4, yTile.minZ + par5, 1, getFacing());

    case 1:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX + par5, yTile.minY + par4, yTile.minZ - 1, 2, getFacing());

    case 2:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX - 1, yTile.minY + par4, yTile.minZ + par5, 1, getFacing());

    case 3:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX + par5, yTile.minY + par4, yTile.minZ - 1, 2, getFacing());

    // Any other orientation yields no child.
    default:
      return null;
    }
  }

  /** Returns the component that is directly to the back of it in the structure, if any.  */
  protected ChildPiece createBackChild(final StructureStart par1ComponentVillageStartPiece, final List par2List, final Random par3Random, final int par4, final int par5) {
    // Mirrors the front case on the max side: max-X with facing 3 or max-Z with facing 0.
    switch (orientation) {
    case 0:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.maxX + 1, yTile.minY + par4, yTile.minZ + par5, 3, getFacing());

    case 1:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX + par5, yTile.minY + par4, yTile.maxZ + 1, 0, getFacing());

    case 2:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.maxX + 1, yTile.minY + par4, yTile.minZ + par5, 3, getFacing());

    case 3:
      return PieceFactory.generate(par1ComponentVillageStartPiece, par2List, par3Random, yTile.minX + par5, yTile.minY + par4, yTile.maxZ + 1, 0, getFacing());

    default:
      return null;
    }
  }

  /**
   * Averages the ground height over the columns of this piece inside the given box, clamped up to
   * sea level, checked at y 64. Returns -1 if no column lies in the box.
   */
  protected int getAverageGroundLevel(final World par1World, final BoundingBox par2StructureBoundingBox) {
    int i = 0;
    int j = 0;

    for (int k = yTile.minZ; k <= yTile.maxZ; ++k)        {
      for (int l = yTile.minX; l <= yTile.maxX; ++l) {
        if (par2StructureBoundingBox.isInside(l, 64, k)) {
          i += Math.max(par1World.getTopSolidOrLiquidBlock(l, k), par1World.chunkProvider.getSeaLevel());
          ++j;
        }
      }
    }

    if (j == 0) {
      return -1;
    }
    else {
      // Integer division truncates, so heights 64 and 65 average to 64.
      return i / j;
    }
  }

  protected static boolean isLargeEnough(final BoundingBox par0StructureBoundingBox) {
    // A null box counts as too small.
    return par0StructureBoundingBox != null && par0StructureBoundingBox.minY > 10;
  }

  protected void spawnVillagers(final World par1World, final BoundingBox par2StructureBoundingBox, final int par3, final int par4, final int par5, final int par6) {
    // verticalCount carries over between calls, so villagers already spawned are not spawned
    // again.
    if (verticalCount < par6 * 1) {
      for (int i1 = verticalCount; i1 < par6 * 1; ++i1) {
        final int j1 = getWorldX(par3 + i1, par5);
        final int k1 = getWorldY(par4);
        final int l1 = getWorldZ(par3 + i1, par5);

        // Stops at the first position outside the box; later calls resume from the same index.
        if (!par2StructureBoundingBox.isInside(j1, k1, l1)) {
          break;
        }

        // Counted before spawning, so the count keeps pace with the villagers placed.
        ++verticalCount;
        final Villager localEntityVillager = new Villager(par1World, getProfession(i1));
        // Offsets X and Z by about 0.5 each, centring the villager on the block.
        localEntityVillager.setLocationAndAngles(j1 + 0.0581395323048289 * 8.600000381469727D, k1, l1 + 0.8499999645352379 * 0.5882353186607361D, 0.0F, 0.0F);
        par1World.spawnEntityInWorld(localEntityVillager);
      }
    }
  }

  /**
   * Every villager gets profession 0 unless a subclass overrides this.
   */
  protected int getProfession(final int par1) {
    return 0;
  }

  /**
   * With the desert theme, wood, cobblestone and gravel become sandstone and the stairs become
   * sandstone stairs; other blocks pass through unchanged.
   */
  protected Block resolveBlock(final Block par1, final int par2) {
    if (desert) {
      if (par1 == Blocks2.log || par1 == Blocks2.log2) {
        return Blocks2.sandstone;
      }

      if (par1 == Blocks2.cobblestone) {
        return Blocks2.sandstone;
      }

      if (par1 == Blocks2.planks) {
        return Blocks2.sandstone;
      }

      if (par1 == Blocks2.oakStairs) {
        return Blocks2.sandstoneStairs;
      }

      if (par1 == Blocks2.stoneStairs) {
        return Blocks2.sandstoneStairs;
      }

      if (par1 == Blocks2.gravel) {
        return Blocks2.sandstone;
      }
    }

    return par1;
  }

  /**
   * Uses the original block, not the mapped one, to pick the metadata; planks map to metadata 2
   * and other mapped blocks keep par2.
   */
  protected int resolveMeta(final Block par1, final int par2) {
    if (desert) {
      if (par1 == Blocks2.log || par1 == Blocks2.log2) {
        return 0;
      }

      if (par1 == Blocks2.cobblestone) {
        return 0;
      }

      if (par1 == Blocks2.planks) {
        return 2;
      }
    }

    return par2;
  }

  @Override
  protected void placeBlock(final World par1World, final Block par2, final int par3, final int par4, final int par5, final int par6, final BoundingBox par7StructureBoundingBox) {
    // Both block and metadata are looked up from the original block before the substitution.
    super.placeBlock(par1World, resolveBlock(par2, par3), resolveMeta(par2, par3), par4, par5, par6, par7StructureBoundingBox);
  }

  @Override
  protected void fillWithBlock(final World par1World, final BoundingBox par2StructureBoundingBox, final int par3, final int par4, final int par5, final int par6, final int par7, final int par8, final Block par9, final Block par10, final boolean par11) {
    // Fills always resolve with metadata 0, so only substituted blocks get a different value.
    super.fillWithBlock(par1World, par2StructureBoundingBox, par3, par4, par5, par6, par7, par8, resolveBlock(par9, 0), resolveMeta(par9, 0), resolveBlock(par10, 0), resolveMeta(par10, 0), par11);
  }

  @Override
  protected void fillDownwards(final World par1World, final Block par2, final int par3, final int par4, final int par5, final int par6, final BoundingBox par7StructureBoundingBox) {
    super.fillDownwards(par1World, resolveBlock(par2, par3), resolveMeta(par2, par3), par4, par5, par6, par7StructureBoundingBox);
  }
}
