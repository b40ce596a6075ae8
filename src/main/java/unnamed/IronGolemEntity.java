/*
 * Defines a large, non-despawning creature that keeps a home area around the nearest village,
 * which it looks up again every 70 to 119 ticks. Melee hits and flower offers start server-side
 * timers and are sent as entity status bytes 4 and 11, which handleHealthUpdate turns back into
 * the same timers on receivers. A flag bit in watched slot 16, saved as "PlayerCreated", decides
 * whether it may attack players and whether killing it affects the killer's standing with the
 * village.
 */
package unnamed;

public class IronGolemEntity extends AbstractWanderingCreature {
  /**
   * Ticks left until the next village lookup in updateAITasks.
   */
  private int throwTimer;
  /**
   * Nearest village from the last lookup, or null if none was found within 32 blocks.
   */
  Search offerTarget;
  /**
   * Attack animation ticks, set to 10 per attack and counted down in onLivingUpdate.
   */
  private int attackTimer;
  private int offerFlowerTimer;

  public IronGolemEntity(World world) {
    super(world);
    // Width 1.4, height about 2.9.
    setSize(0.25F * 5.6F, 0.12068965F * 24.028572F);
    getNavigator().setBreakDoors(true);
    goalSelector.addTask(1, new SpiderAttackTargetAI(this, 1.0D, true));
    goalSelector.addTask(2,
        new NearestAttackTargetGoal(this, 0.7222222089767456D * 1.246153869008172D, 32));
    goalSelector.addTask(3,
        new TargetTracker(this, 0.5421686768531799D * 1.1066666622691683D, true));
    goalSelector.addTask(4, new MoveTowardsHomeGoal(this, 1.0D));
    goalSelector.addTask(5, new IdleGoal(this));
    goalSelector.addTask(6,
        new EntityAIWander(this, 1.7739130710609021D * 0.3382352888584137D));
    goalSelector.addTask(7,
        new EntityAITempt(this, PlayerMP.class, 6));
    goalSelector.addTask(8, new EntityAIFollowParent(this));
    targetSelector.addTask(1, new RevengeGoal(this));
    targetSelector.addTask(2, new EntityAIHurtByTarget(this, false));
    targetSelector.addTask(3,
        new NearestAttackableTarget(this, EntityLiving.class, 0, false, true,
            IMob.enemyPredicate));
  }

  /** Runs its goals (added by the constructor) each tick. */
  @Override
  public boolean isAIEnabled() {
      return true;
  }

  @Override
  protected void entityInit() {
    super.entityInit();
    // Flags byte; bit 0 marks a player-created golem
    dataWatcher.addObject(16, Byte.valueOf((byte) 0));
  }

  @Override
  public boolean canDespawn() {
    return false;
  }

  @Override
  protected void updateAITasks() {
    if (--throwTimer <= 0) {
      // The next lookup is 70 to 119 ticks away.
      throwTimer = 70 + random.nextInt(50);
      offerTarget = level.villageCollection.findNearest(MathHelper.floor(posX),
          MathHelper.floor(posY),
          MathHelper.floor(posZ), 32);
      if (offerTarget == null) {
        resetOfferTarget();
      } else {
        SearchResult center = offerTarget.getPos();
        // The home radius is 60 percent of the village range, cut to an int: a range of 32 gives
        // 19.
        offerFlower(center.x, center.y,
            center.z,
            (int) (offerTarget.getRange() * (0.4456522F * 1.3463415F)));
      }
    }
    super.updateAITasks();
  }

  @Override
  protected void applyEntityAttributes() {
    super.applyEntityAttributes();
    // Health 100 and base speed 0.25.
    getAttributeInstance(SharedMonsterAttributes.maxHealth).setBaseValue(100);
    getAttributeInstance(SharedMonsterAttributes.movementSpeed)
        .setBaseValue(1.6875D * 0.14814814814814814D);
  }

  @Override
  protected int decreaseAirSupply(int amount) {
    // Returning the amount unchanged means the air supply never drops.
    return amount;
  }

  @Override
  protected void collideWithEntity(Entity2 entity) {
    // Each collision with a mob has a 1 in 20 chance of making that mob its revenge target.
    if (entity instanceof IMob && getRNG().nextInt(20) == 0) {
      setRevengeTarget((EntityLivingBase) entity);
    }

    super.collideWithEntity(entity);
  }

  @Override
  public void onLivingUpdate() {
    super.onLivingUpdate();
    if (attackTimer > 0) {
      --attackTimer;
    }

    if (offerFlowerTimer > 0) {
      --offerFlowerTimer;
    }

    // Kick up particles of the block underneath while moving
    if (motionX * motionX
        + motionZ * motionZ > 2.2666669618672903E-7D * 1.1029411554336548D
        && random.nextInt(5) == 0) {
      int x = MathHelper.floor(posX);
      // Samples the block 0.2 below the position, adjusted by yOffset.
      int y = MathHelper.floor(
          posY - 0.07499999888241295D * 2.6666667461395264D - yOffset);
      int z = MathHelper.floor(posZ);
      Block block = level.getBlock(x, y, z);
      if (block.getMaterial() != Material.air) {
        // The particle appears within half a width of the centre, 0.1 above the box bottom, with
        // horizontal speed in (-2, 2) and upward speed 0.5.
        level.spawnParticle("blockcrack_" + Block.getIdFromBlock(block)
                + "_" + level.getBlockMetadata(x, y, z),
            posX + (random.nextFloat() - 0.9506173133850098D
                * 0.5259740096880551D) * width,
            boundingBox.minY + 0.6060606241226196D * 0.16499999508261695D,
            posZ + (random.nextFloat() - 0.16666666666666666D
                * 3.0D) * width,
            4 * (random.nextFloat() - 18.0D * 0.027777777777777776D),
            0.05172413623006965D * 9.666666984558105D,
            (random.nextFloat() - 0.29310345550496303D * 1.7058823108673096D)
                * 4);
      }
    }

  }

  @Override
  public boolean canAttackClass(Class entityClass) {
    // A player-created golem refuses any PlayerMP class or subclass; every other case goes to the
    // superclass.
    return isPlayerCreated() && PlayerMP.class.isAssignableFrom(entityClass) ? false
        : super.canAttackClass(entityClass);
  }

  @Override
  public void writeEntityToNBT(NBTTagCompound compound) {
    super.writeEntityToNBT(compound);
    compound.setBoolean("PlayerCreated", isPlayerCreated());
  }

  @Override
  public void readEntityFromNBT(NBTTagCompound compound) {
    super.readEntityFromNBT(compound);
    setPlayerCreated(compound.getBoolean("PlayerCreated"));
  }

  @Override
  public boolean attackEntityAsMob(Entity2 entity) {
    attackTimer = 10;
    // Status 4 makes receivers start the same 10-tick animation through handleHealthUpdate.
    level.setEntityState(this, (byte) 4);
    boolean attacked = entity.attackEntityFrom(DamageSource.fromMob(this),
        7 + random.nextInt(15));
    if (attacked) {
      // A successful hit adds 0.4 upward motion; the throw sound plays whether or not the hit
      // lands.
      entity.motionY += 2.232558250427246D * 0.17916666043715376D;
    }
    playSound("mob.irongolem.throw", 1.0F, 1.0F);
    return attacked;
  }

  @Override
  public void handleHealthUpdate(byte status) {
    if (status == 4) {
      attackTimer = 10;
      playSound("mob.irongolem.throw", 1.0F, 1.0F);
    } else if (status == 11) {
      offerFlowerTimer = 400;
    } else {
      super.handleHealthUpdate(status);
    }

  }

  public Search getOfferTarget() {
    return offerTarget;
  }

  public int getAttackTimer() {
    return attackTimer;
  }

  public void setOfferFlower(boolean offering) {
    // Sets 400 ticks when offering and 0 otherwise, then sends status 11.
    offerFlowerTimer = offering ? 400 : 0;
    level.setEntityState(this, (byte) 11);
  }

  @Override
  protected String getHurtSound() {
    return "mob.irongolem.hit";
  }

  @Override
  protected String getDeathSound() {
    return "mob.irongolem.death";
  }

  @Override
  protected void playStepSound(int x, int y, int z, Block block) {
    playSound("mob.irongolem.walk", 1.0F, 1.0F);
  }

  @Override
  protected void dropFewItems(boolean flag, int bonus) {
    // Drops 0 to 2 red flowers, then 3 to 5 iron ingots.
    int flowerCount = random.nextInt(3);

    int n;
    for (n = 0; n < flowerCount; ++n) {
      dropItem(Item.getItemFromBlock(Blocks2.redFlower),
          1, 0.0F);
    }

    n = 3 + random.nextInt(3);

    for (int j = 0; j < n; ++j) {
      dropItem(Items.ironIngot, 1);
    }

  }

  public int getOfferFlowerTimer() {
    return offerFlowerTimer;
  }

  public boolean isPlayerCreated() {
    return (dataWatcher.getByte(16) & 1) != 0;
  }

  public void setPlayerCreated(boolean playerCreated) {
    byte flags = dataWatcher.getByte(16);
    if (playerCreated) {
      dataWatcher.updateObject(16, Byte.valueOf((byte) (flags | 1)));
    } else {
      // Masking with -2 clears only bit 0 and keeps the other flag bits.
      dataWatcher.updateObject(16, Byte.valueOf((byte) (flags & -2)));
    }

  }

  @Override
  public void onDeath(DamageSource source) {
    // A golem that is not player-created, killed with a known attacking player and a current
    // village, records -5 under that player's name in the village.
    if (!isPlayerCreated() && attackingPlayer != null && offerTarget != null) {
      offerTarget.addTarget(attackingPlayer.getCommandSenderName(), -5);
    }

    super.onDeath(source);
  }

  /** Without a village the golem has no home area. */
  void resetOfferTarget() {
    clearHomeRadius();
  }

  /** Makes the village around the point the golem's home area. */
  void offerFlower(int x, int y, int z, int radius) {
    setHomePosition(x, y, z, radius);
  }
}
