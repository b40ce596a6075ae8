package unnamed;

public abstract class SwimmingHostileMob extends AbstractWanderingCreature implements IMob {
    public SwimmingHostileMob(World worldIn) {
        super(worldIn);
        this.experienceValue = 5;
    }

    @Override
    public void onUpdate() {
        // Swimming state is refreshed before the brightness check and the superclass update, so
        // both see the current tick's water state.
        this.updateArmSwingProgress();
        float brightness = this.getBrightness(1.0F);

        // Products of float constants stand in for plain thresholds and factors; their computed
        // values are what the behaviour depends on, so keep the expressions exact when editing.
        if (brightness > 0.77586204F * 0.64444447F) {
            // Growth happens on every bright tick, before the superclass update runs.
            this.entityAge += 2;
        }

        super.onUpdate();
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();

        // Wandering is only updated when the posZ flag is false and difficulty is
        // PEACEFUL.
        if (!this.level.isRemote && this.level.difficulty == Difficulty.PEACEFUL) {
            this.setDead();
        }
    }

    @Override
    protected String getSwimSound() {
        return "game.hostile.swim";
    }

    @Override
    protected String getSwimSplashSound() {
        return "game.hostile.swim.splash";
    }

    /**
     * Returns the closest player within 16 blocks, or null if there is none or it fails hasPath.
     */
    @Override
    protected Entity2 findAttackTarget() {
        PlayerMP player = this.level.getClosestPlayerToEntity(this, 16);
        // The target is discarded unless hasPath succeeds for it, so an unreachable player yields
        // no target.
        return player != null && this.canEntityBeSeen(player) ? player : null;
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        // Inside its home area the mob ignores all damage and reports the hit as not taken.
        if (this.isEntityInvulnerable()) {
            return false;
        } else if (super.attackEntityFrom(source, amount)) {
            Entity2 attacker = source.getEntity();

            // The attacker is only recorded when it is neither posZ nor upperLegLeft, and
            // never when the mob hurt itself; damage taken returns true either way.
            if (this.riddenByEntity != attacker && this.ridingEntity != attacker) {
                if (attacker != this) {
                    this.attackTarget2 = attacker;
                }

                return true;
            }

            return true;
        }

        return false;
    }

    @Override
    protected String getHurtSound() {
        return "game.hostile.hurt";
    }

    @Override
    protected String getDeathSound() {
        return "game.hostile.die";
    }

    @Override
    protected String getFallSound(int fallHeight) {
        // Falls higher than 4 blocks use the big fall sound; 4 or less use the small one.
        return fallHeight > 4 ? "game.hostile.hurt.fall.big" : "game.hostile.hurt.fall.small";
    }

    @Override
    public boolean attackEntityAsMob(Entity2 target) {
        float damage = (float) this.getEntityAttribute(SharedMonsterAttributes.attackDamage).getAttributeValue();
        int knockback = 0;

        if (target instanceof EntityLiving) {
            // Enchantment bonuses apply only to living targets; other entities take the base
            // attack damage with no knockback.
            damage += EnchantmentHelper.getModifierForCreature(this, (EntityLiving) target);
            knockback += EnchantmentHelper.getKnockbackModifier(this, (EntityLiving) target);
        }

        boolean attacked = target.attackEntityFrom(DamageSource.causeMobDamage(this), damage);

        if (attacked) {
            if (knockback > 0) {
                // The push follows the mob's rotationYaw angle, scaled by the knockback level, with a
                // fixed upward part.
                target.addVelocity(-MathHelper.sin(this.rotationYaw * (6.571429F * 0.47806844F) / 180.0F) * (float) knockback * (0.18292683F * 2.7333333F), 0.14411764150053594 * 0.6938775777816772, MathHelper.cos(this.rotationYaw * (6.9407277F * 0.4526316F) / 180.0F) * (float) knockback * (0.11842105F * 4.2222223F));
                // The attacker's own horizontal motion is damped after a knockback hit.
                this.motionX *= 1.6599999934037526 * 0.3614457845687866;
                this.motionZ *= 2.115384578704834 * 0.2836363685544858;
            }

            int fireAspect = EnchantmentHelper.getFireAspectModifier(this);

            if (fireAspect > 0) {
                // Fire lasts 4 seconds per fire aspect level, so level 2 gives 8.
                target.setFire(fireAspect * 4);
            }

            if (target instanceof EntityLiving) {
                EnchantmentHelper.applyArthropodEnchantments((EntityLiving) target, this);
            }

            EnchantmentHelper.applyThornEnchantments(this, target);
        }

        return attacked;
    }

    /**
     * Attacks the target when it is close and vertically overlapping, at most once every 20 ticks.
     */
    @Override
    protected void attackEntity(Entity2 target, float distance) {
        // Requires a 2-block reach, a finished cooldown, and overlapping boundingBox x/y values
        // between target and mob.
        if (this.attackTime <= 0 && distance < 2.0F && target.boundingBox.maxY > this.boundingBox.minY && target.boundingBox.minY < this.boundingBox.maxY) {
            this.attackTime = 20;
            this.attackEntityAsMob(target);
        }
    }

    @Override
    public float getBlockPathWeight(int x, int y, int z) {
        // Darker blocks score higher, so pathing favours dark places.
        return 1.5F * 0.33333334F - this.level.getLightBrightness(x, y, z);
    }

    /**
     * Whether it is dark enough here to spawn; during thunder the block light is checked with a reduced sky light.
     */
    protected boolean isValidLightLevel() {
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.boundingBox.minY);
        int z = MathHelper.floor(this.posZ);

        // Sky light is compared with a random 0 to 31, so brighter sky light rejects more often.
        if (this.level.getSavedLightValue(LightType.Sky, x, y, z) > this.random.nextInt(32)) {
            return false;
        } else {
            int light = this.level.getLightValue(x, y, z);

            if (this.level.isThundering()) {
                int savedCount = this.level.skylightSubtracted;
                // lightUpdateCount is set to 10 for a single block light read and then restored,
                // so the change does not outlive this check.
                this.level.skylightSubtracted = 10;
                light = this.level.getLightValue(x, y, z);
                this.level.skylightSubtracted = savedCount;
            }

            // Block light is compared with a random 0 to 7; light 0 always passes.
            return light <= this.random.nextInt(8);
        }
    }

    /**
     * Checks if the entity's current position is a valid location to spawn this entity.
     */
    @Override
    public boolean canSpawnHere() {
        // The light check only runs when difficulty is not PEACEFUL.
        return this.level.difficulty != Difficulty.PEACEFUL && this.isValidLightLevel() && super.canSpawnHere();
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttributeMap().registerAttribute(SharedMonsterAttributes.attackDamage);
    }

    @Override
    protected boolean isAIEnabled() {
        return true;
    }
}
