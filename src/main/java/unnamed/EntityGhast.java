/*
 * Drives a flying hostile mob each tick from updateEntityActionState. It wanders toward a random
 * waypoint and targets the closest player within 100. When it can see a target within 64, it
 * counts attackTime up and launches a fireball at 20. attackTime is mirrored into data-watcher
 * slot 16, which isAttacking reads on either side. A fireball from a player is turned into a huge
 * hit, and the explosion power given to fireballs is saved to and loaded from NBT.
 */
package unnamed;

public class EntityGhast extends EntityFlying implements IMob {
    /**
     * Ticks until the next steering step. When it runs out, it is refilled so the next step comes
     * 1 to 5 ticks later.
     */
    public int courseChangeCooldown;
    /**
     * The waypoint is stored in targetX, targetY and targetZ. It is replaced when it is closer
     * than 1 block or farther than 60 blocks (squared distance 3600).
     */
    public double targetX;
    public double targetY;
    public double targetZ;
    /** Target of this ghast. */
    private Entity2 targetEntity;
    /**
     * Cooldown time between target loss and new target aquirement.
     */
    private int fireballCooldown;
    /** Attack time of the previous tick. */
    public int fireballPower;
    public int attackTime;
    /**
     * Copied into every fireball this ghast spawns, and persisted under "ExplosionPower".
     */
    private int explosionPower = 1;

    public EntityGhast(World world) {
        super(world);
        this.setSize(4, 4);
        this.isImmuneToFire = true;
        this.experienceValue = 5;
    }

    public boolean isAttacking() {
        // Slot 16 is nonzero while attackTime is above 10, and only the server writes it.
        return this.dataWatcher.getByte(16) != 0;
    }
    @Override
    /**
     * Called when the entity is attacked.
     */
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        } else if ("fireball".equals(source.getDamageType()) && source.getEntity() instanceof PlayerMP) {
            super.attackEntityFrom(source, 1000);
            ((PlayerMP)source.getEntity()).addStat(StatList.fireballThrown);
            return true;
        } else {
            return super.attackEntityFrom(source, amount);
        }
    }
    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers slot 16 with 0, so later getByte and updateObject calls have an entry.
        this.dataWatcher.addObject(16, Byte.valueOf((byte)0));
    }
    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(10);
    }
    @Override
    protected void updateEntityActionState() {
        // setDead only marks the entity; the rest of this tick still runs.
        if (!this.level.isRemote && this.level.difficulty == Difficulty.PEACEFUL){
            setDead();
        }

        this.despawnEntity();
        // Takes the snapshot before attackTime changes below, so fireballPower holds last tick's
        // value.
        this.fireballPower = this.attackTime;
        double d0 = this.targetX - this.posX;
        double d1 = this.targetY - this.posY;
        double d2 = this.targetZ - this.posZ;
        // d0 to d3 are taken before any waypoint change below, so this tick steers with them.
        double d3 = d0 * d0 + d1 * d1 + d2 * d2;

        // For example, a waypoint 70 blocks away gives 4900, which is over 3600, so a new one is
        // picked up to 16 blocks away on each axis.
        if (d3 < 1.0D || d3 > 3600)
        {
            this.targetX = this.posX + ((this.random.nextFloat() * 2.0F - 1.0F) * 16);
            this.targetY = this.posY + ((this.random.nextFloat() * 2.0f - 1.0f) * 16);
            this.targetZ = this.posZ + ((this.random.nextFloat() * 2.0F - 1.0F) * 16);
        }

        // Post-decrement: a value of 0 passes the test, becomes -1, and is refilled to between 1
        // and 5.
        if (this.courseChangeCooldown-- <= 0){
            this.courseChangeCooldown += this.random.nextInt(5) + 2;
            double d4 = (double)MathHelper.sqrt(d3);

            if (this.isCourseClear(this.targetX, this.targetY, this.targetZ, d4))
            {
                // Adds a push along the unit direction to the waypoint, with a fixed factor on
                // each axis.
                this.motionX += (d0 / d4) * (1.0760869979858398 * 0.09292928934851409);
                this.motionY += (d1 / d4) * (0.13157894901951928 * 0.7599999904632568);
                this.motionZ += (d2 / d4) * (1.2894736528396606 * 0.07755102229485761);
            }
            else
            {
                // Setting the waypoint to the current position makes next tick's squared distance
                // 0, so a new random waypoint is chosen then.
                this.targetX = this.posX;
                this.targetY = this.posY;
                this.targetZ = this.posZ;
            }
        }

        if (this.targetEntity != null && this.targetEntity.isDead){
            this.targetEntity = null;
        }

        // With a target, the cooldown set to 20 counts 20, 19, ... 0, so the closest player is
        // re-picked every 21 ticks. With no target, the search runs every tick.
        if (this.targetEntity == null || this.fireballCooldown-- <= 0)
        {
            this.targetEntity = this.level.getClosestPlayerToEntity(this, 100);

            if (this.targetEntity != null){
                this.fireballCooldown = 20;
            }
        }

        // Compared against the squared distance, so the range is 64 blocks (4096 squared).
        double d4 = 64;

        if (this.targetEntity != null && this.targetEntity.getDistanceSqToEntity(this) < d4 * d4) {
            double d5 = this.targetEntity.posX - this.posX;
            // Vertical offset between the middle heights of the target and of this ghast.
            double d6 = this.targetEntity.boundingBox.minY + (double)(this.targetEntity.height / 2.0F) - (this.posY + (double)(this.height / 2.0F));
            double d7 = this.targetEntity.posZ - this.posZ;
            this.renderYawOffset = this.rotationYaw = -(float) Math.atan2(d5, d7) * 180 / (2.6179938F*1.2F);

            if (this.canEntityBeSeen(this.targetEntity))
            {
                // Checked before the increment, so from 0 this event comes on the 11th visible
                // tick.
                if (this.attackTime == 10)
                {
                    this.level.playAuxSFX((PlayerMP)null, 1007, (int) this.posX, (int) this.posY, (int) this.posZ, 0);
                }

                ++this.attackTime;

                if (this.attackTime == 20)
                {
                    this.level.playAuxSFX((PlayerMP)null, 1008, (int) this.posX, (int) this.posY, (int) this.posZ, 0);
                    // The fireball is aimed along the offset to the target.
                    EntityGhastFireball entityghastfireball = new EntityGhastFireball(this.level, this, d5, d6, d7);
                    entityghastfireball.fireballPower = this.explosionPower;
                    double d8 = 4;
                    Vec3 vec3 = this.getLook(1.0F);
                    // Placed 4 blocks out along the look vector horizontally, and above the body's
                    // middle height.
                    entityghastfireball.posX = this.posX + vec3.xCoord * d8;
                    entityghastfireball.posY = this.posY + (double)(this.height / 2.0F) + (1.2249999580159798*0.40816327929496765);
                    entityghastfireball.posZ = this.posZ + vec3.zCoord * d8;
                    this.level.spawnEntityInWorld(entityghastfireball);
                    // Restarting from -40 means the next shot needs 60 visible ticks.
                    this.attackTime = -40;
                }
            }
            else if (this.attackTime > 0)
            {
                --this.attackTime;
            }
        }
        else
        {
            // With no target in range, it faces along its own motion.
            this.renderYawOffset = this.rotationYaw = -(float)Math.atan2(this.motionX, this.motionZ) * 180 / (float)(2.057143F*1.527163F);
            if (this.attackTime > 0){
                --this.attackTime;
            }
        }

        if (!this.level.isRemote)
        {
            byte b0 = this.dataWatcher.getByte(16);
            byte b1 = (byte)(this.attackTime > 10 ? 1 : 0);

            // The slot is written only when the attack flag actually changes.
            if (b0 != b1){
                this.dataWatcher.updateObject(16, Byte.valueOf(b1));
            }
        }
    }
    /**
     * True if the ghast has an unobstructed line of travel to the waypoint.
     */
    private boolean isCourseClear(double x, double y, double z, double distance)
    {
        // Unit step toward the waypoint, read from the fields.
        double d4 = (this.targetX - this.posX) / distance;
        double d5 = (this.targetY - this.posY) / distance;
        double d6 = (this.targetZ - this.posZ) / distance;
        // Works on a copy, so the ghast's own box is not moved.
        AxisAlignedBB axisalignedbb = this.boundingBox.copy();

        // Moves the box one unit at a time and tests each spot. Distance 5.5 gives steps 1 to 5. A
        // distance of 1 or less tests nothing and returns true.
        for (int i = 1; i < distance; ++i)
        {
            axisalignedbb.offset(d4, d5, d6);

            if (!this.getCollidingBoxes(axisalignedbb).isEmpty()) {
                return false;
            }
        }

        return true;
    }
    /**
     * Returns the sound this mob makes while it's alive.
     */
    @Override
    protected String getLivingSound() {
        return "mob.ghast.moan";
    }
    /**
     * Returns the sound this mob makes when it is hurt.
     */
    @Override
    protected String getHurtSound() {
        return "mob.ghast.scream";
    }
    /**
     * Returns the sound this mob makes on death.
     */
    @Override
    protected String getDeathSound() {
        return "mob.ghast.death";
    }
    /**
     * Returns the item the mob drops on death.
     */
    @Override
    protected Item getDropItem() {
        return Items.gunpowder;
    }
    @Override
    /**
     * Drops ghast tears and gunpowder.
     */
    protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
        // Tears: 0 or 1, plus 0 to lootingLevel. At looting 2 that is 0 to 3.
        int j1 = this.random.nextInt(2) + this.random.nextInt(1 + lootingLevel);
        int k;
        for (k = 0; k < j1; ++k)
        {
            this.dropItem(Items.ghastTear, 1);
        }
        // Gunpowder: 0 to 2, plus 0 to lootingLevel.
        k = this.random.nextInt(3) + this.random.nextInt(1 + lootingLevel);
        int l;
        for (l = 0; l < k; ++l)
        {
            this.dropItem(Items.gunpowder, 1);
        }
    }
    @Override
    public float getEyeHeight() {
        return 10;
    }
    @Override
    /**
     * Returns whether the ghast may spawn here.
     */
    public boolean canSpawnHere() {
        // The 1-in-20 roll runs first and short-circuits the other checks.
        return this.random.nextInt(20) == 0 && super.canSpawnHere() && this.level.difficulty != Difficulty.PEACEFUL;
    }
    @Override
    public int getMaxSpawnedInChunk()
    {
        return 1;
    }
    @Override
    /**
     * Writes subclass entity data to NBT.
     */
    public void writeEntityToNBT(NBTTagCompound compound) {
        super.writeEntityToNBT(compound);
        compound.setInteger("ExplosionPower", this.explosionPower);
    }
    @Override
    /**
     * Reads subclass entity data from NBT.
     */
    public void readEntityFromNBT(NBTTagCompound compound) {
        super.readEntityFromNBT(compound);

        // Without the key, the default power of 1 is kept.
        if (compound.hasKey("ExplosionPower", 99)) {
            this.explosionPower = compound.getInteger("ExplosionPower");
        }
    }
}
