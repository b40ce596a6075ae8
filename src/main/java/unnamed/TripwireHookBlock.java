package unnamed;

import java.util.Random;

/**
 * A tripwire hook on the side of a block. Two hooks facing each other with a line of tripwire
 * (RedstoneWireBlock) between them are armed; anything touching the wire trips them and both give
 * full redstone power. Metadata: bits 0-1 the direction the hook faces (0 south, 1 west, 2 north,
 * 3 east, as Directions counts), bit 4 armed (a complete wire), bit 8 tripped.
 */
public class TripwireHookBlock extends Block {
    /** A hook reaches along at most 40 wire blocks to the other hook. */
    private static final int MAX_LENGTH = 42;

    public TripwireHookBlock() {
        super(Material.circuits);
        this.setCreativeTab(ItemRegistry.redstone);
        // Random ticks also run updateTick, so a hook rechecks its wire now and then with no
        // change around it.
        this.setTickRandomly(true);
        this.setTextureName("trip_wire_source");
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // No collision box: entities pass through the hook.
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 29;
    }

    @Override
    public int getTickRate(World world) {
        // Delay of the recheck that a changing wire schedules.
        return 10;
    }

    /**
     * A hook hangs on a side face (2-5) of a normal cube; placed on side s it faces the direction
     * Directions.FACING_TO_SIDE[s] and its block lies one step against that direction.
     */
    @Override
    public boolean canPlaceBlockOnSide(World world, int x, int y, int z, int side) {
        // Top and bottom (sides 0 and 1) are refused.
        return side >= 2 && side <= 5 && this.isHeld(world, x, y, z, Directions.FACING_TO_SIDE[side]);
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        // Placeable when any of the four facings would have a holding block behind it.
        for (int facing = 0; facing < 4; ++facing) {
            if (this.isHeld(world, x, y, z, facing)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the block behind a hook facing {@code facing} is a normal cube that can hold it. */
    private boolean isHeld(World world, int x, int y, int z, int facing) {
        // Behind is one step against the facing, hence the subtraction.
        return world.getBlock(x - Directions.DX[facing], y, z - Directions.DZ[facing]).isNormalCube();
    }

    /** The hook faces away from the side of the block it was placed on. */
    @Override
    public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        // Top and bottom sides fall back to facing 0.
        return side >= 2 && side <= 5 ? Directions.FACING_TO_SIDE[side] : 0;
    }

    @Override
    public void onPostBlockPlaced(World world, int x, int y, int z, int meta) {
        // The placed metadata holds only the facing; the scan then finds and arms a complete wire.
        this.updateAdjacentWire(world, x, y, z, false, meta, false, -1, 0);
    }

    /** The hook drops once the block it hangs on is no longer a normal cube. */
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        int meta = world.getBlockMetadata(x, y, z);
        // Changes caused by a tripwire hook do not drop this one.
        if (neighbor != this && !this.isHeld(world, x, y, z, meta & 3)) {
            this.dropBlockAsItem(world, x, y, z, meta, 0);
            world.setBlockToAir(x, y, z);
        }
    }

    /**
     * Looks along the hook's facing for the wire and the opposite hook, and sets both hooks (and
     * the wire's armed bit) to the state found. removing: this hook is being broken; notify: tell
     * the block it hangs on; wireDistance and wireMeta: a wire block that is changing, read with
     * its new metadata instead of the world's.
     */
    public void updateAdjacentWire(World world, int x, int y, int z, boolean removing, int meta, boolean notify, int wireDistance, int wireMeta) {
        int facing = meta & 3;
        boolean wasArmed = (meta & 4) == 4;
        boolean wasTripped = (meta & 8) == 8;
        boolean armed = !removing;
        boolean tripped = false;
        // Wire must hang (bit 2) exactly when the hook has no solid block under it; a mismatch
        // disarms the line.
        boolean loose = !World.doesBlockHaveSolidTopSurface(world, x, y - 1, z);
        int dx = Directions.DX[facing];
        int dz = Directions.DZ[facing];
        int length = 0;
        // Slot i holds the metadata of the block i steps out, -1 where it is not wire; slot 0 is
        // unused.
        int[] wireMetas = new int[MAX_LENGTH];

        for (int i = 1; i < MAX_LENGTH; ++i) {
            int px = x + dx * i;
            int pz = z + dz * i;
            Block block = world.getBlock(px, y, pz);

            // Any hook ends the scan; only one facing back sets length, otherwise length stays 0.
            if (block == Blocks2.tripwireHook) {
                if ((world.getBlockMetadata(px, y, pz) & 3) == Directions.OPPOSITE_FACING[facing]) {
                    length = i;
                }

                break;
            }

            // A gap breaks the line, except at the changing position, which is read with its new
            // metadata.
            if (block != Blocks2.tripwire && i != wireDistance) {
                wireMetas[i] = -1;
                armed = false;
            } else {
                int m = i == wireDistance ? wireMeta : world.getBlockMetadata(px, y, pz);
                // Wire bits: 1 touched, 2 hanging, 8 disarmed.
                boolean notDisarmed = (m & 8) != 8;
                boolean touched = (m & 1) == 1;
                boolean hanging = (m & 2) == 2;
                armed &= hanging == loose;
                // Any touched wire that is not disarmed trips the line.
                tripped |= notDisarmed && touched;
                wireMetas[i] = m;

                if (i == wireDistance) {
                    // A changing wire schedules a recheck, so the hook later reads the world's own
                    // state.
                    world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
                    // A changing wire that is disarmed disarms the line at once.
                    armed &= notDisarmed;
                }
            }
        }

        // Length 1 means adjacent hooks; at least one wire block must lie between them.
        armed &= length > 1;
        tripped &= armed;
        // For example, armed and tripped while facing 2 gives 2 | 4 | 8 = 14.
        int state = (armed ? 4 : 0) | (tripped ? 8 : 0);
        meta = facing | state;

        // The opposite hook takes the same state, with its own facing.
        if (length > 0) {
            int px = x + dx * length;
            int pz = z + dz * length;
            int opposite = Directions.OPPOSITE_FACING[facing];
            world.setBlockMetadataWithNotify(px, y, pz, opposite | state, 3);
            this.notifyAttached(world, px, y, pz, opposite);
            this.playStateSound(world, px, y, pz, armed, tripped, wasArmed, wasTripped);
        }

        // Sounds also play for a hook being broken.
        this.playStateSound(world, x, y, z, armed, tripped, wasArmed, wasTripped);

        // A hook being broken keeps its metadata, as it is about to be removed.
        if (!removing) {
            world.setBlockMetadataWithNotify(x, y, z, meta, 3);

            if (notify) {
                this.notifyAttached(world, x, y, z, facing);
            }
        }

        // The wire's armed bit changes only when the arming changes, and only between the two
        // hooks.
        if (wasArmed != armed) {
            for (int i = 1; i < length; ++i) {
                int m = wireMetas[i];

                if (m >= 0) {
                    // & -5 clears bit 4: a wire at 5 becomes 1.
                    m = armed ? m | 4 : m & -5;
                    world.setBlockMetadataWithNotify(x + dx * i, y, z + dz * i, m, 3);
                }
            }
        }
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        // Scheduled and random ticks recheck with notify, so the held block hears of power
        // changes.
        this.updateAdjacentWire(world, x, y, z, false, world.getBlockMetadata(x, y, z), true, -1, 0);
    }

    private void playStateSound(World world, int x, int y, int z, boolean armed, boolean tripped, boolean wasArmed, boolean wasTripped) {
        // Only one sound per call: a trip change comes before an arm change.
        if (tripped && !wasTripped) {
            world.playSoundEffect(x + 0.5D, y + 0.1D, z + 0.5D, "random.click", 0.4F, 0.6F);
        } else if (!tripped && wasTripped) {
            world.playSoundEffect(x + 0.5D, y + 0.1D, z + 0.5D, "random.click", 0.4F, 0.5F);
        } else if (armed && !wasArmed) {
            world.playSoundEffect(x + 0.5D, y + 0.1D, z + 0.5D, "random.click", 0.4F, 0.7F);
        } else if (!armed && wasArmed) {
            // Pitch lies between 1.2/1.1 and 1.2/0.9, about 1.09 to 1.33.
            world.playSoundEffect(x + 0.5D, y + 0.1D, z + 0.5D, "random.bowhit", 0.4F, 1.2F / (world.random.nextFloat() * 0.2F + 0.9F));
        }
    }

    /** Updates the hook's neighbours and the neighbours of the block it hangs on. */
    private void notifyAttached(World world, int x, int y, int z, int facing) {
        world.notifyBlocksOfNeighborChange(x, y, z, this);
        world.notifyBlocksOfNeighborChange(x - Directions.DX[facing], y, z - Directions.DZ[facing], this);
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        // 3/16 of a block on each side of the middle, and 6/16 deep from the held face.
        float depth = 0.1875F;

        // The hook sits against the face of the block behind it: facing east puts it at x = 0.
        switch (world.getBlockMetadata(x, y, z) & 3) {
            case 3:
                this.setBlockBounds(0.0F, 0.2F, 0.5F - depth, depth * 2.0F, 0.8F, 0.5F + depth);
                break;
            case 1:
                this.setBlockBounds(1.0F - depth * 2.0F, 0.2F, 0.5F - depth, 1.0F, 0.8F, 0.5F + depth);
                break;
            case 0:
                this.setBlockBounds(0.5F - depth, 0.2F, 0.0F, 0.5F + depth, 0.8F, depth * 2.0F);
                break;
            default:
                this.setBlockBounds(0.5F - depth, 0.2F, 1.0F - depth * 2.0F, 0.5F + depth, 0.8F, 1.0F);
                break;
        }
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
        boolean armed = (meta & 4) == 4;
        boolean tripped = (meta & 8) == 8;

        // Only an armed or tripped hook has a partner or wire to reset.
        if (armed || tripped) {
            // removing starts the scan unarmed, so the partner and the wire are disarmed.
            this.updateAdjacentWire(world, x, y, z, true, meta, false, -1, 0);
        }

        if (tripped) {
            // A tripped hook powered the block behind it; that block's neighbours must hear the
            // power is gone.
            this.notifyAttached(world, x, y, z, meta & 3);
        }

        super.breakBlock(world, x, y, z, block, meta);
    }

    @Override
    public int getWeakPower(BlockAccess world, int x, int y, int z, int side) {
        // A tripped hook gives weak power 15 on every side.
        return (world.getBlockMetadata(x, y, z) & 8) == 8 ? 15 : 0;
    }

    /** A tripped hook strongly powers the block it hangs on. */
    @Override
    public int getStrongPower(BlockAccess world, int x, int y, int z, int side) {
        int meta = world.getBlockMetadata(x, y, z);

        if ((meta & 8) != 8) {
            return 0;
        }

        // Only the side matching the hook's facing gets strong power.
        return side == Directions.SIDE_TO_FACING[meta & 3] ? 15 : 0;
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }
}
