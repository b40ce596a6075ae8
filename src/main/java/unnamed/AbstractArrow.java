/*
 * Moves a small projectile each tick. It checks the stretch it is about to cover for a hit and
 * passes any hit to the subclass's onHit, then steps by its motion, turns to face that motion, and
 * slows by drag before gravity pulls it down. Speed, spread and gravity come from getters that
 * subclasses can override. The thrower is kept as an entity, and for a player also as a name saved
 * with the entity, so getOwner can find that player again after loading.
 */
package unnamed;

/**
 * A thrown thing (snowball, egg, bottle): it flies with gravity and air drag and calls onHit with
 * the first block or entity in its way.
 */
public abstract class AbstractArrow extends Entity2 implements IProjectile {
    /**
     * Set only by the throwing constructor or by getOwner's lookup; it stays null for projectiles
     * made at a position or loaded from save until the name resolves.
     */
    private EntityLivingBase thrower;
    private String throwerName;
    protected boolean inGround;
    /**
     * Counts down by one each tick while above zero; it is saved as one byte, so values above 255
     * do not survive saving.
     */
    public int throwableShake;
    /**
     * Ticks since creation, not saved; from the fifth tick on the thrower can be hit too.
     */
    private int ticksInAir;

    public AbstractArrow(World world) {
        super(world);
        this.setSize(0.25F, 0.25F);
    }

    /**
     * Thrown by the entity from its eyes in the direction it looks.
     */
    public AbstractArrow(World world, EntityLivingBase thrower) {
        super(world);
        this.thrower = thrower;
        this.setSize(0.25F, 0.25F);
        // Starts at the thrower's eye height and rotation, then shifts 0.16 blocks sideways and
        // 0.1 down.
        this.setLocationAndAngles(thrower.posX, thrower.posY + thrower.getEyeHeight(), thrower.posZ, thrower.rotationYaw, thrower.rotationPitch);
        double yaw = this.rotationYaw / 180.0F * Math.PI;
        double pitch = this.rotationPitch / 180.0F * Math.PI;
        this.posX -= Math.cos(yaw) * 0.16D;
        this.posY -= 0.1D;
        this.posZ -= Math.sin(yaw) * 0.16D;
        this.setPosition(this.posX, this.posY, this.posZ);
        this.yOffset = 0.0F;
        float speed = 0.4F;
        // Only the direction of this vector matters, because setThrowableHeading normalises it and
        // applies getVelocity; pitch 0 and yaw 0 give (0, 0, 0.4), sent off as (0, 0, 1.5) before
        // spread, and getInaccuracy tilts only the vertical part.
        this.motionX = -Math.sin(yaw) * Math.cos(pitch) * speed;
        this.motionZ = Math.cos(yaw) * Math.cos(pitch) * speed;
        this.motionY = -Math.sin((this.rotationPitch + this.getInaccuracy()) / 180.0F * Math.PI) * speed;
        this.setThrowableHeading(this.motionX, this.motionY, this.motionZ, this.getVelocity(), 1.0F);
    }

    public AbstractArrow(World world, double x, double y, double z) {
        super(world);
        this.setSize(0.25F, 0.25F);
        this.setPosition(x, y, z);
        this.yOffset = 0.0F;
    }

    @Override
    protected void entityInit() {
    }

    protected float getVelocity() {
        return 1.5F;
    }

    /**
     * Degrees added to the pitch for the vertical part of the throw.
     */
    protected float getInaccuracy() {
        return 0.0F;
    }

    /**
     * Subtracted from motionY each tick after drag has been applied.
     */
    protected float getGravity() {
        return 0.03F;
    }

    /**
     * Sends the thing off along the direction with the speed, spread by the inaccuracy.
     */
    @Override
    public void setThrowableHeading(double x, double y, double z, float speed, float inaccuracy) {
        // Reduced to a unit direction so the speed argument alone sets the launch magnitude.
        double length = Math.sqrt(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        // Each axis gets Gaussian noise scaled by 0.0075 times inaccuracy; inaccuracy 0 leaves the
        // direction exact.
        x += this.random.nextGaussian() * 0.007499999832361937D * inaccuracy;
        y += this.random.nextGaussian() * 0.007499999832361937D * inaccuracy;
        z += this.random.nextGaussian() * 0.007499999832361937D * inaccuracy;
        this.motionX = x * speed;
        this.motionY = y * speed;
        this.motionZ = z * speed;
        double flat = Math.sqrt(x * x + z * z);
        // Rotation follows the new heading, and the prev values are set equal so the first frame
        // does not turn from an old angle.
        this.prevRotationYaw = this.rotationYaw = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        this.prevRotationPitch = this.rotationPitch = (float) (Math.atan2(y, flat) * 180.0D / Math.PI);
    }

    @Override
    public void onUpdate() {
        this.lastTickPosX = this.posX;
        this.lastTickPosY = this.posY;
        this.lastTickPosZ = this.posZ;
        super.onUpdate();
        if (this.throwableShake > 0) {
            --this.throwableShake;
        }
        // Incremented before the hit check, so the thrower is skipped on ticks 1 to 4.
        ++this.ticksInAir;
        // Looked for every 0.1 block; the thrower is passed over in the first ticks.
        double length = Math.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        // The step count is the motion length over 0.1 rounded up, and at least one: speed 1.5
        // gives 15 steps, and a resting projectile still takes one.
        HitResult hit = HitResult.alongMotion(this, Math.max(1, (int) Math.ceil(length / 0.1D)), this.ticksInAir >= 5 ? null : this.thrower);
        if (hit != null) {
            this.onHit(hit);
            // onHit may kill the projectile; if so it must not move any further this tick.
            if (this.isDead) {
                return;
            }
        }
        // Moves by the motion that was just checked; drag and gravity then change the motion used
        // on the next tick.
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        double flat = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float) (Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
        this.rotationPitch = (float) (Math.atan2(this.motionY, flat) * 180.0D / Math.PI);
        // Water keeps 80 percent of the speed per tick, air keeps 99 percent.
        float drag = this.isInWater() ? 0.8F : 0.99F;
        this.motionX *= drag;
        this.motionY *= drag;
        this.motionZ *= drag;
        this.motionY -= this.getGravity();
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    protected abstract void onHit(HitResult hit);

    public EntityLivingBase getOwner() {
        // After loading only the name is known; it is matched against the world's players by
        // command sender name and cached in thrower, so the search repeats on each call until it
        // succeeds.
        if (this.thrower == null && this.throwerName != null && !this.throwerName.isEmpty() && this.level != null) {
            for (Object o : this.level.playerEntities) {
                PlayerMP player = (PlayerMP) o;
                if (this.throwerName.equals(player.getCommandSenderName())) {
                    this.thrower = player;
                }
            }
        }
        return this.thrower;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        tag.setByte("shake", (byte) this.throwableShake);
        tag.setByte("inGround", (byte) (this.inGround ? 1 : 0));
        // Only a player thrower gets its name recorded; any other thrower saves an empty name and
        // is not restored.
        if ((this.throwerName == null || this.throwerName.isEmpty()) && this.thrower instanceof PlayerMP) {
            this.throwerName = this.thrower.getCommandSenderName();
        }
        tag.setString("ownerName", this.throwerName == null ? "" : this.throwerName);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        // Masked so the signed byte reads back as 0 to 255.
        this.throwableShake = tag.getByte("shake") & 255;
        this.inGround = tag.getByte("inGround") == 1;
        this.throwerName = tag.getString("ownerName");
    }
}
