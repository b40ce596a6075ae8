/*
 * A fire-immune hostile mob that hovers up toward its target's eye level, slows its own falling,
 * and alternates melee hits with volleys of projectiles. onUpdate applies water damage and
 * climbing on the server only, adds sound, fall damping and smoke on both sides, then hands off to
 * the superclass. attackEntity, driven by the older target AI, runs a charge-then-fire cycle using
 * attackTime and attackTimer. The charged state lives in bit 0 of watched byte 16, so
 * setFireCharged writes it and isFireCharged and isAttacking read it.
 */
package unnamed;

public class BlazeEntity extends SwimmingHostileMob
{
    /**
     * How far the target's eyes must be above this mob's eyes before it climbs; rerolled every 100
     * ticks.
     */
    private float wobbleOffset = 0.5f;
    private int wobbleTimer;
    private int attackTimer;
    
    public BlazeEntity(World world)
    {
        super(world);
        isImmuneToFire = true;
        experienceValue = 10;
    }

    /** Runs the older target-and-path AI (attackEntity, findAttackTarget), not task lists. */
    @Override
    protected boolean isAIEnabled() {
        return false;
    }
    
    @Override
    protected void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        getAttributeInstance(SharedMonsterAttributes.maxHealth).setBaseValue(6);
    }
    
    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Registers watched slot 16 with every flag bit clear, so the mob starts uncharged.
        dataWatcher.addObject(16, new Byte((byte)0));
    }

    @Override
    protected String getLivingSound()
    {
        return "mob.blaze.breathe";
    }

    @Override
    protected String getHurtSound()
    {
        return "mob.blaze.hit";
    }

    @Override
    protected String getDeathSound()
    {
        return "mob.blaze.death";
    }

    @Override
    public int getBrightnessForRender(float partialTicks)
    {
        // Puts 240 in both halves of the packed light value, so the mob renders at full brightness
        // whatever its surroundings.
        return 240 << 16 | 240;
    }
    
    @Override
    public float getShadowSize(float partialTicks)
    {
        return 1.0F;
    }
    
    @Override
    public void onUpdate()
    {
        if (!level.isRemote)
        {
            if (isInWater())
            {
                damageEntity(DamageSource.drown, 1.0F);
            }

            wobbleTimer--;

            if (wobbleTimer <= 0)
            {
                wobbleTimer = 100;
                // A Gaussian roll of 1.0 gives 3.5, so the target's eyes must then be more than
                // 3.5 above this mob's eyes to trigger climbing.
                wobbleOffset = 0.5F + (float)random.nextGaussian() * 3;
            }

            if (getAttackTarget() != null && getAttackTarget().posY + getAttackTarget().getEyeHeight() > posY + getEyeHeight() + wobbleOffset)
            {
                // Eases motionY 30% of the way toward 0.3 each tick: from 0 it goes to 0.09, then
                // 0.153.
                motionY += (0.3D - motionY) * 0.3D;
            }
        }

        if (random.nextInt(24) == 0)
        {
            level.playSoundEffect(posX + 0.5D, posY + 0.5D, posZ + 0.5D, "fire.fire", 1.0F + random.nextFloat(), random.nextFloat() * 0.7F + 0.3F);
        }

        if (!onGround && motionY < 0.0D)
        {
            // Damps descent, so a downward speed of -0.5 becomes -0.3 and the mob sinks slowly.
            motionY *= 0.6D;
        }

        for (int i = 0; i < 2; ++i)
        {
            level.spawnParticle("largesmoke", posX + (random.nextDouble() - 0.5D) * width, posY + random.nextDouble() * height, posZ + (random.nextDouble() - 0.5D) * width, 0.0D, 0.0D, 0.0D);
        }
        
        super.onUpdate();
    }

    @Override
    protected void attackEntity(Entity2 target, float distance)
    {
        // Melee needs an expired cooldown, a distance under 2 and vertically overlapping bounding
        // boxes.
        if (attackTime <= 0 && distance < 2.0F && target.boundingBox.maxY > boundingBox.minY && target.boundingBox.minY < boundingBox.maxY)
        {
            attackTime = 20;
            attackEntityAsMob(target);
        }
        else if (distance < 30)
        {
            double deltaX = target.posX - posX;
            double deltaY = target.boundingBox.minY + target.height / 2 - (posY + height / 2);
            double deltaZ = target.posZ - posZ;

            // Cycle trace: step 1 charges and waits 60 ticks without firing; steps 2 to 4 each
            // fire once, 6 ticks apart; step 5 uncharges, waits 100 ticks and resets to 0, so it
            // fires nothing.
            if (attackTime == 0)
            {
                ++attackTimer;

                if (attackTimer == 1)
                {
                    attackTime = 60;
                    setFireCharged(true);
                }
                else if (attackTimer <= 4)
                {
                    attackTime = 6;
                }
                else
                {
                    attackTime = 100;
                    attackTimer = 0;
                    setFireCharged(false);
                }

                if (attackTimer > 1)
                {
                    // Scatter grows with the square root of distance: at distance 16 the spread is
                    // 2, applied to the X and Z aim.
                    float spread = MathHelper.sqrt(distance) * 0.5f;
                    level.playAuxSFX((PlayerMP)null, 1009, (int)posX, (int)posY, (int)posZ, 0);

                    for (int i = 0; i < 1; ++i)
                    {
                        TrackedEntity fireball = new TrackedEntity(level, this, deltaX + random.nextGaussian() * spread, deltaY, deltaZ + random.nextGaussian() * spread);
                        fireball.posY = posY + height / 2 + 0.5F;
                        level.spawnEntityInWorld(fireball);
                    }
                }
            }

            // Converts the horizontal direction to the target into a yaw angle so the mob faces
            // it.
            rotationYaw = (float)(Math.atan2(deltaZ, deltaX) * 180 / Math.PI) - 90;
            panicking = true;
        }
    }

    @Override
    protected void fall(float distance) {}

    @Override
    protected Item getDropItem()
    {
        return Items.blazeRod;
    }

    @Override
    public boolean isAttacking()
    {
        return isFireCharged();
    }

    @Override
    protected void dropFewItems(boolean recentlyHit, int lootingLevel)
    {
        if (recentlyHit)
        {
            // Drops between 0 and 1 + lootingLevel rods, so with no looting it drops 0 or 1.
            int count = random.nextInt(2 + lootingLevel);

            for (int i = 0; i < count; ++i)
            {
                dropItem(Items.blazeRod, 1);
            }
        }
    }

    // Bit 0 of watched byte 16 holds the charged state
    public boolean isFireCharged()
    {
        return (dataWatcher.getByte(16) & 1) != 0;
    }

    public void setFireCharged(boolean charged)
    {
        byte flags = dataWatcher.getByte(16);

        if (charged)
        {
            flags = (byte)(flags | 1);
        }
        else
        {
            // -2 has every bit set except bit 0, so this clears the charged flag and keeps the
            // other bits.
            flags &= -2;
        }

        dataWatcher.updateObject(16, Byte.valueOf(flags));
    }
    @Override
    protected boolean isValidLightLevel() {
        // Always true, so light level never blocks spawning.
        return true;
    }
}
