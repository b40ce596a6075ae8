/*
 * Each tick, onUpdate removes a fireball whose shooter has died, sets it burning and asks
 * HitResult for what lies along its motion. Any hit goes to the subclass's onHit. After that the
 * fireball moves, then adds its acceleration to its speed under drag. The acceleration is set once
 * at launch and replaced when the fireball is struck. The shooter is skipped as a hit target until
 * the twenty-fifth tick, so the fireball cannot strike the shooter as it leaves.
 */
package unnamed;

/**
 * A fireball: it flies straight, speeding up along its acceleration, and calls onHit with the
 * first block or entity in its way (not its shooter in the first ticks). A hit turns it around
 * towards where the attacker looks.
 */
public abstract class EntityFireball extends Entity2 {
    public EntityLivingBase shootingEntity;
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;
    /**
     * The shooter constructor replaces this with projectile damage naming the fireball and its
     * shooter.
     */
    protected DamageSource damageType = DamageSource.IN_FIRE;
    private int ticksInAir;

    public EntityFireball(World world) {
        super(world);
        this.setSize(1.0F, 1.0F);
    }

    /**
     * Starts with no shooter, so it is never removed for a dead shooter and may hit anything from
     * its first tick.
     */
    public EntityFireball(World world, double x, double y, double z, double accelX, double accelY, double accelZ) {
        super(world);
        this.setSize(1.0F, 1.0F);
        this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
        this.setPosition(x, y, z);
        this.setAcceleration(accelX, accelY, accelZ);
    }

    /**
     * Shot by the mob from where it stands towards the direction, spread a little.
     */
    public EntityFireball(World world, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(world);
        this.shootingEntity = shooter;
        this.setSize(1.0F, 1.0F);
        this.setLocationAndAngles(shooter.posX, shooter.posY, shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        this.setPosition(this.posX, this.posY, this.posZ);
        this.yOffset = 0.0F;
        this.motionX = this.motionY = this.motionZ = 0.0D;
        // Spread with a deviation of 0.4 on each axis before normalising. A unit-length direction
        // is therefore bent noticeably, while a long one barely changes.
        accelX += this.random.nextGaussian() * 0.4D;
        accelY += this.random.nextGaussian() * 0.4D;
        accelZ += this.random.nextGaussian() * 0.4D;
        this.setAcceleration(accelX, accelY, accelZ);
        this.damageType = new DeathMessageDamage("fireball", this, shooter).setProjectile();
    }

    private void setAcceleration(double x, double y, double z) {
        // Scales to length 0.1: for example (3, 0, 4) has length 5 and gives (0.06, 0, 0.08).
        double length = Math.sqrt(x * x + y * y + z * z);
        this.accelerationX = x / length * 0.1D;
        this.accelerationY = y / length * 0.1D;
        this.accelerationZ = z / length * 0.1D;
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public void onUpdate() {
        // Only the server removes it, and only when a shooter is set.
        if (this.level != null && !this.level.isRemote && (this.shootingEntity != null && this.shootingEntity.isDead)) {
            this.setDead();
            return;
        }
        super.onUpdate();
        this.setFire(1);
        ++this.ticksInAir;
        HitResult hit = HitResult.alongMotion(this, 8, this.ticksInAir >= 25 ? null : this.shootingEntity);
        if (hit != null) {
            if (hit.typeOfHit == HitType.BLOCK) {
                // A block is hit on its top or bottom when the fireball falls or rises into it,
                // else on the face across the fireball's main heading.
                int by = hit.blockY;
                // For example, a fireball falling into a block whose y is below its floored height
                // gets side 1; one moving mostly towards +X gets side 4.
                hit.sideHit = this.motionY < 0.0D && MathHelper.floor(this.posY) > by ? 1 : this.motionY > 0.0D && MathHelper.floor(this.posY) < by ? 0
                        : Math.abs(this.motionX) > Math.abs(this.motionZ) ? (this.motionX > 0.0D ? 4 : 5) : (this.motionZ > 0.0D ? 2 : 3);
            }
            this.onHit(hit);
            // onHit may kill the fireball; returning here stops a dead one from moving on.
            if (this.isDead) {
                return;
            }
        }
        // Moves with last tick's speed first, then adds the acceleration and applies drag. With
        // 0.1 of acceleration along one axis and drag 0.95, the speed settles at 0.1 × 0.95 / 0.05
        // = 1.9 blocks a tick; in water it settles at 0.4.
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        float drag = this.isInWater() ? 0.8F : 0.95F;
        this.motionX += this.accelerationX;
        this.motionY += this.accelerationY;
        this.motionZ += this.accelerationZ;
        this.motionX *= drag;
        this.motionY *= drag;
        this.motionZ *= drag;
        this.level.spawnParticle("smoke", this.posX, this.posY + 0.5D, this.posZ, 0.0D, 0.0D, 0.0D);
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    protected abstract void onHit(HitResult hit);

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public float getCollisionBorderSize() {
        return 1.0F;
    }

    /**
     * A hit sends the fireball back the way the attacker looks.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        }
        this.setBeenAttacked();
        Entity2 attacker = source.getEntity();
        // Damage with no entity behind it marks the fireball attacked but leaves its course
        // unchanged and returns false.
        if (attacker == null) {
            return false;
        }
        // The look vector becomes the new speed, and a tenth of it becomes the acceleration. A
        // living attacker becomes the shooter, so the fireball now dies with that attacker.
        Vec3 look = attacker.getLookVec();
        this.motionX = look.xCoord;
        this.motionY = look.yCoord;
        this.motionZ = look.zCoord;
        this.accelerationX = this.motionX * 0.1D;
        this.accelerationY = this.motionY * 0.1D;
        this.accelerationZ = this.motionZ * 0.1D;
        if (attacker instanceof EntityLivingBase) {
            this.shootingEntity = (EntityLivingBase) attacker;
        }
        return true;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // Only the acceleration is stored here. A loaded fireball starts with no shooter and plain
        // fire damage.
        tag.setDouble("AccelX", this.accelerationX);
        tag.setDouble("AccelY", this.accelerationY);
        tag.setDouble("AccelZ", this.accelerationZ);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        this.accelerationX = tag.getDouble("AccelX");
        this.accelerationY = tag.getDouble("AccelY");
        this.accelerationZ = tag.getDouble("AccelZ");
    }
}
