/*
 * Implements a rideable horse-family animal whose type, coat variant, armor index, owner and a
 * word of state flags live in data-watcher slots so clients see them, while temper, jump charge
 * and animation timers stay in plain fields. getName names type 1 a donkey, 2 a mule, 3 a zombie
 * horse, 4 a skeleton horse and any other type a horse. An inventory holds the saddle in slot 0
 * and armor in slot 1, plus fifteen storage slots for a chested donkey or mule, and every change
 * to it is pushed into the saddled flag and armor index by updateHorseSlots. Player clicks pass
 * through interact, which feeds, tames, equips or mounts; rider input then reaches
 * moveEntityWithHeading, with setJumpPower charging a jump first. onUpdate and onLivingUpdate run
 * the grazing, rearing, mouth and tail timers and ease the pose amounts that renderers read
 * interpolated, and texture names are built lazily and cached until a watched value changes.
 */
package unnamed;

import java.util.List;

public class HorseEntity extends AnimalEntity implements Rideable, Horse {

	/**
	 * Filter for the entity search in findNearestHorse; its results are cast to HorseEntity there,
	 * so it must admit nothing else.
	 */
	private static final Predicate2 horseSelector = new HorseSelector();

	/**
	 * Jump strength attribute, bounded to 0 to 2 and saved with the entity; its value times
	 * jumpPower becomes the upward speed of a ridden jump.
	 */
	private static final AttributeRangedValue jumpStrengthAttribute = new AttributeRangedValue("horse.jumpStrength",
			0.03846153989434242 * 18.19999932199719, 0.0, 2).setName("Jump Strength").setSaved(true);

	/**
	 * Armor overlays indexed by armor index 0 to 3; index 0 has none, so the armor layer stays
	 * null on an unarmored horse.
	 */
	private static final String[] horseArmorTextures = { null, "textures/entity/horse/armor/horse_armor_iron.png",
			"textures/entity/horse/armor/horse_armor_gold.png", "textures/entity/horse/armor/horse_armor_diamond.png" };

	/**
	 * Prefix fragments parallel to horseArmorTextures, so two horses share a texture prefix only
	 * when their armor also matches.
	 */
	private static final String[] armorCodes = { "", "meo", "goo", "dio" };

	/**
	 * Armor points reported by getTotalArmorValue per armor index; a gold-armored horse (index 2)
	 * reports 7.
	 */
	private static final int[] armorSlotValues = { 0, 5, 7, 11 };

	/**
	 * Coat textures indexed by the variant's low byte; only colours 0 to 6 exist, and a larger one
	 * makes buildTextures throw.
	 */
	private static final String[] horseTextures = { "textures/entity/horse/horse_white.png",
			"textures/entity/horse/horse_creamy.png", "textures/entity/horse/horse_chestnut.png",
			"textures/entity/horse/horse_brown.png", "textures/entity/horse/horse_black.png",
			"textures/entity/horse/horse_gray.png", "textures/entity/horse/horse_darkbrown.png" };

	private static final String[] colorCodes = { "hwh", "hcr", "hch", "hbr", "hbl", "hgr", "hdb" };

	/**
	 * Marking overlays indexed by the variant's second byte, 0 to 4; marking 0 leaves the overlay
	 * layer null.
	 */
	private static final String[] markingTextures = { null, "textures/entity/horse/horse_markings_white.png",
			"textures/entity/horse/horse_markings_whitefield.png",
			"textures/entity/horse/horse_markings_whitedots.png",
			"textures/entity/horse/horse_markings_blackdots.png" };

	private static final String[] markingCodes = { "", "wo_", "wmo", "wdo", "bdo" };

	/**
	 * Ticks spent grazing; onUpdate ends grazing once it passes 50 and zeroes it.
	 */
	private int eatingCounter;

	/**
	 * Counts up from 1 after the mouth opens; once past 30 the mouth-open flag (128) is cleared.
	 */
	private int openMouthCounter;

	/**
	 * Server-side rear timer set to 1 by makeHorseRear; the rear ends once it passes 20.
	 */
	private int rearingCounter;

	/**
	 * Tail animation timer: 0 when idle, set to 1 by wagTail and returned to 0 after it passes 8.
	 */
	public int tailWagCounter;

	/**
	 * While non-zero it counts up every living tick and returns to 0 after 300; this class only
	 * advances it.
	 */
	public int feedCooldown;

	/**
	 * Set when a ridden jump launches and cleared on landing, which stops a second launch in
	 * mid-air.
	 */
	protected boolean horseJumping;

	private AnimalChest horseChest;

	/**
	 * Plain field rather than a watched value, so it is saved to NBT but not sent to clients.
	 */
	private boolean hasReproduced;

	/**
	 * Taming progress; increaseTemper keeps it within 0 to getMaxTemper, setTemper stores any
	 * value as given.
	 */
	protected int temper;

	/**
	 * Jump charge from 0 to 1, set by setJumpPower and spent by the next grounded call of
	 * moveEntityWithHeading.
	 */
	protected float jumpPower;

	/**
	 * Marks a rear caused by charging a jump, so rider input is not frozen as in an ordinary rear;
	 * cleared whenever the horse is not rearing.
	 */
	private boolean jumpRearing;

	/**
	 * Each pose amount runs 0 to 1 and has last tick's value kept beside it so the getters can
	 * interpolate between ticks.
	 */
	private float grazeAmount;

	private float prevGrazeAmount;

	private float rearAmount;

	private float prevRearAmount;

	private float mouthOpenAmount;

	private float prevMouthOpenAmount;

	/**
	 * Steps taken while ridden since the rider last stopped; picks between first-step wood sounds
	 * and gallop sounds.
	 */
	private int gallopTime;

	/**
	 * Cache key for the texture set; null means stale and makes the next getter rebuild both
	 * prefix and layers.
	 */
	private String texturePrefix;

	/**
	 * Coat, marking and armor layers, overwritten in place by buildTextures; getTextureLayers
	 * hands out this same array.
	 */
	private String[] textureLayers = new String[3];

	/**
	 * Sets the chested flag false before initHorseChest so the first inventory gets the two-slot
	 * size.
	 */
	public HorseEntity(World world) {
		super(world);
		setSize(1.0333333F * 1.3548387F, 4.1666665F * 0.38400003F);
		isImmuneToFire = false;
		setChested(false);
		getNavigator().setAvoidsWater(true);
		goalSelector.addGoal(0, new EntityAISwimming(this));
		goalSelector.addGoal(1, new MoveToTargetGoal(this, 3.0 * 0.39999999999999997));
		goalSelector.addGoal(1, new HorseTamingGoal(this, 1.6326531171798706 * 0.7349999748095878));
		goalSelector.addGoal(2, new HeartEffectTask(this, 1.0));
		goalSelector.addGoal(4, new EntityAILookIdle(this, 1.0));
		goalSelector.addGoal(6, new EntityAIWander(this, 0.07777777777777778 * 9.0));
		goalSelector.addGoal(7, new EntityAITempt(this, PlayerMP.class, 6));
		goalSelector.addGoal(8, new EntityAIFollowParent(this));
		initHorseChest();
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		dataWatcher.addObject(16, Integer.valueOf(0));
		dataWatcher.addObject(19, Byte.valueOf((byte) 0));
		dataWatcher.addObject(20, Integer.valueOf(0));
		dataWatcher.addObject(21, String.valueOf(""));
		dataWatcher.addObject(22, Integer.valueOf(0));
	}

	public void setHorseType(int i) {
		// Type feeds the texture prefix, so the cache is dropped; setVariant and
		// setHorseArmorStack do the same for their values.
		dataWatcher.updateObject(19, Byte.valueOf((byte) i));
		resetTexturePrefix();
	}

	public int getHorseType() {
		return dataWatcher.getByte(19);
	}

	public void setVariant(int i) {
		dataWatcher.updateObject(20, Integer.valueOf(i));
		resetTexturePrefix();
	}

	public int getVariant() {
		return dataWatcher.getInt(20);
	}

	@Override
	public String getName() {
		// A custom name wins; otherwise the type picks a localized name.
		if (hasCustomName()) {
			return getCustomNameInternal();
		} else {
			switch (getHorseType()) {
			case 1:
				return StatCollector.translateToLocal("entity.donkey.name");
			case 2:
				return StatCollector.translateToLocal("entity.mule.name");
			case 3:
				return StatCollector.translateToLocal("entity.zombiehorse.name");
			case 4:
				return StatCollector.translateToLocal("entity.skeletonhorse.name");
			default:
				return StatCollector.translateToLocal("entity.horse.name");
			}
		}
	}

	/**
	 * Tests one bit of the flag word in slot 16: 2 tame, 4 saddled, 8 chested, 16 bred, 32 eating,
	 * 64 rearing, 128 mouth open.
	 */
	private boolean getHorseWatchableFlag(int i) {
		return (dataWatcher.getInt(16) & i) != 0;
	}

	/**
	 * Read, modify, write of the whole flag word; e.g. flags 6 with bit 4 cleared become 2. The
	 * write goes through updateObject so the watcher sees it.
	 */
	private void setHorseFlag(int i, boolean z) {
		int flags = dataWatcher.getInt(16);
		if (z) {
			dataWatcher.updateObject(16, Integer.valueOf(flags | i));
		} else {
			dataWatcher.updateObject(16, Integer.valueOf(flags & ~i));
		}

	}

	public boolean isAdultHorse() {
		return !isChild();
	}

	public boolean isTame() {
		return getHorseWatchableFlag(2);
	}

	public boolean isMovable() {
		return isAdultHorse();
	}

	public String getOwnerUUID() {
		return dataWatcher.getString(21);
	}

	public void setOwnerUUID(String s) {
		dataWatcher.updateObject(21, s);
	}

	public float getHorseSize() {
		// Adults (age 0 or more) are full size. A foal grows linearly from a base size at age
		// -24000 toward full size; at age -12000 the fraction (-24000 + 12000) / -24000 is 0.5.
		int age = getGrowingAge();
		return age >= 0 ? 1.0F
				: 0.18478261F * 2.7058823F + (float) (-24000 - age) / -24000 * (4.0F * 0.125F);
	}

	@Override
	public void setScaleForAge(boolean z) {
		// Scales by age only when asked; otherwise forces full size.
		if (z) {
			setScale(getHorseSize());
		} else {
			setScale(1.0F);
		}
	}

	public boolean isHorseJumping() {
		return horseJumping;
	}

	public void setTame(boolean z) {
		setHorseFlag(2, z);
	}

	public void setHorseJumping(boolean horseJumping) {
		this.horseJumping = horseJumping;
	}

	@Override
	public boolean allowLeashing() {
		return !isUndead() && super.allowLeashing();
	}

	@Override
	protected void onLeashDistance(float f) {
		// Once the leash stretches past 6, a grazing horse stops grazing.
		if (f > 6 && isEatingHaystack()) {
			setEatingHaystack(false);
		}

	}

	public boolean isChested() {
		return getHorseWatchableFlag(8);
	}

	public int getHorseArmorIndex() {
		return dataWatcher.getInt(22);
	}

	private int getArmorIndexForStack(ItemStack2 stack) {
		// Null or any item other than the three horse armors gives index 0, so a stray item never
		// selects an overlay.
		if (stack == null) {
			return 0;
		} else {
			Item item = stack.getItem();
			return item == Items.horseArmorIron ? 1
					: (item == Items.horseArmorGold ? 2 : (item == Items.horseArmorDiamond ? 3 : 0));
		}
	}

	public boolean isEatingHaystack() {
		return getHorseWatchableFlag(32);
	}

	public boolean isRearing() {
		return getHorseWatchableFlag(64);
	}

	public boolean isBred() {
		return getHorseWatchableFlag(16);
	}

	public boolean hasReproduced() {
		return hasReproduced;
	}

	public void setHorseArmorStack(ItemStack2 stack) {
		dataWatcher.updateObject(22, Integer.valueOf(getArmorIndexForStack(stack)));
		resetTexturePrefix();
	}

	public void setBred(boolean z) {
		setHorseFlag(16, z);
	}

	public void setChested(boolean z) {
		setHorseFlag(8, z);
	}

	public void setHasReproduced(boolean z) {
		hasReproduced = z;
	}

	public void setHorseSaddled(boolean z) {
		setHorseFlag(4, z);
	}

	public int getTemper() {
		return temper;
	}

	public void setTemper(int i) {
		temper = i;
	}

	public int increaseTemper(int i) {
		// Clamps the sum to 0 to getMaxTemper before storing; e.g. temper 98 plus 5 stores 100,
		// and a step taking it below 0 stores 0.
		int newTemper = MathHelper.clamp(getTemper() + i, 0, getMaxTemper());
		setTemper(newTemper);
		return newTemper;
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float f) {
		// Damage whose source entity is the current rider is ignored, so a rider cannot hurt its
		// own mount.
		Entity2 attacker = source.getEntity();
		return riddenByEntity != null && riddenByEntity.equals(attacker) ? false : super.attackEntityFrom(source, f);
	}

	@Override
	public int getTotalArmorValue() {
		// setHorseArmorStack stores only values from getArmorIndexForStack, 0 to 3, which keeps
		// this lookup in range.
		return armorSlotValues[getHorseArmorIndex()];
	}

	@Override
	public boolean isAIEnabled() {
		return riddenByEntity == null;
	}

	public boolean prepareChunkForSpawn() {
		// Looks up the biome at the floored position, ignores the result and returns true.
		int x = MathHelper.floor(posX);
		int z = MathHelper.floor(posZ);
		level.getBiome(x, z);
		return true;
	}

	public void dropChest() {
		// Server only; drops one chest item and clears the flag without resizing the inventory.
		if (!level.isRemote && isChested()) {
			dropItem(Item.getItemFromBlock(Blocks2.chest), 1);
			setChested(false);
		}
	}

	private void playEatingSound() {
		// Also opens the mouth; pitch varies around 1 by the difference of two uniform rolls.
		openHorseMouth();
		level.playSoundAtEntity(this, "eating", 1.0F, 1.0F + (random.nextFloat() - random.nextFloat())
				* (1.7142857F * 0.11666667F));
	}

	@Override
	protected void fall(float f) {
		// Landing sound for any fall over 1. Damage is the ceiling of the scaled distance minus 3,
		// so short falls give 0 or less and skip the rest; a positive amount hurts horse and rider
		// equally and plays the landed block's step sound unless that block is air.
		if (f > 1.0F) {
			playSound("mob.horse.land", 1.7636364F * 0.22680412F, 1.0F);
		}

		int i = MathHelper.ceil(f * (0.030303031F * 16.5F) - 3);
		if (i > 0) {
			attackEntityFrom(DamageSource.fall, i);

			if (riddenByEntity != null) {
				riddenByEntity.attackEntityFrom(DamageSource.fall, i);
			}

			Block block = level.getBlock(MathHelper.floor(posX),
					MathHelper.floor(posY
							- 0.20618556439876556 * 0.9700000122860076 - prevRotationYaw),
					MathHelper.floor(posZ));

			if (block.getMaterial() != Material.air) {
				SoundType stepSound = block.stepSound;
				level.playSoundAtEntity(this, stepSound.getStepSound(),
						stepSound.getVolume() * (0.83673465F * 0.597561F),
						stepSound.getPitch() * (0.18442623F * 4.0666666F));
			}
		}
	}

	private int getChestSize() {
		int i = getHorseType();
		// Seventeen slots (saddle, armor, fifteen storage) only for a chested type 1 or 2; any
		// other horse keeps the two equipment slots.
		return isChested() && (i == 1 || i == 2) ? 17 : 2;
	}

	private void initHorseChest() {
		// Replaces the inventory, e.g. after a donkey gains chests. Slots present in both sizes
		// are copied from the old one, slots beyond the smaller size are not carried over, and the
		// old inventory stops reporting to this horse. The new one gets this horse as listener and
		// the watched saddle and armor state is refreshed.
		AnimalChest oldChest = horseChest;
		horseChest = new AnimalChest("HorseChest", getChestSize());
		horseChest.setCustomName(getName());
		if (oldChest != null) {
			oldChest.removeListener(this);
			int min = Math.min(oldChest.getSizeInventory(), horseChest.getSizeInventory());
			for (int i = 0; i < min; ++i) {
				ItemStack2 stack = oldChest.getStackInSlot(i);
				if (stack != null) {
					horseChest.setInventorySlotContents(i, stack.copy());
				}
			}

			Object o = null;
		}

		horseChest.addListener(this);
		updateHorseSlots();
	}

	private void updateHorseSlots() {
		// Server only: the saddled flag follows slot 0 and, for type 0, the armor index follows
		// slot 1; clients receive both through the watcher.
		if (!level.isRemote) {
			setHorseSaddled(horseChest.getStackInSlot(0) != null);
			if (canWearArmor()) {
				setHorseArmorStack(horseChest.getStackInSlot(1));
			}
		}
	}

	@Override
	public void onInventoryChanged(SlotArray inventory) {
		// Snapshots armor index and saddle before the refresh. After the first 20 ticks of life, a
		// changed armor index plays the armor sound at one volume when armor went on a bare horse
		// and another for any other change, and a newly added saddle plays the leather sound.
		int i = getHorseArmorIndex();
		boolean z = isHorseSaddled();
		updateHorseSlots();
		if (ticksExisted > 20) {
			if (i == 0 && i != getHorseArmorIndex()) {
				playSound("mob.horse.armor", 0.43939397F * 1.137931F, 1.0F);
			} else if (i != getHorseArmorIndex()) {
				playSound("mob.horse.armor", 1.8695651F * 0.26744187F, 1.0F);
			}

			if (!z && isHorseSaddled()) {
				playSound("mob.horse.leather", 0.34285715F * 1.4583333F, 1.0F);
			}
		}
	}

	@Override
	public boolean getCanSpawnHere() {
		prepareChunkForSpawn();
		return super.getCanSpawnHere();
	}

	/**
	 * Linear scan inside the entity's box grown by d each way, keeping the candidate with the
	 * smallest squared distance; the start value is larger than any finite distance, so the first
	 * candidate is always taken. Returns null when the search finds nothing.
	 */
	protected HorseEntity findNearestHorse(Entity2 entity, double d) {
		double closestDistance = 7.190772539449263E307 * 2.5;
		Entity2 nearest = null;
		for (Entity2 candidate : (List<Entity2>) level.getEntitiesWithinAABBExcludingEntity(entity,
				entity.boundingBox.expand(d, d, d), horseSelector)) {
			double distance = candidate.getDistanceSq(entity.posX, entity.posY, entity.posZ);
			if (distance < closestDistance) {
				nearest = candidate;
				closestDistance = distance;
			}
		}

		return (HorseEntity) nearest;
	}

	public double getHorseJumpStrength() {
		return getEntityAttribute(jumpStrengthAttribute).getAttributeValue();
	}

	@Override
	protected String getDeathSound() {
		// Opens the mouth as a side effect; types 3 and 4 have their own sounds, 1 and 2 share the
		// donkey sound, all others use the horse sound.
		openHorseMouth();
		int i = getHorseType();
		return i == 3 ? "mob.horse.zombie.death" : (i == 4 ? "mob.horse.skeleton.death"
				: (i != 1 && i != 2 ? "mob.horse.death" : "mob.horse.donkey.death"));
	}

	@Override
	protected Item getDropItem() {
		// One roll in four sets i. Type 4 drops bones, type 3 rotten flesh unless i is set, when
		// it returns the item with id 0; every other type drops leather.
		int i = random.nextInt(4) == 0 ? 1 : 0;
		int type = getHorseType();
		return type == 4 ? Items.bone
				: (type == 3 ? (i != 0 ? Item.getItemById(0) : Items.rotten_flesh) : Items.leather);
	}

	@Override
	protected String getHurtSound() {
		openHorseMouth();
		// One hurt in three makes the horse rear.
		if (random.nextInt(3) == 0) {
			makeHorseRear();
		}

		int i = getHorseType();
		return i == 3 ? "mob.horse.zombie.hit" : (i == 4 ? "mob.horse.skeleton.hit" : (i != 1 && i != 2 ? "mob.horse.hit"
				: "mob.horse.donkey.hit"));
	}

	public boolean isHorseSaddled() {
		return getHorseWatchableFlag(4);
	}

	@Override
	protected String getLivingSound() {
		openHorseMouth();
		// One idle call in ten rears, unless movement is blocked.
		if (random.nextInt(10) == 0 && !isMovementBlocked()) {
			makeHorseRear();
		}

		int i = getHorseType();
		return i == 3 ? "mob.horse.zombie.idle" : (i == 4 ? "mob.horse.skeleton.idle" : (i != 1 && i != 2 ? "mob.horse.idle"
				: "mob.horse.donkey.idle"));
	}

	protected String getAngrySoundInternal() {
		// Always rears; undead types return null, so makeHorseRearWithSound stays silent for them.
		openHorseMouth();
		makeHorseRear();
		int i = getHorseType();
		return i != 3 && i != 4 ? (i != 1 && i != 2 ? "mob.horse.angry" : "mob.horse.donkey.angry") : null;
	}

	@Override
	protected void playStepSound(int x, int y, int z, Block block) {
		// Snow above the stepped block overrides the step sound; liquid blocks play nothing.
		SoundType stepSound = block.stepSound;
		if (level.getBlock(x, y + 1, z) == Blocks2.snow) {
			stepSound = Blocks2.snow.stepSound;
		}

		if (!block.getMaterial().isLiquid()) {
			int type = getHorseType();
			// Ridden types other than 1 and 2 count steps: the first five play the wood sound,
			// then every third step gallops, and type 0 also breathes 1 time in 10. Unridden
			// horses pick wood or soft by the block's sound.
			if (riddenByEntity != null && type != 1 && type != 2) {
				++gallopTime;
				if (gallopTime > 5 && gallopTime % 3 == 0) {
					playSound("mob.horse.gallop", stepSound.getVolume() * (0.07812501F * 1.92F), stepSound.getPitch());
					if (type == 0 && random.nextInt(10) == 0) {
						playSound("mob.horse.breathe", stepSound.getVolume() * (24.5F * 0.024489798F),
								stepSound.getPitch());
					}
				} else if (gallopTime <= 5) {
					playSound("mob.horse.wood", stepSound.getVolume() * (1.9302325F * 0.077710845F), stepSound.getPitch());
				}
			} else if (stepSound == Block.soundTypeWood) {
				playSound("mob.horse.wood", stepSound.getVolume() * (0.4623656F * 0.3244186F), stepSound.getPitch());
			} else {
				playSound("mob.horse.soft", stepSound.getVolume() * (1.0588236F * 0.14166667F),
						stepSound.getPitch());
			}
		}

	}

	@Override
	protected void applyEntityAttributes() {
		// Registers the jump attribute before anything reads it; these base values are defaults
		// that onInitialSpawn or createChild overwrite.
		super.applyEntityAttributes();
		getAttributeMap().registerAttribute(jumpStrengthAttribute);
		getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(53);
		getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(
				2.299999952316284 * 0.0978260863931508);
	}

	@Override
	public int getMaxSpawnedInChunk() {
		return 6;
	}

	public int getMaxTemper() {
		return 100;
	}

	@Override
	protected float getSoundVolume() {
		return 1.9166666F * 0.41739133F;
	}

	@Override
	public int getTalkInterval() {
		return 400;
	}

	public boolean hasLayeredTextures() {
		// Only type 0 and armored horses use the layered texture list.
		return getHorseType() == 0 || getHorseArmorIndex() > 0;
	}

	private void resetTexturePrefix() {
		texturePrefix = null;
	}

	private void buildTextures() {
		// For type 0, variant 0x0203 gives colour 3 and markings 2: layers horse_brown and
		// horse_markings_whitefield, prefix "horse/hbrwmo". Other types get an empty base layer
		// and "_type_", e.g. "horse/_3_". Armor goes last, so index 1 turns "horse/hbrwmo" into
		// "horse/hbrwmomeo".
		this.texturePrefix = "horse/";
		textureLayers[0] = null;
		textureLayers[1] = null;
		textureLayers[2] = null;
		int i = getHorseType();
		int variant = getVariant();
		if (i == 0) {
			// low byte is the coat colour, second byte the markings
			int color = variant & 0xff;
			int markings = (variant & 0xff00) >> 8;
			textureLayers[0] = horseTextures[color];
			this.texturePrefix = this.texturePrefix + colorCodes[color];
			textureLayers[1] = markingTextures[markings];
			this.texturePrefix = this.texturePrefix + markingCodes[markings];
		} else {
			textureLayers[0] = "";
			this.texturePrefix = this.texturePrefix + "_" + i + "_";
		}

		int armorIndex = getHorseArmorIndex();
		textureLayers[2] = horseArmorTextures[armorIndex];
		this.texturePrefix = this.texturePrefix + armorCodes[armorIndex];
	}

	public String getTexturePrefix() {
		// Rebuilds only after a setter or a client watcher change has nulled the prefix.
		if (texturePrefix == null) {
			buildTextures();
		}

		return texturePrefix;
	}

	public String[] getTextureLayers() {
		// Same staleness test as getTexturePrefix, so prefix and layers are always built together.
		if (texturePrefix == null) {
			buildTextures();
		}

		return textureLayers;
	}

	public void openGUI(PlayerMP player) {
		// Server only, tame only, and only when unridden or ridden by this player; the inventory
		// is renamed first so the screen shows the current name.
		if (!level.isRemote && (riddenByEntity == null || riddenByEntity == player) && isTame()) {
			horseChest.setCustomName(getName());
			player.displayGUIHorse(this, horseChest);
		}

	}

	@Override
	public boolean interact(PlayerMP player) {
		// Branches in order: spawn eggs go to the parent, an untamed undead horse refuses,
		// sneaking on a tame adult opens the inventory, a ridden adult defers to the parent;
		// otherwise a held item may be used, and failing that the player mounts.
		ItemStack2 stack = player.inventory.getCurrentItem();
		if (stack != null && stack.getItem() == Items.spawn_egg) {
			return super.interact(player);
		} else if (!isTame() && isUndead()) {
			return false;
		} else if (isTame() && isAdultHorse() && player.isSneaking()) {
			openGUI(player);
			return true;
		} else if (isMovable() && riddenByEntity != null) {
			return super.interact(player);
		} else {
			if (stack != null) {
				int used = 0;
				// Armor held near a type 0 horse: an untamed one rears and refuses, a tame one
				// opens the inventory to equip it; the stack is not consumed either way.
				if (canWearArmor()) {
					int armorIndex = -1;
					if (stack.getItem() == Items.horseArmorIron) {
						armorIndex = 1;
					} else if (stack.getItem() == Items.horseArmorGold) {
						armorIndex = 2;
					} else if (stack.getItem() == Items.horseArmorDiamond) {
						armorIndex = 3;
					}

					if (armorIndex >= 0) {
						if (!isTame()) {
							makeHorseRearWithSound();
							return true;
						}

						openGUI(player);
						return true;
					}
				}

				if (used == 0 && !isUndead()) {
					// Each food sets heal, growth and temper amounts; wheat seeds and bread also
					// call setInLove on a tame adult (age 0). Healing applies only below full
					// health and growth only to foals, and any applied effect marks the item used.
					float healAmount = 0.0F;
					int growth = 0;
					int temperIncrease = 0;
					if (stack.getItem() == Items.golden_apple) {
						healAmount = 2.0F;
						growth = 60;
						temperIncrease = 3;
					} else if (stack.getItem() == Items.golden_carrot) {
						healAmount = 1.0F;
						growth = 30;
						temperIncrease = 3;
					} else if (stack.getItem() == Items.carrot) {
						healAmount = 7;
						growth = 180;
						temperIncrease = 3;
					} else if (Block.getBlockFromItem(stack.getItem()) == Blocks2.hay_block) {
						healAmount = 20;
						growth = 180;
					} else if (stack.getItem() == Items.sugar_cane) {
						healAmount = 3;
						growth = 60;
						temperIncrease = 3;
					} else if (stack.getItem() == Items.wheat_seeds) {
						healAmount = 4;
						growth = 60;
						temperIncrease = 5;
						if (isTame() && getGrowingAge() == 0) {
							used = 1;
							setInLove(player);
						}
					} else if (stack.getItem() == Items.bread) {
						healAmount = 10;
						growth = 240;
						temperIncrease = 10;
						if (isTame() && getGrowingAge() == 0) {
							used = 1;
							setInLove(player);
						}
					}

					if (getHealth() < getMaxHealth() && healAmount > 0.0F) {
						heal(healAmount);
						used = 1;
					}

					if (!isAdultHorse() && growth > 0) {
						addGrowth(growth);
						used = 1;
					}

					// Temper rises when the food already did something or the horse is untamed, so
					// an untamed, healthy adult still eats.
					if (temperIncrease > 0 && (used != 0 || !isTame()) && temperIncrease < getMaxTemper()) {
						used = 1;
						increaseTemper(temperIncrease);
					}

					if (used != 0) {
						playEatingSound();
					}
				}

				// An untamed horse that took nothing lets the item act on it, else rears and
				// refuses; the click counts as handled either way.
				if (!isTame() && used == 0) {
					if (stack != null && stack.interactWithEntity(player, this)) {
						return true;
					}

					makeHorseRearWithSound();
					return true;
				}

				// A donkey or mule without chests takes a chest item: the flag is set first so
				// initHorseChest rebuilds at 17 slots, keeping saddle and armor.
				if (used == 0 && canCarryChest() && !isChested()
						&& stack.getItem() == Item.getItemFromBlock(Blocks2.chest)) {
					setChested(true);
					playSound("mob.chickenplop", 1.0F, (random.nextFloat() - random.nextFloat())
							* (0.12987013F * 1.54F) + 1.0F);
					used = 1;
					initHorseChest();
				}

				// An unsaddled adult offered a saddle opens the inventory to place it there.
				if (used == 0 && isMovable() && !isHorseSaddled() && stack.getItem() == Items.saddle) {
					openGUI(player);
					return true;
				}

				if (used != 0) {
					// Outside creative mode one item is used up, and an emptied stack is removed
					// from the held slot.
					if (!player.capabilities.isCreativeMode && --stack.stackSize == 0) {
						player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack2) null);
					}

					return true;
				}
			}

			// No usable item: an unridden adult lets the item act first, otherwise mounts the
			// player.
			if (isMovable() && riddenByEntity == null) {
				if (stack != null && stack.interactWithEntity(player, this)) {
					return true;
				} else {
					mountTo(player);
					return true;
				}
			} else {
				return super.interact(player);
			}
		}
	}

	private void mountTo(PlayerMP player) {
		// The rider first takes the horse's facing; eating and rearing are cleared; mounting
		// itself happens only on the server.
		player.rotationYaw = rotationYaw;
		player.rotationPitch = rotationPitch;
		setEatingHaystack(false);
		setRearing(false);
		if (!level.isRemote) {
			player.mountEntity((Entity2) this);
		}

	}

	public boolean canWearArmor() {
		return getHorseType() == 0;
	}

	/** The grazing pose (0 to 1), as getGrazingAmount. */
	public float getEatingProgress(float partialTicks) {
		return getGrazingAmount(partialTicks);
	}

	/** How far the mouth is open (0 to 1), as getMouthOpenAmount. */
	public float getMouthOpen(float partialTicks) {
		return getMouthOpenAmount(partialTicks);
	}

	/** Grown up: only a grown horse wears its saddle and chests, a foal is drawn smaller. */
	public boolean isFreeToMove() {
		return isAdultHorse();
	}

	/** Carries chests on its sides (a donkey or mule given them). */
	public boolean canCarryChests() {
		return canCarryChest() && isChested();
	}

	/** Size of the model: 1 grown, less for a foal. */
	public float getDaylightFactor() {
		return getHorseSize();
	}

	public boolean canCarryChest() {
		int i = getHorseType();
		return i == 2 || i == 1;
	}

	@Override
	protected boolean isMovementBlocked() {
		// A saddled, ridden horse always blocks its own movement, leaving steering to
		// moveEntityWithHeading; otherwise grazing or rearing blocks it.
		return riddenByEntity != null && isHorseSaddled() ? true : isEatingHaystack() || isRearing();
	}

	public boolean isUndead() {
		int i = getHorseType();
		return i == 3 || i == 4;
	}

	public boolean isSterile() {
		// canMate reads this, so undead horses and type 2 never breed.
		return isUndead() || getHorseType() == 2;
	}

	@Override
	public boolean isBreedingItem(ItemStack2 stack) {
		// Breeding starts from interact's food handling through setInLove, not from this check.
		return false;
	}

	private void wagTail() {
		tailWagCounter = 1;
	}

	@Override
	public void onDeath(DamageSource source) {
		super.onDeath(source);
		// Server drops the inventory and chest after the parent's death handling.
		if (!level.isRemote) {
			dropChestItems();
		}
	}

	@Override
	public void onUpdate() {
		// The 1 in 200 tail wag runs on both sides; the rest is server only.
		if (random.nextInt(200) == 0) {
			wagTail();
		}

		super.onUpdate();
		if (!level.isRemote) {
			// While alive, 1 tick in 900 heals one point.
			if (random.nextInt(900) == 0 && deathTime == 0) {
				heal(1.0F);
			}

			// Unridden and standing on grass, 1 tick in 300 starts grazing, which the next check
			// ends after 50 ticks.
			if (!isEatingHaystack() && riddenByEntity == null && random.nextInt(300) == 0
					&& level.getBlock(MathHelper.floor(posX), MathHelper.floor(posY) - 1,
							MathHelper.floor(posZ)) == Blocks2.grass) {
				setEatingHaystack(true);
			}

			if (isEatingHaystack() && ++eatingCounter > 50) {
				eatingCounter = 0;
				setEatingHaystack(false);
			}

			// A bred foal walks toward the nearest horse within 16 blocks while farther than 2
			// (squared distance over 4).
			if (isBred() && !isAdultHorse() && !isEatingHaystack()) {
				HorseEntity nearest = findNearestHorse((Entity2) this, (double) 16);
				if (nearest != null && getDistanceSqToEntity(nearest) > 4) {
					setPathToEntity(level.getPathEntityToEntity(this, nearest, 16, true, false, false, true));
				}
			}

		}
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		// On clients a changed watcher drops the texture cache so a new type, variant or armor
		// shows.
		if (level.isRemote && dataWatcher.hasObjectChanged()) {
			dataWatcher.refresh();
			resetTexturePrefix();
		}

		// Timers expire here: mouth after 30 ticks, rearing after 20 (server only, the flag is
		// synced), tail after 8, feed cooldown after 300.
		if (openMouthCounter > 0 && ++openMouthCounter > 30) {
			openMouthCounter = 0;
			setHorseFlag(128, false);
		}

		if (!level.isRemote && rearingCounter > 0 && ++rearingCounter > 20) {
			rearingCounter = 0;
			setRearing(false);
		}

		if (tailWagCounter > 0 && ++tailWagCounter > 8) {
			tailWagCounter = 0;
		}

		if (feedCooldown > 0) {
			++feedCooldown;
			if (feedCooldown > 300) {
				feedCooldown = 0;
			}
		}

		// Last tick's value is saved before easing so getGrazingAmount can interpolate; the amount
		// eases toward 1 while eating or 0 otherwise, with a constant step added so it reaches the
		// end, then is clamped.
		prevGrazeAmount = grazeAmount;
		if (isEatingHaystack()) {
			grazeAmount += (1.0F - grazeAmount) * (0.06315789F * 6.3333335F) + 2.4285715F * 0.020588236F;
			if (grazeAmount > 1.0F) {
				grazeAmount = 1.0F;
			}
		} else {
			grazeAmount += (0.0F - grazeAmount) * (0.43555558F * 0.9183673F) - 0.04139785F * 1.2077922F;
			if (grazeAmount < 0.0F) {
				grazeAmount = 0.0F;
			}
		}

		prevRearAmount = rearAmount;
		if (isRearing()) {
			// Rearing zeroes both graze values at once, so the head does not stay lowered during a
			// rear.
			grazeAmount = 0.0F;
			prevGrazeAmount = 0.0F;
			rearAmount += (1.0F - rearAmount) * (1.516129F * 0.2638298F) + 0.45918366F * 0.108888894F;
			if (rearAmount > 1.0F) {
				rearAmount = 1.0F;
			}
		} else {
			// Outside a rear the jump-charge mark is cleared and the rear pose decays through a
			// cubic term, clamped at 0.
			jumpRearing = false;
			rearAmount += (10.142858F * 0.07887324F * rearAmount * rearAmount * rearAmount - rearAmount)
					* (1.3846154F * 0.43333334F) - 0.7580645F * 0.06595745F;
			if (rearAmount < 0.0F) {
				rearAmount = 0.0F;
			}
		}

		prevMouthOpenAmount = mouthOpenAmount;
		// The mouth pose follows flag 128 the same way as the graze pose.
		if (getHorseWatchableFlag(128)) {
			mouthOpenAmount += (1.0F - mouthOpenAmount) * (1.5346154F * 0.45614034F) + 0.026470589F * 1.8888888F;
			if (mouthOpenAmount > 1.0F) {
				mouthOpenAmount = 1.0F;
			}
		} else {
			mouthOpenAmount += (0.0F - mouthOpenAmount) * (0.8333334F * 0.84F) - 0.0035714286F * 14.0F;
			if (mouthOpenAmount < 0.0F) {
				mouthOpenAmount = 0.0F;
			}
		}

	}

	private void openHorseMouth() {
		// Server only; restarts the 30-tick mouth timer and sets the synced flag.
		if (!level.isRemote) {
			openMouthCounter = 1;
			setHorseFlag(128, true);
		}
	}

	private boolean canMate() {
		return riddenByEntity == null && ridingEntity == null && isTame() && isAdultHorse() && !isSterile()
				&& getHealth() >= getMaxHealth();
	}

	public void setEating(boolean z) {
		setHorseFlag(32, z);
	}

	public void setEatingHaystack(boolean z) {
		setEating(z);
	}

	public void setRearing(boolean z) {
		// Starting a rear stops grazing first.
		if (z) {
			setEatingHaystack(false);
		}

		setHorseFlag(64, z);
	}

	private void makeHorseRear() {
		// Server only; each call restarts the 20-tick rear timer.
		if (!level.isRemote) {
			rearingCounter = 1;
			setRearing(true);
		}

	}

	public void makeHorseRearWithSound() {
		makeHorseRear();
		String s = getAngrySoundInternal();
		if (s != null) {
			playSound(s, getSoundVolume(), getSoundPitch());
		}

	}

	public void dropChestItems() {
		// Drops every inventory slot and then the chest item itself.
		dropItemsInChest(this, horseChest);
		dropChest();
	}

	private void dropItemsInChest(Entity2 entity, AnimalChest chest) {
		// Covers every slot including saddle and armor; skipped on clients or without an
		// inventory.
		if (chest != null && !level.isRemote) {
			for (int i = 0; i < chest.getSizeInventory(); i++) {
				ItemStack2 stack = chest.getStackInSlot(i);
				if (stack != null) {
					entityDropItem(stack, 0.0F);
				}
			}
		}
	}

	public boolean setTamedBy(PlayerMP player) {
		// Stores the player's UUID as text and sets the tame flag; always reports success.
		setOwnerUUID(player.getUniqueID().toString());
		setTame(true);
		return true;
	}

	@Override
	public void moveEntityWithHeading(float f, float f1) {
		// With a living rider and a saddle, rider input replaces steering: the horse takes the
		// rider's yaw, strafing is scaled, and backing up is slowed and resets gallopTime.
		if (riddenByEntity != null && riddenByEntity instanceof EntityLivingBase && isHorseSaddled()) {
			prevRotationYaw = rotationYaw = riddenByEntity.rotationYaw;
			rotationPitch = riddenByEntity.rotationPitch * (0.53521127F * 0.93421054F);
			setRotation(rotationYaw, rotationPitch);
			rotationYawHead = renderYawOffset = rotationYaw;
			float strafe = ((EntityLivingBase) riddenByEntity).moveStrafing * (0.50735295F * 0.98550725F);
			float forward = ((EntityLivingBase) riddenByEntity).moveForward;
			if (forward <= 0.0F) {
				forward *= 0.485F * 0.5154639F;
				gallopTime = 0;
			}

			// A grounded ordinary rear with no charge freezes movement; a jump-charged rear does
			// not.
			if (onGround && jumpPower == 0.0F && isRearing() && !jumpRearing) {
				strafe = 0.0F;
				forward = 0.0F;
			}

			// Launches only from the ground and not while already jumping: upward speed is
			// strength times charge, e.g. 0.7 times 0.5 gives 0.35, plus a bonus per jump boost
			// level; moving forward adds a push along the facing. The charge is spent either way.
			if (jumpPower > 0.0F && !isHorseJumping() && onGround) {
				motionY = getHorseJumpStrength() * jumpPower;
				if (isPotionActive(ScaledCurve.jumpBoost)) {
					motionY += (double) ((getActivePotionEffect(ScaledCurve.jumpBoost).getAmplifier() + 1) * (0.029333333F * 3.409091F));
				}

				setHorseJumping(true);
				isAirBorne = true;
				if (forward > 0.0F) {
					float sin = MathHelper.sin(rotationYaw * (0.60714287F * 5.174388F) / 180);
					float cos = MathHelper.cos(rotationYaw * (2.191809F * 1.4333333F) / 180);
					motionX += (double) (-2.1066668F * 0.18987341F * sin
							* jumpPower);
					motionZ += (double) (0.17959183F * 2.2272727F * cos
							* jumpPower);

					playSound("mob.horse.jump", 0.96666664F * 0.41379312F, 1.0F);
				}

				jumpPower = 0.0F;
			}

			// Full-block step height while ridden; the move itself runs only on the server, at the
			// attribute speed.
			stepHeight = 1.0F;
			jumpMovementFactor = getAIMoveSpeed() * (0.45238096F * 0.22105263F);
			if (!level.isRemote) {
				setAIMoveSpeed((float) getEntityAttribute(SharedMonsterAttributes.movementSpeed).getAttributeValue());
				super.moveEntityWithHeading(strafe, forward);
			}

			// Landing clears charge and jumping state, allowing the next jump.
			if (onGround) {
				jumpPower = 0.0F;
				setHorseJumping(false);
			}

			prevLimbSwingAmount = limbSwingAmount;
			// Leg swing follows horizontal distance moved times 4, capped at 1; e.g. 0.1 blocks
			// gives 0.4.
			double d = posX - prevPosX;
			double d1 = posZ - prevPosZ;
			float f3 = MathHelper.sqrt(d * d + d1 * d1) * 4;
			if (f3 > 1.0F) {
				f3 = 1.0F;
			}

			limbSwingAmount += (f3 - limbSwingAmount) * (0.45454547F * 0.88F);
			limbSwing += limbSwingAmount;
		} else {
			// Without a saddled living rider the parent moves the horse with a lower step height.
			stepHeight = 0.20454545F * 2.4444444F;
			jumpMovementFactor = 1.032258F * 0.019375F;
			super.moveEntityWithHeading(f, f1);
		}

	}

	@Override
	public void writeEntityToNBT(NBTTagCompound tag) {
		// Storage slots 2 and up are saved only when chested, each tagged with its slot byte;
		// armor and saddle go under their own keys either way.
		super.writeEntityToNBT(tag);
		tag.setBoolean("EatingHaystack", isEatingHaystack());
		tag.setBoolean("ChestedHorse", isChested());
		tag.setBoolean("HasReproduced", hasReproduced());
		tag.setBoolean("Bred", isBred());
		tag.setInteger("Type", getHorseType());
		tag.setInteger("Variant", getVariant());
		tag.setInteger("Temper", getTemper());
		tag.setBoolean("Tame", isTame());
		tag.setString("OwnerUUID", getOwnerUUID());
		if (isChested()) {
			NbtList items = new NbtList();
			for (int i = 2; i < horseChest.getSizeInventory(); ++i) {
				ItemStack2 stack = horseChest.getStackInSlot(i);
				if (stack != null) {
					NBTTagCompound itemTag = new NBTTagCompound();
					itemTag.setByte("Slot", (byte) i);
					stack.writeToNBT(itemTag);
					items.appendTag(itemTag);
				}
			}

			tag.setTag("Items", items);
		}

		if (horseChest.getStackInSlot(1) != null) {
			tag.setTag("ArmorItem", horseChest.getStackInSlot(1).writeToNBT(new NBTTagCompound()));
		}

		if (horseChest.getStackInSlot(0) != null) {
			tag.setTag("SaddleItem", horseChest.getStackInSlot(0).writeToNBT(new NBTTagCompound()));
		}

	}

	@Override
	public void readEntityFromNBT(NBTTagCompound tag) {
		// Type and chested flag are set before initHorseChest so the inventory gets its chested
		// size.
		super.readEntityFromNBT(tag);
		setEatingHaystack(tag.getBoolean("EatingHaystack"));
		setBred(tag.getBoolean("Bred"));
		setChested(tag.getBoolean("ChestedHorse"));
		setHasReproduced(tag.getBoolean("HasReproduced"));
		setHorseType(tag.getInteger("Type"));
		setVariant(tag.getInteger("Variant"));
		setTemper(tag.getInteger("Temper"));
		setTame(tag.getBoolean("Tame"));
		if (tag.hasKey("OwnerUUID", 8)) {
			setOwnerUUID(tag.getString("OwnerUUID"));
		}

		// An attribute instance named "Speed", if present, is rescaled into movementSpeed.
		AttributeInstance oldSpeed = getAttributeMap().getAttributeInstance("Speed");
		if (oldSpeed != null) {
			getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(oldSpeed.getBaseValue()
					* (0.041666666666666664 * 6.0));
		}

		if (isChested()) {
			NbtList items = tag.getTagList("Items", 10);
			initHorseChest();

			for (int i = 0; i < items.tagCount(); ++i) {
				NBTTagCompound itemTag = items.getCompoundTagAt(i);
				// Slot bytes are read unsigned and kept only within 2 to size minus 1, so storage
				// entries never overwrite saddle or armor.
				int slot = itemTag.getByte("Slot") & 0xff;
				if (slot >= 2 && slot < horseChest.getSizeInventory()) {
					horseChest.setInventorySlotContents(slot, ItemStack2.loadItemStackFromNBT(itemTag));
				}
			}
		}

		// Armor and saddle are accepted only if they are the right items; a boolean "Saddle" key
		// is read only when no "SaddleItem" is stored.
		if (tag.hasKey("ArmorItem", 10)) {
			ItemStack2 stack = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("ArmorItem"));
			if (stack != null && isArmorItem(stack.getItem())) {
				horseChest.setInventorySlotContents(1, stack);
			}
		}

		if (tag.hasKey("SaddleItem", 10)) {
			ItemStack2 stack = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("SaddleItem"));
			if (stack != null && stack.getItem() == Items.saddle) {
				horseChest.setInventorySlotContents(0, stack);
			}
		} else if (tag.getBoolean("Saddle")) {
			horseChest.setInventorySlotContents(0, new ItemStack2(Items.saddle));
		}

		// Rebuilds the watched saddle and armor state from the loaded inventory.
		updateHorseSlots();
	}

	@Override
	public boolean canMateWith(AnimalEntity animal) {
		// Needs a distinct partner of exactly this class, both passing canMate, and either equal
		// types or a type 0 with type 1.
		if (animal == this) {
			return false;
		} else if (animal.getClass() != getClass()) {
			return false;
		} else {
			HorseEntity other = (HorseEntity) animal;
			if (canMate() && other.canMate()) {
				int i = getHorseType();
				int i1 = other.getHorseType();
				return i == i1 || i == 0 && i1 == 1 || i == 1 && i1 == 0;
			} else {
				return false;
			}
		}
	}

	@Override
	public EntityAgeable createChild(EntityAgeable mate) {
		HorseEntity other = (HorseEntity) mate;
		HorseEntity child = new HorseEntity(level);
		int type = getHorseType();
		int otherType = other.getHorseType();
		int childType = 0;
		if (type == otherType) {
			childType = type;
		} else if (type == 0 && otherType == 1 || type == 1 && otherType == 0) {
			childType = 2;
		}

		// Only type 0 children get a variant: colour from this parent 4 in 9, from the mate 4 in
		// 9, random 1 in 9; markings 2 in 5, 2 in 5, random 1 in 5.
		if (childType == 0) {
			int colorRoll = random.nextInt(9);
			int color;
			if (colorRoll < 4) {
				color = getVariant() & 0xff;
			} else if (colorRoll < 8) {
				color = other.getVariant() & 0xff;
			} else {
				color = random.nextInt(7);
			}

			int markingRoll = random.nextInt(5);
			int variant;
			if (markingRoll < 2) {
				variant = color | getVariant() & 0xff00;
			} else if (markingRoll < 4) {
				variant = color | other.getVariant() & 0xff00;
			} else {
				variant = color | random.nextInt(5) << 8 & 0xff00;
			}

			child.setVariant(variant);
		}

		child.setHorseType(childType);
		// Each attribute is the mean of both parents' base values and a fresh random roll; e.g.
		// health 20 and 24 with a roll of 22 gives 66 / 3 = 22.
		double d = getEntityAttribute(SharedMonsterAttributes.maxHealth).getBaseValue()
				+ mate.getEntityAttribute(SharedMonsterAttributes.maxHealth).getBaseValue()
				+ getRandomMaxHealth();
		child.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(d / 3);
		double d1 = getEntityAttribute(jumpStrengthAttribute).getBaseValue()
				+ mate.getEntityAttribute(jumpStrengthAttribute).getBaseValue()
				+ getRandomJumpStrength();
		child.getEntityAttribute(jumpStrengthAttribute).setBaseValue(d1 / 3);
		double d2 = getEntityAttribute(SharedMonsterAttributes.movementSpeed).getBaseValue()
				+ mate.getEntityAttribute(SharedMonsterAttributes.movementSpeed).getBaseValue()
				+ getRandomSpeed();
		child.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(d2 / 3);
		return child;
	}

	@Override
	public EntityLivingData onInitialSpawn(EntityLivingData data) {
		// A group's HorseData passes its type and colour on with fresh markings; without it, 1 in
		// 10 becomes type 1 with variant 0, otherwise type 0 with colour 0 to 6 and markings 0 to
		// 4. The new data is returned for the next spawn.
		EntityLivingData spawnData = super.onInitialSpawn(data);
		int i = 0;
		int variant = 0;
		int type;
		if (spawnData instanceof HorseData) {
			type = ((HorseData) spawnData).type;
			variant = ((HorseData) spawnData).variant & 0xff | random.nextInt(5) << 8;
		} else {
			if (random.nextInt(10) == 0) {
				type = 1;
			} else {
				int color = random.nextInt(7);
				int markings = random.nextInt(5);
				type = 0;
				variant = color | markings << 8;
			}

			spawnData = new HorseData(type, variant);
		}

		setHorseType(type);
		setVariant(variant);
		// One spawn in five starts as a foal at age -24000.
		if (random.nextInt(5) == 0) {
			setGrowingAge(-24000);
		}

		// Types other than 3 and 4 get random health 15 to 31, and type 0 also a random speed;
		// types 3 and 4 get fixed health 15 and speed. Types 1 and 2 get a fixed jump strength.
		if (type != 4 && type != 3) {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(getRandomMaxHealth());
			if (type == 0) {
				getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(getRandomSpeed());
			} else {
				getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(
						0.420000002861023 * 0.4166666567325592);
			}
		} else {
			getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(15);
			getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(
					0.1964285671710968 * 1.018181855422407);
		}

		if (type != 2 && type != 1) {
			getEntityAttribute(jumpStrengthAttribute).setBaseValue(getRandomJumpStrength());
		} else {
			getEntityAttribute(jumpStrengthAttribute).setBaseValue(
					0.13953489065170288 * 3.5833331553472503);
		}

		// Health is filled last so it matches the new maximum.
		setHealth(getMaxHealth());
		return (EntityLivingData) spawnData;
	}

	public float getGrazingAmount(float f) {
		// Interpolates by partial tick f in 0 to 1; e.g. previous 0.2, current 0.6, f 0.5 gives
		// 0.4.
		return prevGrazeAmount + (grazeAmount - prevGrazeAmount) * f;
	}

	public float getRearingAmount(float f) {
		return prevRearAmount + (rearAmount - prevRearAmount) * f;
	}

	public float getMouthOpenAmount(float f) {
		return prevMouthOpenAmount + (mouthOpenAmount - prevMouthOpenAmount) * f;
	}

	@Override
	protected boolean canDespawn() {
		// Never despawns once tame, saddled or chested.
		return !isTame() && !isHorseSaddled() && !isChested();
	}

	public void setJumpPower(int i) {
		// Ignored unless saddled. A negative charge counts as 0 without rearing; any other starts
		// a jump-charged rear. Charge 90 or more gives full power 1; below that, power is a base
		// plus a part growing with i / 90, so 45 adds half of it.
		if (isHorseSaddled()) {
			if (i < 0) {
				i = 0;
			} else {
				jumpRearing = true;
				makeHorseRear();
			}

			if (i >= 90) {
				jumpPower = 1.0F;
			} else {
				jumpPower = 0.6388889F * 0.62608695F
						+ 0.7789474F * 0.5135135F * i / 90;
			}

		}
	}

	protected void spawnHorseParticles(boolean z) {
		// Seven particles, hearts or smoke, scattered over twice the width around the horse and up
		// its height, with small random velocities.
		String s = z ? "heart" : "smoke";

		for (int i = 0; i < 7; ++i) {
			double d = random.nextGaussian() * (0.5909090638160706 * 0.033846155397990824);
			double d1 = random.nextGaussian() * (0.021917807646508213 * 0.9125000238418579);
			double d2 = random.nextGaussian() * (0.008260869351136442 * 2.4210526943206787);
			level.spawnParticle(s, posX + random.nextFloat() * width * 2.0F
					- width, posY + 0.39130434376981627 * 1.2777777910232544 + random.nextFloat() * height, posZ
					+ random.nextFloat() * width * 2.0F - width, d, d1, d2);
		}

	}

	@Override
	public void handleHealthUpdate(byte b) {
		// Status 7 shows hearts and 6 smoke; other statuses go to the parent.
		if (b == 7) {
			spawnHorseParticles(true);
		} else if (b == 6) {
			spawnHorseParticles(false);
		} else {
			super.handleHealthUpdate(b);
		}

	}

	@Override
	public void updateRiderPosition() {
		super.updateRiderPosition();
		// While the rear pose is above zero, the rider is moved forward along the body's yaw and
		// raised in proportion to prevRearAmount and turned with the body; at 0 the parent's
		// placement stands.
		if (prevRearAmount > 0.0F) {
			float sin = MathHelper.sin(renderYawOffset * (1.066956F * 2.9444444F) / 180);
			float cos = MathHelper.cos(renderYawOffset * (20.106194F * 0.15625F) / 180);
			float f = 0.90999997F * 0.7692308F * prevRearAmount;
			float f1 = 0.1613924F * 0.92941177F * prevRearAmount;
			riddenByEntity.setPosition(posX + f * sin, posY + getMountedYOffset()
					+ riddenByEntity.getYOffset() + f1, posZ - f * cos);
			if (riddenByEntity instanceof EntityLivingBase) {
				((EntityLivingBase) riddenByEntity).renderYawOffset = renderYawOffset;
			}
		}

	}

	private float getRandomMaxHealth() {
		// 15 plus rolls of 0 to 7 and 0 to 8, so 15 to 31, with middle values most likely.
		return (float) 15 + random.nextInt(8) + random.nextInt(9);
	}

	private double getRandomJumpStrength() {
		// A base plus three uniform rolls, so values bunch toward the middle of the range.
		return 0.4000000059604645 * 1.0
				+ random.nextDouble() * (0.2295081913471222 * 0.8714285918340396)
				+ random.nextDouble() * (1.9677419662475586 * 0.10163934267326508)
				+ random.nextDouble() * (0.0625 * 3.2);
	}

	private double getRandomSpeed() {
		// Three uniform rolls on a base, with the whole sum then scaled.
		return (5.5 * 0.08181817965074019
				+ random.nextDouble() * (1.3499999899417163 * 0.2222222238779068)
				+ random.nextDouble() * (1.125 * 0.26666666666666666)
				+ random.nextDouble() * (0.29538461538461536 * 1.015625))
				* (0.957446813583374 * 0.2611111097276947);
	}

	public static boolean isArmorItem(Item item) {
		// The same three items getArmorIndexForStack maps to 1 to 3; readEntityFromNBT uses it to
		// check loaded armor.
		return item == Items.horseArmorIron || item == Items.horseArmorGold
				|| item == Items.horseArmorDiamond;
	}

	@Override
	public boolean isAIDisabled() {
		return false;
	}

}
