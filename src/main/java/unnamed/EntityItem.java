package unnamed;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityItem extends Entity2 {
	private static final Logger logger = LogManager.getLogger();
	/** The age of this EntityItem, used to expire it */
	public int age;
	public int pickupDelay;
	/** The health of this EntityItem. */
	private int health = 5;
	/** The name of the entity who threw this EntityItem */
	private String thrower;
	/** The name of the entity who will pick up this EntityItem */
	private String owner;

	/** Random initial phase of this EntityItem, in radians. */
	public float bobPhase;

	public EntityItem(World world, double x, double y, double z,
			ItemStack2 stack) {
		this(world, x, y, z);
		setItem(stack);
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	public EntityItem(World world, double x, double y, double z) {
		super(world);
		// Random phase in [0, 2π).
		bobPhase = (float) (Math.random() * Math.PI * 2.0D);
		setSize(0.25F, 0.25F);
		yOffset = height / 2.0F;
		setPosition(x, y, z);
		rotationYaw = (float) (Math.random() * 360.0D);
		motionX = (float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D);
		motionY = 0.20000000298023224D;
		motionZ = (float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D);
	}

	public EntityItem(World world) {
		super(world);
		bobPhase = (float) (Math.random() * Math.PI * 2.0D);
		setSize(0.25F, 0.25F);
		yOffset = height / 2.0F;
	}

	@Override
	protected void entityInit() {
		// Slot 10 holds the item stack used by getItem and setItem.
		getDataWatcher().addObjectByDataType(10, 5);
	}

	/**
	 * Called to update the entity's position/logic.
	 */
	@Override
	public void onUpdate() {
		if (this.getItem() == null) {
			setDead();
		} else {
			super.onUpdate();

			if (pickupDelay > 0) {
				--pickupDelay;
			}

			prevPosX = posX;
			prevPosY = posY;
			prevPosZ = posZ;
			motionY -= 0.03999999910593033D;
			noClip = pushOutOfBlocks(posX,
					(boundingBox.minY + boundingBox.maxY) / 2.0F,
					posZ);
			moveEntity(motionX, motionY, motionZ);

			// The integer parts of the values copied above are compared after moveEntity; a
			// change, or every 25th tick, runs the lava and merge checks.
			if ((int) prevPosX != (int) posX
					|| (int) prevPosY != (int) posY
					|| (int) prevPosZ != (int) posZ
					|| ticksExisted % 25 == 0) {
				if (level.getBlock(MathHelper.floor(posX),
						MathHelper.floor(posY),
						MathHelper.floor(posZ)).getMaterial() == Material.lava) {
					// Lava sets 0.2 here and random values in (-0.2, 0.2) on the other two axes.
					motionY = 0.20000000298023224D;
					motionX = (random
							.nextFloat() - random.nextFloat()) * 0.2F;
					motionZ = (random
							.nextFloat() - random.nextFloat()) * 0.2F;
					playSound("random.fizz", 0.4F,
							2.0F + random.nextFloat() * 0.4F);
				}

				if (!level.isRemote) {
					this.mergeNearbyItems();
				}
			}

			// Friction is 0.98 by default; when onGround is set it is scaled by the block
			// below's slipperiness.
			float f = 0.98F;

			if (onGround) {
				f = level.getBlock(MathHelper.floor(posX),
						MathHelper.floor(boundingBox.minY) - 1,
						MathHelper.floor(posZ)).slipperiness
						* 0.98F;
			}

			motionX *= f;
			motionY *= 0.9800000190734863D;
			motionZ *= f;

			if (onGround) {
				// Reverses the vertical value at half magnitude each tick onGround is set.
				motionY *= -0.5D;
			}

			++age;

			// Expiry only happens on the server, after 6000 ticks.
			if (!level.isRemote && age >= 6000) {
				setDead();
			}
		}
	}

	private void mergeNearbyItems() {
		// The search box grows by 0.5 horizontally only, so stacked items are not merged.
		for (EntityItem item : ((List<EntityItem>) level.getEntitiesWithinAABB(
				EntityItem.class, this.boundingBox.expand(0.5D, 0.0D, 0.5D)))) {
			this.mergeWith(item);
		}
	}

	public boolean mergeWith(EntityItem other) {
		// Items with a different item, differing tag presence or contents, or a differing damage
		// value on subtyped items never merge.
		if (other == this) {
			return false;
		} else if (!other.isEntityAlive() || !isEntityAlive()) {
			return false;
		} else {
			ItemStack2 itemstack1 = getItem();
			final ItemStack2 itemstack2 = other.getItem();

			if (itemstack2.getItem() != itemstack1.getItem()) {
				return false;
			} else if (itemstack2.hasTagCompound() ^ itemstack1
					.hasTagCompound()) {
				return false;
			} else if (itemstack2.hasTagCompound() && !itemstack2.getTagCompound().equals(itemstack1.getTagCompound())) {
				return false;
			} else if (itemstack2.getItem() == null) {
				return false;
			} else if (itemstack2.getItem().getHasSubtypes() && itemstack2.getItemDamage() != itemstack1.getItemDamage()) {
				return false;
			} else if (itemstack2.stackSize < itemstack1.stackSize) {
				// Merging always runs into the larger stack, so the caller swaps roles when the
				// other stack is smaller.
				return other.mergeWith(this);
			} else if (itemstack2.stackSize + itemstack1.stackSize > itemstack2.getMaxStackSize()) {
				return false;
			} else {
				itemstack2.stackSize += itemstack1.stackSize;
				// The survivor keeps the longer pickup delay and the younger age, so merging never
				// makes items collectable sooner or despawn sooner.
				other.pickupDelay = Math.max(other.pickupDelay, pickupDelay);
				other.age = Math.min(other.age, age);
				other.setItem(itemstack2);
				this.setDead();
				return true;
			}
		}
	}

	public void resetLifetime() {
		// Leaves 1200 ticks before the age 6000 expiry.
		age = 4800;
	}

	/**
	 * Returns if this entity is in water and will end up adding the waters
	 * velocity to the entity
	 */
	@Override
	public boolean handleWaterMovement() {
		return level.handleMaterialAcceleration(this.boundingBox,
				Material.water, this);
	}

	/**
	 * Deals the specified amount of damage to the entity.
	 */
	@Override
	protected void fall(float distance) {
		attackEntityFrom(DamageSource.fall, distance);
	}

	/**
	 * Applies damage to this item and kills it once its health runs out.
	 */
	@Override
	public boolean attackEntityFrom(DamageSource source,
			float amount) {
		if (isEntityInvulnerable()) {
			return false;
		} else if (getItem() != null
				&& getItem().getItem() == Items.netherStar
				&& source.isFireDamage()) {
			// Nether stars ignore fire damage.
			return false;
		} else {
			setBeenAttacked();
			// Damage is applied as a float and then truncated; health 5 taking 2.5 becomes 2.
			health = (int) (health - amount);

			if (health <= 0) {
				setDead();
			}

			// Always reports false, even when damage was applied.
			return false;
		}
	}

	/**
	 * (abstract) Protected helper method to write subclass entity data to
	 * NBT.
	 */
	@Override
	public void writeEntityToNBT(NBTTagCompound tag) {
		tag.setShort("Health", (byte) health);
		tag.setShort("Age", (short) age);

		if (getThrower() != null) {
			tag.setString("Thrower", thrower);
		}

		if (getOwner() != null) {
			tag.setString("Owner", owner);
		}

		if (getItem() != null) {
			tag.setTag("Item", getItem().writeToNBT(
					new NBTTagCompound()));
		}
	}

	/**
	 * (abstract) Protected helper method to read subclass entity data from
	 * NBT.
	 */
	@Override
	public void readEntityFromNBT(NBTTagCompound tag) {
		// Masking reads the stored value as unsigned, giving 0 to 255.
		health = tag.getShort("Health") & 255;
		age = tag.getShort("Age");

		if (tag.hasKey("Owner")) {
			owner = tag.getString("Owner");
		}

		if (tag.hasKey("Thrower")) {
			thrower = tag.getString("Thrower");
		}

		NBTTagCompound nbttagcompound1 = tag.getCompoundTag("Item");
		this.setItem(ItemStack2.loadItemStackFromNBT(nbttagcompound1));

		if (this.getItem() == null) {
			setDead();
		}
	}

	/**
	 * Called by a player entity when they collide with an entity
	 */
	@Override
	public void onCollideWithPlayer(PlayerMP player) {
		if (!level.isRemote) {
			ItemStack2 itemstack = this.getItem();
			// The count is taken before adding to the inventory, because the add can shrink this
			// same stack.
			int i = itemstack.stackSize;

			if (pickupDelay == 0
					&& (owner == null || 6000 - age <= 200 || owner
							.equals(player.getCommandSenderName()))
					&& player.inventory
							.addItemStackToInventory(itemstack)) {
				if (itemstack.getItem() == Item.getItemFromBlock(Blocks2.log)) {
					player.addStat(Achievements.mineWood);
				}

				if (itemstack.getItem() == Item
						.getItemFromBlock(Blocks2.cobblestone)) {
					player.addStat(Achievements.mineWood);
				}

				if (itemstack.getItem() == Items.diamond) {
					player.addStat(Achievements.diamonds);
				}

				if (itemstack.getItem() == Items.ironIngot) {
					player.addStat(Achievements.acquireIron);
				}

				if (itemstack.getItem() == Items.goldIngot) {
					player.addStat(Achievements.acquireGold);
				}

				// The thrower is credited only when online and not the player picking up.
				if (itemstack.getItem() == Items.ironIngot && thrower != null) {
					final PlayerMP entityplayer = level.getPlayerEntityByName(thrower);

					if (entityplayer != null && entityplayer != player) {
						entityplayer.addStat(Achievements.returnIron);
					}
				}

				level.playSoundAtEntity(player, "random.pop", 0.2F,
						((random.nextFloat() - random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
				player.onItemPickup(this, i);

				// Only a fully absorbed stack removes the entity; a partial pickup leaves the
				// remainder on the ground.
				if (itemstack.stackSize <= 0) {
					setDead();
				}
			}
		}
	}

	/**
	 * Returns the translated name of the carried item.
	 */
	@Override
	public String getCommandSenderName() {
		return Translations.translate("item."
				+ getItem().getUnlocalizedName());
	}

	@Override
	public boolean canAttackWithItem() {
		return false;
	}

	/**
	 * Runs the superclass handling, then merges with nearby items on the
	 * server.
	 */
	@Override
	public void travelToDimension(int dimension) {
		super.travelToDimension(dimension);

		if (!level.isRemote) {
			this.mergeNearbyItems();
		}
	}

	/**
	 * Returns the ItemStack corresponding to the Entity (if no item
	 * exists, returns an ItemStack containing Blocks2.stone)
	 */
	/** The same as getItem: the stack this entity is. */
	public ItemStack2 getStack() {
		return getItem();
	}

	public ItemStack2 getItem() {
		final ItemStack2 itemstack = getDataWatcher().getItemStack(10);

		if (itemstack == null) {
			// A fresh stone stack is returned on each call when the slot is empty, so changes to
			// it are not stored.
			return new ItemStack2(Blocks2.stone);
		} else {
			return itemstack;
		}
	}

	/**
	 * Sets the ItemStack for this entity
	 */
	public void setItem(ItemStack2 stack) {
		getDataWatcher().updateObject(10, stack);
		// Marks slot 10 as changed after the update.
		getDataWatcher().setObjectWatched(10);
	}

	/**
	 * Gets the name of the entity who will pick up this EntityItem.
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the name of the entity who will pick up this EntityItem.
	 */
	public void setOwner(String name) {
		owner = name;
	}

	/**
	 * Gets the name of the entity who threw this EntityItem
	 */
	public String getThrower() {
		return thrower;
	}

	/**
	 * Sets the name of the entity who threw this EntityItem
	 */
	public void setThrower(String name) {
		thrower = name;
	}
}
