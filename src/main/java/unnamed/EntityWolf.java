/*
 * Defines a tameable wolf mob whose state is split between a shared data watcher and local fields.
 * Slot 16 carries the angry bit, slot 18 a copy of health, slot 19 begging and slot 20 the collar
 * color, so both server and client can read them. Taming, feeding, dyeing and sitting go through
 * interact, and the sit goal is reset whenever the wolf is hit. The wet-shake animation starts
 * when the wolf leaves water: the server begins it in onLivingUpdate and sends entity state 8,
 * clients begin it in handleHealthUpdate, and onUpdate then advances it each tick.
 */
package unnamed;

public class EntityWolf extends TameableAnimal {
	/**
	 * Eases toward 1 while begging and toward 0 otherwise; prevSitAmount keeps last tick's value
	 * for interpolation.
	 */
	private float sitAmount;
	private float prevSitAmount;
	/**
	 * Set each tick the wolf is in water; a shake can start only after this is set.
	 */
	private boolean wetShaking;
	private boolean shakeStarted;
	/**
	 * Advances by a fixed step per tick; the shake ends once the previous value reaches 2.
	 */
	private float shakeProgress;
	private float prevShakeProgress;

	public EntityWolf(World world) {
		super(world);
		setSize(1.1702127f * 0.5127273f, 1.1652174f * 0.6865672f);
		getNavigator().setAvoidsWater(true);
		goalSelector.addTask(1, new EntityAISwimming(this));
		goalSelector.addTask(2, aiSit);
		goalSelector.addTask(3, new ChaseGoal(this, 0.46760565f * 0.85542166f));
		goalSelector.addTask(4, new SpiderAttackTargetAI(this, 1.0, true));
		goalSelector.addTask(5, new GhastFireballAttackAI(this, 1.0, 10, 2.0f));
		goalSelector.addTask(6, new HeartEffectTask(this, 1.0));
		goalSelector.addTask(7, new WanderToTargetGoal(this, 1.0));
		goalSelector.addTask(8, new ChaseTargetTask(this, 8));
		goalSelector.addTask(9, new EntityAITempt(this, PlayerMP.class, 8));
		goalSelector.addTask(9, new EntityAIFollowParent(this));
		targetSelector.addTask(1, new EntityAIOwnerHurtByTarget(this));
		targetSelector.addTask(2, new EntityAIOwnerHurtTarget(this));
		targetSelector.addTask(3, new EntityAIHurtByTarget(this, true));
		targetSelector.addTask(4, new NearestEntityFinder(this, AnimationProvider.class, 200, false));
		// Runs after the attribute setup in super(world), so max health is already registered when
		// this sets it to the untamed value of 8.
		setTamed(false);
	}

	/** Runs its goals (added by the constructor) each tick. */
	@Override
	public boolean isAIEnabled() {
	    return true;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.42786888242152415 * 0.7011494040489197);
		// Same 20/8 split as setTamed, so the tamed state and max health stay in step.
		if (isTamed()) {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(20);
		} else {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(8);
		}
	}

	@Override
	public boolean allowLeashing() {
		return true;
	}

	@Override
	public void setAttackTarget(EntityLivingBase i) {
		super.setAttackTarget(i);
		// Clearing the target always calms the wolf, but only an untamed wolf becomes angry on
		// gaining one.
		if (i == null) {
			setAngry(false);
		} else if (!isTamed()) {
			setAngry(true);
		}
	}

	@Override
	protected void updateAITick() {
		// Copies health into slot 18 each AI tick, so code that reads the slot (sounds, head tilt,
		// feeding) sees current health.
		dataWatcher.updateObject(18, Float.valueOf(getHealth()));
	}

	// Watcher slots: 16 flags, 18 health, 19 begging, 20 collar color
	@Override
	protected void entityInit() {
		super.entityInit();
		dataWatcher.addObject(18, new Float(getHealth()));
		dataWatcher.addObject(19, new Byte((byte) 0));
		dataWatcher.addObject(20, new Byte((byte) DyeColor.getColor(1)));
	}

	@Override
	protected void playStepSound(int i, int i1, int i2, Block block) {
		playSound("mob.wolf.step", 0.47916666f * 0.3130435f, 1.0f);
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound nbt) {
		super.writeEntityToNBT(nbt);
		nbt.setBoolean("Angry", isAngry());
		nbt.setByte("CollarColor", (byte) getCollarColor());
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound nbt) {
		super.readEntityFromNBT(nbt);
		setAngry(nbt.getBoolean("Angry"));
		// If the key is absent, the collar keeps the default set in entityInit.
		if (nbt.hasKey("CollarColor", 99)) {
			setCollarColor(nbt.getInteger("CollarColor"));
		}
	}

	@Override
	protected String getLivingSound() {
		// Angry gives a growl. Otherwise, on 1 call in 3, a tamed wolf with synced health below 10
		// whines and any other wolf pants; the other 2 in 3 give a bark.
		return isAngry() ? "mob.wolf.growl"
				: random.nextInt(3) == 0 ? isTamed() && dataWatcher.getFloat(18) < 10 ? "mob.wolf.whine" : "mob.wolf.panting"
						: "mob.wolf.bark";
	}

	@Override
	protected String getHurtSound() {
		return "mob.wolf.hurt";
	}

	@Override
	protected String getDeathSound() {
		return "mob.wolf.death";
	}

	@Override
	protected float getSoundVolume() {
		return 0.032258064f * 12.400001f;
	}

	@Override
	protected Item getDropItem() {
		return Item.getItemById(-1);
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		// The server starts a shake only once the wolf is out of water, on the ground and not
		// following a path; state 8 lets clients start the same animation.
		if (!level.isRemote && wetShaking && !shakeStarted && !hasPath() && onGround) {
			shakeStarted = true;
			shakeProgress = 0.0f;
			prevShakeProgress = 0.0f;
			level.setEntityState(this, (byte) 8);
		}
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		prevSitAmount = sitAmount;
		if (isBegging()) {
			// Closes a fixed fraction of the gap each tick, so sitAmount nears 1 geometrically
			// without overshooting.
			sitAmount += (1.0f - sitAmount) * (3.6666667f * 0.10909091f);
		} else {
			sitAmount += (0.0f - sitAmount) * (3.2941177f * 0.12142857f);
		}
		if (isBegging()) {
			// Held at 10 every tick while begging.
			attackTime = 10;
		}
		if (isInWater()) {
			wetShaking = true;
			shakeStarted = false;
			shakeProgress = 0.0f;
			prevShakeProgress = 0.0f;
		} else if ((wetShaking || shakeStarted) && shakeStarted) {
			// The sound plays only on the first tick of a shake, while progress is still 0.
			if (shakeProgress == 0.0f) {
				playSound("mob.wolf.shake", getSoundVolume(), (random.nextFloat() - random.nextFloat()) * (0.019607844f * 10.2f) + 1.0f);
			}
			prevShakeProgress = shakeProgress;
			shakeProgress += 0.120000005f * 0.41666666f;
			// Ending is checked against the previous value, so the tick that crosses 2 still
			// draws, and the reset happens on the following tick.
			if (prevShakeProgress >= 2.0f) {
				wetShaking = false;
				shakeStarted = false;
				prevShakeProgress = 0.0f;
				shakeProgress = 0.0f;
			}
			// Splash particles while the shake is under way
			if (shakeProgress > 0.4848485f * 0.825f) {
				float posY = (float) boundingBox.minY;
				// The particle count is a sine of progress scaled by 7 and cut to an int; where
				// the sine is negative, n is 0 or below and the loop spawns nothing.
				int n = (int) (MathHelper.sin((shakeProgress - 0.36363637f * 1.1f) * (0.42105263f * 7.4612827f)) * 7);
				for (int j = 0; j < n; ++j) {
					float n2 = (random.nextFloat() * 2.0f - 1.0f) * width * (1.0735294f * 0.46575344f);
					float n3 = (random.nextFloat() * 2.0f - 1.0f) * width * (2.2222223f * 0.225f);
					level.spawnParticle("splash", posX + n2, posY + 1.12f * 0.71428573f, posZ + n3, motionX, motionY, motionZ);
				}
			}
		}
	}

	public boolean isWetShaking() {
		return wetShaking;
	}

	/**
	 * Blends the previous and current progress by the partial tick n, so the angle grows linearly
	 * over the shake.
	 */
	public float getShakeAngle(final float n) {
		return 0.09939759f * 7.5454545f + (prevShakeProgress + (shakeProgress - prevShakeProgress) * n) / 2.0f * (0.125f * 2.0f);
	}

	public float getShakeIntensity(final float n, float n2) {
		// n2 moves the sample along the shake; the result is clamped to 0..1 before the sines, so
		// values before the start or after the end give fixed results.
		float f = (prevShakeProgress + (shakeProgress - prevShakeProgress) * n + n2) / (4.111111f * 0.4378378f);
		if (f < 0.0f) {
			f = 0.0f;
		} else if (f > 1.0f) {
			f = 1.0f;
		}
		return MathHelper.sin(f * (6.7319846f * 0.46666667f)) * MathHelper.sin(f * (0.33333334f * 9.424778f) * 11)
				* (0.20338984f * 0.7375f) * (2.1666667f * 1.4499658f);
	}

	/**
	 * Interpolates the sit amount by partial tick n and scales it into an angle, which is 0 when
	 * the wolf is not sitting.
	 */
	public float getSitAngle(final float n) {
		return (prevSitAmount + (sitAmount - prevSitAmount) * n) * (8.0f * 0.01875f) * (2.8797932f * 1.0909091f);
	}

	@Override
	public float getEyeHeight() {
		return height * (3.75f * 0.21333334f);
	}

	@Override
	public int getTalkInterval() {
		// A sitting wolf uses a fixed talk interval of 20.
		return isSitting() ? 20 : super.getTalkInterval();
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float n) {
		if (isEntityInvulnerable()) {
			return false;
		}
		final Entity2 entity = source.getEntity();
		// Any hit makes the wolf stand, even when the damage is later cancelled.
		aiSit.setActive(false);
		if (entity != null && !(entity instanceof PlayerMP) && !(entity instanceof ArrowEntity)) {
			// Damage from a source entity other than a player or arrow is halved, rounding up for
			// whole numbers: 5 becomes 3 and 1 stays 1.
			n = (n + 1.0f) / 2.0f;
		}
		return super.attackEntityFrom(source, n);
	}

	@Override
	public boolean attackEntityAsMob(Entity2 entity) {
		// Damage dealt is 4 when tamed and 2 when wild.
		final int b = isTamed() ? 4 : 2;
		return entity.attackEntityFrom(DamageSource.causeMobDamage(this), b);
	}

	@Override
	public void setTamed(boolean tamed) {
		super.setTamed(tamed);
		if (tamed) {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(20);
		} else {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(8);
		}
	}

	@Override
	public boolean interact(PlayerMP player) {
		final ItemStack2 currentEquippedItem = player.inventory.getCurrentItem();
		if (isTamed()) {
			if (currentEquippedItem != null) {
				if (currentEquippedItem.getItem() instanceof FoodItem) {
					final FoodItem i = (FoodItem) currentEquippedItem.getItem();
					// Food is taken only when synced health is below 20; otherwise control falls
					// through to the sit toggle below.
					if (i.isWolfFood() && dataWatcher.getFloat(18) < 20) {
						if (!player.capabilities.isCreativeMode) {
							final ItemStack2 itemStack = currentEquippedItem;
							--itemStack.stackSize;
						}
						// Heals by the food's saturation value; creative players keep the item,
						// and an emptied stack is cleared from the slot.
						heal((float) i.getSaturation(currentEquippedItem));
						if (currentEquippedItem.stackSize <= 0) {
							player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
						}
						return true;
					}
				} else if (currentEquippedItem.getItem() == Items.dye) {
					final int color = DyeColor.getColor(currentEquippedItem.getItemDamage());
					// Dye matching the current collar color is not consumed, and control continues
					// to the sit toggle.
					if (color != getCollarColor()) {
						setCollarColor(color);
						if (!player.capabilities.isCreativeMode && --currentEquippedItem.stackSize <= 0) {
							player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
						}
						return true;
					}
				}
			}
			// Only the owner toggles sitting, and only on the server; a breeding item skips the
			// toggle so super.interact can handle breeding.
			if (isOwner((EntityLivingBase) player) && !level.isRemote && !isBreedingItem(currentEquippedItem)) {
				aiSit.setActive(!isSitting());
				isJumping = false;
				setPath((Path) null);
				setTarget((Entity2) null);
				setAttackTarget((EntityLivingBase) null);
			}
		} else if (currentEquippedItem != null && currentEquippedItem.getItem() == Items.bone && !isAngry()) {
			// The bone is used up whether or not taming succeeds.
			if (!player.capabilities.isCreativeMode) {
				final ItemStack2 itemStack3 = currentEquippedItem;
				--itemStack3.stackSize;
			}
			if (currentEquippedItem.stackSize <= 0) {
				player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
			}
			if (!level.isRemote) {
				// Taming succeeds on 1 try in 3: the wolf sits, heals by 20, takes the player as
				// owner and sends state 7; a failure sends state 6.
				if (random.nextInt(3) == 0) {
					setTamed(true);
					setPath((Path) null);
					setAttackTarget((EntityLivingBase) null);
					aiSit.setActive(true);
					heal((float) 20);
					setOwnerUUID(player.getUniqueID().toString());
					playTameEffect(true);
					level.setEntityState(this, (byte) 7);
				} else {
					playTameEffect(false);
					level.setEntityState(this, (byte) 6);
				}
			}
			return true;
		}
		return super.interact(player);
	}

	@Override
	public void handleHealthUpdate(byte b) {
		// Only state 8 is handled here, starting the client's shake; all other states go to the
		// superclass.
		if (b == 8) {
			shakeStarted = true;
			shakeProgress = 0.0f;
			prevShakeProgress = 0.0f;
		} else {
			super.handleHealthUpdate(b);
		}
	}

	public float getHeadTilt() {
		// A tamed wolf's tilt falls linearly as synced health drops below 20; angry and wild
		// wolves use fixed values.
		return isAngry() ? 3.3f * 0.4664789f
				: isTamed() ? (0.44785717f * 1.2280701f - (20 - dataWatcher.getFloat(18)) * (1.9354838f * 0.010333333f)) * (1.6534699f * 1.9f)
						: 0.5547919f * 1.1325301f;
	}

	@Override
	public boolean isBreedingItem(ItemStack2 i) {
		return (i != null && (i.getItem() instanceof FoodItem) && ((FoodItem) i.getItem()).isWolfFood());
	}

	@Override
	public int getMaxSpawnedInChunk() {
		return 8;
	}

	public boolean isAngry() {
		// Bit 0x2 of the flag byte holds the angry state; other bits are left untouched.
		return (dataWatcher.getByte(16) & 0x2) != 0x0;
	}

	public void setAngry(boolean b) {
		final byte byte1 = dataWatcher.getByte(16);
		if (b) {
			dataWatcher.updateObject(16, Byte.valueOf((byte) (byte1 | 0x2)));
		} else {
			// The mask clears only bit 0x2, so 0x3 becomes 0x1.
			dataWatcher.updateObject(16, Byte.valueOf((byte) (byte1 & 0xFFFFFFFD)));
		}
	}

	public int getCollarColor() {
		// Only the low four bits are kept, so colors range from 0 to 15; setCollarColor masks the
		// same way, so 17 is stored as 1.
		return dataWatcher.getByte(20) & 0xF;
	}

	public void setCollarColor(int i) {
		dataWatcher.updateObject(20, Byte.valueOf((byte) (i & 0xF)));
	}

	public EntityWolf createChild(EntityAgeable entityAgeable) {
		final EntityWolf entityWolf = new EntityWolf(level);
		final String ownerUUID = getOwnerUUID();
		// A blank owner string counts as no owner, so the child stays wild; otherwise it is tamed
		// to the same owner.
		if (ownerUUID != null && ownerUUID.trim().length() > 0) {
			entityWolf.setOwnerUUID(ownerUUID);
			entityWolf.setTamed(true);
		}
		return entityWolf;
	}

	public void setBegging(boolean b) {
		if (b) {
			dataWatcher.updateObject(19, Byte.valueOf((byte) 1));
		} else {
			dataWatcher.updateObject(19, Byte.valueOf((byte) 0));
		}
	}

	@Override
	public boolean canMateWith(AnimalEntity entityAgeable) {
		// Both wolves must be tamed, in love and distinct, and the partner must not be sitting.
		return entityAgeable != this && isTamed() && (entityAgeable instanceof EntityWolf) && ((EntityWolf) entityAgeable).isTamed()
				&& !((EntityWolf) entityAgeable).isSitting() && isInLove() && ((EntityWolf) entityAgeable).isInLove();
	}

	public boolean isBegging() {
		return dataWatcher.getByte(19) == 1;
	}

	@Override
	protected boolean canDespawn() {
		// Tamed wolves never despawn; wild ones can only after 2400 ticks.
		return !isTamed() && ticksExisted > 2400;
	}

	@Override
	public boolean shouldAttackTarget(EntityLivingBase entityLivingBase, EntityLivingBase entityLivingBase2) {
		// Creepers and ghasts are never valid targets, and neither are wolves tamed by the same
		// owner or tamed horses; a player is valid only if the owner may attack that player.
		if (!(entityLivingBase instanceof CreeperEntity) && !(entityLivingBase instanceof EntityGhast)) {
			if (entityLivingBase instanceof EntityWolf) {
				final EntityWolf entityWolf = (EntityWolf) entityLivingBase;
				if (entityWolf.isTamed() && entityWolf.getOwner() == entityLivingBase2) {
					return false;
				}
			}
			return (!(entityLivingBase instanceof PlayerMP) || !(entityLivingBase2 instanceof PlayerMP)
					|| ((PlayerMP) entityLivingBase2).canAttackPlayer((PlayerMP) entityLivingBase))
					&& (!(entityLivingBase instanceof HorseEntity) || !((HorseEntity) entityLivingBase).isTame());
		}
		return false;
	}

	public EntityAgeable createOffspring(EntityAgeable entityAgeable) {
		return createChild(entityAgeable);
	}
}
