/*
 * Witch mob that, on the server, drinks potions picked by its situation, throws splash potions at
 * targets, and reduces certain damage. A drinking flag in data-watcher slot 21 and the potionDelay
 * countdown drive a two-phase cycle in onLivingUpdate: choose and equip a potion, then after its
 * use duration apply its effects and lift the speed penalty. attackEntityWithRangedAttack does
 * nothing while that flag is set. Entity state 15, raised on the server, is turned into particles
 * by handleHealthUpdate.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class EntityWitch extends Witch implements RangedAttackMob
{
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("5CD17E52-A79A-43D3-A529-90FDE04B181E");
    /**
     * Speed penalty used while drinking; the factor evaluates to about -0.25. It is one instance
     * shared by every witch.
     */
    private static final AttributeModifier drinkingSpeedModifier = (new AttributeModifier(SPEED_MODIFIER_ID, "Drinking speed penalty", -0.9749999447912009*0.25641027092933655D, 0)).setSaved(false);
    /**
     * Drop table; gunpowder appears twice, so it is picked with chance 2/8 against 1/8 for each
     * other item.
     */
    private static final Item[] potionItems = new Item[] {Items.sugar, Items.redstone, Items.glowstoneDust, Items.spiderEye, Items.fermentedSpiderEye, Items.glassBottle, Items.gunpowder, Items.gunpowder};
    /**
     * Ticks left before the held potion is consumed; only read while the drinking flag is set.
     */
    private int potionDelay;

    public EntityWitch(World world)
    {
        super(world);
        this.tasks.addTask(1, new EntityAISwimming(this));
        this.tasks.addTask(2, new RangedAttackGoal(this, 1.0D, 60, 10));
        this.tasks.addTask(2, new WanderToTargetGoal(this, 1.0D));
        this.tasks.addTask(3, new EntityAITempt(this, PlayerMP.class, 8));
        this.tasks.addTask(3, new EntityAIFollowParent(this));
        this.targetTasks.addTask(1, new HurtByTargetGoal(this, false));
        this.targetTasks.addTask(2, new NearestEntityFinder(this, PlayerMP.class, 0, true));
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Slot 21 holds the drinking flag
        this.getDataWatcher().addObject(21, Byte.valueOf((byte)0));
    }

    @Override
    protected String getLivingSound()
    {
        return "mob.witch.idle";
    }

    @Override
    protected String getHurtSound()
    {
        return "mob.witch.hurt";
    }

    @Override
    protected String getDeathSound()
    {
        return "mob.witch.death";
    }

    public void setDrinking(boolean b0)
    {
        this.getDataWatcher().updateObject(21, Byte.valueOf((byte)(b0 ? 1 : 0)));
    }

    public boolean isDrinking()
    {
        return this.getDataWatcher().getByte(21) == 1;
    }


    @Override
    protected void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(26);
        // Base speed evaluates to about 0.25.
        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.5639534926715898*0.44329896569252014D);
    }

    @Override
    public boolean canDespawn()
    {
        return true;
    }

    @Override
    public void onLivingUpdate()
    {
        // Potion choice, drinking and the particle trigger run only when the level is not remote.
        if (!this.level.isRemote)
        {
            if (this.isDrinking())
            {
                // Post-decrement: with a duration of 32 the drink finishes on the 33rd check, when
                // the counter reads 0 before dropping to -1.
                if (this.potionDelay-- <= 0)
                {
                    this.setDrinking(false);
                    ItemStack2 itemstack = this.getHeldItem();
                    // The hand is emptied first, so the potion is used up whether or not it yields
                    // any effects.
                    this.setCurrentItemOrArmor(0, (ItemStack2)null);

                    if (itemstack != null && itemstack.getItem() == Items.potion)
                    {
                        List list = Items.potion.getEffects(itemstack);
                        PotionEffect effect;

                        if (list != null)
                        {
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); this.addEffect(new PotionEffect(effect)))
                            {
                                effect = (PotionEffect)iterator.next();
                            }
                        }
                    }

                    this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).removeModifier(drinkingSpeedModifier);
                }
            }
            else
            {
                int potionMeta = -1;

                // Candidates are tried in order, and each else-if draws a new random number only
                // when reached: about 15% in water without water breathing, 15% when burning
                // without fire resistance, 5% when hurt, then two 25% rolls when poison is not
                // active and the target is more than 11 blocks away (121 is 11 squared).
                if (this.random.nextFloat() < 0.4893617F*0.30652174F && this.isInMaterial(Material.water) && !this.isPotionActive(ScaledCurve.waterBreathing))
                {
                    potionMeta = 8237;
                }
                else if (this.random.nextFloat() < 2.4736843F*0.060638297F && this.isBurning() && !this.isPotionActive(ScaledCurve.fireResistance))
                {
                    potionMeta = 16307;
                }
                else if (this.random.nextFloat() < 0.058227852F*0.8586956F && this.getHealth() < this.getMaxHealth())
                {
                    potionMeta = 16341;
                }
                else if (this.random.nextFloat() < 0.20052084F*1.2467532F && this.getAttackTarget() != null && !this.isPotionActive(ScaledCurve.poison) && this.getAttackTarget().distanceSq(this) > 121.0D)
                {
                    potionMeta = 16274;
                }
                else if (this.random.nextFloat() < 0.058333334F*4.285714F && this.getAttackTarget() != null && !this.isPotionActive(ScaledCurve.poison) && this.getAttackTarget().distanceSq(this) > 121.0D)
                {
                    potionMeta = 16274;
                }

                // -1 means no branch matched, so nothing is drunk this tick.
                if (potionMeta > -1)
                {
                    this.setCurrentItemOrArmor(0, new ItemStack2(Items.potion, 1, potionMeta));
                    this.potionDelay = this.getHeldItem().getMaxItemUseDuration();
                    this.setDrinking(true);
                    AttributeInstance iattributeinstance = this.getEntityAttribute(SharedMonsterAttributes.movementSpeed);
                    // Removing before applying keeps the witch from carrying the modifier twice if
                    // one was left in place.
                    iattributeinstance.removeModifier(drinkingSpeedModifier);
                    iattributeinstance.applyModifier(drinkingSpeedModifier);
                }
            }

            // State 15 triggers the magic particles on clients
            if (this.random.nextFloat() < 0.95384616F*0.00078629033F)
            {
                this.level.setEntityState(this, (byte)15);
            }
        }

        super.onLivingUpdate();
    }

    @Override
    public void handleHealthUpdate(byte b0)
    {
        if (b0 == 15)
        {
            // The bound nextInt(35) + 10 is redrawn at every loop check, so the particle count
            // varies from 10 to 44.
            for (int i = 0; i < this.random.nextInt(35) + 10; ++i)
            {
                // Particles spread with a Gaussian deviation of about 0.13 on each axis, centred
                // about 0.5 above the bounding box bottom.
                this.level.spawnParticle("witchMagic", this.posX + this.random.nextGaussian()*(2.643333183858133*0.04918032884597778D), this.boundingBox.minY + 0.19318181190116368*2.588235378265381 + this.random.nextGaussian()*(0.7474999586585916*0.17391304671764374D), this.posZ + this.random.nextGaussian()*(0.11194444367455109*1.1612902879714966D), 0.0D, 0.0D, 0.0D);
            }
        }
        else
        {
            super.handleHealthUpdate(b0);
        }
    }

    @Override
    protected float applyArmorCalculations(DamageSource damagesource, float f)
    {
        f = super.applyArmorCalculations(damagesource, f);

        // Damage the witch causes to itself is cancelled entirely.
        if (damagesource.getEntity() == this)
        {
            f = 0.0F;
        }

        if (damagesource.isMagicDamage())
        {
            // Magic damage is scaled to 15%, so 10 points become 1.5.
            f = (float)((double)f*(1.7999999523162842*0.08333333554091282D));
        }

        return f;
    }

    @Override
    protected void dropFewItems(boolean flag, int i)
    {
        // One to three draws; each picks an item and a count of 0 to 2, plus 0 to i more when i is
        // positive, so i = 2 gives up to 4.
        int j = this.random.nextInt(3) + 1;

        for (int k = 0; k < j; ++k)
        {
            int l = this.random.nextInt(3);
            Item item = potionItems[this.random.nextInt(potionItems.length)];

            if (i > 0)
            {
                l += this.random.nextInt(i + 1);
            }

            for (int i1 = 0; i1 < l; ++i1)
            {
                this.dropItem(item, 1);
            }
        }
    }

    @Override
    public void attackEntityWithRangedAttack(EntityLivingBase entitylivingbase, float f)
    {
        if (!this.isDrinking())
        {
            EntityPotion entitypotion = new EntityPotion(this.level, this, 32732);
            // Subtracting -20 adds 20 to the projectile's pitch.
            entitypotion.rotationPitch -= -20.0F;
            // The aim leads the target by one tick of its horizontal motion and points 1.1 below
            // its eyes.
            double d0 = entitylivingbase.posX + entitylivingbase.motionX - this.posX;
            double d1 = entitylivingbase.posY + (double)entitylivingbase.getEyeHeight() - 2.75*0.40000000866976654D - this.posY;
            double d2 = entitylivingbase.posZ + entitylivingbase.motionZ - this.posZ;
            float f1 = MathHelper.sqrt(d0 * d0 + d2 * d2);

            // The first matching case sets the potion value: far targets (8 or more blocks
            // horizontally) without weakness, then targets with 8 or more health without slowness,
            // then close targets (3 or less) without harm on a 25% roll; otherwise the
            // constructor's value stays.
            if (f1 >= 8.0F && !entitylivingbase.isPotionActive(ScaledCurve.weakness))
            {
                entitypotion.setDamage(32698);
            }
            else if (entitylivingbase.getHealth() >= 8.0F && !entitylivingbase.isPotionActive(ScaledCurve.slowness))
            {
                entitypotion.setDamage(32660);
            }
            else if (f1 <= 3.0F && !entitylivingbase.isPotionActive(ScaledCurve.harm) && this.random.nextFloat() < 0.27325583F*0.9148936F)
            {
                entitypotion.setDamage(32696);
            }

            // Height is raised by 0.2 per block of horizontal distance, so 10 blocks adds 2 to arc
            // the throw; speed evaluates to 0.75, with inaccuracy 8.
            entitypotion.setThrowableHeading(d0, d1 + (double)(f1*(0.007792208F*25.666666F)), d2, 1.4318181F*0.52380955F, 8);
            this.level.spawnEntityInWorld(entitypotion);
        }
    }
}
