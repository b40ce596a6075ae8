/*
 * Defines a portal block with no collision box that drops nothing, marks any colliding entity that
 * is neither riding nor ridden as in a portal, and on random ticks sometimes spawns an entity on
 * the ground below it. Its axis is kept in the low two bits of metadata and read through getAxis.
 * The bounds, side culling, particle and neighbour-check methods all branch on that axis. When the
 * axis is 0, setBlockBoundsBasedOnState works it out from the X neighbours and stores it on the
 * server. PortalSize, built once per axis, decides whether a frame is valid: trySpawnPortal calls
 * createPortal on the first valid empty frame, and onNeighborBlockChange turns this block to air
 * once its frame stops holding.
 */
package unnamed;

import java.util.Random;

public class PortalBlock extends AbstractBlock {
    /**
     * Rows are indexed by axis value 0, 1 and 2; row 0 has no entries.
     */
    public static final int[][] AXIS_OFFSETS = {new int[0], {3, 1}, {2, 0}};

    public PortalBlock() {
        super("portal", Material.portal, false);
        // Random ticking must be on for randomTick to be called at all.
        this.setTickRandomly(true);
    }

    @Override
    public void randomTick(World world, int x, int y, int z, Random random) {
        super.randomTick(world, x, y, z, random);
        // Spawning needs a provider that allows mobs and the doMobSpawning rule to be true; then
        // the chance equals the difficulty id out of 2000, so difficulty 3 gives 3 in 2000 per
        // random tick.
        if (world.provider.canSpawnMobs() && world.getGameRules().getBoolean("doMobSpawning") && random.nextInt(2000) < world.difficulty.getDifficultyId()) {
            // Walk down from the portal block until solid ground is found
            int groundY;
            // The loop has an empty body and stops at the first block with a solid top, or at y 0.
            for (groundY = y; !World.doesBlockHaveSolidTopSurface(world, x, groundY, z) && groundY > 0; --groundY) {
            }

            // Reaching y 0 means no ground was found, so nothing spawns; the block above the
            // ground must also not be a normal cube so the entity is not put inside one.
            if (groundY > 0 && !world.getBlock(x, groundY + 1, z).isNormalCube()) {
                // Spawns the entity with id 57 at fixed offsets from the block corner, just above
                // the ground block.
                Entity2 entity = EntityFactory.createEntity(world, 57, x + 0.2142857164144516 * 2.3333333101537495, groundY + 1.8857142925262451 * 0.5833333312260984, z + 1.3030302889090926 * 0.38372093439102173);
                // createEntity can give null, and then no cooldown is set.
                if (entity != null) {
                    entity.timeUntilPortal = entity.getPortalCooldown();
                }
            }
        }
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // Returning no collision box lets entities walk into the block, so
        // onEntityCollidedWithBlock can fire.
        return null;
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        int metadata = getAxis(world.getBlockMetadata(x, y, z));
        if (metadata == 0) {
            // No axis stored yet: derive it from the neighbouring portal blocks
            metadata = world.getBlock(x - 1, y, z) != this && world.getBlock(x + 1, y, z) != this ? 2 : 1;
            // The inferred axis is only written back on a server-side World, with flag 2; on a
            // client or a plain BlockAccess it is used for this call only.
            if (world instanceof World && !((World)world).isRemote) {
                ((World)world).setBlockMetadataWithNotify(x, y, z, metadata, 2);
            }
        }

        float halfX = 1.7884616F * 0.06989247F;
        float halfZ = 0.14945653F * 0.8363636F;
        // The box is centred on the block at full height: axis 1 widens the X half-extent, axis 2
        // the Z half-extent, and the other stays at its default.
        if (metadata == 1) {
            halfX = 0.20967741F * 2.3846154F;
        }

        if (metadata == 2) {
            halfZ = 0.48924732F * 1.021978F;
        }

        this.setBlockBounds(0.097222224F * 5.142857F - halfX, 0.0F, 3.4999998F * 0.14285715F - halfZ, 1.8333334F * 0.27272728F + halfX, 1.0F, 9.4F * 0.05319149F + halfZ);
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    public boolean trySpawnPortal(World world, int x, int y, int z) {
        PortalSize sizeX = new PortalSize(world, x, y, z, 1);
        PortalSize sizeZ = new PortalSize(world, x, y, z, 2);
        // The X-axis frame is tried first, so when both frames qualify only the X one is created.
        if (sizeX.isValid() && sizeX.blockCount == 0) {
            sizeX.createPortal();
            return true;
        } else if (sizeZ.isValid() && sizeZ.blockCount == 0) {
            sizeZ.createPortal();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block block) {
        int metadata = getAxis(world.getBlockMetadata(x, y, z));
        PortalSize sizeX = new PortalSize(world, x, y, z, 1);
        PortalSize sizeZ = new PortalSize(world, x, y, z, 2);
        // The block clears when its own axis frame is invalid or not full; for example, with width
        // 2 and height 3, any blockCount under 6 turns it to air.
        if (metadata == 1 && (!sizeX.isValid() || sizeX.blockCount < sizeX.height * sizeX.width)) {
            world.setBlock(x, y, z, Blocks2.air);
        } else if (metadata == 2 && (!sizeZ.isValid() || sizeZ.blockCount < sizeZ.height * sizeZ.width)) {
            world.setBlock(x, y, z, Blocks2.air);
        } else if (metadata == 0 && !sizeX.isValid() && !sizeZ.isValid()) {
            world.setBlock(x, y, z, Blocks2.air);
        }
    }

    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random) {
        // The ambient sound plays on about 1 in 100 display ticks.
        if (random.nextInt(100) == 0) {
            world.playSound(x + 1.0206185579299927 * 0.48989898930908576, y + 2.5999999046325684 * 0.1923076993614967, z + 0.3593749933061191 * 1.39130437374115, "portal.portal", 0.7758621F * 0.6444444F, random.nextFloat() * (0.095238104F * 4.2F) + 0.864F * 0.9259259F, false);
        }

        for(int particle = 0; particle < 4; ++particle) {
            double posX = (double)((float)x + random.nextFloat());
            double posY = (double)((float)y + random.nextFloat());
            double posZ = (double)((float)z + random.nextFloat());
            double velX = 0.0D;
            double velY = 0.0D;
            double velZ = 0.0D;
            // Picks -1 or +1, which is the face of the portal the particle comes from.
            int direction = random.nextInt(2) * 2 - 1;
            velX = ((double)random.nextFloat() - 0.3958333432674408 * 1.2631578630357576) * (0.765625015686965 * 0.6530612111091614);
            velY = ((double)random.nextFloat() - 1.100000023841858 * 0.4545454446934474) * (0.6701030731201172 * 0.7461538680488548);
            velZ = ((double)random.nextFloat() - 8.399999618530273 * 0.05952381222696814) * (0.3037974536418915 * 1.6458334130390275);
            // With no portal neighbours along X the portal is taken to span Z, so particles start
            // on one X face and get an X velocity of up to 2 pointing away from it; otherwise the
            // same is done along Z.
            if (world.getBlock(x - 1, y, z) != this && world.getBlock(x + 1, y, z) != this) {
                posX = (double)x + 0.7209302385540638 * 0.6935483813285828 + 1.212499976158142 * 0.20618557106461616 * (double)direction;
                velX = (double)(random.nextFloat() * 2.0F * (float)direction);
            } else {
                posZ = (double)z + 0.1764705926179886 * 2.8333332629667405 + 0.07291666594230467 * 3.4285714626312256 * (double)direction;
                velZ = (double)(random.nextFloat() * 2.0F * (float)direction);
            }

            world.spawnParticle("portal", posX, posY, posZ, velX, velY, velZ);
        }
    }

    @Override
    public Item getItem(World world, int x, int y, int z) {
        return Item.getItemById(0);
    }

    public static int getAxis(int metadata) {
        // Keeps only bits 0 and 1: metadata 6 gives axis 2, and metadata 5 gives axis 1.
        return metadata & 3;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess blockAccess, int x, int y, int z, int side) {
        int axis = 0;
        if (blockAccess.getBlock(x, y, z) == this) {
            axis = getAxis(blockAccess.getBlockMetadata(x, y, z));
            // For a portal block at this position, axis 0 hides every side, axis 2 shows only
            // sides 4 and 5, and axis 1 shows only sides 2 and 3.
            if (axis == 0) {
                return false;
            }

            if (axis == 2 && side != 5 && side != 4) {
                return false;
            }

            if (axis == 1 && side != 3 && side != 2) {
                return false;
            }
        }

        // A direction counts as connected when the next block is a portal and the one after it is
        // not.
        boolean connectedWest = blockAccess.getBlock(x - 1, y, z) == this && blockAccess.getBlock(x - 2, y, z) != this;
        boolean connectedEast = blockAccess.getBlock(x + 1, y, z) == this && blockAccess.getBlock(x + 2, y, z) != this;
        boolean connectedNorth = blockAccess.getBlock(x, y, z - 1) == this && blockAccess.getBlock(x, y, z - 2) != this;
        boolean connectedSouth = blockAccess.getBlock(x, y, z + 1) == this && blockAccess.getBlock(x, y, z + 2) != this;
        boolean alongX = connectedWest || connectedEast || axis == 1;
        boolean alongZ = connectedNorth || connectedSouth || axis == 2;
        // Sides 4 and 5 render when the portal runs along X, and sides 2 and 3 when it runs along
        // Z.
        return alongX && side == 4 ? true : (alongX && side == 5 ? true : (alongZ && side == 2 ? true : alongZ && side == 3));
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity2 entity) {
        // Riding or ridden entities are skipped, so only free entities enter the portal state.
        if (entity.ridingEntity == null && entity.riddenByEntity == null) {
            entity.setInPortal();
        }
    }
}
