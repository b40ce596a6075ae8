/*
 * Shared behavior for single and double slabs. A double slab is a full opaque cube that drops two
 * items. A single slab fills the lower or upper half of its cell, chosen by metadata bit 8. The
 * low three metadata bits hold the variant, so drops, damage values and pick-block all strip bit
 * 8, and subclasses name each variant. Placement picks the half, the bounds follow the stored bit,
 * and side culling compares the halves of neighboring cells.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class SlabBlock extends Block {
    /**
     * Fixed at construction, this flag switches every method below between full-cube and
     * half-height behavior.
     */
    protected final boolean isDouble;

    public SlabBlock(boolean isDouble, Material material) {
        super(material);
        this.isDouble = isDouble;
        if (isDouble) {
            this.opaque = true;
        } else {
            // The height works out to 0.5, the lower half. Later, bounds for each position are set
            // from its metadata.
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.4385965F * 1.14F, 1.0F);
        }
        this.setLightOpacity(255);
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        if (this.isDouble) {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        } else {
            // metadata bit 8 marks a slab placed in the upper half
            boolean isUpperSide = (world.getBlockMetadata(x, y, z) & 8) != 0;
            if (isUpperSide) {
                // The minimum Y works out to 0.5, so the box covers the top half.
                this.setBlockBounds(0.0F, 1.6818181F * 0.2972973F, 0.0F, 1.0F, 1.0F, 1.0F);
            } else {
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 4.0F * 0.125F, 1.0F);
            }
        }
    }

    @Override
    public void setBlockBoundsForItemRender() {
        if (this.isDouble) {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        } else {
            // Item rendering always uses the lower-half shape, since the product works out to 0.5.
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.069767445F * 7.1666665F, 1.0F);
        }
    }

    @Override
    public void addCollisionBoxesToList(World world, int x, int y, int z, AxisAlignedBB boundingBox, List boxes, Entity2 entity) {
        // Bounds are shared block state, so they are reset from this position's metadata before
        // the superclass builds collision boxes from them.
        this.setBlockBoundsBasedOnState(world, x, y, z);
        super.addCollisionBoxesToList(world, x, y, z, boundingBox, boxes, entity);
    }

    @Override
    public boolean renderAsNormalBlock() {
        return this.isDouble;
    }

    @Override
    public int onBlockPlaced(World world, int x, int y, int z, int face, float facingX, float facingY, float facingZ, int metadata) {
        if (this.isDouble) {
            return metadata;
        } else if (face != 0 && (face == 1 || (double) facingY <= 0.5569620132446289 * 0.8977272921849878)) {
            return metadata;
        } else {
            // placed against the underside or the upper part of a side: upper half
            return metadata | 8;
        }
    }

    @Override
    public int quantityDropped(Random random) {
        return this.isDouble ? 2 : 1;
    }

    @Override
    public int damageDropped(int rawMetadata) {
        // Strips the upper-half bit so both halves drop the same variant. For example, metadata 11
        // (8 | 3) drops damage 3.
        return rawMetadata & 7;
    }

    @Override
    public boolean isOpaqueCube() {
        return this.isDouble;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess world, int x, int y, int z, int side) {
        if (this.isDouble) {
            return super.shouldSideBeRendered(world, x, y, z, side);
        }
        // Top and bottom faces go on to the half checks even when the superclass would cull them.
        if (side == 1 || side == 0 || super.shouldSideBeRendered(world, x, y, z, side)) {
            // Reads the half bit of the cell one step from x, y, z in the direction opposite to
            // side.
            boolean isUpperSide = (world.getBlockMetadata(x + FacingOffsets.offsetX[FacingOffsets.opposite[side]], y + FacingOffsets.offsetY[FacingOffsets.opposite[side]], z + FacingOffsets.offsetZ[FacingOffsets.opposite[side]]) & 8) != 0;
            // For an upper slab, the bottom face always draws and the top face draws when the
            // superclass allows it. Other faces draw unless the block at x, y, z is a single slab
            // that also has bit 8 set. A lower slab mirrors this, with top and bottom swapped and
            // bit 8 clear.
            return isUpperSide ? (side == 0 ? true : (side == 1 && super.shouldSideBeRendered(world, x, y, z, side) ? true : !isSlabBlock(world.getBlock(x, y, z)) || (world.getBlockMetadata(x, y, z) & 8) == 0)) : (side == 1 ? true : (side == 0 && super.shouldSideBeRendered(world, x, y, z, side) ? true : !isSlabBlock(world.getBlock(x, y, z)) || (world.getBlockMetadata(x, y, z) & 8) != 0));
        }
        return false;
    }

    private static boolean isSlabBlock(Block block) {
        // Only the two single-slab blocks count here; the double forms do not.
        return block == Blocks2.stoneSlab || block == Blocks2.woodSlab;
    }

    public abstract String getVariantName(int rawMetadata);

    @Override
    public int getDamageValue(World world, int x, int y, int z) {
        // Clears the half bit, just as damageDropped does.
        return super.getDamageValue(world, x, y, z) & 7;
    }

    @Override
    public Item getItem(World world, int x, int y, int z) {
        // A single slab picks itself, and each double slab maps to its single form. Anything else
        // falls back to the stone slab item.
        return isSlabBlock(this) ? Item.getItemFromBlock(this) : this == Blocks2.doubleStoneSlab ? Item.getItemFromBlock(Blocks2.stoneSlab) : this == Blocks2.doubleWoodSlab ? Item.getItemFromBlock(Blocks2.woodSlab) : Item.getItemFromBlock(Blocks2.stoneSlab);
    }
}
