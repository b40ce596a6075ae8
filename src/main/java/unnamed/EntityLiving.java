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
    private final EntityMoveHelper navigator;
    private final LookHelper lookHelper;
    private final MoveHelper moveHelper;
    private final JumpHelper jumpHelper;
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired;
    private boolean isLeashed;
    private Entity2 leashedToEntity;
    private String customNameTag = "";

    public EntityLiving(World world) {
        super(world);
        this.goalSelector = new EntityAITasks();
        this.targetSelector = new EntityAITasks();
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

    public boolean canPickUpLoot() {
        return false;
    }

    protected boolean canDespawn() {
        return true;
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
        if (this.isLeashed && (this.leashedToEntity == null || this.leashedToEntity.isDead)) {
            this.unleash(true, true);
        }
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
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
        this.customNameTag = tag.getString("CustomName");
        this.isLeashed = tag.getBoolean("Leashed");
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

        public void setLookPositionWithEntity(Entity2 target, float yawStep, float pitchStep) {
            this.posX = target.posX;
            this.posY = target instanceof EntityLivingBase ? target.posY + target.getEyeHeight()
                    : (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D;
            this.posZ = target.posZ;
            this.deltaLookYaw = yawStep;
            this.deltaLookPitch = pitchStep;
            this.isLooking = true;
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
}
