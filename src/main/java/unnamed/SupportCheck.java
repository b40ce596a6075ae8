package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The track shape of one rail (a BaseSlabBlock) and the rails it joins. Rail metadata gives the
 * shape: 0 north-south, 1 east-west, 2 to 5 sloping up to the east, west, north and south, 6 to 9
 * the curves south-east, south-west, north-west and north-east. Rails that connect only in
 * straight lines (the powered kinds) keep bit 8 for their own state and never curve. A rail
 * looks for neighbours on its level and one block up or down.
 */
public class SupportCheck {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    /** True for rails that may not curve. */
    private final boolean straightOnly;
    /** The positions this rail's shape points to. */
    private final List connected = new ArrayList();

    /**
     * The block argument is not used; the block at the position decides everything.
     */
    public SupportCheck(BaseSlabBlock block, World world, int x, int y, int z) {
        this(world, x, y, z);
    }

    private SupportCheck(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        Block block = world.getBlock(x, y, z);
        int meta = world.getBlockMetadata(x, y, z);

        if (block instanceof BaseSlabBlock && ((BaseSlabBlock) block).canConnectToSelf()) {
            this.straightOnly = true;
            // -9 is ~8, so this clears bit 8 and leaves the shape; for example, 9 becomes 1.
            meta &= -9;
        } else {
            this.straightOnly = false;
        }

        this.setShape(meta);
    }

    /**
     * An unknown shape leaves the rail with no connections.
     */
    private void setShape(int meta) {
        this.connected.clear();

        switch (meta) {
            case 0:
                this.connected.add(new BlockPos(this.x, this.y, this.z - 1));
                this.connected.add(new BlockPos(this.x, this.y, this.z + 1));
                break;
            case 1:
                this.connected.add(new BlockPos(this.x - 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x + 1, this.y, this.z));
                break;
            case 2:
                // In shapes 2 to 5, the uphill neighbour is one block higher.
                this.connected.add(new BlockPos(this.x - 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x + 1, this.y + 1, this.z));
                break;
            case 3:
                this.connected.add(new BlockPos(this.x - 1, this.y + 1, this.z));
                this.connected.add(new BlockPos(this.x + 1, this.y, this.z));
                break;
            case 4:
                this.connected.add(new BlockPos(this.x, this.y + 1, this.z - 1));
                this.connected.add(new BlockPos(this.x, this.y, this.z + 1));
                break;
            case 5:
                this.connected.add(new BlockPos(this.x, this.y, this.z - 1));
                this.connected.add(new BlockPos(this.x, this.y + 1, this.z + 1));
                break;
            case 6:
                this.connected.add(new BlockPos(this.x + 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x, this.y, this.z + 1));
                break;
            case 7:
                this.connected.add(new BlockPos(this.x - 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x, this.y, this.z + 1));
                break;
            case 8:
                this.connected.add(new BlockPos(this.x - 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x, this.y, this.z - 1));
                break;
            case 9:
                this.connected.add(new BlockPos(this.x + 1, this.y, this.z));
                this.connected.add(new BlockPos(this.x, this.y, this.z - 1));
                break;
            default:
                break;
        }
    }

    /** Keeps only the connections whose rail points back at this one, at its actual height. */
    private void refreshConnections() {
        // The neighbour is looked up at its level or one up or down. A kept link is replaced by
        // the neighbour's actual position. After a removal, i-- makes sure the next element is not
        // skipped.
        for (int i = 0; i < this.connected.size(); ++i) {
            SupportCheck other = this.getRail((BlockPos) this.connected.get(i));

            if (other != null && other.pointsTo(this)) {
                this.connected.set(i, new BlockPos(other.x, other.y, other.z));
            } else {
                this.connected.remove(i--);
            }
        }
    }

    private boolean hasRailNear(int x, int y, int z) {
        return BaseSlabBlock.isConnectable(this.world, x, y, z) || BaseSlabBlock.isConnectable(this.world, x, y + 1, z)
                || BaseSlabBlock.isConnectable(this.world, x, y - 1, z);
    }

    /** The rail at the position or one block above or below it, or null. */
    private SupportCheck getRail(BlockPos pos) {
        // The same level is tried first, then one block up, then one down.
        if (BaseSlabBlock.isConnectable(this.world, pos.x, pos.y, pos.z)) {
            return new SupportCheck(this.world, pos.x, pos.y, pos.z);
        }

        if (BaseSlabBlock.isConnectable(this.world, pos.x, pos.y + 1, pos.z)) {
            return new SupportCheck(this.world, pos.x, pos.y + 1, pos.z);
        }

        if (BaseSlabBlock.isConnectable(this.world, pos.x, pos.y - 1, pos.z)) {
            return new SupportCheck(this.world, pos.x, pos.y - 1, pos.z);
        }

        return null;
    }

    private boolean pointsTo(SupportCheck other) {
        // Only columns are compared, so a rail one block up or down still counts as pointed to.
        return this.pointsToColumn(other.x, other.z);
    }

    private boolean pointsToColumn(int x, int z) {
        for (Object entry : this.connected) {
            BlockPos pos = (BlockPos) entry;

            if (pos.x == x && pos.z == z) {
                return true;
            }
        }

        return false;
    }

    /** How many of the four sides have a rail next to this one (on its level or one up or down). */
    public int getMode() {
        int count = 0;

        if (this.hasRailNear(this.x, this.y, this.z - 1)) {
            ++count;
        }

        if (this.hasRailNear(this.x, this.y, this.z + 1)) {
            ++count;
        }

        if (this.hasRailNear(this.x - 1, this.y, this.z)) {
            ++count;
        }

        if (this.hasRailNear(this.x + 1, this.y, this.z)) {
            ++count;
        }

        return count;
    }

    /** A rail that already joins two others only accepts rails it points to. */
    private boolean canConnectTo(SupportCheck other) {
        // A rail with fewer than two links accepts any neighbour.
        return this.pointsTo(other) || this.connected.size() != 2;
    }

    /** Turns this rail towards the other, which has just joined it. */
    private void connectTo(SupportCheck other) {
        this.connected.add(new BlockPos(other.x, other.y, other.z));
        // Directions are read from the links after the new one is added.
        boolean north = this.pointsToColumn(this.x, this.z - 1);
        boolean south = this.pointsToColumn(this.x, this.z + 1);
        boolean west = this.pointsToColumn(this.x - 1, this.z);
        boolean east = this.pointsToColumn(this.x + 1, this.z);
        int shape = -1;

        if (north || south) {
            shape = 0;
        }

        // When links exist on both axes, east-west overrides north-south.
        if (west || east) {
            shape = 1;
        }

        if (!this.straightOnly) {
            shape = this.curve(north, south, west, east, shape);
        }

        // With no links the shape is -1; max turns that into 0 (north-south).
        shape = Math.max(this.slope(shape), 0);
        this.store(shape, true);
    }

    private int curve(boolean north, boolean south, boolean west, boolean east, int shape) {
        if (south && east && !north && !west) {
            return 6;
        }

        if (south && west && !north && !east) {
            return 7;
        }

        if (north && west && !south && !east) {
            return 8;
        }

        if (north && east && !south && !west) {
            return 9;
        }

        return shape;
    }

    /** A straight track climbs towards a rail one block up. */
    private int slope(int shape) {
        if (shape == 0) {
            // When both ends have a rail above, the later check wins, so south (5) or west (3) is
            // chosen.
            if (BaseSlabBlock.isConnectable(this.world, this.x, this.y + 1, this.z - 1)) {
                shape = 4;
            }

            if (BaseSlabBlock.isConnectable(this.world, this.x, this.y + 1, this.z + 1)) {
                shape = 5;
            }
        }

        if (shape == 1) {
            if (BaseSlabBlock.isConnectable(this.world, this.x + 1, this.y + 1, this.z)) {
                shape = 2;
            }

            if (BaseSlabBlock.isConnectable(this.world, this.x - 1, this.y + 1, this.z)) {
                shape = 3;
            }
        }

        return shape;
    }

    /** Writes the shape, keeping bit 8 of a straight-only rail; returns whether it changed. */
    private boolean store(int shape, boolean force) {
        int meta = shape;

        if (this.straightOnly) {
            // & binds tighter than |, so bit 8 of the stored metadata is kept; for example, stored
            // 9 with shape 0 becomes 8.
            meta = this.world.getBlockMetadata(this.x, this.y, this.z) & 8 | shape;
        }

        // With force the metadata is written and true is returned even when unchanged.
        if (force || this.world.getBlockMetadata(this.x, this.y, this.z) != meta) {
            this.world.setBlockMetadataWithNotify(this.x, this.y, this.z, meta, 3);
            return true;
        }

        return false;
    }

    private boolean canConnectFrom(int x, int y, int z) {
        SupportCheck other = this.getRail(new BlockPos(x, y, z));

        if (other == null) {
            return false;
        }

        // Stale links are dropped first, so a removed rail does not count toward the neighbour's
        // limit of two.
        other.refreshConnections();
        return other.canConnectTo(this);
    }

    /**
     * Picks this rail's shape from the rails around it that can still join it and writes it (always
     * with force); the joined rails then turn towards this one. When a junction could curve either
     * way, a powered rail prefers the south and east curves, an unpowered one the north and west.
     */
    public void check(boolean powered, boolean force) {
        boolean north = this.canConnectFrom(this.x, this.y, this.z - 1);
        boolean south = this.canConnectFrom(this.x, this.y, this.z + 1);
        boolean west = this.canConnectFrom(this.x - 1, this.y, this.z);
        boolean east = this.canConnectFrom(this.x + 1, this.y, this.z);
        int shape = -1;

        // Straight shapes are picked here only when all neighbours lie on one axis.
        if ((north || south) && !west && !east) {
            shape = 0;
        }

        if ((west || east) && !north && !south) {
            shape = 1;
        }

        if (!this.straightOnly) {
            shape = this.curve(north, south, west, east, shape);
        }

        // The shape is still -1 when neighbours lie on both axes but do not form an exact corner,
        // as at a T or a crossing.
        if (shape == -1) {
            if (north || south) {
                shape = 0;
            }

            // A straight-only rail facing both axes takes east-west.
            if (west || east) {
                shape = 1;
            }

            if (!this.straightOnly) {
                // Within each branch the last matching test wins. With rails north, south and
                // east, a powered rail ends as 9 and an unpowered one as 6.
                if (powered) {
                    if (south && east) {
                        shape = 6;
                    }

                    if (west && south) {
                        shape = 7;
                    }

                    if (east && north) {
                        shape = 9;
                    }

                    if (north && west) {
                        shape = 8;
                    }
                } else {
                    if (north && west) {
                        shape = 8;
                    }

                    if (east && north) {
                        shape = 9;
                    }

                    if (west && south) {
                        shape = 7;
                    }

                    if (south && east) {
                        shape = 6;
                    }
                }
            }
        }

        shape = Math.max(this.slope(shape), 0);
        // The links are reset to the new shape before the neighbours are told.
        this.setShape(shape);

        if (this.store(shape, force)) {
            // Each neighbour the new shape points to turns toward this rail if it still has a free
            // link.
            for (Object entry : this.connected) {
                SupportCheck other = this.getRail((BlockPos) entry);

                if (other != null) {
                    other.refreshConnections();

                    if (other.canConnectTo(this)) {
                        other.connectTo(this);
                    }
                }
            }
        }
    }
}
