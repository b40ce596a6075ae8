package unnamed;

/**
 * A villager: a creature of the villages with a profession (0 farmer, 1 librarian, 2 priest,
 * 3 smith, 4 butcher) that picks its texture. Villagers do not despawn; a child takes the
 * golem's flower (CropHarvestTask).
 */
public class Villager extends EntityAgeable {

    public Villager(World world) {
        // Profession 0 is the farmer.
        this(world, 0);
    }

    public Villager(World world, int profession) {
        super(world);
        // Data watcher slot 16 must already be registered by entityInit before this call can
        // update it.
        this.setProfession(profession);
        this.setSize(0.6F, 1.8F);
        this.getNavigator().setBreakDoors(true);
        this.getNavigator().setCanSwim(true);
        this.goalSelector.addTask(0, new EntityAISwimming(this));
        this.goalSelector.addTask(1, new EntityAIPanic(this, 0.6D));
        this.goalSelector.addTask(2, new WanderGoal(this));        // indoors by night and in rain
        this.goalSelector.addTask(4, new TimedButton(this, true)); // opens doors, closes them behind
        this.goalSelector.addTask(8, new CropHarvestTask(this));
        this.goalSelector.addTask(9, new WanderToTargetGoal(this, 0.6D));
        this.goalSelector.addTask(10, new EntityAITempt(this, PlayerMP.class, 8.0F));
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Slot 16 holds the profession, starting at 0 until the constructor or the saved tag sets
        // it.
        this.dataWatcher.addObject(16, Integer.valueOf(0));
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.5D);
    }

    @Override
    public boolean isAIEnabled() {
        return true;
    }

    @Override
    protected boolean canDespawn() {
        return false;
    }

    public int getProfession() {
        return this.dataWatcher.getInt(16);
    }

    public void setProfession(int profession) {
        this.dataWatcher.updateObject(16, Integer.valueOf(profession));
    }

    @Override
    protected String getLivingSound() {
        return "mob.villager.idle";
    }

    @Override
    protected String getHurtSound() {
        return "mob.villager.hit";
    }

    @Override
    protected String getDeathSound() {
        return "mob.villager.death";
    }

    /**
     * A child of two villagers takes a random profession.
     */
    @Override
    public EntityAgeable createChild(EntityAgeable partner) {
        // nextInt(5) gives 0 to 4, the five professions; the partner's profession plays no part.
        return new Villager(this.level, this.random.nextInt(5));
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger("Profession", this.getProfession());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.setProfession(tag.getInteger("Profession"));
    }

    /** The player trading with the villager now; null when none. */
    private PlayerMP customer;

    /** The player trading with the villager (the trade goal keeps it still while there is one). */
    public PlayerMP getTarget() {
        return this.customer;
    }

    public void setTarget(PlayerMP customer) {
        this.customer = customer;
    }

    /** Now and then tells the world's villages where the villager is, so the doors around join a village. */
    @Override
    protected void updateAITick() {
        super.updateAITick();
        // Only the server world reports positions, and only on about one AI tick in 70.
        if (this.level != null && !this.level.isRemote && this.random.nextInt(70) == 0) {
            // Block coordinates, so a villager at x = -0.5 reports block -1.
            this.level.villageCollection.addVillagerPosition(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ));
        }
    }
}
