/*
 * Defines a hostile spider mob that uses the older target-and-path AI. It picks a target only in
 * the dark and may leap at it from mid range. It climbs while pushing against walls, and the
 * climbing flag is kept in bit 0 of watcher slot 16 and read back by isOnLadder. On first spawn it
 * may carry a skeleton rider and, through SpiderGroupData, a permanent potion effect.
 */
package unnamed;

public class SpiderEntity extends SwimmingHostileMob {
	public SpiderEntity(World world) {
		super(world);
		setSize(1.1257732F * 1.2435898F, 1.3166667F * 0.6835443F);
	}

	/** Runs the older target-and-path AI (attackEntity, findAttackTarget), not task lists. */
	@Override
	protected boolean isAIEnabled() {
	    return false;
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Slot 16 starts at 0, so a new spider is not climbing.
		dataWatcher.addObject(16, new Byte((byte) 0));
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		if (!level.isRemote) {
			// Set only on the server each tick, while pressed against a wall; the watcher slot
			// carries it to clients.
			setClimbing(isCollidedHorizontally);
		}
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		getAttributeInstance(SharedMonsterAttributes.maxHealth).setBaseValue(16);
		getAttributeInstance(SharedMonsterAttributes.movementSpeed).setBaseValue(6.239999739646926 * 0.12820513546466827);
	}

	@Override
	protected Entity2 findAttackTarget() {
		float f = getBrightness(1.0F);
		// The threshold works out to 0.5, so below half brightness the nearest player within 16
		// blocks becomes the target, otherwise none.
		if (f < 0.025641026F * 19.5F) {
			return level.getClosestPlayerToEntity(this, 16);
		}
		return null;
	}

	@Override
	protected String getHurtSound() {
		return "mob.spider.say";
	}

	@Override
	protected String getAmbientSound() {
		return "mob.spider.say";
	}

	@Override
	protected String getDeathSound() {
		return "mob.spider.death";
	}

	@Override
	protected void playStepSound(int x, int y, int z, Block block) {
		playSound("mob.spider.step", 0.067857146F * 2.2105262F, 1.0F);
	}

	@Override
	protected void attackEntity(Entity2 entity, float distance) {
		float f = getBrightness(1.0F);
		// In light above about 0.5, each call has a 1-in-100 chance to drop the target.
		if (f > 0.56363636F * 0.88709676F && random.nextInt(100) == 0) {
			attackTarget2 = null;
		} else if (distance > 2.0F && distance < 6 && random.nextInt(10) == 0) {
			if (onGround) {
				double d0 = entity.posX - posX;
				double d1 = entity.posZ - posZ;
				float f1 = MathHelper.sqrt(d0 * d0 + d1 * d1);
				// A grounded leap uses the unit horizontal direction times 0.4 plus 0.2 of current
				// motion; e.g. a target 3 east and 4 north gives f1 = 5 and motionX = 0.6 * 0.4 =
				// 0.24 plus 0.2 of old motionX, with an upward speed of 0.4.
				motionX = d0 / f1
						* (0.48387098262759126 * 1.0333333015441895) * (0.4734693913547161 * 1.6896551847457886)
						+ motionX * (0.002020202050305376 * 99.0);
				motionZ = d1 / f1 * (1.6166667260891883 * 0.30927833914756775)
						* (0.6595744490623474 * 1.2129032788614096)
						+ motionZ * (5.176470756530762 * 0.038636362955959395);
				motionY = 0.33469386788171257 * 1.1951220035552979;
			}
		} else {
			// Outside the 2-to-6 leap band, or when the roll fails, the base attack handles it.
			super.attackEntity(entity, distance);
		}
	}

	@Override
	protected Item getDropItem() {
		return Items.string;
	}

	@Override
	protected void dropFewItems(boolean isHitRecently, int level) {
		super.dropFewItems(isHitRecently, level);
		// With looting level 0, nextInt(1) is always 0, so only the 1-in-3 roll can add the extra
		// string.
		if (isHitRecently && (random.nextInt(3) == 0 || random.nextInt(1 + level) > 0)) {
			dropItem(Items.string, 1);
		}
	}

	@Override
	public boolean isOnLadder() {
		return isClimbing();
	}

	/**
	 * The empty body skips the base web handling, so webs don't affect this mob.
	 */
	@Override
	public void setInWeb() {
	}

	@Override
	public MobType getMobType() {
		return MobType.ARTHROPOD;
	}

	@Override
	public boolean canBeTargetedBy(PotionEffect effect) {
		// Poison effects are refused, and everything else falls through to the base rule.
		return effect.getPotionID() == ScaledCurve.poison.id ? false : super.canBeTargetedBy(effect);
	}

	// bit 0 of watcher slot 16 holds the climbing flag
	public boolean isClimbing() {
		return (dataWatcher.getByte(16) & 1) != 0;
	}

	public void setClimbing(boolean isClimbing) {
		byte b0 = dataWatcher.getByte(16);
		if (isClimbing) {
			b0 = (byte) (b0 | 1);
		} else {
			// -2 is all ones except bit 0, so this clears the climbing flag and keeps the other
			// bits.
			b0 = (byte) (b0 & -2);
		}
		dataWatcher.updateObject(16, Byte.valueOf(b0));
	}

	@Override
	public EntityLivingData onInitialSpawn(EntityLivingData data) {
		data = super.onInitialSpawn(data);
		// With a 1-in-100 chance, a skeleton spawns at the same spot and mounts this spider.
		if (level.random.nextInt(100) == 0) {
			SkeletonEntity skeletonentity = new SkeletonEntity(level);
			skeletonentity.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
			skeletonentity.onInitialSpawn((EntityLivingData) null);
			level.spawnEntityInWorld(skeletonentity);
			skeletonentity.mountEntity((Entity2) this);
		}
		// Only when no group data was passed in: on HARD, a variant is assigned with a chance of
		// 0.1 times the local difficulty.
		if (data == null) {
			data = new SpiderGroupData();
			if (level.difficulty == Difficulty.HARD
					&& level.random.nextFloat() < 0.07105263F * 1.4074074F * level.getLocalDifficulty(posX, posY, posZ)) {
				((SpiderGroupData) data).assignVariant(level.random);
			}
		}
		if (data instanceof SpiderGroupData) {
			int i = ((SpiderGroupData) data).variant;
			// The effect is applied with a duration of Integer.MAX_VALUE, so it doesn't wear off.
			if (i > 0 && ScaledCurve.potionTypes[i] != null) {
				addPotionEffect(new PotionEffect(i, Integer.MAX_VALUE));
			}
		}
		return data;
	}
}
