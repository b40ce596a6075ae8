package unnamed;

/**
 * Something hung on the side of a block (item frames): it faces away from the block (direction
 * 0 south, 1 west, 2 north, 3 east), checks every 100 ticks that the wall is still there, and
 * breaks when hit or when the wall goes.
 */
public abstract class HangingEntity extends Entity2 {
    /**
     * Counts updates between wall checks.
     */
    private int tickCounter;
    public int facing;
    /** The yaw the hanging thing is drawn at (90 per direction step), set with the direction. */
    public float rotation;
    public int blockX;
    public int blockY;
    public int blockZ;

    public HangingEntity(World world) {
        super(world);
        this.yOffset = 0.0F;
        this.setSize(0.5F, 0.5F);
    }

    public HangingEntity(World world, int x, int y, int z, int direction) {
        this(world);
        this.blockX = x;
        this.blockY = y;
        this.blockZ = z;
    }

    /**
     * Width and height in pixels (16 per block).
     */
    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Breaks it: the entity that broke it (or null) and its drops.
     */
    public abstract void onHit(Entity2 breaker);

    @Override
    protected void entityInit() {
    }

    /**
     * Turns it to face the direction and places its box flat against the wall.
     */
    public void setDirection(int direction) {
        this.facing = direction;
        this.prevRotationYaw = this.rotationYaw = direction * 90;
        this.rotation = this.rotationYaw;
        float width = this.getWidth();
        float height = this.getHeight();
        // Depth starts as the width. The axis that faces the wall is then thinned to half a pixel.
        float depth = this.getWidth();
        if (direction != 2 && direction != 0) {
            width = 0.5F;
        } else {
            depth = 0.5F;
        }
        // Pixels are 1/16 block, and halving gives half extents. A 16-pixel frame facing north is
        // 0.5 block either side of its centre and 1/64 block deep.
        width /= 32.0F;
        height /= 32.0F;
        depth /= 32.0F;
        float x = this.blockX + 0.5F;
        float y = this.blockY + 0.5F;
        float z = this.blockZ + 0.5F;
        // The centre moves 9/16 block from the block's centre towards the facing side. That is
        // 1/16 block out from the wall face.
        float out = 0.5625F;
        if (direction == 2) {
            z -= out;
        } else if (direction == 1) {
            x -= out;
        } else if (direction == 0) {
            z += out;
        } else if (direction == 3) {
            x += out;
        }
        this.setPosition(x, y, z);
        this.boundingBox.setBounds(x - width, y - height, z - depth, x + width, y + height, z + depth);
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Compared before the increment, so the wall check runs once every 101 updates. It runs
        // only where the level is not remote.
        if (this.tickCounter++ == 100 && this.level != null && !this.level.isRemote) {
            this.tickCounter = 0;
            // The isDead guard keeps a thing that is already broken from calling onHit twice.
            if (!this.isDead && !this.onValidSurface()) {
                this.setDead();
                this.onHit(null);
            }
        }
    }

    /**
     * The wall behind is solid and nothing else hangs in the same place.
     */
    public boolean onValidSurface() {
        Block wall = this.level.getBlock(this.blockX, this.blockY, this.blockZ);
        if (wall == null || !wall.getMaterial().isSolid()) {
            return false;
        }
        // The query excludes this entity. Any other hanging entity overlapping its box makes the
        // place invalid.
        for (Object o : this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox)) {
            if (o instanceof HangingEntity) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    /**
     * A hit breaks it (the hitter is told who broke it).
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        }
        // On a remote level, or once dead, a hit only returns true.
        if (!this.isDead && !this.level.isRemote) {
            this.setDead();
            this.setBeenAttacked();
            this.onHit(source.getEntity());
        }
        return true;
    }

    /**
     * Pushing it moves nothing; a real move breaks it.
     */
    @Override
    public void moveEntity(double dx, double dy, double dz) {
        // Any non-zero move breaks it, and its position never changes.
        if (!this.level.isRemote && !this.isDead && dx * dx + dy * dy + dz * dz > 0.0D) {
            this.setDead();
            this.onHit(null);
        }
    }

    @Override
    public void addVelocity(double x, double y, double z) {
        // Pushes go through moveEntity, so any velocity breaks it.
        this.moveEntity(x, y, z);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        tag.setByte("Direction", (byte) this.facing);
        tag.setInteger("TileX", this.blockX);
        tag.setInteger("TileY", this.blockY);
        tag.setInteger("TileZ", this.blockZ);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        this.blockX = tag.getInteger("TileX");
        this.blockY = tag.getInteger("TileY");
        this.blockZ = tag.getInteger("TileZ");
        // Set after the tile coordinates, because setDirection positions the entity from them.
        this.setDirection(tag.getByte("Direction"));
    }
}
