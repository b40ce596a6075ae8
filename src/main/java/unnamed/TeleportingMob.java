/*
 * Drives a hostile mob that carries blocks, teleports and turns on the nearest player who stares
 * at it. Each tick updateEntityActionState copies attackTarget2 into targetEntity, works on that
 * copy (speed boost, block carrying, sunlight and water escapes, stare checks), then writes it
 * back before the superclass step runs. findAttackTarget turns a sustained stare, judged by
 * isValidStare, into a target. The carried block id, its metadata and the screaming flag live in
 * data watcher slots 16, 17 and 18, and the carried pair is also saved to NBT. teleportTo is where
 * a destination is tested and rolled back; teleportRandomly and canTeleportAwayFrom only choose
 * it.
 */
package unnamed;

import java.util.Random;
import java.util.UUID;

public class TeleportingMob extends SwimmingHostileMob {

	private static final UUID speedModifierId = UUID.fromString("020E0DFB-87AE-4653-9556-831010E291A0");
	/**
	 * One shared modifier object is removed and, when there is a target, reapplied each time the
	 * target changes. Because removal always comes first, it is never applied twice.
	 */
	private static final AttributeModifier attackSpeedBoost = new AttributeModifier(speedModifierId, "Attacking speed boost", 2.1627907150819414D * 2.866666555404663D, 0).setSaved(false);

	// block ids the mob is allowed to pick up
	private static boolean[] carriableBlocks = new boolean[256];
	static {
		// The table is indexed by block id and has 256 entries, so lookups assume every id is
		// below 256.
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock0)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock1)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock2)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock3)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock4)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock5)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock6)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock7)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock8)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock9)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock10)] = true;
		// headBlock is also carriable; worn in the helmet slot, it makes isValidStare return
		// false.
		carriableBlocks[Block.getIdFromBlock(Blocks2.headBlock)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock12)] = true;
		carriableBlocks[Block.getIdFromBlock(Blocks2.carriableBlock13)] = true;
	}

	/** The world, the random source and the bounding box under the names this class reads them by. */
	private final World interpolator;

	private final Random random2;

	/**
	 * Holds the box object captured at construction. teleportTo reads it after setPosition, so its
	 * collision test sees the moved box only if setPosition updates this same object.
	 */
	private final AxisAlignedBB constants;

	/** The attack target (attackTarget2), copied in and back out around each AI step. */
	private Entity2 targetEntity;

	/**
	 * Counts ticks the mob spends more than 16 blocks from an unstaring target. Once past 30, each
	 * further such tick attempts a teleport, and only a success resets it.
	 */
	private int stuckTicks;

	/**
	 * Counts consecutive ticks of a valid stare. The sound plays when it is 0, and the target is
	 * returned when it reads 5 before the increment, which is the sixth tick.
	 */
	private int stareTicks;

	/**
	 * Compared by reference with targetEntity, so the speed modifier changes only on the tick the
	 * target changes.
	 */
	private Entity2 lastTarget;

	/**
	 * Set by a stare or a hit from a player. While it is set, screaming is never cleared at
	 * random.
	 */
	private boolean angry;

	public TeleportingMob(World world) {
		super(world);
		this.setSize(0.6f, 2.9f);
		this.stepHeight = 1.0F;
		this.interpolator = world;
		this.random2 = this.random;
		this.constants = this.boundingBox;
	}

	/** The enderman runs the older target-and-path AI, not task lists. */
	@Override
	protected boolean isAIEnabled() {
		return false;
	}

	/** Targets are chased and stared at only while the mob is alive. */
	private boolean canTarget() {
		return this.isEntityAlive();
	}

	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(40);
		this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.3f);
		this.getEntityAttribute(SharedMonsterAttributes.followRange).setBaseValue(7);
	}

	@Override
	protected void registerData() {
		super.registerData();
		// Slot 16 holds the carried block id, 17 its metadata and 18 the screaming flag, all as
		// single bytes.
		this.dataWatcher.addObject(16, new Byte((byte)0));
		this.dataWatcher.addObject(17, new Byte((byte)0));
		this.dataWatcher.addObject(18, new Byte((byte)0));
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound nbt) {
		super.writeEntityToNBT(nbt);
		nbt.setShort("carried", (short)Block.getIdFromBlock(this.getCarriedBlock()));
		nbt.setShort("carriedData", (short)this.getCarriedData());
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound nbt) {
		super.readEntityFromNBT(nbt);
		this.setCarriedBlock(Block.getBlockById(nbt.getShort("carried")));
		this.setCarriedData(nbt.getShort("carriedData"));
	}

	@Override
	protected Entity2 findAttackTarget() {
		// Only the single nearest player within 64 blocks is tested, so a farther staring player
		// is ignored while a nearer one exists.
		PlayerMP playerentity = this.interpolator.getClosestPlayerToEntity(this, 64);

		if (playerentity != null)
		{
			if (this.isValidStare(playerentity))
			{
				this.angry = true;

				if (this.stareTicks == 0)
				{
					this.interpolator.playSoundEffect(playerentity.posX, playerentity.posY, playerentity.posZ, "mob.endermen.stare", 1.0F, 1.0F);
				}

				if (this.stareTicks++ == 5)
				{
					this.stareTicks = 0;
					this.setScreaming(true);
					return playerentity;
				}
			}
			else
			{
				this.stareTicks = 0;
			}
		}

		return null;
	}

	private boolean isValidStare(PlayerMP player)
	{
		ItemStack2 itemstack = player.inventory.armorInventory[3];

		if (itemstack != null && itemstack.getItem() == Item.getItemFromBlock(Blocks2.headBlock))
		{
			return false;
		}
		else
		{
			Vec3 vec3 = player.getLook(1.0F).normalize();
			// Points from the player's eyes to the middle of the mob's height. Its length is kept
			// as the distance before it is normalized.
			Vec3 vec31 = Vec3.create(this.posX - player.posX, constants.minY + (double)(this.height / 2.0F) - (player.posY + (double)player.getEyeHeight()), this.posZ - player.posZ);
			double d0 = vec31.lengthVector();
			vec31 = vec31.normalize();
			double d1 = vec3.dotProduct(vec31);
			// The threshold tightens with distance. At 10 blocks the dot product must exceed
			// 0.9975; at 1 block, 0.975. A wide enough look also needs a clear line of sight.
			return d1 > 1.0D - 0.025D / d0 ? player.canEntityBeSeen(this) : false;
		}
	}

	@Override
	protected void updateEntityActionState() {
		this.targetEntity = this.attackTarget2;

		if (this.isInWater())
		{
			// Deals 1 drowning damage on every tick spent in water, before the water escape
			// further down.
			this.attackEntityFrom(DamageSource.drown, 1);
		}

		if (lastTarget != this.targetEntity){
			AttributeInstance speedAttribute = getEntityAttribute(SharedMonsterAttributes.movementSpeed);
			speedAttribute.removeModifier(attackSpeedBoost);
			if (this.targetEntity != null)
				speedAttribute.applyModifier(attackSpeedBoost);
		}
		lastTarget = targetEntity;

		// Block moving happens only on the server and only while the mobGriefing rule is on.
		if (!this.interpolator.isRemote && this.interpolator.getGameRules().getGameRuleBooleanValue("mobGriefing"))
		{
			int i;

			if (this.getCarriedBlock().getMaterial() == Material.air)
			{
				// There is a 1 in 20 chance per tick. The cell is drawn from a 4 by 3 by 4 box: x
				// and z within 2 of the mob, y up to 3 above.
				if (this.random2.nextInt(20) == 0)
				{
					i = MathHelper.floor(this.posX - 2 + this.random2.nextDouble() * 4);
					int j = MathHelper.floor(this.posY + this.random2.nextDouble() * 3);
					int k = MathHelper.floor(this.posZ - 2 + this.random2.nextDouble() * 4);
					Block block = this.interpolator.getBlock(i, j, k);

					if (carriableBlocks[Block.getIdFromBlock(block)])
					{
						this.setCarriedBlock(block);
						this.setCarriedData(this.interpolator.getBlockMetadata(i, j, k));
						// Taking a block replaces it with emptyBlock, which also marks the mob as
						// no longer empty-handed.
						this.interpolator.setBlock(i, j, k, Blocks2.emptyBlock);
					}
				}
			}
			else if (this.random2.nextInt(2000) == 0)
			{
				i = MathHelper.floor(this.posX - 1.0D + this.random2.nextDouble() * 2);
				int j = MathHelper.floor(this.posY + this.random2.nextDouble() * 2);
				int k = MathHelper.floor(this.posZ - 1.0D + this.random2.nextDouble() * 2);
				Block block = this.interpolator.getBlock(i, j, k);
				Block block1 = this.interpolator.getBlock(i, j - 1, k);

				if (block.getMaterial() == Material.air && block1.getMaterial() != Material.air && block1.isNormalCube())
				{
					this.interpolator.setBlock(i, j, k, this.getCarriedBlock(), this.getCarriedData(), 3);
					this.setCarriedBlock(Blocks2.emptyBlock);
				}
			}
		}

		for (int l = 0; l < 2; ++l)
		{
			this.interpolator.spawnParticle("portal", this.posX + (this.random2.nextDouble() - 0.5D) * (double)this.width, this.posY + this.random2.nextDouble() * (double)this.height - 0.25D, this.posZ + (this.random2.nextDouble() - 0.5D) * (double)this.width, (this.random2.nextDouble() - 0.5D) * 2.0D, -this.random2.nextDouble(), (this.random2.nextDouble() - 0.5D) * 2.0D);
		}

		if (this.interpolator.isDaytime() && !this.interpolator.isRemote)
		{
			float f = this.getBrightness(1.0F);

			// Example: at brightness 1.0 the roll passes when nextFloat*30 < 1.2, about 4% per
			// tick. At 0.5 or below it never fires.
			if (f > 0.5F && this.interpolator.canBlockSeeSky(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)) && this.random2.nextFloat() * 30.0F < (f - 0.4F) * 2.0F)
			{
				this.targetEntity = null;
				this.setScreaming(false);
				this.angry = false;

				teleportRandomly();
			}
		}

		// Unlike the sunlight case, there is no random roll: every tick in water or rain drops the
		// target and tries a teleport.
		if (this.isInWater() || this.isInRain())
		{
			this.targetEntity = null;
			this.setScreaming(false);
			this.angry = false;

			teleportRandomly();
		}

		// Without anger, screaming stops with a 1 in 100 chance per tick.
		if (this.isScreaming() && !this.angry && this.random2.nextInt(100) == 0)
		{
			this.setScreaming(false);
		}

		isJumping = false;

		if (this.targetEntity != null)
		{
			this.faceEntity(this.targetEntity, 100.0F, 100.0F);
		}

		if (!this.interpolator.isRemote && this.canTarget())
		{
			if (this.targetEntity != null)
			{
				if (this.targetEntity instanceof PlayerMP && this.isValidStare((PlayerMP)this.targetEntity))
				{
					// A distance squared below 16 means within 4 blocks, so a staring target that
					// close makes the mob teleport away at random.
					if (this.targetEntity.getDistanceSqToEntity(this) < 16)
					{
						this.teleportRandomly();
					}

					this.stuckTicks = 0;
				}
				else if (this.targetEntity.getDistanceSqToEntity(this) > 256 && this.stuckTicks++ >= 30 && this.canTeleportAwayFrom(this.targetEntity))
				{
					// Because of short-circuiting, the counter grows only while the target is
					// beyond 16 blocks. The teleport is attempted only once it has reached 30, and
					// only success resets it.
					this.stuckTicks = 0;
				}
			}
			else
			{
				this.setScreaming(false);
				this.stuckTicks = 0;
			}
		}

		// Writing the copy back lets the superclass step see any clearing done above.
		this.attackTarget2 = this.targetEntity;
		super.updateEntityActionState();
	}

	protected boolean teleportRandomly()
	{
		// The offset is up to 32 blocks either way on x and z, and from -32 to +31 on y.
		// teleportTo then settles y onto ground.
		double d0 = this.posX + (this.random2.nextDouble() - 0.5D) * 64.0D;
		double d1 = this.posY + (this.random2.nextInt(64) - 32);
		double d2 = this.posZ + (this.random2.nextDouble() - 0.5D) * 64.0D;
		return this.teleportTo(d0, d1, d2);
	}

	protected boolean canTeleportAwayFrom(Entity2 target)
	{
		// This is the unit direction from the target to the mob, with the vertical part using the
		// mob's mid-height.
		Vec3 vec3 = Vec3.create(this.posX - target.posX, constants.minY + (double)(this.height / 2.0F) - target.posY + (double)target.getEyeHeight(), this.posZ - target.posZ);
		vec3 = vec3.normalize();
		double d0 = 16;
		// Subtracting the direction times 16 moves the mob 16 blocks toward the target. For
		// example, a target 20 blocks due east gives a direction of (-1,0,0), so x grows by 16.
		// The jitter is ±4 on x and z and -8 to +7 on y.
		double d1 = this.posX + (this.random2.nextDouble() - 0.5D) * 8.0D - vec3.xCoord * d0;
		double d2 = this.posY + (this.random2.nextInt(16) - 8) - vec3.yCoord * d0;
		double d3 = this.posZ + (this.random2.nextDouble() - 0.5D) * 8.0D - vec3.zCoord * d0;
		return this.teleportTo(d1, d2, d3);
	}

	protected boolean teleportTo(double x, double y, double z)
	{
		// The old position is kept so a failed attempt can restore it, and so particles and sound
		// can start from it.
		double d3 = this.posX;
		double d4 = this.posY;
		double d5 = this.posZ;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		boolean flag = false;
		int i = MathHelper.floor(this.posX);
		int j = MathHelper.floor(this.posY);
		int k = MathHelper.floor(this.posZ);
		int l;

		// The spot is tried only if its block is loaded; otherwise the attempt fails and the mob
		// is put back.
		if (this.interpolator.blockExists(i, j, k))
		{
			boolean flag1 = false;

			// The mob is lowered one block at a time until the block below is solid. It gives up
			// at y 0.
			while (!flag1 && j > 0)
			{
				Block block = this.interpolator.getBlock(i, j - 1, k);

				if (block.getMaterial().isSolid())
				{
					flag1 = true;
				}
				else
				{
					--this.posY;
					--j;
				}
			}

			if (flag1)
			{
				this.setPosition(this.posX, this.posY, this.posZ);

				// The landing is accepted only if the moved box collides with nothing and touches
				// no liquid.
				if (this.interpolator.getCollidingBoundingBoxes(this, constants).isEmpty() && !this.interpolator.isAnyLiquid(constants))
				{
					flag = true;
				}
			}
		}

		if (!flag)
		{
			this.setPosition(d3, d4, d5);
			return false;
		}
		else
		{
			short short1 = 128;

			// Draws 128 particles along the path. d6 runs from 0 to 1, placing each particle a
			// fraction of the way from the old spot to the new one, with jitter.
			for (l = 0; l < short1; ++l)
			{
				double d6 = (double)l / ((double)short1 - 1.0D);
				float f = (this.random2.nextFloat() - 0.5F) * 0.2F;
				float f1 = (this.random2.nextFloat() - 0.5F) * 0.2F;
				float f2 = (this.random2.nextFloat() - 0.5F) * 0.2F;
				double d7 = d3 + (this.posX - d3) * d6 + (this.random2.nextDouble() - 0.5D) * (double)this.width * 2.0D;
				double d8 = d4 + (this.posY - d4) * d6 + this.random2.nextDouble() * (double)this.height;
				double d9 = d5 + (this.posZ - d5) * d6 + (this.random2.nextDouble() - 0.5D) * (double)this.width * 2.0D;
				this.interpolator.spawnParticle("portal", d7, d8, d9, (double)f, (double)f1, (double)f2);
			}

			// The sound plays both at the departure point and at the mob's new position.
			this.interpolator.playSoundEffect(d3, d4, d5, "mob.endermen.portal", 1.0F, 1.0F);
			this.playSound("mob.endermen.portal", 1.0F, 1.0F);
			return true;
		}
	}

	@Override
	protected String getAmbientSound() {
		return this.isScreaming() ? "mob.endermen.scream" : "mob.endermen.idle";
	}

	@Override
	protected String getHurtSound() {
		return "mob.endermen.hit";
	}

	@Override
	protected String getDeathSound() {
		return "mob.endermen.death";
	}

	@Override
	protected Item getLootTable()
	{
		return Items.enderPearl;
	}

	@Override
	protected void dropFewItems(boolean killedByPlayer, int lootingLevel)
	{
		Item item = this.getLootTable();

		if (item != null)
		{
			// Drops from 0 to 1 plus the looting level pearls; for example, looting 2 gives 0 to
			// 3.
			int j = this.random2.nextInt(2 + lootingLevel);

			for (int k = 0; k < j; ++k)
			{
				this.dropItem(item, 1);
			}
		}
	}

	public void setCarriedBlock(Block block)
	{
		// Only the low 8 bits of the id are kept, matching the 256-entry carriable table.
		this.dataWatcher.updateObject(16, Byte.valueOf((byte)(Block.getIdFromBlock(block) & 255)));
	}

	public Block getCarriedBlock()
	{
		return Block.getBlockById(this.dataWatcher.getWatchableByte(16));
	}

	public void setCarriedData(int data)
	{
		this.dataWatcher.updateObject(17, Byte.valueOf((byte)(data & 255)));
	}

	public int getCarriedData()
	{
		return this.dataWatcher.getWatchableByte(17);
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount)
	{
		if (this.isEntityInvulnerable())
		{
			return false;
		}
		else
		{
			// Any hit that is not blocked by invulnerability sets screaming, including one that
			// leads to teleporting instead of taking damage.
			this.setScreaming(true);

			if (source instanceof DeathMessage && source.getEntity() instanceof PlayerMP)
			{
				this.angry = true;
			}

			if (source instanceof DeathMessageDamage)
			{
				this.angry = false;

				// A DeathMessageDamage source deals no damage. The mob makes up to 64 random
				// teleport attempts and reports whether one succeeded.
				for (int i = 0; i < 64; ++i)
				{
					if (this.teleportRandomly())
					{
						return true;
					}
				}

				return false;
			}
			else
			{
				return super.attackEntityFrom(source, amount);
			}
		}
	}

	public boolean isScreaming()
	{
		return this.dataWatcher.getWatchableByte(18) > 0;
	}

	public void setScreaming(boolean screaming)
	{
		this.dataWatcher.updateObject(18, Byte.valueOf((byte)(screaming ? 1 : 0)));
	}
}
