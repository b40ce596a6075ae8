/*
 * Defines an undead hostile mob that attacks either with a bow or in melee, and stores a skeleton
 * type byte in data-watcher slot 13. Type 1 changes its size, fire immunity, drops, weapon, melee
 * wither effect and flaming arrows; type 0 is the default set up in entityInit. setCombatTask
 * decides which attack goal runs at priority 4 from the item in slot 0, and runs again on the
 * server after every slot-0 change and after loading from NBT. onInitialSpawn picks the type and
 * gear, and attackEntityWithRangedAttack fires the arrows while the bow goal is active.
 */
package unnamed;

import java.util.Calendar;

public class SkeletonEntity extends SwimmingHostileMob implements RangedAttackMob {
    /**
     * Created once in the constructor and reused, so that removeTask in setCombatTask can find the
     * same instances it added earlier.
     */
    private BowAttackGoal bowAttackGoal;
    private SpiderAttackTargetAI meleeAttackGoal;

    public SkeletonEntity(World world) {
        super(world);
        this.bowAttackGoal = new BowAttackGoal(this, 1.0D, 20, 60, 15);
        // The speed argument is the product of the two factors, roughly 1.2.
        this.meleeAttackGoal = new SpiderAttackTargetAI(this, PlayerMP.class, (double)3.8F * 0.31578947764684623D, false);
        this.goalSelector.addTask(1, new EntityAISwimming(this));
        this.goalSelector.addTask(2, new EntityAIPanic(this));
        this.goalSelector.addTask(3, new EntityAIWander(this, 1.0D));
        this.goalSelector.addTask(5, new EntityAIMate(this, 1.0D));
        this.goalSelector.addTask(6, new EntityAITempt(this, PlayerMP.class, 8));
        this.goalSelector.addTask(6, new EntityAIFollowParent(this));
        this.targetSelector.addTask(1, new EntityAIHurtByTarget(this, false));
        this.targetSelector.addTask(2, new EntityAINearestAttackableTarget(this, PlayerMP.class, 0, true));
        // Goal choice is server-only, and the world can be null here, so both are checked before
        // the held item is inspected.
        if (world != null && !world.isRemote) {
            this.setCombatTask();
        }

    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();

        this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.23863635070560463D * 1.047619104385376D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // watcher slot 13 holds the skeleton type
        this.dataWatcher.addObject(13, new Byte((byte)0));
    }

    @Override
    public boolean isUndead() {
        return true;
    }

    @Override
    protected String getLivingSound() {
        return "mob.skeleton.say";
    }

    @Override
    protected String getHurtSound() {
        return "mob.skeleton.hurt";
    }

    @Override
    protected String getDeathSound() {
        return "mob.skeleton.death";
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block) {
        this.playSound("mob.skeleton.step", 0.29700002F * 0.5050505F, 1.0F);
    }

    @Override
    public boolean attackEntityAsMob(Entity2 target) {
        if (super.attackEntityAsMob(target)) {
            // Type 1 adds a wither effect of 200 ticks, and only on a successful hit against an
            // EntityLiving target.
            if (this.getSkeletonType() == 1 && target instanceof EntityLiving) {
                ((EntityLiving)target).addPotionEffect(new PotionEffect(ScaledCurve.wither.id, 200));
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public MobType getMobType() {
        return MobType.UNDEAD;
    }

    @Override
    public void onLivingUpdate() {
        // burn in daylight under open sky unless a helmet is worn
        if (this.level.isDaytime() && !this.level.isRemote) {
            float brightness = this.getBrightness(1.0F);
            // Burning needs three things at once: brightness above a threshold, a random roll that
            // gets likelier as brightness rises, and open sky over the floored block position.
            if (brightness > 2.2285714F * 0.22435898F && this.random.nextFloat() * 30.0F < (brightness - 0.8783784F * 0.4553846F) * 2.0F && this.level.canBlockSeeTheSky(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ))) {
                boolean shouldBurn = true;
                ItemStack2 helmet = this.getHeldItem(4);
                if (helmet != null) {
                    if (helmet.isItemStackDamageable()) {
                        // nextInt(2) adds 0 or 1 damage per check, so a helmet wears down
                        // unevenly; once its damage reaches the maximum it breaks and slot 4 is
                        // cleared.
                        helmet.setItemDamage(helmet.getItemDamage() + this.random.nextInt(2));
                        if (helmet.getItemDamage() >= helmet.getMaxDamage()) {
                            this.renderBrokenItemStack(helmet);
                            this.setInventorySlotContents(4, null);
                        }
                    }

                    // Any helmet prevents burning on this check, including one that just broke.
                    shouldBurn = false;
                }

                if (shouldBurn) {
                    this.setFire(8);
                }
            }
        }

        // Clients only see the watcher byte, so the type 1 size is applied again each tick here
        // rather than through setSkeletonType.
        if (this.level.isRemote && this.getSkeletonType() == 1) {
            this.setSize(0.4483019F * 1.6060606F, 2.4545455F * 0.95333326F);
        }

        super.onLivingUpdate();
    }

    @Override
    public void updateRidden() {
        super.updateRidden();
        if (this.ridingEntity instanceof AbstractWanderingCreature) {
            // Copies the mount's body yaw so the rider's body faces the same way as the mount.
            this.renderYawOffset = ((AbstractWanderingCreature)this.ridingEntity).renderYawOffset;
        }

    }

    @Override
    public void onDeath(DamageSource source) {
        super.onDeath(source);
        if (source.getSourceOfDamage() instanceof ArrowEntity && source.getEntity() instanceof PlayerMP) {
            PlayerMP player = (PlayerMP)source.getEntity();
            double dx = player.posX - this.posX;
            double dz = player.posZ - this.posZ;
            // Only horizontal distance is compared, so 2500 is 50 blocks squared and height
            // differences are ignored.
            if (dx * dx + dz * dz >= 2500.0D) {
                player.addStat(Achievements.FAR_SHOT);
            }
        }

    }

    @Override
    protected Item getDropItem() {
        return Items.ARROW;
    }

    @Override
    protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
        int count;
        int index;
        if (this.getSkeletonType() == 1) {
            // With looting 0, nextInt(3) gives 0 to 2, and minus 1 gives -1 to 1; a count of -1
            // runs the loop zero times, so at most one coal drops.
            count = this.random.nextInt(3 + lootingLevel) - 1;

            for(index = 0; index < count; ++index) {
                this.dropItem(Items.COAL, 1);
            }
        } else {
            // The default type drops 0 to 2 arrows at looting 0, and the upper bound rises by one
            // per looting level.
            count = this.random.nextInt(3 + lootingLevel);

            for(index = 0; index < count; ++index) {
                this.dropItem(Items.ARROW, 1);
            }
        }

        count = this.random.nextInt(3 + lootingLevel);

        for(index = 0; index < count; ++index) {
            this.dropItem(Items.BONE, 1);
        }

    }

    @Override
    protected void dropEquipment(int lootingLevel) {
        if (this.getSkeletonType() == 1) {
            // Only type 1 drops a skull; the item damage value of 1 selects the skull variant.
            this.entityDropItem(new ItemStack2(Items.SKULL, 1, 1), 0.0F);
        }

    }

    @Override
    protected void addRandomEquipment() {
        super.addRandomEquipment();
        // Writing slot 0 re-runs setCombatTask through the override below, so the bow goal gets
        // selected.
        this.setInventorySlotContents(0, new ItemStack2(Items.BOW));
    }

    @Override
    public EntityLivingData onInitialSpawn(EntityLivingData data) {
        EntityLivingData result = super.onInitialSpawn(data);
        // In a Hell provider, four of the five nextInt(5) results are above 0, so type 1 with a
        // sword is chosen 80% of the time.
        if (this.level.provider instanceof WorldProviderHell && this.getRNG().nextInt(5) > 0) {
            // The sword written to slot 0 on the next lines triggers setCombatTask, which removes
            // this goal and adds the melee goal again because the item is not a bow.
            this.goalSelector.addTask(4, this.meleeAttackGoal);
            this.setSkeletonType(1);
            this.setInventorySlotContents(0, new ItemStack2(Items.SWORD));
            this.getEntityAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(4.0D);
        } else {
            this.goalSelector.addTask(4, this.bowAttackGoal);
            this.addRandomEquipment();
            this.enchantEquipment();
        }

        // The chance of picking up loot scales with local difficulty at the spawn position.
        this.setCanPickUpLoot(this.random.nextFloat() < 1.44375F * 0.3809524F * this.level.getLocalDifficulty(this.posX, this.posY, this.posZ));
        if (this.getHeldItem(4) == null) {
            // on October 31st, sometimes wear a pumpkin
            Calendar calendar = this.level.getCurrentDate();
            if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.random.nextFloat() < 0.09090909F * 2.75F) {
                this.setInventorySlotContents(4, new ItemStack2(this.random.nextFloat() < 0.18181819F * 0.55F ? Blocks2.LIT_PUMPKIN : Blocks2.PUMPKIN));
                // A drop chance of 0 means the pumpkin is never dropped on death.
                this.armorDropChances[4] = 0.0F;
            }
        }

        return result;
    }

    public void setCombatTask() {
        // Both goals are removed first, so the mob never has both of them at priority 4 after a
        // weapon change; anything other than a bow, including an empty hand, selects melee.
        this.goalSelector.removeTask(this.meleeAttackGoal);
        this.goalSelector.removeTask(this.bowAttackGoal);
        ItemStack2 heldItem = this.getHeldItem();
        if (heldItem != null && heldItem.getItem() == Items.BOW) {
            this.goalSelector.addTask(4, this.bowAttackGoal);
        } else {
            this.goalSelector.addTask(4, this.meleeAttackGoal);
        }

    }

    @Override
    public void attackEntityWithRangedAttack(EntityLivingBase target, float distanceFactor) {
        // The last argument is inaccuracy: difficulty id 0 gives 14 and id 3 gives 2, so higher
        // difficulty aims more precisely.
        ArrowEntity arrow = new ArrowEntity(this.level, this, target, 0.25F * 6.4F, 14 - this.level.difficulty.getDifficultyId() * 4);
        int powerLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.POWER.id, this.getHeldItem());
        int punchLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.PUNCH.id, this.getHeldItem());
        // Base damage is twice distanceFactor plus Gaussian noise plus a term that grows with the
        // difficulty id.
        arrow.setDamage((double)(distanceFactor * 2.0F) + this.random.nextGaussian() * (0.057291664959242D * 4.363636493682861D) + (double)((float)this.level.difficulty.getDifficultyId() * (0.16622223F * 0.6617647F)));
        if (powerLevel > 0) {
            // Each Power level adds 2.75 × 0.1818… = 0.5, plus a flat bonus of about 0.5 whenever
            // Power is present.
            arrow.setDamage(arrow.getDamage() + (double)powerLevel * (2.75D * 0.18181818181818182D) + 0.45522387978706097D * 1.0983606576919556D);
        }

        if (punchLevel > 0) {
            arrow.setKnockbackStrength(punchLevel);
        }

        // Arrows are lit when the held item has Flame or the skeleton is type 1.
        if (EnchantmentHelper.getEnchantmentLevel(Enchantment.FLAME.id, this.getHeldItem()) > 0 || this.getSkeletonType() == 1) {
            arrow.setFire(100);
        }

        this.playSound("random.bow", 1.0F, 1.0F / (this.getRNG().nextFloat() * (0.29662922F * 1.3484849F) + 1.3379312F * 0.5979381F));
        this.level.spawnEntityInWorld(arrow);
    }

    public int getSkeletonType() {
        // Reads the byte from watcher slot 13, so both server and client see the same value.
        return this.dataWatcher.getWatchableObjectByte(13);
    }

    public void setSkeletonType(int type) {
        this.dataWatcher.updateObject(13, Byte.valueOf((byte)type));
        // Both fire immunity and hitbox size follow the type, so every type change has to go
        // through this method, not a direct watcher write.
        this.isImmuneToFire = type == 1;
        if (type == 1) {
            this.setSize(0.61016953F * 1.18F, 0.42105263F * 5.5575F);
        } else {
            this.setSize(8.0F * 0.075F, 0.27380952F * 6.573913F);
        }

    }

    @Override
    public void readEntityFromNBT(NBTTagCompound compound) {
        super.readEntityFromNBT(compound);
        // The type is restored only if the key is present, so a compound without it keeps the
        // default type 0.
        if (compound.hasKey("SkeletonType", 99)) {
            this.setSkeletonType((int)compound.getByte("SkeletonType"));
        }

        // Runs after the type is restored so the attack goal matches the weapon that was loaded.
        this.setCombatTask();
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound compound) {
        super.writeEntityToNBT(compound);
        compound.setByte("SkeletonType", (byte)this.getSkeletonType());
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        super.setInventorySlotContents(slot, stack);
        // Slot 0 holds the weapon, and changing it on the server re-selects the attack goal.
        if (!this.level.isRemote && slot == 0) {
            this.setCombatTask();
        }

    }

    @Override
    public float getEyeHeight() {
        // Lowers the eye height by 0.18181818 × 2.75, which is about 0.5.
        return super.getEyeHeight() - 0.18181818F * 2.75F;
    }
}
