/*
 * A small ranged mob that, every living tick, takes fire and heat damage, tries to put the target
 * block on four spots around itself, and fires thrown snowballs at hostile mobs picked by its
 * target goal. The constructor sets its size, water avoidance and prioritised goals. The
 * attributes give it 4 health and 0.2 movement speed.
 */
package unnamed;

public class BowSkeleton extends AbstractTypedBlock implements RangedAttackMob {
	public BowSkeleton(World world) {
		super(world);
		this.setSize(0.4F, 1.8F);
		this.getNavigator().setAvoidsWater(true);
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.25D, 20, 10));
		this.goalSelector.addGoal(2, new WanderToTargetGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new EntityAITempt(this, PlayerMP.class, 6));
        this.goalSelector.addGoal(4, new EntityAIFollowParent(this));
		// Targets only living entities that pass the hostile selector.
		this.targetSelector.addGoal(1, new NearestEntityFinder(this, EntityLiving.class, 0, true, false, IMob.HOSTILE_SELECTOR));
	}

	/** Sets the golem up as a freshly made mob, before it is added to the world (PumpkinBlock). */
	public void initCreature() {
		this.onInitialSpawn(null);
	}

	@Override
	public boolean isAIEnabled() {
		return true;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getAttributeInstance(SharedMonsterAttributes.maxHealth).setBaseValue(4.0D);
		this.getAttributeInstance(SharedMonsterAttributes.movementSpeed).setBaseValue(0.2D);
	}

	/**
	 * Called to update the entity's position/logic.
	 */
	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		int i = MathHelper.floor(this.posX);
		int j = MathHelper.floor(this.posY);
		int k = MathHelper.floor(this.posZ);
		if (this.isBurning()) {
			this.attackEntityFrom(DamageSource.ON_FIRE, 1.0F);
		}
		// 50 / 50.0F is 1.0F, so any biome temperature above 1.0 costs one health each tick.
		if (this.level.getBiome(i, k).getFloatTemperature(i, j, k) > 50 / 50.0F) {
			this.attackEntityFrom(DamageSource.IN_FIRE, 1.0F);
		}
		// place the target block on free, dim spots around the mob
		for (int l = 0; l < 4; l++) {
			// For l = 0..3 the x factor runs -1, +1, -1, +1 and the z factor -1, -1, +1, +1, so
			// times 0.25 the four checks hit the corners of a half-block square around the mob.
			i = MathHelper.floor(this.posX + ((l % 2 * 2) - 1) * 0.25F);
			j = MathHelper.floor(this.posY);
			k = MathHelper.floor(this.posZ + ((l / 2 % 2 * 2) - 1) * 0.25F);
			Block block = this.level.getBlock(i, j, k);		
			// A spot is filled only if it is air, its temperature is below 12 / 15 (0.8) and the
			// target block accepts it there.
			if (block.getMaterial() == Material.AIR 
					&& this.level.getBiome(i, k).getFloatTemperature(i, j, k) < 12 / 15.0F 
					&& Blocks2.TARGET_BLOCK.canSpawnAt(this.level, i, j, k))
				this.level.setBlockState(i, j, k, Blocks2.TARGET_BLOCK);
		}
	}

	@Override
	protected Item getDropItem() {
		return Items.ARROW;
	}

	@Override
	protected void dropEquipment(boolean flag, int amount) {
		// Drops from 0 to 15 arrows, one stack of one each.
		int j = this.random.nextInt(16);
		for (int k = 0; k < j; k++)
			this.dropItem(Items.ARROW, 1);
	}

	@Override
	public void attackEntityWithRangedAttack(EntityLivingBase target, float power) {
		ThrownSnowball arrow = new ThrownSnowball(this.level, this);
		double d0 = target.posX - this.posX;
		// Aims 1.1 below the target's eye height, measured from the projectile's own starting
		// height.
		double d1 = target.posY + target.getEyeHeight() - 1.1 - arrow.posY;
		double d2 = target.posZ - this.posZ;
		float f1 = MathHelper.sqrt(d0 * d0 + d2 * d2);
		// Adding a fifth of the horizontal distance to the height lifts the arc so farther shots
		// still reach; 1.6 is the speed and 12 the spread.
		arrow.setThrowableHeading(d0, d1 + f1 * 0.2F, d2, 1.6F, 12);
		// The pitch falls between 1 / 1.2 and 1 / 0.8, about 0.83 to 1.25.
		this.playSound("random.bow", 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
		this.level.spawnEntityInWorld(arrow);
	}
}
