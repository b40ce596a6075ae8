package unnamed;

import java.util.List;

/**
 * A mob: a living entity run by AI task lists (goalSelector for actions, targetSelector for
 * choosing whom to attack), with a path navigator, look and move helpers, an attack target,
 * despawning, leashing and a custom name.
 */
public abstract class EntityLiving extends EntityLivingBase {
    public int livingSoundTime;
    protected int experienceValue;
    public final EntityAITasks goalSelector;
    public final EntityAITasks targetSelector;
    /** The same lists as goalSelector and targetSelector, under their other names. */
    public final EntityAITasks tasks;
    public final EntityAITasks targetTasks;
    protected final EntityMoveHelper navigator;
    private final LookHelper lookHelper;
    private final MoveHelper moveHelper;
    private final JumpHelper jumpHelper;
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired;
    private boolean isLeashed;
    private Entity2 leashedToEntity;
    /** The saved holder (its id, or the knot's block) until the first tick after loading finds it. */
    private NBTTagCompound leashTag;
    private String customNameTag = "";

    public EntityLiving(World world) {
        super(world);
        this.goalSelector = new EntityAITasks();
        this.targetSelector = new EntityAITasks();
        this.tasks = this.goalSelector;
        this.targetTasks = this.targetSelector;
        this.lookHelper = new LookHelper(this);
        this.moveHelper = new MoveHelper(this);
        this.jumpHelper = new JumpHelper(this);
        this.navigator = new EntityMoveHelper(this, world);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.followRange).setBaseValue(16.0D);
    }

    public EntityMoveHelper getNavigator() {
        return this.navigator;
    }

    public LookHelper getLookHelper() {
        return this.lookHelper;
    }

    public MoveHelper getMoveHelper() {
        return this.moveHelper;
    }

    public JumpHelper getJumpHelper() {
        return this.jumpHelper;
    }

    public EntityLivingBase getAttackTarget() {
        return this.attackTarget;
    }

    public void setAttackTarget(EntityLivingBase target) {
        this.attackTarget = target;
    }

    public boolean canAttackClass(Class<?> type) {
        return type != EntityGhast.class;
    }

    public int getTalkInterval() {
        return 80;
    }

    protected String getLivingSound() {
        return this.getAmbientSound();
    }

    /** The sound the mob makes now and then while alive; null for none. */
    protected String getAmbientSound() {
        return null;
    }

    public void playLivingSound() {
        String sound = this.getLivingSound();
        if (sound != null) {
            this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
        }
    }

    @Override
    public void onEntityUpdate() {
        super.onEntityUpdate();
        if (this.isEntityAlive() && this.random.nextInt(1000) < this.livingSoundTime++) {
            this.livingSoundTime = -this.getTalkInterval();
            this.playLivingSound();
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.level != null && !this.level.isRemote) {
            this.tickLeash();
        }
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        if (this.level != null && !this.level.isRemote && this.canPickUpLoot()) {
            List<?> items = this.level.getEntitiesWithinAABB(EntityItem.class, this.boundingBox.expand(1.0D, 0.0D, 1.0D));
            for (Object o : items) {
                EntityItem item = (EntityItem) o;
                if (!item.isDead && item.getItem() != null && this.getHeldItem() == null) {
                    this.setCurrentItemOrArmor(0, item.getItem());
                    this.persistenceRequired = true;
                    item.setDead();
                }
            }
        }
    }

    /** Whether the player riding this mob steers it with what it holds (a pig and a carrot on a stick). */
    public boolean isTempted() {
        return false;
    }

    public boolean canPickUpLoot() {
        return this.canPickUpLoot;
    }

    protected boolean canDespawn() {
        return true;
    }

    /**
     * Whether this mob may pick the given player as a target; mobs that never fight players say no.
     */
    protected boolean canAttackPlayer(PlayerMP player) {
        return true;
    }

    /**
     * Runs the despawn check once, as the AI step does.
     */
    public void checkDespawn() {
        this.despawnEntity();
    }

    /**
     * Removes the mob when no player is near (beyond 128 blocks at once, beyond 32 at random)
     * unless it must persist.
     */
    protected void despawnEntity() {
        if (this.persistenceRequired || !this.canDespawn()) {
            this.entityAge = 0;
            return;
        }
        Entity2 player = this.level.getClosestPlayerToEntity(this, -1.0D);
        if (player != null) {
            double distance = player.getDistanceSqToEntity(this);
            if (distance > 16384.0D) {
                this.setDead();
            }
            if (this.entityAge > 600 && this.random.nextInt(800) == 0 && distance > 1024.0D) {
                this.setDead();
            } else if (distance < 1024.0D) {
                this.entityAge = 0;
            }
        }
    }

    public void enablePersistence() {
        this.persistenceRequired = true;
    }

    public boolean isNoDespawnRequired() {
        return this.persistenceRequired;
    }

    @Override
    protected boolean isAIEnabled() {
        return false;
    }

    /**
     * One AI step for mobs run by task lists: targets, goals, path, movement, look and jump.
     */
    @Override
    protected void updateAITasks() {
        ++this.entityAge;
        this.despawnEntity();
        this.targetSelector.onUpdateTasks();
        this.goalSelector.onUpdateTasks();
        this.navigator.update();
        this.updateAITick();
        this.moveHelper.onUpdateMoveHelper();
        this.lookHelper.onUpdateLook();
        this.jumpHelper.doJump();
    }

    protected void updateAITick() {
    }

    /**
     * The older AI for mobs without task lists: turn at random and look at nearby players.
     */
    @Override
    protected void updateEntityActionState() {
        super.updateEntityActionState();
        this.moveStrafing = 0.0F;
        this.moveForward = 0.0F;
        this.despawnEntity();
        if (this.random.nextFloat() < 0.05F) {
            this.randomYawVelocity = (this.random.nextFloat() - 0.5F) * 20.0F;
        }
        this.rotationYaw += this.randomYawVelocity;
        this.rotationPitch = 0.0F;
        boolean water = this.isInWater();
        boolean lava = this.handleLavaMovement();
        if (water || lava) {
            this.isJumping = this.random.nextFloat() < 0.8F;
        }
    }

    public int getTargetCooldown() {
        return 40;
    }

    /**
     * Turns the mob towards the entity by at most the given steps.
     */
    public void faceEntity(Entity2 target, float maxYaw, float maxPitch) {
        double dx = target.posX - this.posX;
        double dz = target.posZ - this.posZ;
        double dy;
        if (target instanceof EntityLivingBase) {
            dy = target.posY + target.getEyeHeight() - (this.posY + this.getEyeHeight());
        } else {
            dy = (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D - (this.posY + this.getEyeHeight());
        }
        double flat = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, flat) * 180.0D / Math.PI);
        this.rotationPitch = updateRotation(this.rotationPitch, pitch, maxPitch);
        this.rotationYaw = updateRotation(this.rotationYaw, yaw, maxYaw);
    }

    static float updateRotation(float current, float wanted, float maxStep) {
        float delta = MathHelper.wrapDegrees(wanted - current);
        if (delta > maxStep) {
            delta = maxStep;
        }
        if (delta < -maxStep) {
            delta = -maxStep;
        }
        return current + delta;
    }

    public boolean canSpawnHere() {
        return this.level.checkNoEntityCollision(this.boundingBox, this) && this.getCollidingBoxes(this.boundingBox).isEmpty()
                && !this.isMaterialInBB(this.boundingBox, Material.water) && !this.isMaterialInBB(this.boundingBox, Material.lava);
    }

    public int getMaxSpawnedInChunk() {
        return 4;
    }

    /**
     * Called once when the mob is spawned naturally; returns the group data for the next mobs.
     */
    public EntityLivingData onInitialSpawn(EntityLivingData data) {
        return data;
    }

    /**
     * The melee hit of mobs without their own: damage from the attack attribute.
     */
    public boolean attackEntityAsMob(Entity2 target) {
        this.setLastAttacker(target);
        float damage = (float) this.getEntityAttribute(SharedMonsterAttributes.attackDamage).getAttributeValue();
        return target.attackEntityFrom(DamageSource.causeMobDamage(this), damage);
    }

    /**
     * The player right-clicks the mob: a lead ties or unties it. Mobs with their own reaction
     * override this and call it last.
     */
    public boolean interact(PlayerMP player) {
        if (this.isLeashed() && this.getLeashHolder() == player) {
            this.unleash(true, true);
            return true;
        }
        ItemStack2 held = player.inventory.getCurrentItem();
        if (held != null && held.getItem() == Items.lead && this.allowLeashing()) {
            this.attachLeash(player, true);
            --held.stackSize;
            return true;
        }
        return super.interact(player);
    }

    public boolean allowLeashing() {
        return !this.isLeashed() && !(this instanceof IMob);
    }

    public boolean isLeashed() {
        return this.isLeashed;
    }

    public Entity2 getLeashHolder() {
        return this.leashedToEntity;
    }

    public void attachLeash(Entity2 holder, boolean notify) {
        this.isLeashed = true;
        this.leashedToEntity = holder;
    }

    /**
     * Unties the mob, dropping the lead when asked.
     */
    public void unleash(boolean notify, boolean dropLead) {
        if (this.isLeashed) {
            this.isLeashed = false;
            this.leashedToEntity = null;
            if (this.level != null && !this.level.isRemote && dropLead) {
                this.dropItem(Items.lead, 1);
            }
        }
    }

    protected void tickLeash() {
        if (this.leashTag != null) {
            this.recreateLeash();
        }
        if (this.isLeashed && this.leashTag == null && (this.leashedToEntity == null || this.leashedToEntity.isDead)) {
            this.unleash(true, true);
        }
        if (this.isLeashed && this.leashedToEntity != null) {
            this.onLeashDistance(this.getDistanceToEntity(this.leashedToEntity));
        }
    }

    /**
     * Ties the mob again to the holder it was saved with: the living entity of that id near it, or
     * the knot on that fence; untied (tickLeash) when the holder is not there once players are.
     */
    private void recreateLeash() {
        if (this.leashTag.hasKey("UUIDMost")) {
            java.util.UUID id = new java.util.UUID(this.leashTag.getLong("UUIDMost"), this.leashTag.getLong("UUIDLeast"));
            for (Object entity : this.level.getEntitiesWithinAABB(EntityLivingBase.class, this.boundingBox.expand(10.0D, 10.0D, 10.0D))) {
                if (((Entity2) entity).getUniqueID().equals(id)) {
                    this.leashedToEntity = (Entity2) entity;
                }
            }
            if (this.leashedToEntity == null && this.level.playerEntities.isEmpty()) {
                // The world is ticked before its players join: the holder may come yet.
                return;
            }
        } else if (this.leashTag.hasKey("X")) {
            int x = this.leashTag.getInteger("X");
            int y = this.leashTag.getInteger("Y");
            int z = this.leashTag.getInteger("Z");
            LeashKnot knot = LeashKnot.getExisting(this.level, x, y, z);
            this.leashedToEntity = knot != null ? knot : LeashKnot.create(this.level, x, y, z);
        }
        this.leashTag = null;
    }

    public void setCustomNameTag(String name) {
        this.customNameTag = name == null ? "" : name;
    }

    public String getCustomNameTag() {
        return this.customNameTag;
    }

    public boolean hasCustomNameTag() {
        return this.customNameTag.length() > 0;
    }

    /** Same as hasCustomNameTag. */
    public boolean hasCustomName() {
        return this.hasCustomNameTag();
    }

    /** Same as getCustomNameTag. */
    public String getCustomNameInternal() {
        return this.customNameTag;
    }

    /** Same as canSpawnHere. */
    public boolean getCanSpawnHere() {
        return this.canSpawnHere();
    }

    /** Whether the mob's AI is switched off; such a mob runs no goals. */
    public boolean isAIDisabled() {
        return false;
    }

    /** Called each tick while leashed with the distance to the leash holder. */
    protected void onLeashDistance(float distance) {
    }

    @Override
    public String getCommandSenderName() {
        return this.hasCustomNameTag() ? this.customNameTag : super.getCommandSenderName();
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setBoolean("PersistenceRequired", this.persistenceRequired);
        tag.setString("CustomName", this.customNameTag);
        tag.setBoolean("Leashed", this.isLeashed);
        if (this.isLeashed && this.leashedToEntity != null) {
            NBTTagCompound leash = new NBTTagCompound();
            if (this.leashedToEntity instanceof EntityLivingBase) {
                leash.setLong("UUIDMost", this.leashedToEntity.getUniqueID().getMostSignificantBits());
                leash.setLong("UUIDLeast", this.leashedToEntity.getUniqueID().getLeastSignificantBits());
            } else if (this.leashedToEntity instanceof HangingEntity) {
                leash.setInteger("X", ((HangingEntity) this.leashedToEntity).blockX);
                leash.setInteger("Y", ((HangingEntity) this.leashedToEntity).blockY);
                leash.setInteger("Z", ((HangingEntity) this.leashedToEntity).blockZ);
            }
            tag.setTag("Leash", leash);
        }
        tag.setBoolean("CanPickUpLoot", this.canPickUpLoot);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
        this.customNameTag = tag.getString("CustomName");
        this.isLeashed = tag.getBoolean("Leashed");
        if (this.isLeashed && tag.hasKey("Leash")) {
            this.leashTag = tag.getCompoundTag("Leash");
        }
        this.canPickUpLoot = tag.getBoolean("CanPickUpLoot");
    }

    /**
     * Turns the mob's head towards a point, a few degrees a tick.
     */
    public static class LookHelper {
        private final EntityLiving entity;
        private float deltaLookYaw;
        private float deltaLookPitch;
        private boolean isLooking;
        private double posX;
        private double posY;
        private double posZ;

        public LookHelper(EntityLiving entity) {
            this.entity = entity;
        }

        /** Starts or stops looking at the last position set. */
        public void setLooking(boolean looking) {
            this.isLooking = looking;
        }

        public void setLookPositionWithEntity(Entity2 target, float yawStep, float pitchStep) {
            this.posX = target.posX;
            this.posY = target instanceof EntityLivingBase ? target.posY + target.getEyeHeight()
                    : (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D;
            this.posZ = target.posZ;
            this.deltaLookYaw = yawStep;
            this.deltaLookPitch = pitchStep;
            this.isLooking = true;
        }

        public void lookAt(Entity2 target, float yawStep, float pitchStep) {
            this.setLookPositionWithEntity(target, yawStep, pitchStep);
        }

        public void setLookPosition(double x, double y, double z, float yawStep, float pitchStep) {
            this.posX = x;
            this.posY = y;
            this.posZ = z;
            this.deltaLookYaw = yawStep;
            this.deltaLookPitch = pitchStep;
            this.isLooking = true;
        }

        public void onUpdateLook() {
            this.entity.rotationPitch = 0.0F;
            if (this.isLooking) {
                this.isLooking = false;
                double dx = this.posX - this.entity.posX;
                double dy = this.posY - (this.entity.posY + this.entity.getEyeHeight());
                double dz = this.posZ - this.entity.posZ;
                double flat = Math.sqrt(dx * dx + dz * dz);
                float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                float pitch = (float) -(Math.atan2(dy, flat) * 180.0D / Math.PI);
                this.entity.rotationPitch = updateRotation(this.entity.rotationPitch, pitch, this.deltaLookPitch);
                this.entity.rotationYawHead = updateRotation(this.entity.rotationYawHead, yaw, this.deltaLookYaw);
            } else {
                this.entity.rotationYawHead = updateRotation(this.entity.rotationYawHead, this.entity.renderYawOffset, 10.0F);
            }
        }

        public boolean getIsLooking() {
            return this.isLooking;
        }
    }

    /**
     * Steers the mob towards the point its navigator asked for, at the speed given.
     */
    public static class MoveHelper {
        private final EntityLiving entity;
        private double posX;
        private double posY;
        private double posZ;
        private double speed;
        private boolean update;

        public MoveHelper(EntityLiving entity) {
            this.entity = entity;
            this.posX = entity.posX;
            this.posY = entity.posY;
            this.posZ = entity.posZ;
        }

        public boolean isUpdating() {
            return this.update;
        }

        public double getSpeed() {
            return this.speed;
        }

        public void setMoveTo(double x, double y, double z, double speed) {
            this.posX = x;
            this.posY = y;
            this.posZ = z;
            this.speed = speed;
            this.update = true;
        }

        public void onUpdateMoveHelper() {
            this.entity.moveForward = 0.0F;
            if (this.update) {
                this.update = false;
                int floorY = (int) Math.floor(this.entity.boundingBox.minY + 0.5D);
                double dx = this.posX - this.entity.posX;
                double dz = this.posZ - this.entity.posZ;
                double dy = this.posY - floorY;
                if (dx * dx + dy * dy + dz * dz >= 2.500000277905201E-7D) {
                    float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                    this.entity.rotationYaw = updateRotation(this.entity.rotationYaw, yaw, 30.0F);
                    this.entity.setAIMoveSpeed((float) (this.speed
                            * this.entity.getEntityAttribute(SharedMonsterAttributes.movementSpeed).getAttributeValue()));
                    this.entity.moveForward = this.entity.getAIMoveSpeed();
                    if (dy > 0.0D && dx * dx + dz * dz < 1.0D) {
                        this.entity.getJumpHelper().setJumping();
                    }
                }
            }
        }
    }

    /**
     * Makes the mob jump on the next AI step.
     */
    public static class JumpHelper {
        private final EntityLiving entity;
        private boolean isJumping;

        public JumpHelper(EntityLiving entity) {
            this.entity = entity;
        }

        public void setJumping() {
            this.isJumping = true;
        }

        public void doJump() {
            this.entity.setJumping(this.isJumping);
            this.isJumping = false;
        }
    }

    /** Whether the mob picks up items it walks over. */
    private boolean canPickUpLoot;
    /** Per equipment slot (0 held, 1 boots ... 4 helmet), the chance it drops on death. */
    protected float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F, 0.085F};

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    /** Sets the chance (0 to 1) that the equipment slot drops on death. */
    public void setEquipmentDropChance(int slot, float chance) {
        this.armorDropChances[slot] = chance;
    }

    /** Puts a stack in an equipment slot: 0 held, 1 boots ... 4 helmet. */
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        this.setCurrentItemOrArmor(slot, stack);
    }

    /**
     * Drops the equipment of each slot at its drop chance (plus 1 % per looting level); a worn
     * piece drops damaged unless its chance is above 1.
     */
    @Override
    protected void dropEquipment(boolean recentlyHit, int looting) {
        for (int slot = 0; slot < 5; ++slot) {
            ItemStack2 stack = this.getEquipmentInSlot(slot);
            boolean keep = this.armorDropChances[slot] > 1.0F;
            if (stack != null && (recentlyHit || keep) && this.random.nextFloat() - (float)looting * 0.01F < this.armorDropChances[slot]) {
                if (!keep && stack.isItemStackDamageable()) {
                    int max = Math.max(stack.getMaxDamage() - 25, 1);
                    int damage = stack.getMaxDamage() - this.random.nextInt(this.random.nextInt(max) + 1);
                    stack.setItemDamage(Math.max(1, Math.min(damage, max)));
                }
                this.entityDropItem(stack, 0.0F);
            }
        }
    }

    /**
     * Sometimes (15 % of the time scaled by the local difficulty) dresses the mob in leather armour,
     * from the boots up, each further piece less likely.
     */
    protected void addRandomEquipment() {
        if (this.level == null || this.random.nextFloat() >= 0.15F * this.level.getLocalDifficulty(this.posX, this.posY, this.posZ)) {
            return;
        }
        Item[] armour = {Items.leatherBoots, Items.leatherLeggings, Items.leatherChestplate, Items.leatherHelmet};
        for (int slot = 1; slot <= 4; ++slot) {
            if (slot > 1 && this.random.nextFloat() < 0.25F) {
                break;
            }
            if (this.getEquipmentInSlot(slot) == null) {
                this.setCurrentItemOrArmor(slot, new ItemStack2(armour[slot - 1]));
            }
        }
    }

    /**
     * Enchants the held item and each worn piece now and then, more often where the local
     * difficulty is high.
     */
    protected void enchantEquipment() {
        float difficulty = this.level == null ? 0.0F : this.level.getLocalDifficulty(this.posX, this.posY, this.posZ);
        for (int slot = 0; slot < 5; ++slot) {
            ItemStack2 stack = this.getEquipmentInSlot(slot);
            float chance = slot == 0 ? 0.25F : 0.5F;
            if (stack != null && this.random.nextFloat() < chance * difficulty) {
                EnchantmentHelper.addRandomEnchantment(this.random, stack, (int)(5.0F + difficulty * (float)this.random.nextInt(18)));
            }
        }
    }

    /** A puff of smoke around the mob, as when it appears from or vanishes into a block. */
    public void spawnExplosionParticles() {
        for (int i = 0; i < 20; ++i) {
            double vx = this.random.nextGaussian() * 0.02D;
            double vy = this.random.nextGaussian() * 0.02D;
            double vz = this.random.nextGaussian() * 0.02D;
            this.level.spawnParticle("explode", this.posX + (double)(this.random.nextFloat() * this.width * 2.0F) - (double)this.width - vx * 10.0D,
                    this.posY + (double)(this.random.nextFloat() * this.height) - vy * 10.0D,
                    this.posZ + (double)(this.random.nextFloat() * this.width * 2.0F) - (double)this.width - vz * 10.0D, vx, vy, vz);
        }
    }

    /** Same as despawnEntity: removes the mob when no player is near and it may despawn. */
    protected void tryDespawn() {
        this.despawnEntity();
    }

    /**
     * The equipment slot a stack goes in: 4 helmet (also pumpkins and skulls), 3 chestplate,
     * 2 leggings, 1 boots, 0 anything else (held).
     */
    public static int getArmorPosition(ItemStack2 stack) {
        if (stack.getItem() == Item.getItemFromBlock(Blocks2.pumpkin) || stack.getItem() == Items.skull) {
            return 4;
        }
        if (stack.getItem() instanceof DyeableItem) {
            switch (((DyeableItem)stack.getItem()).armorType) {
                case 0:
                    return 4;
                case 1:
                    return 3;
                case 2:
                    return 2;
                case 3:
                    return 1;
            }
        }
        return 0;
    }

    /** Same as getMaxSpawnedInChunk. */
    public int getMaxSpawnAttempts() {
        return this.getMaxSpawnedInChunk();
    }
}
