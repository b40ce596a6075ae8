package unnamed;

import java.util.List;
import java.util.UUID;

/**
 * The zombie pigman: a fire-proof nether mob holding a golden sword that leaves players alone
 * until one hits it; then it and every pigman within 32 blocks stay angry at that player for
 * 20 to 40 seconds and run at it faster. A pig struck by lightning becomes one.
 */
public class EntityPigZombie extends SwimmingHostileMob {
    private static final UUID speedBoostId = UUID.fromString("49455A49-7EC5-45BA-B886-3B90B23A1718");
    /**
     * Operation 0 adds 0.45 to the base speed, so 0.5 becomes 0.95 while chasing. Not saved with
     * the entity; onUpdate puts it back from the target alone.
     */
    private static final AttributeModifier attackSpeedBoost = new AttributeModifier(speedBoostId, "Attacking speed boost", 0.45D, 0).setSaved(false);

    /** Ticks left of anger; without anger the pigman picks no target. */
    private int angerLevel;
    /** Ticks until the angry grunt; 0 when none is due. */
    private int randomSoundDelay;
    private Entity2 lastTarget;

    public EntityPigZombie(World world) {
        super(world);
        this.isImmuneToFire = true;
        this.setSize(0.6F, 1.8F);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.5D);
        this.getEntityAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(5.0D);
    }

    /** The pigman runs the older target-and-path AI, not task lists. */
    @Override
    protected boolean isAIEnabled() {
        return false;
    }

    @Override
    public void onUpdate() {
        // The speed boost follows the target: on while chasing, off once the target is gone.
        if (this.lastTarget != this.attackTarget2 && !this.level.isRemote) {
            AttributeInstance speed = this.getEntityAttribute(SharedMonsterAttributes.movementSpeed);
            // Cleared on every change of target, then applied again only if a target remains.
            speed.removeModifier(attackSpeedBoost);
            if (this.attackTarget2 != null) {
                speed.applyModifier(attackSpeedBoost);
            }
        }
        // Kept on both sides, but only the server compares it.
        this.lastTarget = this.attackTarget2;

        // Fires once, on the tick the delay reaches 0. becomeAngryAt can draw 0, and then no grunt
        // plays.
        if (this.randomSoundDelay > 0 && --this.randomSoundDelay == 0) {
            // Pitch: the random part is 0.8 to 1.2, times 1.8 gives 1.44 to 2.16.
            this.playSound("mob.zombiepig.zpigangry", this.getSoundVolume() * 2.0F,
                    ((this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F) * 1.8F);
        }

        super.onUpdate();
    }

    @Override
    public void onLivingUpdate() {
        // Anger wears off a tick at a time.
        if (this.angerLevel > 0) {
            // 400 to 799 ticks is 20 to 40 seconds at 20 ticks a second.
            --this.angerLevel;
        }
        super.onLivingUpdate();
    }

    @Override
    public boolean canSpawnHere() {
        return this.level.difficulty != Difficulty.PEACEFUL && this.level.checkNoEntityCollision(this.boundingBox, this)
                && this.getCollidingBoxes(this.boundingBox).isEmpty() && !this.level.containsAnyLiquid(this.boundingBox);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        // At most 799, so it fits a short.
        tag.setShort("Anger", (short) this.angerLevel);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.angerLevel = tag.getShort("Anger");
    }

    /** Only an angry pigman looks for a player to attack. */
    @Override
    protected Entity2 findAttackTarget() {
        return this.angerLevel == 0 ? null : super.findAttackTarget();
    }

    /**
     * A hit by a player angers this pigman and every pigman within 32 blocks at that player.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        }
        Entity2 attacker = source.getEntity();
        // Only players anger the group. Anger is set before super runs, so a hit that super
        // rejects still angers them.
        if (attacker instanceof PlayerMP) {
            // The 32-block box excludes this pigman, which is angered on its own below.
            List<?> near = this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(32.0D, 32.0D, 32.0D));
            for (Object o : near) {
                if (o instanceof EntityPigZombie) {
                    ((EntityPigZombie) o).becomeAngryAt(attacker);
                }
            }
            this.becomeAngryAt(attacker);
        }
        return super.attackEntityFrom(source, amount);
    }

    private void becomeAngryAt(Entity2 target) {
        this.attackTarget2 = target;
        // 400 to 799 ticks; a new hit restarts the count rather than adding to it.
        this.angerLevel = 400 + this.random.nextInt(400);
        // 0 to 39 ticks until the grunt.
        this.randomSoundDelay = this.random.nextInt(40);
    }

    public boolean isAngry() {
        return this.angerLevel > 0;
    }

    @Override
    protected String getLivingSound() {
        return "mob.zombiepig.zpig";
    }

    @Override
    protected String getHurtSound() {
        return "mob.zombiepig.zpighurt";
    }

    @Override
    protected String getDeathSound() {
        return "mob.zombiepig.zpigdeath";
    }

    @Override
    protected Item getDropItem() {
        return Items.rottenFlesh;
    }

    /** Drops 0 to 1 rotten flesh, plus up to the looting level more. */
    @Override
    protected void dropFewItems(boolean hitByPlayer, int looting) {
        // nextInt(2 + looting) gives 0 to looting + 1: looting 0 gives 0 or 1, looting 2 gives 0
        // to 3.
        int count = this.random.nextInt(2 + looting);
        for (int i = 0; i < count; ++i) {
            this.dropItem(Items.rottenFlesh, 1);
        }
    }

    /** Pigmen cannot be traded with or tamed: a right-click does nothing. */
    @Override
    public boolean interact(PlayerMP player) {
        return false;
    }
}
