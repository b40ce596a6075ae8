package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * A player: inventory and abilities, the item in use, sleeping, fishing, attacking with the held
 * item and interacting with entities. The client's own player and the server's players both are
 * players.
 */
public class PlayerMP extends EntityLivingBase {
    /** The connection of a player on the server; packets for the player are sent through it. */
    public PacketHandler2 playerNetServerHandler;
    public InventoryPlayer inventory = new InventoryPlayer(this);
    public Container openContainer;
    public Inventory openInventory;
    public PlayerCapabilities capabilities = new PlayerCapabilities();
    protected FoodStats foodStats = new FoodStats();
    private final GameProfile gameProfile;
    private ItemStack2 itemInUse;
    private int itemInUseCount;
    protected boolean sleeping;
    public int sleepTimer;
    public float cameraYaw;
    public float prevCameraYaw;
    public int experienceLevel;
    public float experience;
    private int score;
    private final java.util.Map<StatList.Stat, Integer> stats = new java.util.HashMap<StatList.Stat, Integer>();

    public PlayerMP(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.yOffset = 1.62F;
        this.setSize(0.6F, 1.8F);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(1.0D);
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.10000000149011612D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
        this.dataWatcher.addObject(17, Float.valueOf(0.0F));
        this.dataWatcher.addObject(18, Integer.valueOf(0));
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    @Override
    public String getCommandSenderName() {
        return this.gameProfile == null ? "Player" : this.gameProfile.getName();
    }

    @Override
    public float getEyeHeight() {
        return 0.12F;
    }

    @Override
    public ItemStack2 getHeldItem() {
        return this.inventory.getCurrentItem();
    }

    public ItemStack2 getCurrentEquippedItem() {
        return this.inventory.getCurrentItem();
    }

    public FoodStats getFoodStats() {
        return this.foodStats;
    }

    /**
     * Whether the player may eat now: when hungry, or always for food that says so.
     */
    public boolean canEat(boolean ignoreHunger) {
        return (ignoreHunger || this.foodStats.needFood()) && !this.capabilities.disableDamage;
    }

    public void addExhaustion(float amount) {
        if (!this.capabilities.disableDamage && this.level != null && !this.level.isRemote) {
            this.foodStats.addExhaustion(amount);
        }
    }

    /**
     * Moves the player into another world (changing dimension).
     */
    public void setWorld(World world) {
        this.level = world;
    }

    public ItemStack2 getItemInUse() {
        return this.itemInUse;
    }

    public int getItemInUseCount() {
        return this.itemInUseCount;
    }

    public boolean isUsingItem() {
        return this.itemInUse != null;
    }

    /**
     * Starts using the stack (eating, drinking, drawing a bow) for the given number of ticks.
     */
    public void setItemInUse(ItemStack2 stack, int duration) {
        if (stack != this.itemInUse) {
            this.itemInUse = stack;
            this.itemInUseCount = duration;
        }
    }

    public void stopUsingItem() {
        this.itemInUse = null;
        this.itemInUseCount = 0;
    }

    public void clearItemInUse() {
        this.stopUsingItem();
    }

    /**
     * Whether the player may change the block at the position from the side with the stack.
     */
    public boolean canPlayerEdit(int x, int y, int z, int side, ItemStack2 stack) {
        return this.capabilities.allowEdit || stack != null;
    }

    /**
     * Opens the inventory (a chest, a cart's contents) for the player; it stays open until
     * closeOpenInventory().
     */
    public void openInventory(Inventory inventory) {
        this.closeOpenInventory();
        this.openInventory = inventory;
        inventory.openInventory();
    }

    public void closeOpenInventory() {
        if (this.openInventory != null) {
            this.openInventory.closeInventory();
            this.openInventory = null;
        }
    }

    /**
     * Shows the command editor of a command block or cart; only the client's own player has a
     * screen to show it on.
     */
    public void openCommandBlock(CommandBlockLogic logic) {
    }

    /** Screens of blocks and items; only the client's own player has a screen to show them on. */
    public void displayBook(ItemStack2 book) {
    }

    public void displayEnchantment(int x, int y, int z, String customName) {
    }

    public void displayBrewingStand(PistonTileEntity brewingStand) {
    }

    public void displayBeacon(BeaconBlockEntity beacon) {
    }

    public void displayDispenser(DispenserBlockEntity dispenser) {
    }

    public boolean isPlayerSleeping() {
        return this.sleeping;
    }

    public boolean isPlayerFullyAsleep() {
        return this.sleeping && this.sleepTimer >= 100;
    }

    public void wakeUpPlayer(boolean immediately, boolean updateWorld, boolean setSpawn) {
        this.setSize(0.6F, 1.8F);
        this.sleeping = false;
        this.sleepTimer = immediately ? 0 : 100;
    }

    @Override
    protected boolean isMovementBlocked() {
        return this.getHealth() <= 0.0F || this.isPlayerSleeping();
    }

    @Override
    public void onUpdate() {
        if (this.itemInUse != null) {
            ItemStack2 current = this.inventory.getCurrentItem();
            if (current == this.itemInUse) {
                if (--this.itemInUseCount == 0 && this.level != null && !this.level.isRemote) {
                    this.onItemUseFinish();
                }
            } else {
                this.stopUsingItem();
            }
        }
        if (this.sleeping) {
            if (this.sleepTimer < 100) {
                ++this.sleepTimer;
            }
        } else if (this.sleepTimer > 0 && ++this.sleepTimer >= 110) {
            this.sleepTimer = 0;
        }
        super.onUpdate();
        if (this.level != null && !this.level.isRemote) {
            this.foodStats.onUpdate(this);
        }
        if (this.capabilities.isFlying && !this.capabilities.allowFlying) {
            this.capabilities.isFlying = false;
        }
    }

    protected void onItemUseFinish() {
        if (this.itemInUse != null) {
            ItemStack2 result = this.itemInUse.onItemUseFinish(this.level, this);
            this.inventory.setInventorySlotContents(this.inventory.currentItem, result.stackSize == 0 ? null : result);
            this.stopUsingItem();
        }
    }

    @Override
    public void onLivingUpdate() {
        this.prevCameraYaw = this.cameraYaw;
        super.onLivingUpdate();
        this.jumpMovementFactor = this.isSprinting() ? 0.026F : 0.02F;
        this.setAIMoveSpeed((float) this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).getAttributeValue());
        if (this.getHealth() > 0.0F && this.level != null) {
            for (Object o : this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(1.0D, 0.5D, 1.0D))) {
                Entity2 entity = (Entity2) o;
                if (!entity.isDead) {
                    entity.onCollideWithPlayer(this);
                }
            }
        }
    }

    @Override
    protected void jump() {
        super.jump();
        this.addExhaustion(this.isSprinting() ? 0.8F : 0.2F);
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable() || this.capabilities.disableDamage && !source.equals(DamageSource.outOfWorld)) {
            return false;
        }
        if (this.isPlayerSleeping() && this.level != null && !this.level.isRemote) {
            this.wakeUpPlayer(true, true, false);
        }
        return amount != 0.0F && super.attackEntityFrom(source, amount);
    }

    /**
     * Hits the entity with the attack damage, knocking back on a sprint hit and wearing the held tool.
     */
    public void attackTargetEntityWithCurrentItem(Entity2 target) {
        if (!target.canAttackWithItem()) {
            return;
        }
        float damage = (float) this.getEntityAttribute(SharedMonsterAttributes.attackDamage).getAttributeValue();
        ItemStack2 held = this.getCurrentEquippedItem();
        if (damage > 0.0F && target.attackEntityFrom(DamageSource.causePlayerDamage(this), damage)) {
            this.addExhaustion(0.3F);
            if (this.isSprinting()) {
                double rad = this.rotationYaw * Math.PI / 180.0D;
                target.addVelocity(-Math.sin(rad) * 0.5D, 0.1D, Math.cos(rad) * 0.5D);
                this.motionX *= 0.6D;
                this.motionZ *= 0.6D;
                this.setSprinting(false);
            }
            if (target instanceof EntityLivingBase) {
                this.setLastAttacker(target);
            }
            if (held != null && held.isItemStackDamageable() && target instanceof EntityLivingBase) {
                held.damageItem(1, this);
                if (held.stackSize <= 0) {
                    this.inventory.setInventorySlotContents(this.inventory.currentItem, null);
                }
            }
        }
    }

    /**
     * Right-clicks the entity: the entity's own reaction first, then the held item's.
     */
    public boolean interactWith(Entity2 target) {
        if (target.interact(this)) {
            return true;
        }
        ItemStack2 held = this.getCurrentEquippedItem();
        if (held != null && target instanceof EntityLivingBase) {
            if (held.interactWithEntity(this, (EntityLivingBase) target)) {
                if (held.stackSize <= 0) {
                    this.inventory.setInventorySlotContents(this.inventory.currentItem, null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this player may hurt the other: only where the server allows players to fight.
     */
    public boolean canAttackPlayer(PlayerMP other) {
        return !(this.level instanceof ServerWorld) || ((ServerWorld) this.level).getServer().isPvpEnabled();
    }

    /**
     * Counts the statistic (or earns the achievement) for this player.
     */
    public void addStat(StatList.Stat stat, int amount) {
        if (stat != null) {
            Integer old = this.stats.get(stat);
            this.stats.put(stat, (old == null ? 0 : old) + amount);
        }
    }

    public void addStat(StatList.Stat stat) {
        this.addStat(stat, 1);
    }

    public void triggerAchievement(StatList.Stat stat) {
        this.addStat(stat, 1);
    }

    public int readStat(StatList.Stat stat) {
        Integer value = this.stats.get(stat);
        return value == null ? 0 : value;
    }

    public int getScore() {
        return this.score;
    }

    public void addScore(int points) {
        this.score += points;
    }

    /**
     * Throws the stack out in front of the player (scattered in all directions when dying).
     */
    public EntityItem dropPlayerItemWithRandomChoice(ItemStack2 stack, boolean scatter) {
        if (stack == null || stack.stackSize == 0 || this.level == null) {
            return null;
        }
        EntityItem item = new EntityItem(this.level, this.posX, this.posY - 0.30000001192092896D + this.getEyeHeight(), this.posZ, stack);
        item.pickupDelay = 40;
        if (scatter) {
            float speed = this.random.nextFloat() * 0.5F;
            float angle = this.random.nextFloat() * (float) Math.PI * 2.0F;
            item.motionX = -Math.sin(angle) * speed;
            item.motionZ = Math.cos(angle) * speed;
            item.motionY = 0.20000000298023224D;
        } else {
            double yaw = this.rotationYaw / 180.0F * Math.PI;
            double pitch = this.rotationPitch / 180.0F * Math.PI;
            item.motionX = -Math.sin(yaw) * Math.cos(pitch) * 0.3F;
            item.motionZ = Math.cos(yaw) * Math.cos(pitch) * 0.3F;
            item.motionY = -Math.sin(pitch) * 0.3F + 0.1F;
        }
        this.level.spawnEntityInWorld(item);
        return item;
    }

    public void onItemPickup(Entity2 item, int count) {
    }

    /** Adds experience points; each level needs 17 points. */
    public void addExperience(int points) {
        this.experience += points / 17.0F;
        while (this.experience >= 1.0F) {
            this.experience -= 1.0F;
            ++this.experienceLevel;
        }
    }

    @Override
    public boolean isEntityInvulnerable() {
        return this.capabilities.disableDamage;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger("SelectedItemSlot", this.inventory.currentItem);
        tag.setBoolean("Sleeping", this.sleeping);
        tag.setShort("SleepTimer", (short) this.sleepTimer);
        tag.setInteger("XpLevel", this.experienceLevel);
        tag.setFloat("XpP", this.experience);
        tag.setInteger("Score", this.score);
        this.capabilities.writeCapabilitiesToNBT(tag);
        this.foodStats.writeNBT(tag);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.inventory.currentItem = tag.getInteger("SelectedItemSlot");
        this.sleeping = tag.getBoolean("Sleeping");
        this.sleepTimer = tag.getShort("SleepTimer");
        this.experienceLevel = tag.getInteger("XpLevel");
        this.experience = tag.getFloat("XpP");
        this.score = tag.getInteger("Score");
        this.capabilities.readCapabilitiesFromNBT(tag);
        this.foodStats.readNBT(tag);
    }
}
