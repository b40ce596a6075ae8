package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Nether fortresses: in about one 16 by 16 chunk region of three, one chunk holds the crossing of
 * two long nether brick bridges (along x and along z), walled by fences and held up by pillars
 * down to the ground. Where a fortress lies is worked out from the world seed alone, so each
 * chunk's blocks are cut in as it is generated and spawning can ask whether a spot is inside one.
 */
public class FortressGenerator extends Carver {
    private final List spawnList = new ArrayList();

    public FortressGenerator() {
        this.spawnList.add(new SpawnEntry(SkeletonEntity.class, 10, 4, 4));
        this.spawnList.add(new SpawnEntry(MagmaCube.class, 3, 4, 4));
    }

    /** A fortress's crossing (block x, y, z) and the reach of its arms, or null for the region. */
    private int[] fortressInRegion(long seed, int regionX, int regionZ) {
        // The seed mixes the world seed with the region coordinates, so the same world always gets
        // the same fortresses and nothing needs storing.
        Random random = new Random(seed + (long) regionX * 341873128712L + (long) regionZ * 132897987541L + 30084232L);
        // Only one region in three holds a fortress.
        if (random.nextInt(3) != 0) {
            return null;
        }
        // A region is 16 chunks. The crossing chunk lies 4 to 11 chunks in, so the crossing is 72
        // to 184 blocks in. Arms of up to 63 blocks then stay between 9 and 247 blocks into the
        // region.
        int chunkX = (regionX << 4) + 4 + random.nextInt(8);
        int chunkZ = (regionZ << 4) + 4 + random.nextInt(8);
        // The deck floor is at y 48 to 63 and each arm reaches 32 to 63 blocks from the crossing.
        int floor = 48 + random.nextInt(16);
        int reach = 32 + random.nextInt(32);
        return new int[] {(chunkX << 4) + 8, floor, (chunkZ << 4) + 8, reach};
    }

    /** The fortress whose arms come near the column, or null. */
    private int[] fortressNear(int x, int z) {
        if (this.world == null) {
            return null;
        }
        // A shift by 8 means 256-block regions, rounding down for negative coordinates as well.
        int regionX = x >> 8;
        int regionZ = z >> 8;
        // The column's region and its eight neighbours are checked, and the first fortress in
        // reach is returned.
        for (int rx = regionX - 1; rx <= regionX + 1; ++rx) {
            for (int rz = regionZ - 1; rz <= regionZ + 1; ++rz) {
                int[] f = this.fortressInRegion(this.world.getSeed(), rx, rz);
                // The + 2 is the deck's half width.
                if (f != null && Math.abs(x - f[0]) <= f[3] + 2 && Math.abs(z - f[2]) <= f[3] + 2) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether the position is on a bridge deck (floor up to the top of the walls). */
    public boolean hasStructureAt(int x, int y, int z) {
        int[] f = this.fortressNear(x, z);
        if (f == null || y < f[1] || y > f[1] + 4) {
            return false;
        }
        // Each arm is 5 blocks wide (-2..2 across) and runs reach blocks each way from the
        // crossing.
        return Math.abs(z - f[2]) <= 2 && Math.abs(x - f[0]) <= f[3] || Math.abs(x - f[0]) <= 2 && Math.abs(z - f[2]) <= f[3];
    }

    /** Whether the position is within the box around the whole fortress. */
    public boolean isInStructureBounds(int x, int y, int z) {
        int[] f = this.fortressNear(x, z);
        // Every column in the square around the crossing counts, from y 1 up to one above the
        // deck's top.
        return f != null && y >= 1 && y <= f[1] + 5;
    }

    public List getSpawnList() {
        return this.spawnList;
    }

    /** True when a fortress reaches into the chunk; its blocks were laid when the chunk was made. */
    public boolean generateStructures(World world, Random random, int chunkX, int chunkZ) {
        this.world = world;
        // Only the chunk's centre column is tested.
        return this.fortressNear((chunkX << 4) + 8, (chunkZ << 4) + 8) != null;
    }

    /** Lays the parts of the fortress (if one starts in the source chunk) that fall in this chunk. */
    protected void carve(World world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks) {
        if (blocks == null) {
            return;
        }
        // Only the source chunk holding the crossing lays the fortress, so it is laid once per
        // target chunk.
        int[] f = this.fortressInRegion(world.getSeed(), sourceX >> 4, sourceZ >> 4);
        if (f == null || f[0] >> 4 != sourceX || f[2] >> 4 != sourceZ) {
            return;
        }
        // Blocks are stored column by column, at index (lx * 16 + lz) * height + y.
        int height = blocks.length / 256;
        for (int lx = 0; lx < 16; ++lx) {
            for (int lz = 0; lz < 16; ++lz) {
                int x = (chunkX << 4) + lx;
                int z = (chunkZ << 4) + lz;
                int across;
                int along;
                if (Math.abs(z - f[2]) <= 2 && Math.abs(x - f[0]) <= f[3]) {
                    across = z - f[2];
                    along = x - f[0];
                } else if (Math.abs(x - f[0]) <= 2 && Math.abs(z - f[2]) <= f[3]) {
                    across = x - f[0];
                    along = z - f[2];
                } else {
                    continue;
                }
                int base = (lx * 16 + lz) * height;
                int floor = f[1];
                blocks[base + floor] = Blocks2.netherBrick;
                for (int y = floor + 1; y <= floor + 4 && y < height; ++y) {
                    // The edge rows of the deck (across ±2) get a fence at floor + 1, and
                    // everything above up to floor + 4 is cleared.
                    blocks[base + y] = Math.abs(across) == 2 && y == floor + 1 ? Blocks2.netherBrickFence : null;
                }
                // A pillar stands every 8 blocks along each arm, including the crossing. It fills
                // down through air and lava and stops at the first other block.
                if (along % 8 == 0) {
                    for (int y = floor - 1; y > 0; --y) {
                        Block below = blocks[base + y];
                        if (below != null && below != Blocks2.lava && below != Blocks2.flowingLava) {
                            break;
                        }
                        blocks[base + y] = Blocks2.netherBrick;
                    }
                }
            }
        }
    }
}
