package unnamed;

import java.util.List;

/**
 * The knot a lead is tied to on a fence post. Mobs led by a player are moved onto it when the
 * player uses a lead on the fence (ContactTriggerRule); it goes when the fence goes or when hit.
 */
public class LeashKnot extends HangingEntity {
    public LeashKnot(World world) {
        super(world);
    }

    public LeashKnot(World world, int x, int y, int z) {
        super(world, x, y, z, 0);
        // The knot is centred in the fence's block: a fence at (3, 64, -2) gives (3.5, 64.5,
        // -1.5).
        this.setPosition((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D);
    }

    /** A new knot on the fence at (x, y, z), added to the world. */
    public static LeashKnot create(World world, int x, int y, int z) {
        LeashKnot knot = new LeashKnot(world, x, y, z);
        knot.forceSpawn = true;
        world.spawnEntityInWorld(knot);
        return knot;
    }

    /** The knot already tied to the fence at (x, y, z), or null. */
    public static LeashKnot getExisting(World world, int x, int y, int z) {
        // The box reaches one block around the post; the exact block check below keeps only the
        // knot of this fence.
        List list = world.getEntitiesWithinAABB(LeashKnot.class,
                AxisAlignedBB.getBoundingBox((double) x - 1.0D, (double) y - 1.0D, (double) z - 1.0D, (double) x + 1.0D, (double) y + 1.0D, (double) z + 1.0D));

        if (list != null) {
            for (Object entry : list) {
                LeashKnot knot = (LeashKnot) entry;

                if (knot.blockX == x && knot.blockY == y && knot.blockZ == z) {
                    return knot;
                }
            }
        }

        return null;
    }

    @Override
    public void setDirection(int direction) {
    }

    @Override
    public int getWidth() {
        return 9;
    }

    @Override
    public int getHeight() {
        return 9;
    }

    @Override
    public void onHit(Entity2 breaker) {
    }

    /** The knot stays while a fence (render type 11) stands at its block. */
    @Override
    public boolean onValidSurface() {
        return this.level.getBlock(this.blockX, this.blockY, this.blockZ).getRenderType() == 11;
    }

    @Override
    public boolean isInRange(double distanceSq) {
        // The knot is tracked within 32 blocks, since 32 * 32 = 1024.
        return distanceSq < 1024.0D;
    }

    /**
     * A player using the knot ties his own led mobs to it; if he leads none, the knot is untied:
     * the mobs tied to it are let go and it is removed.
     */
    @Override
    public boolean interact(PlayerMP player) {
        // On the client the use is only reported as handled; the server does the tying.
        if (this.level.isRemote) {
            return true;
        }

        // The knot is removed only when the player has no led mobs to tie to it.
        boolean tied = ContactTriggerRule.applyToNearby(player, this.level, this.blockX, this.blockY, this.blockZ);

        if (!tied) {
            this.setDead();
        }

        return true;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
    }

    /** Knots are not saved with the chunk: a mob tied to one ties a new knot when it is loaded. */
    @Override
    public boolean writeToNBTOptional(NBTTagCompound tag) {
        return false;
    }
}
