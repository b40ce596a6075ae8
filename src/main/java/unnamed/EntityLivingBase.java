/*
 * Models a living entity: health, damage and death, attributes, potion effects, equipment, arm and
 * limb swing, body yaw, and ground, ladder and liquid movement. Health is kept only in watched
 * slot 6 and every write goes through setHealth, which clamps it to between 0 and the maxHealth
 * attribute. The constructor must register attributes before setHealth reads maxHealth. A hit runs
 * attackEntityFrom, then damageEntity and applyArmorCalculations, then knockBack, and onDeath once
 * health reaches 0. Each tick onUpdate advances the timers, ticks potions on the server, runs
 * onLivingUpdate, which calls moveEntityWithHeading, and then eases the body yaw toward the
 * movement.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Base of every living entity: health and damage, death, attributes, potion effects, equipment,
 * limb swing, body/head yaw, and the walking/swimming/jumping movement driven by moveForward and
 * moveStrafing.
 */
public abstract class EntityLivingBase extends Entity2 {
    /**
     * A single fixed id, so the one static modifier built from it is the same object that
     * setSprinting removes and re-applies on every living entity.
     */
    private static final UUID sprintingSpeedBoostId = UUID.fromString("11BB4E78-D5E9-46ED-9D3F-8FD38C863ECE");
    /** Sprinting moves 30% faster, as the sprint's air factor (0.026 to 0.02) in PlayerMP. */
    private static final AttributeModifier sprintingSpeedBoost = new AttributeModifier(sprintingSpeedBoostId, "Sprinting speed boost", 0.3D, 2).setSaved(false);
    /**
     * One map per entity, filled by applyEntityAttributes during construction; getEntityAttribute
     * and its two aliases all read from it.
     */
    private final AttributeMap attributeMap = new AttributeMap();
    /**
     * Keyed by potion id, so there is at most one running effect of each kind; a second effect of
     * the same kind is merged into the first instead of replacing it.
     */
    private final Map<Integer, PotionEffect> activePotions = new HashMap<Integer, PotionEffect>();
    /**
     * Indexed directly by slot number with no bounds check, so an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException; empty slots hold null.
     */
    private final ItemStack2[] equipment = new ItemStack2[5];
    /**
     * Set to 10 by a fresh hit or by status 2, and counted down by one each tick in onUpdate.
     */
    public int hurtTime;
    public int maxHurtTime;
    /**
     * Direction of the last knockback hit in degrees, relative to this entity's own yaw; 0 when
     * the hit had no attacker.
     */
    public float attackedAtYaw;
    /**
     * Counted up by onDeathUpdate while health is 0; at exactly 20 the entity is set dead.
     */
    public int deathTime;
    /**
     * Counted down in onEntityUpdate and saved with the entity; nothing in this class sets it
     * above 0.
     */
    public int attackTime;
    /**
     * Never negative, because setStackSize clamps it; damageEntity spends it before health.
     */
    private float absorptionAmount;
    public float prevSwingProgress;
    public float swingProgress;
    public boolean isSwingInProgress;
    /**
     * Runs from -1 (just started) through 5; at 6 the swing ends and it resets to 0, so
     * swingProgress steps through 0, 1/6 ... 5/6.
     */
    public int swingProgressInt;
    public float prevLimbSwingAmount;
    /**
     * Jumps to 1.5 on every hit and is otherwise eased each tick toward the walking speed times 4,
     * capped at 1.
     */
    public float limbSwingAmount;
    public float limbSwing;
    /** limbSwing one tick earlier, for smooth drawing between ticks. */
    public float prevLimbSwing;
    /**
     * Length of the hurt-resistance window in ticks; half of it (10 by default) separates full
     * hits from top-up hits in attackEntityFrom.
     */
    public int maxHurtResistantTime = 20;
    public float renderYawOffset;
    public float prevRenderYawOffset;
    public float rotationYawHead;
    public float prevRotationYawHead;
    /**
     * Acceleration used instead of the ground speed while the entity is off the ground.
     */
    public float jumpMovementFactor = 0.02F;
    public float moveStrafing;
    public float moveForward;
    /**
     * Decays by 10% each tick and is zeroed while movement is blocked.
     */
    protected float randomYawVelocity;
    protected boolean isJumping;
    /**
     * Cooldown of 10 ticks between jumps; it is cleared as soon as jumping stops, so only a held
     * jump is throttled.
     */
    private int jumpTicks;
    /**
     * Reset to 0 by every hit and raised by one per tick in updateEntityActionState for entities
     * without AI tasks.
     */
    protected int entityAge;
    /**
     * Ticks left, starting at 100 after a player's hit, during which deaths count as player kills
     * for drops; when it reaches 0, attackingPlayer is cleared.
     */
    protected int recentlyHit;
    protected PlayerMP attackingPlayer;
    /**
     * Strength of the last accepted hit, against which top-up hits inside the resistance window
     * are measured.
     */
    protected float lastDamage;
    private EntityLivingBase entityLivingToAttack;
    /**
     * ticksExisted at the moment the revenge target was set; onUpdate drops the target 100 ticks
     * later.
     */
    private int revengeTimer;
    private EntityLivingBase lastAttacker;
    private int lastAttackerTime;
    /**
     * Base ground speed set by setAIMoveSpeed; moveEntityWithHeading scales it by the ground
     * friction factor.
     */
    private float landMovementFactor;
    /**
     * Ticks left to interpolate toward newPos and newRotation; each tick covers 1/n of the
     * remaining gap.
     */
    protected int newPosRotationIncrements;
    protected double newPosX;
    protected double newPosY;
    protected double newPosZ;
    protected double newRotationYaw;
    protected double newRotationPitch;

    /**
     * The order matters: setHealth clamps to getMaxHealth, which reads the maxHealth attribute, so
     * that attribute must be registered before health is set to full.
     */
    public EntityLivingBase(World world) {
        super(world);
        this.applyEntityAttributes();
        this.registerAttributes();
        this.initAI();
        this.setHealth(this.getMaxHealth());
        this.stepHeight = 0.5F;
        this.rotationYawHead = this.rotationYaw;
    }

    @Override
    protected void entityInit() {
        // Slot 6 holds health as a Float and slot 9 the arrow count as a Byte; health starts at
        // 1.0 here until the constructor raises it to the maximum.
        this.dataWatcher.addObject(6, Float.valueOf(1.0F));
        this.dataWatcher.addObject(8, Byte.valueOf((byte) 0));
        this.dataWatcher.addObject(9, Byte.valueOf((byte) 0));
    }

    /** Further attribute set-up of subclasses that name it so; run right after applyEntityAttributes. */
    protected void registerAttributes() {
    }

    /** The same, for subclasses that name it initAI; run after registerAttributes. */
    protected void initAI() {
    }

    /** The item the mob drops, for subclasses that name it so; the same as getDropItem by default. */
    protected Item getLootTable() {
        return this.getDropItem();
    }

    protected void applyEntityAttributes() {
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.maxHealth);
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.knockbackResistance);
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.movementSpeed);
    }

    public AttributeMap getAttributeMap() {
        return this.attributeMap;
    }

    public AttributeInstance getEntityAttribute(AttributeRangedValue attribute) {
        return this.attributeMap.getAttributeInstance(attribute);
    }

    /**
     * Health lives only in watched slot 6, so all health writes must go through setHealth to keep
     * the clamp.
     */
    public final float getHealth() {
        return this.dataWatcher.getFloat(6);
    }

    /** Arrows stuck in the body (the renderer draws them), kept in watched byte 9. */
    public final int getArrowCountInEntity() {
        return this.dataWatcher.getByte(9);
    }

    /**
     * Stored as a byte, so counts above 127 wrap: 128 is read back as -128.
     */
    public final void setArrowCountInEntity(int count) {
        this.dataWatcher.updateObject(9, Byte.valueOf((byte) count));
    }

    /** Only players sleep (PlayerMP). */
    public boolean isPlayerSleeping() {
        return false;
    }

    public void setHealth(float health) {
        // Clamped on every write: with a maximum of 20, setHealth(25) stores 20 and setHealth(-3)
        // stores 0.
        this.dataWatcher.updateObject(6, Float.valueOf(Math.max(0.0F, Math.min(health, this.getMaxHealth()))));
    }

    public final float getMaxHealth() {
        return (float) this.getEntityAttribute(SharedMonsterAttributes.maxHealth).getAttributeValue();
    }

    public void heal(float amount) {
        // Only a living entity is healed; at health 0 the call does nothing, so heal cannot revive
        // a dying entity. The result is still clamped to the maximum.
        float health = this.getHealth();
        if (health > 0.0F) {
            this.setHealth(health + amount);
        }
    }

    @Override
    public boolean isEntityAlive() {
        // During the 20-tick death animation health is 0 but isDead is still false, so the entity
        // already counts as not alive.
        return !this.isDead && this.getHealth() > 0.0F;
    }

    public boolean isChild() {
        return false;
    }

    public boolean isBaby() {
        return this.isChild();
    }

    public int getAge() {
        return this.entityAge;
    }

    public MobType getMobType() {
        return MobType.UNDEFINED;
    }

    @Override
    public boolean canBeCollidedWith() {
        return !this.isDead;
    }

    @Override
    public boolean canBePushed() {
        return !this.isDead;
    }

    @Override
    public float getEyeHeight() {
        return this.height * 0.85F;
    }

    public EntityLivingBase getAITarget() {
        return this.entityLivingToAttack;
    }

    public void setRevengeTarget(EntityLivingBase target) {
        // The timer restarts with every call, including setRevengeTarget(null).
        this.entityLivingToAttack = target;
        this.revengeTimer = this.ticksExisted;
    }

    public int getRevengeTimer() {
        return this.revengeTimer;
    }

    public EntityLivingBase getLastAttacker() {
        return this.lastAttacker;
    }

    public void setLastAttacker(Entity2 entity) {
        // An attacker that is not a living entity is stored as null, but the time is still
        // updated.
        this.lastAttacker = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
        this.lastAttackerTime = this.ticksExisted;
    }

    public int getLastAttackerTime() {
        return this.lastAttackerTime;
    }

    /**
     * Whether the other entity is on this one's side (tamed animals and their owner).
     */
    public boolean isOnSameTeam(EntityLivingBase other) {
        // By default only the entity itself counts as its own side.
        return other == this;
    }

    public ItemStack2 getHeldItem() {
        return this.equipment[0];
    }

    public ItemStack2 getEquipmentInSlot(int slot) {
        return this.equipment[slot];
    }

    public void setCurrentItemOrArmor(int slot, ItemStack2 stack) {
        this.equipment[slot] = stack;
    }

    public ItemStack2[] getLastActiveItems() {
        return this.equipment;
    }

    /**
     * The armour points worn. Armour items (ItemArmor) are not in this tree yet, so nothing worn
     * counts; subclasses with natural armour (horses) override this.
     */
    public int getTotalArmorValue() {
        return 0;
    }

    /**
     * Starts the effect (or strengthens/lengthens the running one of its kind) and puts its
     * attribute modifiers on.
     */
    public void addPotionEffect(PotionEffect effect) {
        // A refused effect changes nothing, neither the map nor any attributes.
        if (!this.canBeTargetedBy(effect)) {
            return;
        }
        PotionEffect old = this.activePotions.get(effect.getPotionID());
        // The type table is indexed by id, so an id outside its range throws; a null entry skips
        // only the attribute work, and the effect is still stored.
        ScaledCurve potion = ScaledCurve.potionTypes[effect.getPotionID()];
        if (old == null) {
            this.activePotions.put(effect.getPotionID(), effect);
            // Attribute modifiers are applied only on the server side with a level; a client copy
            // keeps the effect in the map without them.
            if (potion != null && this.level != null && !this.level.isRemote) {
                potion.visitBranch(this, this.getAttributeMap(), effect.getAmplifier());
            }
        } else {
            old.combine(effect);
            if (potion != null && this.level != null && !this.level.isRemote) {
                // visitJump, the same call used when an effect ends, runs first so the modifiers
                // of the old amplifier come off before visitBranch puts on those of the combined
                // amplifier.
                potion.visitJump(this, this.getAttributeMap(), old.getAmplifier());
                potion.visitBranch(this, this.getAttributeMap(), old.getAmplifier());
            }
        }
    }

    public boolean isPotionActive(ScaledCurve potion) {
        return this.activePotions.containsKey(potion.id);
    }

    public PotionEffect getActivePotionEffect(ScaledCurve potion) {
        return this.activePotions.get(potion.id);
    }

    public java.util.Collection<PotionEffect> getActivePotionEffects() {
        // A live view of the map: it reflects later additions and removals, and iterating it while
        // effects are added or removed throws ConcurrentModificationException.
        return this.activePotions.values();
    }

    public void removePotionEffect(int potionId) {
        PotionEffect effect = this.activePotions.remove(potionId);
        if (effect != null) {
            this.onFinishedPotionEffect(effect);
        }
    }

    public void clearActivePotions() {
        // Iterates over a copy, because removePotionEffect removes from the map, and walking the
        // live view while doing that would throw ConcurrentModificationException.
        for (PotionEffect effect : new java.util.ArrayList<PotionEffect>(this.activePotions.values())) {
            this.removePotionEffect(effect.getPotionID());
        }
    }

    /**
     * Whether the effect may be given to this entity (spiders are immune to poison).
     */
    public boolean canBeTargetedBy(PotionEffect effect) {
        return true;
    }

    protected void onFinishedPotionEffect(PotionEffect effect) {
        ScaledCurve potion = ScaledCurve.potionTypes[effect.getPotionID()];
        if (potion != null && this.level != null && !this.level.isRemote) {
            // Takes off the attribute modifiers that addPotionEffect put on, with the same
            // amplifier, and only on the server side.
            potion.visitJump(this, this.getAttributeMap(), effect.getAmplifier());
        }
    }

    /**
     * Lets each effect act when it is ready, counts it down and ends it when it runs out.
     */
    protected void updatePotionEffects() {
        Iterator<PotionEffect> it = this.activePotions.values().iterator();
        while (it.hasNext()) {
            PotionEffect effect = it.next();
            ScaledCurve potion = ScaledCurve.potionTypes[effect.getPotionID()];
            // isReady, given the remaining duration and the amplifier, decides on which ticks the
            // effect acts; it is checked before onUpdate counts the effect down.
            if (potion != null && potion.isReady(effect.getDuration(), effect.getAmplifier())) {
                potion.performEffect(this, effect.getAmplifier());
            }
            if (!effect.onUpdate()) {
                // Removed through the iterator, so the map can shrink during this loop; the
                // attribute clean-up follows the removal.
                it.remove();
                this.onFinishedPotionEffect(effect);
            }
        }
    }

    /**
     * Extra health that is lost first (absorption hearts).
     */
    public float getStackSize() {
        // Holds the absorption amount, not a count of items.
        return this.absorptionAmount;
    }

    public void setStackSize(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    /**
     * Takes damage: ignored while invulnerable, dead or still within the hurt-resistance time
     * (unless this hit is stronger than the last), knocks back from the attacker, and dies at 0.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        // A client copy, or an entity with no level, never takes damage; false tells the caller
        // that the hit was not applied.
        if (this.isEntityInvulnerable() || this.level == null || this.level.isRemote) {
            return false;
        }
        // The idle age resets even when the hit is then refused by the checks below.
        this.entityAge = 0;
        if (this.getHealth() <= 0.0F) {
            return false;
        }
        if (source.isFireDamage() && this.isPotionActive(ScaledCurve.fireResistance)) {
            return false;
        }
        // Set before the resistance check, so the limbs flick even for a top-up hit that is then
        // refused as too weak.
        this.limbSwingAmount = 1.5F;
        boolean fresh = true;
        // Example with a window of 20: a hit of 4 sets the timer to 20. While the timer is above
        // 10, a hit of 6 deals only the extra 2 and raises lastDamage to 6, and a hit of 3 is
        // refused. Once the timer is at 10 or below, the next hit counts in full again.
        if (this.hurtResistantTime > this.maxHurtResistantTime / 2.0F) {
            if (amount <= this.lastDamage) {
                return false;
            }
            this.damageEntity(source, amount - this.lastDamage);
            this.lastDamage = amount;
            fresh = false;
        } else {
            this.lastDamage = amount;
            this.hurtResistantTime = this.maxHurtResistantTime;
            this.damageEntity(source, amount);
            this.hurtTime = this.maxHurtTime = 10;
        }
        this.attackedAtYaw = 0.0F;
        Entity2 attacker = source.getEntity();
        if (attacker != null) {
            if (attacker instanceof EntityLivingBase) {
                this.setRevengeTarget((EntityLivingBase) attacker);
            }
            if (attacker instanceof PlayerMP) {
                // A player's hit marks the entity for 100 ticks; onUpdate counts it down and then
                // forgets attackingPlayer.
                this.recentlyHit = 100;
                this.attackingPlayer = (PlayerMP) attacker;
            }
        }
        // Only a full hit sends status 2, marks the entity as attacked, knocks it back and plays a
        // sound; top-up hits just add damage.
        if (fresh) {
            this.level.setEntityState(this, (byte) 2);
            this.setBeenAttacked();
            if (attacker != null) {
                double dx = attacker.posX - this.posX;
                double dz;
                // When the attacker stands within about 0.01 blocks horizontally, random tiny
                // offsets are drawn until they give a direction, so knockBack never divides by a
                // zero length.
                for (dz = attacker.posZ - this.posZ; dx * dx + dz * dz < 1.0E-4D; dz = (Math.random() - Math.random()) * 0.01D) {
                    dx = (Math.random() - Math.random()) * 0.01D;
                }
                // Converts the attacker's direction from radians to degrees and makes it relative
                // to this entity's yaw.
                this.attackedAtYaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - this.rotationYaw;
                this.knockBack(attacker, amount, dx, dz);
            }
        }
        // Later hits stop at the health check above while health stays 0, so only the killing hit
        // calls onDeath from here.
        if (this.getHealth() <= 0.0F) {
            String sound = this.getDeathSound();
            if (fresh && sound != null) {
                this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
            }
            this.onDeath(source);
        } else {
            String sound = this.getHurtSound();
            if (fresh && sound != null) {
                this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
            }
        }
        return true;
    }

    /**
     * Lowers health by the damage left after armour.
     */
    protected void damageEntity(DamageSource source, float amount) {
        if (!this.isEntityInvulnerable()) {
            amount = this.applyArmorCalculations(source, amount);
            // Absorption is spent before health. Example: 10 damage after armour with 4 absorption
            // leaves absorption at 0, and health drops by 6.
            float absorbed = Math.min(amount, this.absorptionAmount);
            this.absorptionAmount -= absorbed;
            amount -= absorbed;
            if (amount != 0.0F) {
                this.setHealth(this.getHealth() - amount);
            }
        }
    }

    protected float applyArmorCalculations(DamageSource source, float amount) {
        if (!source.isUnblockable()) {
            // Each armour point removes 1/25 of the damage: 10 points turn 10 damage into 6.
            // getTotalArmorValue is 0 here unless a subclass overrides it.
            amount = amount * (25 - this.getTotalArmorValue()) / 25.0F;
        }
        if (this.isPotionActive(ScaledCurve.resistance) && source != DamageSource.outOfWorld) {
            // Each resistance level removes 5 points out of 25: amplifier 0 cuts 20%, and
            // amplifier 4 cuts everything. Larger amplifiers would give negative damage, which the
            // final max turns into 0. Out-of-world damage skips this step.
            int level = (this.getActivePotionEffect(ScaledCurve.resistance).getAmplifier() + 1) * 5;
            amount = amount * (25 - level) / 25.0F;
        }
        return Math.max(amount, 0.0F);
    }

    public void knockBack(Entity2 attacker, float amount, double dx, double dz) {
        // The chance of being knocked back is 1 minus the knockback resistance, so a resistance of
        // 1 or more always prevents it.
        if (this.random.nextDouble() >= this.getEntityAttribute(SharedMonsterAttributes.knockbackResistance).getAttributeValue()) {
            this.isAirBorne = true;
            float length = (float) Math.sqrt(dx * dx + dz * dz);
            float strength = 0.4F;
            // Motion is halved, then pushed 0.4 away from the attacker along the unit direction
            // and 0.4 upward, with upward speed capped at 0.4.
            this.motionX /= 2.0D;
            this.motionY /= 2.0D;
            this.motionZ /= 2.0D;
            this.motionX -= dx / length * strength;
            this.motionY += strength;
            this.motionZ -= dz / length * strength;
            if (this.motionY > 0.4D) {
                this.motionY = 0.4D;
            }
        }
    }

    /**
     * Dies: the killer is told, and unless on a client the drops fall.
     */
    public void onDeath(DamageSource source) {
        Entity2 killer = source.getEntity();
        if (killer != null) {
            killer.onKillEntity(this);
        }
        if (this.level != null && !this.level.isRemote) {
            // Looting is always 0 here, and whether a player hit recently is passed on to both
            // drop hooks.
            this.dropFewItems(this.recentlyHit > 0, 0);
            this.dropEquipment(this.recentlyHit > 0, 0);
            // The rare drop needs a player's hit within the last 100 ticks and then a 2.5% roll.
            if (this.recentlyHit > 0 && this.random.nextFloat() < 0.025F) {
                this.dropEquipment(0);
            }
            // Status 3 makes handleHealthUpdate on the receiving side set health to 0 and run
            // onDeath with generic damage.
            this.level.setEntityState(this, (byte) 3);
        }
    }

    protected void dropFewItems(boolean hitByPlayer, int looting) {
        Item item = this.getDropItem();
        if (item != null) {
            // With looting 0 this drops 0 to 2 items, each dropped singly; looting L adds 0 to L
            // more.
            int count = this.random.nextInt(3) + (looting > 0 ? this.random.nextInt(looting + 1) : 0);
            for (int i = 0; i < count; ++i) {
                this.dropItem(item, 1);
            }
        }
    }

    protected Item getDropItem() {
        return null;
    }

    protected String getHurtSound() {
        return "game.neutral.hurt";
    }

    protected String getDeathSound() {
        return "game.neutral.die";
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    protected float getSoundPitch() {
        // The difference of two random floats lies in (-1, 1), so adult pitch falls in (0.8, 1.2)
        // and child pitch in (1.3, 1.7).
        return this.isChild() ? (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.5F
                : (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F;
    }

    protected String getFallSound(int damage) {
        return damage > 4 ? "game.neutral.hurt.fall.big" : "game.neutral.hurt.fall.small";
    }

    @Override
    protected void fall(float distance) {
        super.fall(distance);
        // The first 3 blocks of a fall are free: 3.0 gives 0 damage, 3.5 gives 1, and 7.2 gives 5,
        // which also selects the big fall sound.
        int damage = (int) Math.ceil(distance - 3.0F);
        if (damage > 0) {
            this.playSound(this.getFallSound(damage), 1.0F, 1.0F);
            this.attackEntityFrom(DamageSource.fall, damage);
        }
    }

    @Override
    public void handleHealthUpdate(byte status) {
        // Status 2 repeats the bookkeeping of a fresh hit, without damage or knockback, on the
        // entity that receives it.
        if (status == 2) {
            this.limbSwingAmount = 1.5F;
            this.hurtResistantTime = this.maxHurtResistantTime;
            this.hurtTime = this.maxHurtTime = 10;
            this.attackedAtYaw = 0.0F;
        } else if (status == 3) {
            this.setHealth(0.0F);
            this.onDeath(DamageSource.generic);
        }
    }

    public boolean isOnLadder() {
        // Checks the block at the feet; unlike groundSlipperiness it needs a non-null level.
        Block block = this.level.getBlock((int) Math.floor(this.posX), (int) Math.floor(this.boundingBox.minY), (int) Math.floor(this.posZ));
        return block == Blocks2.ladder || block == Blocks2.vine;
    }

    /** What the grass-eating goal (BlockTrampleGoal) calls once the mob has eaten: eatGrassBonus. */
    public void swingArm() {
        this.eatGrassBonus();
    }

    /** After eating grass: a sheep regrows its wool; nothing for others. */
    public void eatGrassBonus() {
    }

    public void swingItem() {
        // A swing in its first half (0 to 2) keeps running; otherwise it restarts at -1, so the
        // next updateArmSwingProgress makes it 0.
        if (!this.isSwingInProgress || this.swingProgressInt >= 3 || this.swingProgressInt < 0) {
            this.swingProgressInt = -1;
            this.isSwingInProgress = true;
        }
    }

    /** The icon of the stack as this entity holds it, for the render pass. */
    public IIcon getItemIcon(ItemStack2 stack, int pass) {
        return stack.getItem().requiresMultipleRenderPasses() ? stack.getItem().getIconFromDamageForRenderPass(stack.getItemDamage(), pass) : stack.getItem().getIconIndex(stack);
    }

    public float getSwingProgress(float partialTicks) {
        float delta = this.swingProgress - this.prevSwingProgress;
        // A negative delta means the swing wrapped back to 0, and adding 1 keeps the motion
        // forward: from 5/6 to 0 the delta is 1/6, and at partialTicks 0.5 the result is about
        // 0.917.
        if (delta < 0.0F) {
            ++delta;
        }
        return this.prevSwingProgress + delta * partialTicks;
    }

    protected void updateArmSwingProgress() {
        if (this.isSwingInProgress) {
            // A swing lasts six ticks, after which the flag clears.
            ++this.swingProgressInt;
            if (this.swingProgressInt >= 6) {
                this.swingProgressInt = 0;
                this.isSwingInProgress = false;
            }
        } else {
            this.swingProgressInt = 0;
        }
        this.swingProgress = this.swingProgressInt / 6.0F;
    }

    /**
     * True when nothing solid stands on the straight line between the two entities' eyes.
     */
    public boolean canEntityBeSeen(Entity2 other) {
        double fromY = this.posY + this.getEyeHeight();
        double dx = other.posX - this.posX;
        double dy = other.posY + other.getEyeHeight() - fromY;
        double dz = other.posZ - this.posZ;
        // Four samples per block of distance, and the endpoints are skipped: at distance 2 there
        // are 8 steps, checked at 1/8 to 7/8. At distance 0 nothing is checked, so the result is
        // true. Only opaque cubes block the line.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
        for (int i = 1; i < steps; ++i) {
            double t = (double) i / steps;
            int x = (int) Math.floor(this.posX + dx * t);
            int y = (int) Math.floor(fromY + dy * t);
            int z = (int) Math.floor(this.posZ + dz * t);
            Block block = this.level.getBlock(x, y, z);
            if (block != null && block.isOpaqueCube()) {
                return false;
            }
        }
        return true;
    }

    public float getAIMoveSpeed() {
        return this.landMovementFactor;
    }

    public void setAIMoveSpeed(float speed) {
        this.landMovementFactor = speed;
    }

    /** The flag, and the movement speed boost while it is set. */
    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance speed = this.getEntityAttribute(SharedMonsterAttributes.movementSpeed);
        // Always taken off first and put back only while sprinting, so turning sprint off leaves
        // no boost behind.
        speed.removeModifier(sprintingSpeedBoost);
        if (sprinting) {
            speed.applyModifier(sprintingSpeedBoost);
        }
    }

    protected boolean isAIEnabled() {
        return false;
    }

    protected boolean isMovementBlocked() {
        // By default movement is blocked only at health 0, that is, during the death animation.
        return this.getHealth() <= 0.0F;
    }

    protected void jump() {
        // Jump boost adds 0.1 per level on top of the base impulse. Sprinting adds a 0.2 push
        // along the facing: at yaw 0 motionZ grows by 0.2.
        this.motionY = 0.41999998688697815D;
        if (this.isPotionActive(ScaledCurve.jumpBoost)) {
            this.motionY += (this.getActivePotionEffect(ScaledCurve.jumpBoost).getAmplifier() + 1) * 0.1F;
        }
        if (this.isSprinting()) {
            double rad = this.rotationYaw * Math.PI / 180.0D;
            this.motionX -= Math.sin(rad) * 0.2F;
            this.motionZ += Math.cos(rad) * 0.2F;
        }
        this.isAirBorne = true;
    }

    public void setJumping(boolean jumping) {
        this.isJumping = jumping;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        this.updateArmSwingProgress();
        if (this.hurtTime > 0) {
            --this.hurtTime;
        }
        if (this.hurtResistantTime > 0) {
            --this.hurtResistantTime;
        }
        // Each tick at health 0 advances the death animation until onDeathUpdate removes the
        // entity.
        if (this.getHealth() <= 0.0F) {
            this.onDeathUpdate();
        }
        if (this.recentlyHit > 0) {
            --this.recentlyHit;
        } else {
            this.attackingPlayer = null;
        }
        // The revenge target is dropped when it dies or 100 ticks after it was set, whichever
        // comes first.
        if (this.entityLivingToAttack != null && (!this.entityLivingToAttack.isEntityAlive() || this.ticksExisted - this.revengeTimer > 100)) {
            this.setRevengeTarget(null);
        }
        // Potions tick only on the server with a level, so durations and periodic effects run
        // there alone.
        if (this.level != null && !this.level.isRemote) {
            this.updatePotionEffects();
        }
        this.onLivingUpdate();
        double dx = this.posX - this.prevPosX;
        double dz = this.posZ - this.prevPosZ;
        float distance = (float) (dx * dx + dz * dz);
        float bodyYaw = this.renderYawOffset;
        // Moving faster than 0.05 blocks per tick (0.0025 squared) turns the body toward the
        // movement; atan2 gives a math angle, and subtracting 90 converts it to yaw. While
        // swinging, the body faces the head instead.
        if (distance > 0.0025000002F) {
            bodyYaw = (float) Math.atan2(dz, dx) * 180.0F / (float) Math.PI - 90.0F;
        }
        if (this.swingProgress > 0.0F) {
            bodyYaw = this.rotationYaw;
        }
        // The body closes 30% of the wrapped gap each tick and is then kept within 75 degrees of
        // the head. Example: with head yaw 100 and body 0, the gap of 100 is clamped to 75, so the
        // body ends at 25.
        this.renderYawOffset += MathHelper.wrapDegrees(bodyYaw - this.renderYawOffset) * 0.3F;
        float headDelta = MathHelper.wrapDegrees(this.rotationYaw - this.renderYawOffset);
        if (headDelta < -75.0F) {
            headDelta = -75.0F;
        }
        if (headDelta >= 75.0F) {
            headDelta = 75.0F;
        }
        this.renderYawOffset = this.rotationYaw - headDelta;
        this.prevRenderYawOffset = this.renderYawOffset;
    }

    @Override
    public void onEntityUpdate() {
        // Saved before the rest of the tick, so getSwingProgress can blend from last tick's value.
        this.prevSwingProgress = this.swingProgress;
        super.onEntityUpdate();
        // Under water the air drops each tick; each time it reaches -20 it resets to 0 with 2
        // drowning damage. Starting from 300, the first damage comes after 320 ticks and then
        // every 20 ticks. On a client, out of water or when dead, air refills to 300.
        if (this.isEntityAlive() && this.level != null && !this.level.isRemote && this.isInsideOfMaterial(Material.water)) {
            this.setAir(this.decreaseAirSupply(this.getAir()));
            if (this.getAir() == -20) {
                this.setAir(0);
                this.attackEntityFrom(DamageSource.drown, 2.0F);
            }
        } else {
            this.setAir(300);
        }
        if (this.attackTime > 0) {
            --this.attackTime;
        }
        this.prevRotationYawHead = this.rotationYawHead;
        this.prevLimbSwingAmount = this.limbSwingAmount;
    }

    /**
     * Counts the death animation; after 20 ticks the entity is removed.
     */
    protected void onDeathUpdate() {
        ++this.deathTime;
        // Exactly 20 ticks of animation; setDead ends updates, so the counter does not pass 20
        // here.
        if (this.deathTime == 20) {
            this.setDead();
        }
    }

    /**
     * The living part of the tick: interpolation on clients, AI, jumping and movement.
     */
    public void onLivingUpdate() {
        if (this.jumpTicks > 0) {
            --this.jumpTicks;
        }
        // Each tick covers 1/n of the remaining gap, so the target is reached after n ticks: a gap
        // of 3 with n = 3 moves 1 per tick. Yaw uses the wrapped difference, so the turn takes the
        // short way round.
        if (this.newPosRotationIncrements > 0) {
            double x = this.posX + (this.newPosX - this.posX) / this.newPosRotationIncrements;
            double y = this.posY + (this.newPosY - this.posY) / this.newPosRotationIncrements;
            double z = this.posZ + (this.newPosZ - this.posZ) / this.newPosRotationIncrements;
            double yaw = MathHelper.wrapDegrees(this.newRotationYaw - this.rotationYaw);
            this.rotationYaw = (float) (this.rotationYaw + yaw / this.newPosRotationIncrements);
            this.rotationPitch = (float) (this.rotationPitch + (this.newRotationPitch - this.rotationPitch) / this.newPosRotationIncrements);
            --this.newPosRotationIncrements;
            this.setPosition(x, y, z);
            this.setRotation(this.rotationYaw, this.rotationPitch);
        }
        // Motion below 0.005 on any axis is zeroed, so drifting entities come to rest.
        if (Math.abs(this.motionX) < 0.005D) {
            this.motionX = 0.0D;
        }
        if (Math.abs(this.motionY) < 0.005D) {
            this.motionY = 0.0D;
        }
        if (Math.abs(this.motionZ) < 0.005D) {
            this.motionZ = 0.0D;
        }
        if (this.isMovementBlocked()) {
            this.isJumping = false;
            this.moveStrafing = 0.0F;
            this.moveForward = 0.0F;
            this.randomYawVelocity = 0.0F;
        } else if (this.level == null || this.isClientWorld()) {
            if (this.isAIEnabled()) {
                this.updateAITasks();
            } else {
                this.updateEntityActionState();
            }
            this.rotationYawHead = this.rotationYaw;
        }
        if (this.isJumping) {
            if (!this.isInWater() && !this.handleLavaMovement()) {
                // On land a jump needs ground contact and a finished 10-tick cooldown. In water or
                // lava, holding jump adds 0.04 upward each tick instead.
                if (this.onGround && this.jumpTicks == 0) {
                    this.jump();
                    this.jumpTicks = 10;
                }
            } else {
                this.motionY += 0.03999999910593033D;
            }
        } else {
            this.jumpTicks = 0;
        }
        // The movement inputs fade by 2% each tick unless the AI sets them again.
        this.moveStrafing *= 0.98F;
        this.moveForward *= 0.98F;
        this.randomYawVelocity *= 0.9F;
        this.moveEntityWithHeading(this.moveStrafing, this.moveForward);
        // Pushing is handled only on the server.
        if (this.level != null && !this.level.isRemote) {
            this.collideWithNearbyEntities();
        }
    }

    protected void collideWithNearbyEntities() {
        // Looks 0.2 blocks beyond the box horizontally, so entities just touching still push.
        for (Object o : this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(0.2D, 0.0D, 0.2D))) {
            Entity2 other = (Entity2) o;
            if (other.canBePushed()) {
                this.collideWithEntity(other);
            }
        }
    }

    /** Pushes this entity and the other apart. */
    protected void collideWithEntity(Entity2 other) {
        // The other entity's applyEntityCollision does the pushing, with this entity as the
        // argument.
        other.applyEntityCollision(this);
    }

    protected void updateAITasks() {
    }

    /** Whether this copy of the entity runs its own movement: the server's, and the client's own player. */
    public boolean isClientWorld() {
        // Needs a non-null level; onLivingUpdate checks for null before calling this.
        return !this.level.isRemote;
    }

    protected void updateEntityActionState() {
        ++this.entityAge;
    }

    @Override
    public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
        // Only stores the target; onLivingUpdate moves toward it over the given number of ticks.
        this.yOffset = 0.0F;
        this.newPosX = x;
        this.newPosY = y;
        this.newPosZ = z;
        this.newRotationYaw = yaw;
        this.newRotationPitch = pitch;
        this.newPosRotationIncrements = steps;
    }

    /**
     * Moves by the strafe/forward input: swimming in water and lava, otherwise walking with ground
     * friction, climbing on ladders, and gravity.
     */
    public void moveEntityWithHeading(float strafe, float forward) {
        if (this.isInWater()) {
            double y = this.posY;
            // In water, AI mobs accelerate at 0.04 and others at 0.02; motion keeps 80% per tick,
            // and the entity sinks by 0.02.
            this.moveFlying(strafe, forward, this.isAIEnabled() ? 0.04F : 0.02F);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            this.motionX *= 0.800000011920929D;
            this.motionY *= 0.800000011920929D;
            this.motionZ *= 0.800000011920929D;
            this.motionY -= 0.02D;
            // Against a wall, if the box shifted by the motion and 0.6 above the starting height
            // is free of blocks and liquid, the entity hops up at 0.3 to climb out.
            if (this.isCollidedHorizontally && this.isOffsetPositionInLiquid(this.motionX, this.motionY + 0.6000000238418579D - this.posY + y, this.motionZ)) {
                this.motionY = 0.30000001192092896D;
            }
        } else if (this.handleLavaMovement()) {
            double y = this.posY;
            this.moveFlying(strafe, forward, 0.02F);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            // Lava halves the motion each tick, so movement is much slower than in water.
            this.motionX *= 0.5D;
            this.motionY *= 0.5D;
            this.motionZ *= 0.5D;
            this.motionY -= 0.02D;
            if (this.isCollidedHorizontally && this.isOffsetPositionInLiquid(this.motionX, this.motionY + 0.6000000238418579D - this.posY + y, this.motionZ)) {
                this.motionY = 0.30000001192092896D;
            }
        } else {
            float friction = 0.91F;
            if (this.onGround) {
                friction = this.groundSlipperiness() * 0.91F;
            }
            // On normal ground friction is 0.6 × 0.91 = 0.546, and 0.546³ is about 0.1628, so the
            // factor is about 1 and the speed equals the AI speed. Lower friction (a higher cube)
            // lowers the factor.
            float factor = 0.16277136F / (friction * friction * friction);
            float speed;
            if (this.onGround) {
                speed = this.getAIMoveSpeed() * factor;
            } else {
                speed = this.jumpMovementFactor;
            }
            this.moveFlying(strafe, forward, speed);
            friction = 0.91F;
            if (this.onGround) {
                friction = this.groundSlipperiness() * 0.91F;
            }
            // On a ladder, horizontal speed is held within 0.15, the fall is slowed to 0.15, and
            // fall distance is reset so no fall damage builds up.
            if (this.isOnLadder()) {
                this.motionX = Math.max(-0.15D, Math.min(0.15D, this.motionX));
                this.motionZ = Math.max(-0.15D, Math.min(0.15D, this.motionZ));
                this.fallDistance = 0.0F;
                if (this.motionY < -0.15D) {
                    this.motionY = -0.15D;
                }
            }
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            if (this.isCollidedHorizontally && this.isOnLadder()) {
                // Pushing into a wall while on a ladder climbs at 0.2 before gravity is applied.
                this.motionY = 0.2D;
            }
            // Gravity, then vertical drag, then ground or air friction on the horizontal motion.
            this.motionY -= 0.08D;
            this.motionY *= 0.9800000190734863D;
            this.motionX *= friction;
            this.motionZ *= friction;
        }
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double dx = this.posX - this.prevPosX;
        double dz = this.posZ - this.prevPosZ;
        // Speed × 4, capped at 1, is the target, and the amount closes 40% of the gap each tick:
        // moving 0.2 blocks per tick gives a target of 0.8.
        float swing = (float) Math.sqrt(dx * dx + dz * dz) * 4.0F;
        if (swing > 1.0F) {
            swing = 1.0F;
        }
        this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
        this.prevLimbSwing = this.limbSwing;
        this.limbSwing += this.limbSwingAmount;
    }

    private float groundSlipperiness() {
        // Reads the block just under the feet; with no block or no level it returns 0.6.
        Block below = this.level == null ? null
                : this.level.getBlock((int) Math.floor(this.posX), (int) Math.floor(this.boundingBox.minY) - 1, (int) Math.floor(this.posZ));
        return below == null ? 0.6F : below.slipperiness;
    }

    public boolean isOffsetPositionInLiquid(double dx, double dy, double dz) {
        AxisAlignedBB box = this.boundingBox.copy().offset(dx, dy, dz);
        // True only when the shifted box hits no block and contains neither water nor lava.
        return this.getCollidingBoxes(box).isEmpty() && !this.isMaterialInBB(box, Material.water) && !this.isMaterialInBB(box, Material.lava);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // Health is saved as a float and the timers as shorts.
        tag.setFloat("HealF", this.getHealth());
        tag.setShort("HurtTime", (short) this.hurtTime);
        tag.setShort("DeathTime", (short) this.deathTime);
        tag.setShort("AttackTime", (short) this.attackTime);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        if (tag.hasKey("HealF")) {
            // setHealth clamps to the current maximum, so a saved value above it is cut down.
            // Without a HealF key, the full health set by the constructor is kept.
            this.setHealth(tag.getFloat("HealF"));
        }
        this.hurtTime = tag.getShort("HurtTime");
        this.deathTime = tag.getShort("DeathTime");
        this.attackTime = tag.getShort("AttackTime");
    }

    /** The instance of the attribute on this entity (same as getEntityAttribute). */
    public AttributeInstance getAttributeInstance(AttributeRangedValue attribute) {
        return this.getEntityAttribute(attribute);
    }

    /** The instance of the attribute on this entity (same as getEntityAttribute). */
    public AttributeInstance getAttribute(AttributeRangedValue attribute) {
        return this.getEntityAttribute(attribute);
    }

    /** The item in an equipment slot: 0 held, 1 boots ... 4 helmet. */
    public ItemStack2 getHeldItem(int slot) {
        return this.getEquipmentInSlot(slot);
    }

    /** Whether healing potions hurt this entity and harming ones heal it. */
    public boolean isUndead() {
        // Depends only on getMobType, which is UNDEFINED by default, so this is false unless a
        // subclass returns UNDEAD.
        return this.getMobType() == MobType.UNDEAD;
    }

    /** Plays the break sound of a worn-out item. */
    public void renderBrokenItemStack(ItemStack2 stack) {
        // The pitch varies between 0.8 and 1.2.
        this.playSound("random.break", 0.8F, 0.8F + this.random.nextFloat() * 0.4F);
    }

    /** The equipment drop on death; mobs drop what they wear, other entities nothing. */
    protected void dropEquipment(boolean recentlyHit, int looting) {
    }

    /** The rare drop on death, at a chance of 2.5 % plus 1 % per looting level after a player's hit. */
    protected void dropEquipment(int looting) {
    }

    /** Same as addPotionEffect. */
    public void addEffect(PotionEffect effect) {
        this.addPotionEffect(effect);
    }

    /** Whether the entity is charging an attack right now (renderers show it); false by default. */
    public boolean isAttacking() {
        return false;
    }

    /** The air left after one tick under water; mobs that need no air return it unchanged. */
    protected int decreaseAirSupply(int air) {
        // By default one unit of air is used per tick in water, as onEntityUpdate counts on.
        return air - 1;
    }
}
