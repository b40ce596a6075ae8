/*
 * Defines a thin wire block with no collision box whose metadata bits drive it: bit 1 is tested as
 * powered, bit 2 is set when placed without a solid top surface below, bit 4 picks a bounds
 * variant, and bit 8 is set on a shears harvest. Placement, removal and power changes all call
 * notifyWireNeighbors, which walks along wire looking for a facing hook. Power turns on when a
 * living entity overlaps the bounds, and while powered, scheduled ticks recheck until none
 * remains.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RedstoneWireBlock extends Block {

    public RedstoneWireBlock() {
        super(Material.circuits);
        // These bounds span the full width at a shallow height; setBlockBoundsBasedOnState later
        // replaces them per position from the metadata.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.94736844F * 0.16493055F, 1.0F);
        this.setTickRandomly(true);
    }

    @Override
    public int getTickRate(World world) {
        return 10;
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isNormalCube() {
        return false;
    }

    @Override
    public int getRenderBlockPass() {
        return 1;
    }

    @Override
    public int getRenderType() {
        return 30;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return Items.redstone;
    }

    @Override
    public Item getItem(World world, int x, int y, int z) {
        return Items.redstone;
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        int meta = world.getBlockMetadata(x, y, z);
        // The block drops when support below no longer matches placement time, since bit 2
        // recorded missing support; a wire placed on solid ground (bit clear) drops once that top
        // surface vanishes, and one placed without support drops if support appears.
        boolean flag = (meta & 2) == 2;
        boolean flag1 = !World.doesBlockHaveSolidTopSurface(world, x, y - 1, z);

        if (flag != flag1) {
            dropBlockAsItem(world, x, y, z, meta, 0);
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);
        boolean up = (meta & 4) == 4;
        boolean down = (meta & 2) == 2;

        // With bit 2 clear, the first bounds apply; with bit 2 set, bit 4 picks between the other
        // two, so bit 4 only matters for unsupported wire.
        if (!down) {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 4.181818F * 0.022418479F, 1.0F);
        } else if (!up) {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.27868852F * 1.7941177F, 1.0F);
        } else {
            this.setBlockBounds(0.0F, 1.265625F * 0.049382716F, 0.0F, 1.0F, 0.2515244F * 0.6212121F, 1.0F);
        }
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        int meta = World.doesBlockHaveSolidTopSurface(world, x, y - 1, z) ? 0 : 2;

        world.setBlockMetadataWithNotify(x, y, z, meta, 3);
        this.notifyWireNeighbors(world, x, y, z, meta);
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
        // Bit 1 is ORed into the passed value, so hooks receive the removal as a powered change
        // whatever the wire's actual state.
        this.notifyWireNeighbors(world, x, y, z, meta | 1);
    }

    @Override
    public void onBlockHarvested(World world, int x, int y, int z, int meta, PlayerMP player) {
        if (!world.isRemote) {
            if (
                player.getCurrentEquippedItem() != null &&
                player.getCurrentEquippedItem().getItem() == Items.shears
            ) {
                world.setBlockMetadataWithNotify(x, y, z, meta | 8, 4);
            }
        }
    }

    /**
     * Scans direction indices 0 and 1, each up to 41 steps out, continuing only across wire. The
     * first hook ends the scan and is updated only if its low two metadata bits equal the opposite
     * facing, receiving distance j and changeType. For example, wire at steps 1 and 2 then a
     * matching hook at 3 calls updateAdjacentWire with j = 3.
     */
    private void notifyWireNeighbors(World world, int x, int y, int z, int changeType) {
        for (int i = 0; i < 2; i++) {
            for (int j = 1; j < 42; j++) {
                int posX = x + Directions.DX[i] * j;
                int posZ = z + Directions.DZ[i] * j;

                Block block = world.getBlock(posX, y, posZ);
                if (block == Blocks2.tripwireHook) {
                    if ((world.getBlockMetadata(posX, y, posZ) & 3) == Directions.OPPOSITE_FACING[i]) {
                        Blocks2.tripwireHook.updateAdjacentWire(world, posX, y, posZ, false, world.getBlockMetadata(posX, y, posZ), true, j, changeType);
                    }
                    break;
                } else if (block != Blocks2.tripwire) break;
            }
        }
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        if (!world.isRemote) {
            // If powered, update the power state.
            if ((world.getBlockMetadata(x, y, z) & 1) == 1) {
                this.updatePowerState(world, x, y, z);
            }
        }
    }

    @Override
    public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity2 entity) {
        if (!world.isRemote) {
            // If not powered, update the power state.
            if ((world.getBlockMetadata(x, y, z) & 1) != 1) {
                this.updatePowerState(world, x, y, z);
            }
        }
    }

    /**
     * Updates the power state.
     * @param world The world.
     * @param x the x position of the block.
     * @param y the y position of the block.
     * @param z the z position of the block.
     */
    private void updatePowerState(World world, int x, int y, int z) {
        int oldState = world.getBlockMetadata(x, y, z);
        boolean isOldPowered = (oldState & 1) == 1;
        boolean isNewPowered = false;

        // The box is the current bounds offset to this position, so the bounds chosen by
        // setBlockBoundsBasedOnState decide which entities count, and only a living one sets
        // power.
        List entities = world.getEntitiesWithinAABBExcludingEntity((Entity2) null, AxisAlignedBB.getBoundingBox(
                (double) x + this.minX, (double) y + this.minY, (double) z + this.minZ,
                (double) x + this.maxX, (double) y + this.maxY, (double) z + this.maxZ
        ));

        if (!entities.isEmpty()) {
            Iterator iterator = entities.iterator();

            while (iterator.hasNext()) {
                Entity2 entity = (Entity2) iterator.next();

                if (entity.isEntityAlive()) {
                    isNewPowered = true;
                    break;
                }
            }
        }

        // Only toggle the power state if it would actually have changed
        if (isNewPowered && !isOldPowered) {
            oldState |= 1;
        }

        if (!isNewPowered && isOldPowered) {
            oldState &= ~1;
        }

        // Metadata and neighbour notification happen only on an actual change, so repeated checks
        // with the same occupancy cause no updates.
        if (isNewPowered != isOldPowered) {
            world.setBlockMetadataWithNotify(x, y, z, oldState, 3);
            this.notifyWireNeighbors(world, x, y, z, oldState);
        }

        // Notify the neighbors that this block has been powered.
        if (isNewPowered) {
            // Rescheduling every 10 ticks while powered keeps checking until the entity leaves;
            // once unpowered, nothing is scheduled, and updateTick ignores unpowered wire anyway.
            world.scheduleBlockUpdate(x, y, z, this, getTickRate(world));
        }
    }

    /**
     * Checks one step in direction dir: a hook connects only when facing back (low two bits equal
     * the opposite facing), another wire only when its bit 2 matches meta's, and any other block
     * never connects.
     */
    public static boolean canConnectTo(BlockAccess world, int x, int y, int z, int meta, int dir) {
        int newX = x + Directions.DX[dir];
        int newZ = z + Directions.DZ[dir];
        Block block = world.getBlock(newX, y, newZ);
        boolean down = (meta & 2) == 2;

        if (block == Blocks2.tripwireHook) {
            return (world.getBlockMetadata(newX, y, newZ) & 3) == Directions.OPPOSITE_FACING[dir];
        } else if (block == Blocks2.tripwire) {
            int lowerMeta = world.getBlockMetadata(newX, y, newZ);
            boolean isLowerDown = (lowerMeta & 2) == 2;

            return down == isLowerDown;
        }

        return false;
    }
}
