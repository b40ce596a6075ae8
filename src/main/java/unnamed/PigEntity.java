/*
 * Defines a pig mob whose constructor stores the world and registers its goals, while the
 * overrides supply attributes, sounds, drops, breeding and riding. Byte slot 16 of the data
 * watcher, registered as 0 in entityInit, holds the saddle flag. setSaddled writes it and
 * hasSaddle reads it, and interact, dropFewItems and the NBT save and load all go through those
 * two methods. The world kept in Interpolator is where a lightning strike spawns the replacement
 * zombie and what child pigs are built with.
 */
package unnamed;

public class PigEntity extends AnimalEntity
{

    /**
     * Same instance that is registered as the priority 2 goal, so getAITempt hands back the live
     * goal.
     */
    private final PigTemptGoal aiTempt;

    /** The goal list and the world under the names this class reads them by. */
    private final EntityAITasks EntityAITasks = this.goalSelector;

    private final World Interpolator;

    public PigEntity(World world)
    {
        super(world);
        this.Interpolator = world;
        this.setSize(0.9F, 0.9F);
        this.getNavigator().setAvoidsWater(true);
        this.EntityAITasks.addTask(0, new EntityAISwimming(this));
        this.EntityAITasks.addTask(1, new MoveToTargetGoal(this, 1.25D));
        this.EntityAITasks.addTask(2, aiTempt = new PigTemptGoal(this, 0.3F));
        this.EntityAITasks.addTask(3, new HeartEffectTask(this, 1.0D));
        // Two tasks share priority 4, one for carrot on a stick and one for carrot.
        this.EntityAITasks.addTask(4, new NavigateToTargetTask(this, 1.2D, Items.CARROT_ON_A_STICK, false));
        this.EntityAITasks.addTask(4, new NavigateToTargetTask(this, 1.2D, Items.CARROT, false));
        this.EntityAITasks.addTask(5, new EntityAILookIdle(this, 1.1D));
        this.EntityAITasks.addTask(6, new EntityAIMate(this, 1.0D));
        this.EntityAITasks.addTask(7, new EntityAITempt(this, PlayerMP.class, 6));
        this.EntityAITasks.addTask(8, new EntityAIFollowParent(this));
    }

    @Override
    public boolean isAIEnabled()
    {
        return true;
    }

    @Override
    protected void initAI()
    {
        super.initAI();
        // Set after super so these base values replace any the superclass set: 10 max health and
        // 0.25 speed.
        this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(10);
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.25D);
    }

    @Override
    protected void initData()
    {
        super.initData();
    }

    @Override
    public boolean isTempted()
    {
        ItemStack2 heldItem = ((PlayerMP) this.riddenByEntity).getHeldItem();
        // A null held item gives false rather than failing on getItem.
        return heldItem != null && heldItem.getItem() == Items.CARROT_ON_A_STICK;
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Slot 16 starts as 0, so a new pig is unsaddled until setSaddled is called or NBT is
        // read.
        this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
    }

    @Override
    public void writeEntityData(NBTTagCompound compound)
    {
        super.writeEntityData(compound);
        // Stored under "Saddle" and read back by readEntityData, so the flag survives a save and
        // load.
        compound.setBoolean("Saddle", this.hasSaddle());
    }

    @Override
    public void readEntityData(NBTTagCompound compound)
    {
        super.readEntityData(compound);
        this.setSaddled(compound.getBoolean("Saddle"));
    }

    @Override
    protected String getAmbientSound()
    {
        return "mob.pig.say";
    }

    @Override
    protected String getHurtSound()
    {
        return "mob.pig.say";
    }

    @Override
    protected String getDeathSound()
    {
        return "mob.pig.death";
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block)
    {
        this.playSound("mob.pig.step", 0.15F, 1.0F);
    }

    @Override
    public boolean interact(PlayerMP player)
    {
        // Superclass handling wins. Otherwise a saddled pig mounts the player only on the server,
        // and only if it has no rider or is already ridden by this player, so a second player gets
        // false.
        if (super.interact(player))
        {
            return true;
        }
        else if (this.hasSaddle() && !this.level.isRemote && (this.riddenByEntity == null || this.riddenByEntity == player))
        {
            player.mountEntity((Entity2) this);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected Item getDropItem()
    {
        return this.isBurning() ? Items.COOKED_PORKCHOP : Items.PORKCHOP;
    }

    @Override
    protected void dropFewItems(boolean recentlyHit, int lootingLevel)
    {
        // One to three, plus zero to lootingLevel more: with lootingLevel 2 the count ranges from
        // 1 to 5, and with 0 it stays 1 to 3.
        int j = random.nextInt(3) + 1 + random.nextInt(1 + lootingLevel);
        int k;

        for (k = 0; k < j; ++k)
        {
            if (this.isBurning())
            {
                this.dropItem(Items.COOKED_PORKCHOP, 1);
            }
            else
            {
                this.dropItem(Items.PORKCHOP, 1);
            }
        }

        if (this.hasSaddle())
        {
            this.dropItem(Items.SADDLE, 1);
        }
    }

    public boolean hasSaddle()
    {
        // bit 0 of watcher slot 16 marks the saddle
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    public void setSaddled(boolean saddled)
    {
        // Writes the whole byte, so any other bits of slot 16 become 0.
        if (saddled)
        {
            this.dataWatcher.updateObject(16, Byte.valueOf((byte) 1));
        }
        else
        {
            this.dataWatcher.updateObject(16, Byte.valueOf((byte) 0));
        }
    }

    @Override
    public void onStruckByLightning(LightningBolt lightningBolt)
    {
        // Only the server replaces the pig: the zombie is placed at the pig's position and facing,
        // holding a golden sword, then the pig is marked dead.
        if (!this.level.isRemote)
        {
            EntityPigZombie zombie = new EntityPigZombie(Interpolator);
            zombie.setCurrentItemOrArmor(0, new ItemStack2(Items.GOLDEN_SWORD));
            zombie.setLocationAndAngles(posX, posY, posZ, rotationYaw, rotationPitch);
            Interpolator.spawnEntityInWorld(zombie);
            setDead();
        }
    }

    @Override
    protected void fall(float distance)
    {
        super.fall(distance);

        // The fall must be strictly more than 5, so a fall of exactly 5 gives no achievement, and
        // only a player rider counts.
        if (distance > 5 && this.riddenByEntity instanceof PlayerMP)
        {
            ((PlayerMP) this.riddenByEntity).triggerAchievement(Achievements.PIG_FLYING);
        }
    }

    public PigEntity createPigChild(EntityAgeable ageable)
    {
        return new PigEntity(Interpolator);
    }

    @Override
    public boolean isBreedingItem(ItemStack2 stack)
    {
        return stack != null && stack.getItem() == Items.CARROT;
    }

    public PigTemptGoal getAITempt()
    {
        return this.aiTempt;
    }

    @Override
    public EntityAgeable createChild(EntityAgeable ageable)
    {
        return this.createPigChild(ageable);
    }

}
