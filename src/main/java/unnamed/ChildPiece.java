package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * One piece of a structure (a room, a corridor, a house). Its blocks are given in the piece's own
 * coordinates, x across, y up and z along its length; the orientation turns them into world
 * coordinates inside the bounding box, so one layout serves every direction. Blocks are only set
 * where they fall inside the box being built, so a piece spread over several chunks is built one
 * chunk at a time.
 */
public abstract class ChildPiece {
    /** The box of blocks the piece takes up. */
    protected BoundingBox boundingBox;
    /** 0 south, 1 west, 2 north, 3 east; -1 leaves the piece's coordinates unturned. */
    protected int orientation;
    /** How deep in the structure the piece was added: the start is 0, its children 1, and so on. */
    protected int type;

    public ChildPiece() {
    }

    protected ChildPiece(int type) {
        this.type = type;
        // Until a subclass sets an orientation, the piece's own coordinates are world coordinates.
        this.orientation = -1;
    }

    /** The tag the piece is saved as: its registered id, box, orientation and depth, then its own data. */
    public NBTTagCompound toTag() {
        NBTTagCompound tag = new NBTTagCompound();
        // The registered id is what lets a saved piece be recreated as the right subclass.
        tag.setString("id", StructureRegistry.getId(this));
        tag.put("BB", this.boundingBox.toIntArray());
        tag.setInteger("O", this.orientation);
        tag.setInteger("GD", this.type);
        this.writeToNBT(tag);
        return tag;
    }

    public void load(World world, NBTTagCompound tag) {
        // A tag without "BB" leaves the current box as it is.
        if (tag.hasKey("BB")) {
            this.boundingBox = new BoundingBox(tag.getIntArray("BB"));
        }

        this.orientation = tag.getInteger("O");
        this.type = tag.getInteger("GD");
        // Subclass data is read after the common fields, mirroring toTag.
        this.readFromNBT(tag);
    }

    protected abstract void writeToNBT(NBTTagCompound tag);

    protected abstract void readFromNBT(NBTTagCompound tag);

    /** Adds the pieces that lead on from this one to the list; the start piece is passed along. */
    public void generate(ChildPiece start, List pieces, Random random) {
    }

    /** Sets the piece's blocks that fall inside box; false removes the piece from its structure. */
    public abstract boolean addComponentParts(World world, Random random, BoundingBox box);

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    /** The depth of the piece in its structure, handed on to the pieces it adds. */
    public int getFacing() {
        return this.type;
    }

    /** The first piece in the list whose box meets the given box, or null. */
    public static ChildPiece findIntersecting(List pieces, BoundingBox box) {
        Iterator iterator = pieces.iterator();
        ChildPiece piece;

        // Pieces with no box are skipped. When several boxes meet box, the first in list order
        // wins.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            piece = (ChildPiece) iterator.next();
        } while (piece.getBoundingBox() == null || !piece.getBoundingBox().intersects(box));

        return piece;
    }

    /** Whether any block on the faces of the piece's box (within box) is liquid. */
    protected boolean isBlocked(World world, BoundingBox box) {
        // The piece's box is grown by one block on every side, then clipped to box. The check
        // therefore covers the shell around the piece, and only where it is being built now.
        int minX = Math.max(this.boundingBox.minX - 1, box.minX);
        int minY = Math.max(this.boundingBox.minY - 1, box.minY);
        int minZ = Math.max(this.boundingBox.minZ - 1, box.minZ);
        int maxX = Math.min(this.boundingBox.maxX + 1, box.maxX);
        int maxY = Math.min(this.boundingBox.maxY + 1, box.maxY);
        int maxZ = Math.min(this.boundingBox.maxZ + 1, box.maxZ);

        for (int x = minX; x <= maxX; ++x) {
            for (int z = minZ; z <= maxZ; ++z) {
                // These are the bottom and top layers. The next two loops check the z faces and
                // the x faces, so edges are visited more than once.
                if (isLiquid(world, x, minY, z) || isLiquid(world, x, maxY, z)) {
                    return true;
                }
            }
        }

        for (int x = minX; x <= maxX; ++x) {
            for (int y = minY; y <= maxY; ++y) {
                if (isLiquid(world, x, y, minZ) || isLiquid(world, x, y, maxZ)) {
                    return true;
                }
            }
        }

        for (int z = minZ; z <= maxZ; ++z) {
            for (int y = minY; y <= maxY; ++y) {
                if (isLiquid(world, minX, y, z) || isLiquid(world, maxX, y, z)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isLiquid(World world, int x, int y, int z) {
        return world.getBlock(x, y, z).getMaterial().isLiquid();
    }

    /** World x of the piece's own (x, z). */
    protected int getWorldX(int x, int z) {
        // Example: orientation 1 with maxX 20 puts own z 3 at world x 17. In orientations 1 and 3
        // the piece's length runs along world x.
        switch (this.orientation) {
            case 0:
            case 2:
                return this.boundingBox.minX + x;
            case 1:
                return this.boundingBox.maxX - z;
            case 3:
                return this.boundingBox.minX + z;
            default:
                return x;
        }
    }

    protected int getWorldY(int y) {
        // y is never turned, only lifted by minY.
        return this.orientation == -1 ? y : y + this.boundingBox.minY;
    }

    /** World z of the piece's own (x, z). */
    protected int getWorldZ(int x, int z) {
        switch (this.orientation) {
            case 0:
                return this.boundingBox.minZ + z;
            case 1:
            case 3:
                return this.boundingBox.minZ + x;
            case 2:
                // Orientation 2 counts z back from maxZ. With minZ 0 and maxZ 9, own z 0 lands at
                // world z 9.
                return this.boundingBox.maxZ - z;
            default:
                return z;
        }
    }

    /**
     * The metadata that gives a facing block (stairs, ladder, rail, door) the facing meant by the
     * layout once the piece is turned; other blocks keep the metadata as it is.
     */
    protected int getRandomBlock(Block block, int meta) {
        // Layouts are written for orientation 2, which keeps every door, stair, ladder and rail
        // metadata unchanged. Rails are also unchanged in orientation 0.
        if (block == Blocks2.rail) {
            if (this.orientation == 1 || this.orientation == 3) {
                return meta == 1 ? 0 : 1;
            }
        } else if (block == Blocks2.woodenDoor) {
            if (this.orientation == 0) {
                if (meta == 0) {
                    return 2;
                }

                if (meta == 2) {
                    return 0;
                }
            } else {
                if (this.orientation == 1) {
                    // The & 3 wraps the result to 0..3 and drops higher bits: meta 3 becomes 0 in
                    // orientation 1.
                    return meta + 1 & 3;
                }

                if (this.orientation == 3) {
                    return meta + 3 & 3;
                }
            }
        } else if (block == Blocks2.stoneStairs || block == Blocks2.oakStairs || block == Blocks2.sandstoneStairs) {
            if (this.orientation == 0) {
                if (meta == 2) {
                    return 3;
                }

                if (meta == 3) {
                    return 2;
                }
            } else if (this.orientation == 1) {
                switch (meta) {
                    case 0: return 2;
                    case 1: return 3;
                    case 2: return 0;
                    case 3: return 1;
                    default: break;
                }
            } else if (this.orientation == 3) {
                switch (meta) {
                    case 0: return 2;
                    case 1: return 3;
                    case 2: return 1;
                    case 3: return 0;
                    default: break;
                }
            }
        } else if (block == Blocks2.ladder) {
            if (this.orientation == 0) {
                if (meta == 2) {
                    return 3;
                }

                if (meta == 3) {
                    return 2;
                }
            } else if (this.orientation == 1) {
                switch (meta) {
                    case 2: return 4;
                    case 3: return 5;
                    case 4: return 2;
                    case 5: return 3;
                    default: break;
                }
            } else if (this.orientation == 3) {
                switch (meta) {
                    case 2: return 5;
                    case 3: return 4;
                    case 4: return 2;
                    case 5: return 3;
                    default: break;
                }
            }
        }

        // Other blocks, and metadata the tables above don't list, pass through unchanged.
        return meta;
    }

    /** Sets the block at the piece's own (x, y, z) if that position lies inside box. */
    protected void placeBlock(World world, Block block, int meta, int x, int y, int z, BoundingBox box) {
        int worldX = this.getWorldX(x, z);
        int worldY = this.getWorldY(y);
        int worldZ = this.getWorldZ(x, z);

        if (box.isInside(worldX, worldY, worldZ)) {
            world.setBlock(worldX, worldY, worldZ, block, meta, 2);
        }
    }

    /** The block at the piece's own (x, y, z), or air outside box. */
    protected Block getBlockAt(World world, int x, int y, int z, BoundingBox box) {
        int worldX = this.getWorldX(x, z);
        int worldY = this.getWorldY(y);
        int worldZ = this.getWorldZ(x, z);
        // Positions outside box read as air, so an existingOnly fill never touches them either.
        return !box.isInside(worldX, worldY, worldZ) ? Blocks2.air : world.getBlock(worldX, worldY, worldZ);
    }

    /**
     * Fills the piece's own box from (minX, minY, minZ) to (maxX, maxY, maxZ): its faces with the
     * border block, the rest with the inside block. With existingOnly, air is left as it is.
     */
    protected void fillWithBlock(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            Block border, int borderMeta, Block inside, int insideMeta, boolean existingOnly) {
        for (int y = minY; y <= maxY; ++y) {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    // With existingOnly, air stays air: only positions already holding a block are
                    // replaced.
                    if (!existingOnly || this.getBlockAt(world, x, y, z, box).getMaterial() != Material.air) {
                        // The inside block is placed only where the position lies strictly within
                        // all six faces. A box one block thick in any direction is all border.
                        if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ) {
                            this.placeBlock(world, inside, insideMeta, x, y, z, box);
                        } else {
                            this.placeBlock(world, border, borderMeta, x, y, z, box);
                        }
                    }
                }
            }
        }
    }

    /** As fillWithBlock, with metadata 0 for both blocks. */
    protected void fillWithBlock(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            Block border, Block inside, boolean existingOnly) {
        this.fillWithBlock(world, box, minX, minY, minZ, maxX, maxY, maxZ, border, 0, inside, 0, existingOnly);
    }

    /** Fills the piece's own box with blocks the selector picks for each position. */
    protected void fillBox(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            boolean existingOnly, Random random, BlockSelector selector) {
        for (int y = minY; y <= maxY; ++y) {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (!existingOnly || this.getBlockAt(world, x, y, z, box).getMaterial() != Material.air) {
                        boolean wall = y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
                        // The selector keeps its pick as state, so getBlock and getMeta must be
                        // read right after this call for the same position.
                        selector.selectBlocks(random, x, y, z, wall);
                        this.placeBlock(world, selector.getBlock(), selector.getMeta(), x, y, z, box);
                    }
                }
            }
        }
    }

    /**
     * Sets the block at the piece's own (x, y, z) and keeps setting it downwards through air and
     * liquid, so a piece standing above lower ground gets a foundation.
     */
    protected void fillDownwards(World world, Block block, int meta, int x, int y, int z, BoundingBox box) {
        int worldX = this.getWorldX(x, z);
        int worldY = this.getWorldY(y);
        int worldZ = this.getWorldZ(x, z);

        // Only the starting position is tested against box; the blocks below it are set without
        // that test.
        if (box.isInside(worldX, worldY, worldZ)) {
            // The loop stops at the first solid block, and never sets anything below y 2.
            while ((world.isAirBlock(worldX, worldY, worldZ) || world.getBlock(worldX, worldY, worldZ).getMaterial().isLiquid()) && worldY > 1) {
                world.setBlock(worldX, worldY, worldZ, block, meta, 2);
                --worldY;
            }
        }
    }

    /** Clears the piece's own column at (x, z) from y up to the world top. */
    protected void clearUpwards(World world, int x, int y, int z, BoundingBox box) {
        int worldX = this.getWorldX(x, z);
        int worldY = this.getWorldY(y);
        int worldZ = this.getWorldZ(x, z);

        if (box.isInside(worldX, worldY, worldZ)) {
            // The loop stops at the first air block above y, and never clears y 255 itself.
            while (!world.isAirBlock(worldX, worldY, worldZ) && worldY < 255) {
                world.setBlock(worldX, worldY, worldZ, Blocks2.air, 0, 2);
                ++worldY;
            }
        }
    }
}
