package unnamed;

/**
 * A creeper: it walks up to players and, once close and in sight for 30 ticks (see
 * TargetTrackingGoal), explodes. Data value 16 is the swell state (-1 idle, 1 swelling), 17 the
 * charged flag (struck by lightning: twice the explosion).
 */
public class CreeperEntity extends AbstractWanderingCreature implements IMob {
    private int lastActiveTime;
    private int timeSinceIgnited;
    private int fuseTime = 30;
    private int explosionRadius = 3;

    public CreeperEntity(World world) {
        super(world);
        this.goalSelector.addTask(1, new EntityAISwimming(this));
        this.goalSelector.addTask(2, new TargetTrackingGoal(this));
        this.goalSelector.addTask(4, new SpiderAttackTargetAI(this, 1.0D, false));
        this.goalSelector.addTask(5, new WanderToTargetGoal(this, 0.8D));
        this.goalSelector.addTask(6, new EntityAITempt(this, PlayerMP.class, 8.0F));
        this.goalSelector.addTask(6, new EntityAIFollowParent(this));
        this.targetSelector.addTask(1, new NearestEntityFinder(this, PlayerMP.class, 0, true));
        this.targetSelector.addTask(2, new EntityAIHurtByTarget(this, false));
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.25D);
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.attackDamage);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(16, Byte.valueOf((byte) -1));
        this.dataWatcher.addObject(17, Byte.valueOf((byte) 0));
    }

    @Override
    protected boolean isAIEnabled() {
        return true;
    }

    @Override
    protected boolean canDespawn() {
        return true;
    }

    public int getCreeperState() {
        return this.dataWatcher.getByte(16);
    }

    public void setCreeperState(int state) {
        this.dataWatcher.updateObject(16, Byte.valueOf((byte) state));
    }

    public boolean getPowered() {
        return this.dataWatcher.getByte(17) == 1;
    }

    /**
     * How far the swelling has gone, 0 to 1.
     */
    public float getCreeperFlashIntensity(float partialTicks) {
        return (this.lastActiveTime + (this.timeSinceIgnited - this.lastActiveTime) * partialTicks) / (this.fuseTime - 2);
    }

    @Override
    public void onUpdate() {
        if (this.isEntityAlive()) {
            this.lastActiveTime = this.timeSinceIgnited;
            int state = this.getCreeperState();
            if (state > 0 && this.timeSinceIgnited == 0) {
                this.playSound("creeper.primed", 1.0F, 0.5F);
            }
            this.timeSinceIgnited += state;
            if (this.timeSinceIgnited < 0) {
                this.timeSinceIgnited = 0;
            }
            if (this.timeSinceIgnited >= this.fuseTime) {
                this.timeSinceIgnited = this.fuseTime;
                this.explode();
            }
        }
        super.onUpdate();
    }

    private void explode() {
        if (!this.level.isRemote) {
            boolean griefing = this.level.getGameRules().getBoolean("mobGriefing");
            float size = this.getPowered() ? this.explosionRadius * 2 : this.explosionRadius;
            this.level.createExplosion(this, this.posX, this.posY, this.posZ, size, griefing);
            this.setDead();
        }
    }

    @Override
    public void onStruckByLightning(LightningBolt bolt) {
        super.onStruckByLightning(bolt);
        this.dataWatcher.updateObject(17, Byte.valueOf((byte) 1));
    }

    @Override
    protected String getHurtSound() {
        return "mob.creeper.say";
    }

    @Override
    protected String getDeathSound() {
        return "mob.creeper.death";
    }

    @Override
    protected Item getDropItem() {
        return Items.gunpowder;
    }

    /**
     * Creepers come out in the dark, and not at all on peaceful.
     */
    @Override
    public boolean canSpawnHere() {
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.boundingBox.minY);
        int z = MathHelper.floor(this.posZ);
        return this.level.difficulty != Difficulty.PEACEFUL && this.level.getLightValue(x, y, z) <= this.random.nextInt(8)
                && super.canSpawnHere();
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setBoolean("powered", this.getPowered());
        tag.setShort("Fuse", (short) this.fuseTime);
        tag.setByte("ExplosionRadius", (byte) this.explosionRadius);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.dataWatcher.updateObject(17, Byte.valueOf((byte) (tag.getBoolean("powered") ? 1 : 0)));
        if (tag.hasKey("Fuse")) {
            this.fuseTime = tag.getShort("Fuse");
        }
        if (tag.hasKey("ExplosionRadius")) {
            this.explosionRadius = tag.getByte("ExplosionRadius");
        }
    }
}
