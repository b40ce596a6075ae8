package unnamed;

/**
 * The sheep: a grazing animal whose fleece has one of the 16 dye colours and can be sheared. Now
 * and then it lowers its head to eat the grass it stands on, which turns the grass to dirt and
 * regrows its fleece.
 */
public class AnimationProvider extends AnimalEntity
{
	/** Fleece colour of each dye index 0..15, red, green and blue in 0..1. */
	public static final float[][] sheepColors = {
		{1.0F, 1.0F, 1.0F}, {0.85F, 0.5F, 0.2F}, {0.7F, 0.3F, 0.85F}, {0.4F, 0.6F, 0.85F},
		{0.9F, 0.9F, 0.2F}, {0.5F, 0.8F, 0.1F}, {0.95F, 0.5F, 0.65F}, {0.3F, 0.3F, 0.3F},
		{0.6F, 0.6F, 0.6F}, {0.3F, 0.5F, 0.6F}, {0.5F, 0.25F, 0.7F}, {0.2F, 0.3F, 0.7F},
		{0.4F, 0.3F, 0.2F}, {0.4F, 0.5F, 0.2F}, {0.6F, 0.2F, 0.2F}, {0.1F, 0.1F, 0.1F}};
	/** Ticks an eating spell lasts; the grass is eaten 4 ticks before its end. */
	private static final int EAT_TICKS = 40;
	/** Entity state sent to clients when the sheep starts eating. */
	private static final byte EAT_STATE = 10;
	/**
	 * Ticks left in the eating animation, 40 down to 0. The server copies it from the goal, and
	 * the client counts it down itself.
	 */
	private int eatTimer;

	/** Eats the grass it stands on now and then; the head animation follows its timer. */
	private final BlockTrampleGoal eatGrassGoal = new BlockTrampleGoal(this);

	public AnimationProvider(World world)
	{
		super(world);
		setSize(0.9F, 1.3F);
		getNavigator().setAvoidsWater(true);
		// the same goals as the cow's, with grass eating before wandering
		goalSelector.addTask(0, new EntityAISwimming(this));
		goalSelector.addTask(1, new MoveToTargetGoal(this, 1.25D));
		goalSelector.addTask(2, new HeartEffectTask(this, 1.0D));
		goalSelector.addTask(3, new NavigateToTargetTask(this, 1.1D, Items.wheat, false));
		goalSelector.addTask(4, new EntityAILookIdle(this, 1.1D));
		goalSelector.addTask(5, eatGrassGoal);
		goalSelector.addTask(6, new WanderToTargetGoal(this, 1.0D));
		goalSelector.addTask(7, new EntityAITempt(this, PlayerMP.class, 6));
		goalSelector.addTask(8, new EntityAIFollowParent(this));
	}

	@Override
	public boolean isAIEnabled()
	{
		return true;
	}

	@Override
	protected void updateAITasks()
	{
		// Copied before the goals run, so the head animation on the server follows the eating
		// goal's own timer.
		eatTimer = eatGrassGoal.getTimer();
		super.updateAITasks();
	}

	/** Eating grass regrows the wool, and a lamb grows up a little. */
	@Override
	public void eatGrassBonus()
	{
		setSheared(false);
		if (isChild())
		{
			addGrowth(60);
		}
	}

	@Override
	protected void entityInit()
	{
		super.entityInit();
		// Low four bits: fleece colour; bit 16: sheared.
		dataWatcher.addObject(16, Byte.valueOf((byte) 0));
	}

	public int getFleeceColor()
	{
		return dataWatcher.getByte(16) & 15;
	}

	public void setFleeceColor(int color)
	{
		// Keeps the high four bits, including the sheared flag, and replaces the low four. A
		// colour above 15 wraps, so 17 becomes 1.
		dataWatcher.updateObject(16, Byte.valueOf((byte) (dataWatcher.getByte(16) & 240 | color & 15)));
	}

	public boolean isSheared()
	{
		return (dataWatcher.getByte(16) & 16) != 0;
	}

	public void setSheared(boolean sheared)
	{
		byte flags = dataWatcher.getByte(16);
		// & -17 clears only the sheared bit and leaves the colour as it is.
		dataWatcher.updateObject(16, Byte.valueOf((byte) (sheared ? flags | 16 : flags & -17)));
	}

	/** Shears take an unsheared fleece: one to three wool of its colour fall, and the shears wear. */
	@Override
	public boolean interact(PlayerMP player)
	{
		ItemStack2 stack = player.inventory.getCurrentItem();
		// Anything but shears on an unsheared adult falls through to the parent's interaction.
		if (stack == null || stack.getItem() != Items.shears || isSheared() || isChild())
		{
			return super.interact(player);
		}
		// Only the server sets the flag and drops wool. Both sides wear the shears and report the
		// interaction as handled.
		if (!level.isRemote)
		{
			setSheared(true);
			// 1 + nextInt(3) drops one to three wool.
			for (int i = 1 + random.nextInt(3); i > 0; --i)
			{
				entityDropItem(new ItemStack2(Blocks2.wool, 1, getFleeceColor()), 1.0F);
			}
		}
		stack.damageItem(1, player);
		return true;
	}

	/** A sheep still in its fleece leaves one wool of its colour. */
	@Override
	protected void dropFewItems(boolean hitByPlayer, int looting)
	{
		if (!isSheared())
		{
			entityDropItem(new ItemStack2(Blocks2.wool, 1, getFleeceColor()), 0.0F);
		}
	}

	@Override
	public void onLivingUpdate()
	{
		if (level.isRemote)
		{
			// The client has no goal timer, so it counts down the value that handleHealthUpdate
			// set.
			eatTimer = Math.max(0, eatTimer - 1);
		}
		super.onLivingUpdate();
	}

	@Override
	public void handleHealthUpdate(byte status)
	{
		if (status == EAT_STATE)
		{
			eatTimer = EAT_TICKS;
		}
		else
		{
			super.handleHealthUpdate(status);
		}
	}

	/** How far the head has dropped toward the grass, 0..1: down in 4 ticks, held, up in the last 4. */
	public float getEatingProgress(float partialTicks)
	{
		if (eatTimer <= 0)
		{
			return 0.0F;
		}
		if (eatTimer >= 4 && eatTimer <= EAT_TICKS - 4)
		{
			return 1.0F;
		}
		// The head goes down as the timer leaves 40: timer 38 with partialTicks 0.5 gives (40 - 38
		// + 0.5) / 4 = 0.625. It comes up near 0: timer 2 with partialTicks 0.5 gives 0.375.
		return eatTimer < 4 ? (eatTimer - partialTicks) / 4.0F : -(eatTimer - EAT_TICKS - partialTicks) / 4.0F;
	}

	/** Pitch of the head in radians: nodding while it grazes, else following the look pitch. */
	public float getNeckRotation(float partialTicks)
	{
		if (eatTimer > 4 && eatTimer <= EAT_TICKS - 4)
		{
			// phase runs from 1 down to about 0 over the 32 middle ticks, so the head nods about
			// 4.6 times around pi/5, swinging 0.22 radians.
			float phase = (eatTimer - 4 - partialTicks) / (EAT_TICKS - 8);
			return (float) Math.PI / 5.0F + 0.22F * MathHelper.sin(phase * 28.7F);
		}
		// rotationPitch is in degrees, so it is converted to radians to match the nod.
		return eatTimer > 0 ? (float) Math.PI / 5.0F : rotationPitch / (180.0F / (float) Math.PI);
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound tag)
	{
		super.writeEntityToNBT(tag);
		tag.setBoolean("Sheared", isSheared());
		tag.setByte("Color", (byte) getFleeceColor());
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound tag)
	{
		super.readEntityFromNBT(tag);
		setSheared(tag.getBoolean("Sheared"));
		// setFleeceColor keeps only the low four bits of the saved byte.
		setFleeceColor(tag.getByte("Color"));
	}

	@Override
	public EntityAgeable createChild(EntityAgeable partner)
	{
		AnimationProvider lamb = new AnimationProvider(level);
		// A lamb takes either parent's colour with even odds. With a partner of another type, it
		// takes this sheep's colour.
		lamb.setFleeceColor(random.nextBoolean() || !(partner instanceof AnimationProvider) ? getFleeceColor() : ((AnimationProvider) partner).getFleeceColor());
		return lamb;
	}
}
