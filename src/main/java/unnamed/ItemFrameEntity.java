/*
 * Implements a wall frame that shows one item and syncs it with a rotation. The shown stack lives
 * in data watcher slot 2 and rotation in slot 3. Hits and interactions change them on the server
 * only, and onHit decides what drops. Saving writes item, rotation and drop chance together only
 * when an item is shown, and loading restores them together.
 */
package unnamed;

public class ItemFrameEntity extends HangingEntity
{
	private float dropChance = 1.0F;

	public ItemFrameEntity(World world)
	{
		super(world);
	}

	public ItemFrameEntity(World world, int x, int y, int z, int direction)
	{
		super(world, x, y, z, direction);
		this.setDirection(direction);
	}

	@Override
	protected void entityInit()
	{
		this.getDataWatcher().addObjectByDataType(2, 5);
		this.getDataWatcher().addObject(3, Byte.valueOf((byte)0));
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount)
	{
		if (this.isEntityInvulnerable())
		{
			return false;
		}

		// A frame holding an item absorbs the first hit by dropping just the item; only a hit on
		// an empty frame reaches the hanging-entity logic.
		if (this.getDisplayedItem() != null)
		{
			if (!this.level.isRemote)
			{
				this.onHit(source.getEntity(), false);
				this.setDisplayedItem((ItemStack2)null);
			}

			return true;
		}
		else
		{
			return super.attackEntityFrom(source, amount);
		}
	}

	@Override
	public int getWidth()
	{
		return 9;
	}

	@Override
	public int getHeight()
	{
		return 9;
	}

	@Override
	public boolean isInRange(double distanceSq)
	{
		// Render distance grows with width: range is 1024 times width, compared squared to avoid
		// a square root.
		double range = (double)(16 * (64 * this.renderDistanceWeight));
		return distanceSq < range * range;
	}

	@Override
	public void onHit(Entity2 entity)
	{
		this.onHit(entity, true);
	}

	public void onHit(Entity2 entity, boolean dropFrame)
	{
		ItemStack2 displayed = this.getDisplayedItem();
		// Creative players only unlink the item; nothing drops.
		if (entity instanceof PlayerMP && ((PlayerMP)entity).capabilities.isCreativeMode)
		{
			this.clearFrame(displayed);
		}
		else
		{
			if (dropFrame)
			{
				this.entityDropItem(new ItemStack2(Items.itemFrame), 0.0F);
			}

			// With the default dropChance of 1.0 this always passes, since nextFloat is below 1.
			if (displayed != null && random.nextFloat() < this.dropChance)
			{
				// The copy is unlinked and dropped so the stack held in the watcher is not
				// changed.
				ItemStack2 dropped = displayed.copy();
				this.clearFrame(dropped);
				this.entityDropItem(dropped, 0.0F);
			}
		}
	}

	private void clearFrame(ItemStack2 stack)
	{
		if (stack != null)
		{
			if (stack.getItem() instanceof ItemBase)
			{
				((ItemBase)stack.getItem()).getData(stack, this.level).frames.remove("frame-" + this.getEntityId());
			}

			stack.setItemFrame((ItemFrameEntity)null);
		}
	}

	/** Whether the frame's label is drawn on a dark backing and only from up to 32 blocks (while sneaking, as for players). */
	public boolean hasLabelBackground()
	{
		return this.isSneaking();
	}

	public ItemStack2 getDisplayedItem()
	{
		return this.getDataWatcher().getItemStack(2);
	}

	public void setDisplayedItem(ItemStack2 stack)
	{
		if (stack != null)
		{
			// A copy of one item is stored and linked here, so callers keep their own stack and
			// count.
			stack = stack.copy();
			stack.stackSize = 1;
			stack.setItemFrame(this);
		}

		this.getDataWatcher().updateObject(2, stack);
		// Marks slot 2 changed so the new item is sent to watchers.
		this.getDataWatcher().setObjectWatched(2);
	}

	public int getRotation()
	{
		return this.getDataWatcher().getByte(3);
	}

	public void setRotation(int rotation)
	{
		// Wraps rotation to 0..3; e.g. 3 plus 1 from interact becomes 0.
		this.getDataWatcher().updateObject(3, Byte.valueOf((byte)(rotation % 4)));
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound tag)
	{
		if (this.getDisplayedItem() != null)
		{
			tag.setTag("Item", this.getDisplayedItem().writeToNBT(new NBTTagCompound()));
			tag.setByte("ItemRotation", (byte)this.getRotation());
			tag.setFloat("ItemDropChance", this.dropChance);
		}

		super.writeEntityToNBT(tag);
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound tag)
	{
		NBTTagCompound itemTag = tag.getCompoundTag("Item");
		if (itemTag != null && !itemTag.isEmpty())
		{
			this.setDisplayedItem(ItemStack2.loadItemStackFromNBT(itemTag));
			this.setRotation(tag.getByte("ItemRotation"));

			// Without a matching ItemDropChance key the current dropChance is kept.
			if (tag.hasKeyOfType("ItemDropChance", 99))
			{
				this.dropChance = tag.getFloat("ItemDropChance");
			}
		}

		super.readEntityFromNBT(tag);
	}

	@Override
	public boolean interact(PlayerMP player)
	{
		if (this.getDisplayedItem() == null)
		{
			ItemStack2 held = player.getHeldItem();
			if (held != null && !this.level.isRemote)
			{
				this.setDisplayedItem(held);
				// The copy is placed first; outside creative the held count then drops by one, and
				// the slot is emptied at zero.
				if (!player.capabilities.isCreativeMode && --held.stackSize <= 0)
				{
					player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack2)null);
				}
			}
		}
		else if (!this.level.isRemote)
		{
			this.setRotation(this.getRotation() + 1);
		}

		// Returns true whether or not anything changed, including on the client.
		return true;
	}
}
