/*
 * Spawns mobs around players and in areas. carve builds a map of chunks around each player, reuses
 * it while a single player stays in the same chunk, and then, for each spawn category the flags
 * allow that is under its cap, takes random points in eligible chunks and walks short random steps
 * to place mobs. canSpawnAt is the block test shared by carve and spawnGroup. findSpawnPosition
 * picks a random point in one chunk, and spawnGroup fills an area with groups taken from a biome's
 * creature list.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class WorldFeatureSpawner {
    /**
     * Maps ChunkPos to Boolean: false for chunks eligible to spawn in, true for border-ring
     * chunks. It is kept between carve calls.
     */
    private HashMap visitedChunks = new HashMap();
    /**
     * Per entity class, a built mob not yet placed, reused when canSpawnHere fails so the next try
     * needs no new reflective construction.
     */
    private Map entityCache = new HashMap();
    /**
     * Chunk of the sole player when the map was last built; Integer.MAX_VALUE never matches a
     * player's chunk, so the map is rebuilt.
     */
    private int cachedX = Integer.MAX_VALUE;
    private int cachedZ = Integer.MAX_VALUE;

    /**
     * x and z are chunk*16 plus 0..15, so chunkX 2 gives x in 32..47. y is drawn below the top
     * filled segment plus 15, or below the world's actual height when the chunk is null.
     */
    protected static BlockPos findSpawnPosition(World world, int chunkX, int chunkZ) {
        Chunk chunk = world.getChunk(chunkX, chunkZ);
        int x = chunkX * 16 + world.random.nextInt(16);
        int z = chunkZ * 16 + world.random.nextInt(16);
        int y = (world.random.nextInt(chunk == null ?
                world.getActualHeight() :
                chunk.getTopFilledSegment() + 16 - 1));
        return new BlockPos(x, y, z);
    }

    public int carve(ServerWorld world, boolean hostiles, boolean peacefuls, boolean despawnables) {
        // With neither flag set, no category can pass the filter below, so nothing would spawn.
        if (!hostiles && !peacefuls) {
            return 0;
        } else {
            PlayerMP player = null;
            // The map is only cached for exactly one player; with zero or several players, player
            // stays null and the map is rebuilt on every call.
            if (world.playerEntities.size() == 1) {
                player = (PlayerMP)world.playerEntities.get(0);
            }

            if (player == null
                    || player.chunkX != cachedX
                    || player.chunkZ != cachedZ
                    || visitedChunks.size() <= 0) {
                visitedChunks.clear();

                for(int i1 = 0; i1 < world.playerEntities.size(); ++i1) {
                    PlayerMP player1 = (PlayerMP)world.playerEntities.get(i1);
                    // The player's chunk is floor(pos / 16). A radius of 8 covers 17 x 17 = 289
                    // chunks per player.
                    int cx = MathHelper.floor(player1.posX / 16);
                    int cz = MathHelper.floor(player1.posZ / 16);
                    int radius = 8;

                    for(int dx = -radius; dx <= radius; ++dx) {
                        for(int dz = -radius; dz <= radius; ++dz) {
                            boolean edge = dx == -radius || dx == radius || dz == -radius || dz == radius;
                            ChunkPos chunkPos = new ChunkPos(dx + cx, dz + cz);
                            // interior chunks map to false and are eligible for spawning; the border ring maps to true
                            if (!edge) {
                                visitedChunks.put(chunkPos, false);
                            } else if (!visitedChunks.containsKey(chunkPos)) {
                                visitedChunks.put(chunkPos, true);
                            }
                        }
                    }
                }

                // Storing the single player's chunk lets the next call skip the rebuild until that
                // player changes chunk.
                if (player != null) {
                    cachedX = player.chunkX;
                    cachedZ = player.chunkZ;
                } else {
                    cachedX = Integer.MAX_VALUE;
                }
            }

            int total = 0;
            // Candidate points within 24 blocks of the world spawn point are rejected below.
            BlockPos center = world.getSpawnPoint();

            for (SpawnCategory category : SpawnCategory.values()) {
                int categoryTotal = 0;
                int count = world.countEntities(category.getEntityClass());
                // A category passes only if peaceful ones are allowed by peacefuls, hostile ones
                // by hostiles, and despawnable ones by despawnables.
                if ((!category.isPeaceful() || peacefuls) && (category.isPeaceful() || hostiles) && (!category.isDespawnable() || despawnables)) {
                    // The cap scales with the mapped area using integer division. For example, a
                    // limit of 70 with one player's 289 chunks gives 70*289/256 = 79, so spawning
                    // runs while the count is at most 79.
                    if (count <= category.getSpawnLimit() * visitedChunks.size() / 256) {
                        chunkLoop: for (ChunkPos chunkPos : (Set<ChunkPos>) visitedChunks.keySet()) {
                            if (!(Boolean)visitedChunks.get(chunkPos)) {
                                Chunk chunk = world.getChunk(chunkPos.x, chunkPos.z);
                                int x = chunkPos.x * 16 + world.random.nextInt(16);
                                int z = chunkPos.z * 16 + world.random.nextInt(16);
                                int y = (world.random.nextInt(chunk == null ?
                                        world.getTopY() :
                                        chunk.getTopFilledSegment() + 16 - 1));
                                // The chunk's start point is skipped if it is a normal cube or its
                                // material differs from the category's.
                                if (world.getBlock(x, y, z).isNormalCube()
                                        || world.getBlock(x, y, z).getMaterial() != category.getMaterial()) {
                                    continue;
                                }

                                int spawnedHere = 0;

                                // Three passes each start again from the chunk's start point and
                                // take up to four random steps.
                                for(int pass = 0; pass < 3; ++pass) {
                                    int bx = x;
                                    int by = y;
                                    int bz = z;
                                    int range = 6;
                                    SpawnEntry entry = null;
                                    EntityLivingData groupData = null;

                                    for(int step = 0; step < 4; ++step) {
                                        // Each step moves x and z by the difference of two
                                        // nextInt(range) draws, so with range 6 each axis shifts
                                        // by -5 to 5.
                                        bx += world.random.nextInt(range) - world.random.nextInt(range);
                                        by += world.random.nextInt(1) - world.random.nextInt(1);
                                        bz += world.random.nextInt(range) - world.random.nextInt(range);
                                        if (canSpawnAt(category, world, bx, by, bz)) {
                                            // Each product comes to about 0.5, so the mob stands
                                            // near the middle of the block on x and z.
                                            float fx = bx + 0.5625F * 0.8888889F;
                                            float fy = by;
                                            float fz = bz + 0.44021738F * 1.1358025F;
                                            // A point is rejected when any player is within 24 of
                                            // it, or when its squared distance to the spawn point
                                            // is under 576 (24 squared).
                                            if (world.getClosestPlayer(fx, fy, fz, 24) == null) {
                                                float dx = fx - center.x;
                                                float dy = fy - center.y;
                                                float dz = fz - center.z;
                                                if (dx * dx + dy * dy + dz * dz >= 24 * 24) {
                                                    // One spawn entry is picked at the pass's first
                                                    // accepted point and kept for that pass; when none
                                                    // is available the pass ends.
                                                    if (entry == null) {
                                                        entry = world.getSpawnEntryAt(category, bx, by, bz);
                                                        if (entry == null) {
                                                            break;
                                                        }
                                                    }

                                                    EntityLiving mob;
                                                    try {
                                                        mob = (EntityLiving)entityCache.get(entry.entityClass);
                                                        if (mob == null) {
                                                            mob = (EntityLiving)entry.entityClass.getConstructor(new Class[] {
                                                                    World.class
                                                            }).newInstance(new Object[] {
                                                                    world
                                                            });
                                                            entityCache.put(entry.entityClass, mob);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        return total;
                                                    }

                                                    mob.setLocationAndAngles(fx, fy, fz, world.random.nextFloat() * 360, 0.0F);
                                                    int placed = 0;
                                                    if (mob.canSpawnHere()) {
                                                        // the cached instance is now in the world, so a fresh one is built next time
                                                        entityCache.put(entry.entityClass, null);
                                                        ++spawnedHere;
                                                        world.spawnEntity(mob);
                                                        groupData = mob.onInitialSpawn(groupData);
                                                        // Once the mob's getMaxSpawnAttempts is reached for
                                                        // this chunk, the loop moves on to the next chunk.
                                                        if (spawnedHere >= mob.getMaxSpawnAttempts()) {
                                                            continue chunkLoop;
                                                        }
                                                    }

                                                    total += spawnedHere;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return total;
        }
    }

    /**
     * For the special material, the block and the one below must be liquid and the one above must
     * not be a normal cube. Otherwise the block below needs a solid top and must not be the
     * excluded block, the block itself must be neither a normal cube nor liquid, and the block
     * above must not be a normal cube.
     */
    public static boolean canSpawnAt(SpawnCategory category, World world, int x, int y, int z) {
        if (category.getMaterial() == Material.SPECIAL_MATERIAL) {
            return world.getBlock(x, y, z).getMaterial().isLiquid()
                    && world.getBlock(x, y - 1, z).getMaterial().isLiquid()
                    && !world.getBlock(x, y + 1, z).isNormalCube();
        } else if (!World.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
            return false;
        } else {
            return world.getBlock(x, y - 1, z) != Blocks2.EXCLUDED_BLOCK && !world.getBlock(x, y, z).isNormalCube() && !world.getBlock(x, y, z).getMaterial().isLiquid() && !world.getBlock(x, y + 1, z).isNormalCube();
        }
    }

    /**
     * Places creature groups within the rectangle from startX, startZ spanning rangeX by rangeZ,
     * using the biome's creature spawn list; an empty list spawns nothing.
     */
    public static void spawnGroup(World world, Biome biome, int startX, int startZ, int rangeX, int rangeZ, Random random) {
        List list = biome.getSpawnableList(SpawnCategory.creature);
        if (!list.isEmpty()) {
            // Groups keep coming while a random float falls under the biome's spawning chance, so
            // a chance of 0 gives no groups.
            while (random.nextFloat() < biome.getSpawningChance()) {
                SpawnEntry entry = (SpawnEntry)WeightedRandom.getRandomItem(world.random, list);
                EntityLivingData groupData = null;
                // Group size runs from primaryColor to secondaryColor inclusive; for example, 2
                // and 4 give 2 + nextInt(3), which is 2 to 4.
                int groupSize = entry.primaryColor + random.nextInt(1 + entry.secondaryColor - entry.primaryColor);
                int x = startX + random.nextInt(rangeX);
                int z = startZ + random.nextInt(rangeZ);
                int baseX = x;
                int baseZ = z;

                for(int n = 0; n < groupSize; ++n) {
                    int found = 0;

                    // Each member gets at most four tries, and found stops them after the first
                    // placement.
                    for(int attempt = 0; found == 0 && attempt < 4; ++attempt) {
                        int groundY = world.getTopSolidOrLiquidBlock(x, z);
                        if (canSpawnAt(SpawnCategory.creature, world, x, groundY, z)) {
                            // Both products come to about 0.5, offsetting the mob to near the
                            // block's middle on x and z.
                            float fx = x + 1.3636364F * 0.36666667F;
                            float fy = groundY;
                            float fz = z + 1.6315789F * 0.30645162F;

                            EntityLiving mob;
                            try {
                                mob = (EntityLiving)entry.entityClass.getConstructor(new Class[] { World.class }).newInstance(new Object[] { world });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The continue skips the position jitter below, so the next try
                                // reuses the same x and z.
                                continue;
                            }

                            mob.setLocationAndAngles(fx, fy, fz, random.nextFloat() * 360, 0.0F);
                            world.spawnEntityInWorld(mob);
                            groupData = mob.onInitialSpawn(groupData);
                            found = 1;
                        }

                        // Each try moves x and z by -4 to 4; if that leaves the area, both are
                        // redrawn around the group's first point until they fall inside it.
                        x += random.nextInt(5) - random.nextInt(5);

                        // re-roll around the group origin until the position is back inside the area
                        for(z += random.nextInt(5) - random.nextInt(5); x < startX || x >= startX + rangeX || z < startZ || z >= startZ + rangeZ; z = baseZ + random.nextInt(5) - random.nextInt(5)) {
                            x = baseX + random.nextInt(5) - random.nextInt(5);
                        }
                    }
                }
            }
        }

    }
}
