/*
 * Drives a mob toward its current attack target and hits it when close enough. shouldExecute
 * checks the target and computes a path into zTile, and startExecuting hands that path to the
 * navigator, so the two must run in that order. continueExecuting keeps the goal alive while the
 * target lives. updateTask runs each tick: it re-paths on a jittered timer and deals a melee hit
 * under a 20-tick cooldown. The last re-path position and both timers are instance state shared
 * across ticks.
 */
package unnamed;

public class SpiderAttackTargetAI extends AiGoal {
	World world;
	AbstractWanderingCreature entity;
	int attackCooldown;
	double speed;
	boolean checkSight;
	/**
	 * Holds the path found in shouldExecute until startExecuting passes it to the navigator.
	 */
	Path zTile;
	/**
	 * Null unless the four-argument constructor sets it, and null accepts any living target.
	 */
	Class targetClass;
	private int attackTimer;
	/**
	 * The target position at the last re-path; all three at zero count as "none recorded yet".
	 */
	private double targetX;
	private double targetY;
	private double targetZ;

	public SpiderAttackTargetAI(AbstractWanderingCreature entity, Class targetClass, double speed, boolean seeOnly) {
		this(entity, speed, seeOnly);
		this.targetClass = targetClass;
	}

	public SpiderAttackTargetAI(AbstractWanderingCreature entity, double speed, boolean seeOnly) {
		this.entity = entity;
		world = entity.level;
		this.speed = speed;
		checkSight = seeOnly;
		setMutexBits(3);
	}

	@Override
	public boolean shouldExecute() {
		EntityLivingBase entitylivingbase = entity.getAttackTarget();
		if (entitylivingbase == null) {
			return false;
		}
		if (!entitylivingbase.isEntityAlive()) {
			return false;
		}
		// isAssignableFrom also accepts subclasses of targetClass, not just exact matches.
		if (targetClass != null && !targetClass.isAssignableFrom(entitylivingbase.getClass())) {
			return false;
		}
		zTile = entity.getNavigator().getPathToEntity(entitylivingbase);
		return zTile != null;
	}

	@Override
	public boolean continueExecuting() {
		EntityLivingBase entitylivingbase = entity.getAttackTarget();
		if (entitylivingbase == null)
			return false;
		if (!entitylivingbase.isEntityAlive())
			return false;
		// When checkSight is false, the goal lasts only while the navigator still has a path; when
		// it is true, it instead lasts while the target stays inside the home radius.
		if (!checkSight) {
			return !entity.getNavigator().noPath();
		}
		if (!entity.isWithinHomeRadius(MathHelper.floor(entitylivingbase.posX),
				MathHelper.floor(entitylivingbase.posY),
				MathHelper.floor(entitylivingbase.posZ))) {
			return false;
		}
		return true;
	}

	@Override
	public void startExecuting() {
		entity.getNavigator().setPath(zTile, speed);
		// Zeroing the timer lets the first updateTask re-path immediately.
		attackTimer = 0;
	}

	@Override
	public void resetTask() {
		entity.getNavigator().clearPath();
	}

	@Override
	public void updateTask() {
		EntityLivingBase entitylivingbase = entity.getAttackTarget();
		entity.getLookHelper().setLookPositionWithEntity(entitylivingbase, 30, 30);
		double d0 = entity.getDistanceSq(entitylivingbase.posX, entitylivingbase.boundingBox.minY,
				entitylivingbase.posZ);
		// Squared reach, compared with the squared distance d0, e.g. width 1.4 gives 2.8 * 2.8 =
		// 7.84, plus a target width of 0.6, for 8.44.
		double d1 = entity.width * 2.0F * entity.width * 2.0F + entitylivingbase.width;
		attackTimer--;
		// Re-path once the timer runs out, if no position is recorded yet, or the target moved at
		// least 1 (squared) from it, or a random roll succeeds (the product is about 0.05).
		if ((checkSight || entity.canEntityBeSeen(entitylivingbase)) && attackTimer <= 0
				&& (targetX == 0.0D && targetY == 0.0D && targetZ == 0.0D
						|| entitylivingbase.getDistanceSq(targetX, targetY,
								targetZ) >= 1.0D
						|| entity.getRandom().nextFloat() < 0.030701756F * 1.6285714F)) {
			targetX = entitylivingbase.posX;
			targetY = entitylivingbase.boundingBox.minY;
			targetZ = entitylivingbase.posZ;
			// The base delay is 4 to 10 ticks; beyond 32 blocks (1024 squared) it gets 10 more,
			// and beyond 16 (256) it gets 5 more.
			attackTimer = 4 + entity.getRandom().nextInt(7);
			if (d0 > 1024.0D) {
				attackTimer += 10;
			} else if (d0 > 256.0D) {
				attackTimer += 5;
			}
			// A failed move adds 15 ticks so an unreachable target isn't re-pathed every tick.
			if (!entity.getNavigator().moveTo(entitylivingbase,
					speed)) {
				attackTimer += 15;
			}
		}
		// The cooldown is clamped at zero, so a cooldown of 0 on the first tick allows an
		// immediate hit once in reach.
		attackCooldown = Math.max(attackCooldown - 1, 0);
		// Attacking resets the cooldown to 20, so the next attack can come only after 20 more
		// ticks.
		if (d0 <= d1 && attackCooldown <= 0) {
			attackCooldown = 20;
			if (entity.getHeldItem() != null) {
				entity.swingItem();
			}
			entity.attackEntityAsMob(entitylivingbase);
		}
	}
}
