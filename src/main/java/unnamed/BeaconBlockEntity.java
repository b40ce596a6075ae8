/*
 * Runs a beacon block that every 80 world ticks measures the pyramid of metal blocks beneath it
 * and gives the chosen potion effects to nearby players. updatePyramidLevel sets levels and
 * active, and updateBeamEffects reads both to size the area and pick effect strength.
 * setPrimaryEffect and setSecondaryEffect accept an id only if the current levels grant it, so
 * levels must be set before they are called. Levels and both effect ids persist through NBT and
 * reach clients in the description packet. A one-item payment slot takes emeralds, diamonds, gold
 * or iron ingots.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class BeaconBlockEntity extends TileEntity implements Inventory {

	/**
	 * Row index is pyramid level minus one; the setters search these rows by effect id.
	 */
	public static final ScaledCurve[][] BEACON_EFFECTS = new ScaledCurve[][] {
			//level 1
			{ScaledCurve.moveSpeed, ScaledCurve.digSpeed},
			//level 2
			{ScaledCurve.resistance, ScaledCurve.jumpBoost},
			//level 3
			{ScaledCurve.damageBoost},
			//level 4
			{ScaledCurve.regeneration}
	};
	
	//lastUpdateTime is used for beam progress between calls.
	private long lastUpdateTime;
	/**
	 * Kept between 0 and 1 by getBeamProgress.
	 */
	private float beamProgress;
	private boolean active;
	/**
	 * Starting below any real level means the first scan that finds level 4 counts as a rise and
	 * triggers the achievement.
	 */
	private int levels = -1;
	private int primaryEffect;
	private int secondaryEffect;
	private ItemStack2 paymentSlot;
	private String customName;
	
	@Override
	public void update() {
		// Both steps run together so effects always use the level just measured.
		if (world.getWorldTime() % 80 == 0) {
			updatePyramidLevel();
			updateBeamEffects();
		}
	}
	
	//get the current players in an area, then apply status effects to them.
	private void updateBeamEffects() {
		// Clients and beacons with no primary effect chosen skip this.
		if (active && levels > 0 && !world.isRemote && primaryEffect > 0) {
			// For example, levels 3 gives 40 blocks in every direction around the beacon block.
			double range = (levels * 10 + 10);
			//this is used for potion level 2 (instead of 1) at level 4.
			int extra = 0;
			if (levels >= 4 && primaryEffect == secondaryEffect) {
				extra = 1;
			}
			AxisAlignedBB box = AxisAlignedBB.getBoundingBox(posX, posY, posZ, posX + 1, posY + 1, posZ + 1).expand(range, range, range);
			// Extends the box upward by the world height, so players high above the beacon are
			// still reached.
			box = box.addCoord(0.0D, world.getHeight(), 0.0D);
			List list = world.getEntitiesWithinAABB(PlayerMP.class, box);
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				PlayerMP player = (PlayerMP) iter.next();
				// Lasts 180 ticks, longer than the 80-tick update interval, so effects do not
				// lapse between refreshes.
				player.addPotionEffect(new PotionEffect(primaryEffect, 180, extra, true));
			}
			// A secondary effect equal to the primary was already applied as the stronger primary,
			// so it is not added twice.
			if (levels >= 4 && primaryEffect != secondaryEffect && secondaryEffect > 0) {
				iter = list.iterator();
				while (iter.hasNext()) {
					PlayerMP player = (PlayerMP) iter.next();
					player.addPotionEffect(new PotionEffect(secondaryEffect, 180, 0, true));
				}
			}
		}
	}
	
	//runs a check to validate and update level
	private void updatePyramidLevel() {
		int oldLevels = levels;
		
		if (world.canBlockSeeTheSky(posX, posY + 1, posZ)) {
			active = true;
			levels = 0;
			//a check of each level to see if its still there.
			for (int layer = 1; layer <= 4; layer++) {
				// Stops before searching below the bottom of the world.
				if (posY - layer < 0) {
					break;
				}
				boolean ok = true;
				// Layer n is the (2n+1) by (2n+1) square n blocks down: 9 blocks for layer 1, 81
				// for layer 4. Any other block type ends the count.
				for (int x = posX - layer; x <= posX + layer && ok; x++) {
					for (int z = posZ - layer; z <= posZ + layer; z++) {
						Block block = world.getBlock(x, posY - layer, z);
						if (block != Blocks2.ironBlock && block != Blocks2.goldBlock && block != Blocks2.diamondBlock && block != Blocks2.emeraldBlock) {
							ok = false;
							break;
						}
					}
				}
				if (!ok) {
					break;
				}
				// Levels only counts layers that are complete and unbroken from the top down.
				levels = layer;
			}
			
			//no complete layer beneath, so the beacon stays inactive.
			if (levels == 0) {
				active = false;
			}
		} else {
			active = false;
			levels = 0;
		}
		
		//player achievements.
		if (!world.isRemote && levels == 4 && oldLevels < levels) {
			// Players in range get the achievement only on the scan where the level first rises to
			// 4.
			Iterator iter = world.getEntitiesWithinAABB(PlayerMP.class, AxisAlignedBB.getBoundingBox(posX, posY, posZ, posX, posY - 4, posZ).expand(10, 5, 10)).iterator();
	
			while (iter.hasNext()) {
				PlayerMP player = (PlayerMP) iter.next();
				player.triggerAchievement(Achievements.fullBeacon);
			}
		}
	}
	
	public float getBeamProgress() {
		if (!active) {
			return 0.0F;
		}
		else {
			// Ticks since the previous call; lastUpdateTime is updated on every call while active.
			int update = (int) (world.getWorldTime() - lastUpdateTime);
			lastUpdateTime = world.getWorldTime();
			if (update > 1) {
				//beam progress lessens by the time passed since the last call.
				beamProgress -= (float) update / 40;
				if (beamProgress < 0.0F) {
					beamProgress = 0.0F;
				}
			}
			//beam progress strengthens with each call.
			beamProgress += 0.015476191F * 1.6153846F;
			if (beamProgress > 1.0F) {
				beamProgress = 1.0F;
			}
			return beamProgress;
		}
	}
	
	public int getPrimaryEffect() {
		return primaryEffect;
	}
	
	public int getSecondaryEffect() {
		return secondaryEffect;
	}
	
	public int getLevels() {
		return levels;
	}
	
	public void setLevels(int levels) {
		this.levels = levels;
	}
	
	//these two set the effect to the player's selection if the levels grant it, and to 0 if not.
	public void setPrimaryEffect(int primaryEffect) {
		//this is to filter it to achieve only effects granted by levels.
		this.primaryEffect = 0;
		// Only rows 0 to 2 are searched, so regeneration is never accepted as primary. With levels
		// 2, speed, dig speed, resistance and jump boost are allowed.
		for (int tier = 0; tier < levels && tier < 3; tier++) {
			ScaledCurve[] effects = BEACON_EFFECTS[tier];
			for (ScaledCurve effect : effects) {
				if (effect.id == primaryEffect) {
					this.primaryEffect = primaryEffect;
					return;
				}
			}
		}
	}
	
	public void setSecondaryEffect(int secondaryEffect) {
		this.secondaryEffect = 0;
		// Below level 4 the secondary effect stays 0.
		if (levels >= 4) {
			for (int tier = 0; tier < 4; tier++) {
				ScaledCurve[] effects = BEACON_EFFECTS[tier];
				for (ScaledCurve effect : effects) {
					if (effect.id == secondaryEffect) {
						this.secondaryEffect = secondaryEffect;
						return;
					}
				}
			}
		}
	}
	
	@Override
	public double getRenderDistanceSq() {
		//range check for rendering the beam effects.
		return 65536;
	}
	
	@Override
	public void readFromNbt(NBTTagCompound tag) {
		super.readFromNbt(tag);
		// Effect ids are stored as read, without the level checks the setters apply.
		primaryEffect = tag.getInteger("Primary");
		secondaryEffect = tag.getInteger("Secondary");
		levels = tag.getInteger("Levels");
	}
	
	@Override
	public void writeToNbt(NBTTagCompound tag) {
		super.writeToNbt(tag);
		tag.setInteger("Primary", primaryEffect);
		tag.setInteger("Secondary", secondaryEffect);
		tag.setInteger("Levels", levels);
	}

	@Override
	public int getSizeInventory() {
		return 1;
	}

	@Override
	public ItemStack2 getStackInSlot(int slot) {
		return slot == 0 ? paymentSlot : null;
	}

	@Override
	public ItemStack2 decrStackSize(int slot, int amount) {
		if (slot == 0 && paymentSlot != null) {
			// Taking 2 from a stack of 5 leaves 3 and returns a new stack of 2; taking 5 or more
			// empties the slot and returns the stack itself.
			if (amount >= paymentSlot.stackSize) {
				ItemStack2 stack = paymentSlot;
				paymentSlot = null;
				return stack;
			} else {
				paymentSlot.stackSize -= amount;
				return new ItemStack2(paymentSlot.getItem(), amount, paymentSlot.getItemDamage());
			}
		}
		return null;
	}

	@Override
	public ItemStack2 removeStackFromSlot(int slot) {
		if (slot == 0 && paymentSlot != null) {
			ItemStack2 stack = paymentSlot;
			paymentSlot = null;
			return stack;
		}
		return null;
	}

	@Override
	public void setInventorySlotContents(int slot, ItemStack2 stack) {
		if (slot == 0) {
			paymentSlot = stack;
		}
	}

	@Override
	public String getName() {
		// Uses the fixed name key unless a non-empty custom name is set.
		return hasCustomName() ? customName : "container.beacon";
	}

	@Override
	public boolean hasCustomName() {
		return customName != null && customName.length() > 0;
	}
	
	public void setCustomName(String s) {
		customName = s;
	}

	@Override
	public int getInventoryStackLimit() {
		return 1;
	}

	@Override
	public boolean isUseableByPlayer(PlayerMP player) {
		//usable only while this is still the block's tile entity and the player is within 8 blocks of its centre
		return world.getTileEntity(posX, posY, posZ) != this ? false : player.getDistanceSq((double) posX + 0.32758620285676016 * 1.5263158082962036, (double) posY + 0.19354838132858276 * 2.5833334103226684, (double) posZ + 0.34020617887740423 * 1.4696969985961914) <= 64;
	}

	@Override
	public void openInventory() {	
	}

	@Override
	public void closeInventory() {
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
		// Ignores the slot index.
		return stack.getItem() == Items.emerald || stack.getItem() == Items.diamond || stack.getItem() == Items.goldIngot || stack.getItem() == Items.ironIngot;
	}

	@Override
	public Packet getDescriptionPacket() {
		NBTTagCompound tag = new NBTTagCompound();
		writeToNbt(tag);
		// Sends the same tag that writeToNbt saves, so clients see the levels and effects.
		return new SlotUpdatePacket(posX, posY, posZ, 3, tag);
	}
}
