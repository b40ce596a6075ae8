package unnamed;

/**
 * A boat: it floats on water, a player rides it by right-clicking and steers it by walking. It
 * sinks slowly out of water, and breaks into a boat item when hit hard enough or when it runs
 * into something fast.
 */
public class PlacedEntity extends Entity2 {
    /** The damage taken lately; it wears off each tick, and at 40 the boat breaks. */
    private float damageTaken;
    private int timeSinceHit;
    private double speedMultiplier = 0.07D;

    /** Which way the boat rocks when hit (1 or -1); it swaps with every hit. */
    private int forwardDirection = 1;

    /** Ticks left of the rocking after a hit (10 right after it). */
    public int getTimeSinceHit() {
        return this.timeSinceHit;
    }

    public float getDamageTaken() {
        return this.damageTaken;
    }

    public int getForwardDirection() {
        return this.forwardDirection;
    }

    public PlacedEntity(World world) {
        super(world);
        this.preventEntitySpawning = true;
        this.setSize(1.5F, 0.6F);
        this.yOffset = this.height / 2.0F;
    }

    public PlacedEntity(World world, double x, double y, double z) {
        this(world);
        this.setPosition(x, y + (double)this.yOffset, z);
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
    }

    @Override
    protected void entityInit() {
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    public AxisAlignedBB getCollisionBox(Entity2 other) {
        return other.boundingBox;
    }

    @Override
    public AxisAlignedBB getBoundingBox() {
        return this.boundingBox;
    }

    @Override
    public boolean canBePushed() {
        return true;
    }

    @Override
    public boolean canBeCollidedWith() {
        return !this.isDead;
    }

    @Override
    public double getMountedYOffset() {
        return (double)this.height * 0.0D - 0.3D;
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable() || this.level.isRemote || this.isDead) {
            return true;
        }
        this.timeSinceHit = 10;
        this.damageTaken += amount * 10.0F;
        this.forwardDirection = -this.forwardDirection;
        this.setBeenAttacked();
        boolean creative = source.getEntity() instanceof PlayerMP && ((PlayerMP)source.getEntity()).capabilities.isCreativeMode;
        if (creative || this.damageTaken > 40.0F) {
            if (this.riddenByEntity != null) {
                this.riddenByEntity.mountEntity(this);
            }
            if (!creative) {
                this.dropItem(Items.boat, 1, 0.0F);
            }
            this.setDead();
        }
        return true;
    }

    /** A player right-clicking an empty boat gets in; right-clicking it again gets out. */
    @Override
    public boolean interact(PlayerMP player) {
        if (this.riddenByEntity != null && this.riddenByEntity != player) {
            return true;
        }
        if (!this.level.isRemote) {
            player.mountEntity(this.riddenByEntity == player ? null : this);
        }
        return true;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.timeSinceHit > 0) {
            --this.timeSinceHit;
        }
        if (this.damageTaken > 0.0F) {
            --this.damageTaken;
        }
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;

        // How much of the hull is under water, in five slices.
        int slices = 5;
        double submerged = 0.0D;
        for (int i = 0; i < slices; ++i) {
            double minY = this.boundingBox.minY + (this.boundingBox.maxY - this.boundingBox.minY) * (double)i / (double)slices - 0.125D;
            double maxY = this.boundingBox.minY + (this.boundingBox.maxY - this.boundingBox.minY) * (double)(i + 1) / (double)slices - 0.125D;
            AxisAlignedBB slice = AxisAlignedBB.getBoundingBox(this.boundingBox.minX, minY, this.boundingBox.minZ, this.boundingBox.maxX, maxY, this.boundingBox.maxZ);
            if (this.isMaterialInBB(slice, Material.water)) {
                submerged += 1.0D / (double)slices;
            }
        }
        double speedBefore = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);

        if (submerged < 1.0D) {
            this.motionY += 0.04D * (submerged * 2.0D - 1.0D);
        } else {
            if (this.motionY < 0.0D) {
                this.motionY /= 2.0D;
            }
            this.motionY += 0.007D;
        }

        if (this.riddenByEntity instanceof EntityLivingBase) {
            EntityLivingBase rider = (EntityLivingBase)this.riddenByEntity;
            float forward = rider.moveForward;
            if (forward > 0.0F) {
                double yaw = (double)this.riddenByEntity.rotationYaw * Math.PI / 180.0D;
                this.motionX += -Math.sin(yaw) * this.speedMultiplier * 0.05D;
                this.motionZ += Math.cos(yaw) * this.speedMultiplier * 0.05D;
            }
        }

        double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        if (speed > 0.35D) {
            this.motionX *= 0.35D / speed;
            this.motionZ *= 0.35D / speed;
            speed = 0.35D;
        }
        if (speed > speedBefore && this.speedMultiplier < 0.35D) {
            this.speedMultiplier = Math.min(0.35D, this.speedMultiplier + (0.35D - this.speedMultiplier) / 35.0D);
        } else {
            this.speedMultiplier = Math.max(0.07D, this.speedMultiplier - (this.speedMultiplier - 0.07D) / 35.0D);
        }

        if (this.onGround) {
            this.motionX *= 0.5D;
            this.motionY *= 0.5D;
            this.motionZ *= 0.5D;
        }
        this.moveEntity(this.motionX, this.motionY, this.motionZ);

        if (this.isCollidedHorizontally && speedBefore > 0.2D) {
            if (!this.level.isRemote && !this.isDead) {
                if (this.riddenByEntity != null) {
                    this.riddenByEntity.mountEntity(null);
                }
                this.dropItem(Items.boat, 1, 0.0F);
                this.setDead();
            }
        } else {
            this.motionX *= 0.99D;
            this.motionY *= 0.95D;
            this.motionZ *= 0.99D;
        }

        // The boat turns to face where it is going.
        double dx = this.prevPosX - this.posX;
        double dz = this.prevPosZ - this.posZ;
        if (dx * dx + dz * dz > 0.001D) {
            float wanted = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI);
            float turn = MathHelper.wrapDegrees(wanted - this.rotationYaw);
            turn = Math.max(-20.0F, Math.min(20.0F, turn));
            this.rotationYaw += turn;
        }
        this.setRotation(this.rotationYaw, this.rotationPitch);

        if (this.riddenByEntity != null && this.riddenByEntity.isDead) {
            this.riddenByEntity = null;
        }
    }

    @Override
    public void updateRiderPosition() {
        if (this.riddenByEntity != null) {
            double yaw = (double)this.rotationYaw * Math.PI / 180.0D;
            double offsetX = Math.cos(yaw) * 0.4D;
            double offsetZ = Math.sin(yaw) * 0.4D;
            this.riddenByEntity.setPosition(this.posX + offsetX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ + offsetZ);
        }
    }

    @Override
    protected void fall(float distance) {
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
    }
}
