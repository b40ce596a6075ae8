package unnamed;

import java.util.List;

/**
 * A flying arrow: shot by a bow or a skeleton, it falls under gravity, hurts the first living
 * thing it meets (more when critical) and sticks in the first solid block, where a player can
 * pick it up (canBePickedUp 1) unless it was a free shot (2).
 */
public class ArrowEntity extends Entity2 {
    public Entity2 shootingEntity;
    /** 0: cannot be picked up, 1: can, 2: only in creative (a free shot). */
    public int canBePickedUp;
    /**
     * Set to 7 when the arrow sticks. It must reach 0 before the arrow can be picked up.
     */
    public int arrowShake;
    private double damage = 2.0D;
    private int knockbackStrength;
    private boolean critical;
    private boolean inGround;
    private int ticksInGround;

    public ArrowEntity(World world) {
        super(world);
        this.width = 0.5F;
        this.height = 0.5F;
    }

    /** An arrow at x, y, z (the renderer draws the ones stuck in a body with one such). */
    public ArrowEntity(World world, double x, double y, double z) {
        this(world);
        this.setPosition(x, y, z);
        this.yOffset = 0.0F;
    }

    /** An arrow leaving shooter's eyes along its look, at velocity blocks per tick (bow: up to 3). */
    public ArrowEntity(World world, EntityLivingBase shooter, float velocity) {
        this(world);
        this.shootingEntity = shooter;
        // Only a player's shot can be picked up. Other shooters leave it at 0.
        if (shooter instanceof PlayerMP) {
            this.canBePickedUp = 1;
        }
        this.setLocationAndAngles(shooter.posX, shooter.posY + shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        // Starts 0.16 blocks to the side of the eyes and 0.1 lower.
        this.posX -= MathHelper.cos(this.rotationYaw / 180.0F * (float) Math.PI) * 0.16F;
        this.posY -= 0.1D;
        this.posZ -= MathHelper.sin(this.rotationYaw / 180.0F * (float) Math.PI) * 0.16F;
        this.setPosition(this.posX, this.posY, this.posZ);
        // Unit look vector from yaw and pitch in degrees. Looking up (negative pitch) gives a
        // positive my.
        double mx = -MathHelper.sin(this.rotationYaw / 180.0F * (float) Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI);
        double mz = MathHelper.cos(this.rotationYaw / 180.0F * (float) Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI);
        double my = -MathHelper.sin(this.rotationPitch / 180.0F * (float) Math.PI);
        // Speed is velocity * 1.5, so velocity 2 gives 3 blocks per tick.
        this.setThrowableHeading(mx, my, mz, velocity * 1.5F, 1.0F);
    }

    /** An arrow from shooter aimed at target, with the given spread. */
    public ArrowEntity(World world, EntityLivingBase shooter, EntityLivingBase target, float velocity, float inaccuracy) {
        this(world);
        this.shootingEntity = shooter;
        this.posY = shooter.posY + shooter.getEyeHeight() - 0.1D;
        double dx = target.posX - shooter.posX;
        // Aims at 70% of the target's eye height.
        double dy = target.posY + target.getEyeHeight() * 0.7D - this.posY;
        double dz = target.posZ - shooter.posZ;
        double flat = MathHelper.sqrt(dx * dx + dz * dz);
        // A target less than 1e-7 away horizontally gets no angles, position or motion set here.
        if (flat >= 1.0E-7D) {
            float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            float pitch = (float) -(Math.atan2(dy, flat) * 180.0D / Math.PI);
            // Starts one block from the shooter, toward the target.
            this.setLocationAndAngles(shooter.posX + dx / flat, this.posY, shooter.posZ + dz / flat, yaw, pitch);
            // dy + flat * 0.2 raises the aim to make up for the fall. A target 10 blocks away is
            // aimed 2 blocks higher.
            this.setThrowableHeading(dx, dy + flat * 0.2D, dz, velocity, inaccuracy);
        }
    }

    @Override
    protected void entityInit() {
    }

    /** Sets the motion along (x, y, z) at speed, spread by inaccuracy. */
    public void setThrowableHeading(double x, double y, double z, float speed, float inaccuracy) {
        double length = MathHelper.sqrt(x * x + y * y + z * z);
        // Spread is added after normalising: inaccuracy 1 shifts each part by a Gaussian scaled by
        // 0.0075. A zero vector would make the motion NaN.
        x = x / length + this.random.nextGaussian() * 0.0075D * inaccuracy;
        y = y / length + this.random.nextGaussian() * 0.0075D * inaccuracy;
        z = z / length + this.random.nextGaussian() * 0.0075D * inaccuracy;
        this.motionX = x * speed;
        this.motionY = y * speed;
        this.motionZ = z * speed;
        double flat = MathHelper.sqrt(x * x + z * z);
        // Yaw and pitch follow the direction after spread, in degrees.
        this.prevRotationYaw = this.rotationYaw = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        this.prevRotationPitch = this.rotationPitch = (float) (Math.atan2(y, flat) * 180.0D / Math.PI);
        this.ticksInGround = 0;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.arrowShake > 0) {
            --this.arrowShake;
        }
        if (this.inGround) {
            // A stuck arrow does not move and is removed after 1200 ticks.
            if (++this.ticksInGround >= 1200) {
                this.setDead();
            }
            return;
        }
        double nx = this.posX + this.motionX;
        double ny = this.posY + this.motionY;
        double nz = this.posZ + this.motionZ;
        boolean blocked = false;
        // Looked along in tenths too, so that it stops at the first block of its move.
        for (double t = 0.1D; t < 1.05D && !blocked; t += 0.1D) {
            double px = this.posX + this.motionX * t, py = this.posY + this.motionY * t, pz = this.posZ + this.motionZ * t;
            int bx = MathHelper.floor(px);
            int by = MathHelper.floor(py);
            int bz = MathHelper.floor(pz);
            Block block = this.level.getBlock(bx, by, bz);
            AxisAlignedBB box = block.getMaterial() == Material.air ? null : block.getCollisionBoundingBox(this.level, bx, by, bz);
            if (box != null && box.isVecInside(Vec3.create(px, py, pz))) {
                nx = px;
                ny = py;
                nz = pz;
                blocked = true;
            }
        }
        // The path already ends at any block it met, so only entities in front of that block can
        // be hit.
        Entity2 hit = this.findEntityOnPath(nx, ny, nz);
        if (hit != null) {
            this.hitEntity(hit);
        } else if (blocked) {
            this.inGround = true;
            this.arrowShake = 7;
            this.setCritical(false);
            // Motion is zeroed, so the drag below leaves only the 0.05 fall. The in-ground return
            // ignores it from the next tick on.
            this.motionX = this.motionY = this.motionZ = 0.0D;
        }
        this.setPosition(nx, ny, nz);
        // Each tick keeps 99% of the speed and adds 0.05 downward.
        float drag = 0.99F;
        this.motionX *= drag;
        this.motionY = this.motionY * drag - 0.05D;
        this.motionZ *= drag;
    }

    /** The nearest collidable living thing (not the shooter in the first ticks) the move passes. */
    private Entity2 findEntityOnPath(double nx, double ny, double nz) {
        List list = this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
        Entity2 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : list) {
            Entity2 entity = (Entity2) o;
            // The shooter is skipped for its first 5 ticks, so the arrow does not hit it as it
            // leaves.
            if (!(entity instanceof EntityLivingBase) || entity == this.shootingEntity && this.ticksExisted < 5) {
                continue;
            }
            // Boxes are grown by 0.3 on each side, so the thin arrow still meets them.
            AxisAlignedBB box = entity.boundingBox.expand(0.3D, 0.3D, 0.3D);
            // The move is looked along in tenths: a full draw flies 3 blocks a tick, past a mob or block between both ends.
            for (double t = 0.0D; t <= 1.0D; t += 0.1D) {
                if (box.isVecInside(Vec3.create(this.posX + (nx - this.posX) * t, this.posY + (ny - this.posY) * t, this.posZ + (nz - this.posZ) * t))) {
                    // The nearest entity, by squared distance from the start of the move, wins.
                    double distance = entity.getDistanceSq(this.posX, this.posY, this.posZ);
                    if (distance < bestDistance) {
                        best = entity;
                        bestDistance = distance;
                    }
                    break;
                }
            }
        }
        return best;
    }

    private void hitEntity(Entity2 entity) {
        float speed = MathHelper.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        // Damage scales with speed: 3 blocks a tick at damage 2 gives 6.
        int amount = MathHelper.ceil(speed * this.damage);
        if (this.critical) {
            // A critical hit adds 0 to amount / 2 + 1 more, so 6 becomes 6 to 10.
            amount += this.random.nextInt(amount / 2 + 2);
        }
        // A shot without a shooter counts as coming from the arrow itself.
        DamageSource source = DamageSource.thrown(this, this.shootingEntity == null ? this : this.shootingEntity);
        if (entity.attackEntityFrom(source, amount)) {
            if (this.knockbackStrength > 0) {
                float flat = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
                if (flat > 0.0F) {
                    // Pushes along the flat flight direction, 0.6 per knockback level, plus a 0.1
                    // lift.
                    entity.addVelocity(this.motionX * this.knockbackStrength * 0.6D / flat, 0.1D, this.motionZ * this.knockbackStrength * 0.6D / flat);
                }
            }
            this.setDead();
        } else {
            // A refused hit sends the arrow back at a tenth of its speed.
            this.motionX *= -0.1D;
            this.motionY *= -0.1D;
            this.motionZ *= -0.1D;
        }
    }

    /** A player touching the arrow stuck in the ground takes it; a free shot is only taken away in creative. */
    @Override
    public void onCollideWithPlayer(PlayerMP player) {
        // For pickup 1, the arrow stays in place when the inventory cannot take it. For pickup 2,
        // it is only taken away in creative, with nothing added.
        if (!this.level.isRemote && this.inGround && this.arrowShake <= 0 && (this.canBePickedUp == 1
                && player.inventory.addItemStackToInventory(new ItemStack2(Items.arrow, 1)) || this.canBePickedUp == 2 && player.capabilities.isCreativeMode)) {
            this.level.playSoundAtEntity(player, "random.pop", 0.2F, ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
            player.onItemPickup(this, 1);
            this.setDead();
        }
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        tag.setByte("shake", (byte) this.arrowShake);
        tag.setByte("inGround", (byte) (this.inGround ? 1 : 0));
        tag.setByte("pickup", (byte) this.canBePickedUp);
        tag.setDouble("damage", this.damage);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        // & 255 reads the saved shake as unsigned.
        this.arrowShake = tag.getByte("shake") & 255;
        this.inGround = tag.getByte("inGround") == 1;
        this.canBePickedUp = tag.getByte("pickup");
        // Without a numeric damage tag, the default of 2 stays.
        if (tag.hasKey("damage", 99)) {
            this.damage = tag.getDouble("damage");
        }
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public double getDamage() {
        return this.damage;
    }

    public void setKnockbackStrength(int strength) {
        this.knockbackStrength = strength;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public boolean isCritical() {
        return this.critical;
    }

    public boolean isInGround() {
        return this.inGround;
    }
}
