/*
 * Makes a wolf beg at the nearest player within maxDistance who holds a qualifying item.
 * shouldExecute picks and stores the target. startExecuting sets a random tick budget, which
 * updateTask spends while the wolf looks at the player's eyes. The goal stops when the player
 * dies, leaves range, the budget runs out or the item stops qualifying.
 */
package unnamed;

public class ChaseTargetTask extends AiGoal {
	private EntityWolf entity;
	private PlayerMP target;
	private World pathfinder;
	private float maxDistance;
	private int cooldown;

	public ChaseTargetTask(EntityWolf entity, float maxDistance) {
		this.entity = entity;
		this.pathfinder = entity.level;
		this.maxDistance = maxDistance;
		setMutexBits(2);
	}

	@Override
	public boolean shouldExecute() {
		target = pathfinder.getClosestPlayerToEntity(entity, maxDistance);
		if (target == null)
			return false;
		else
			return isValidTarget(target);
	}

	@Override
	public boolean continueExecuting() {
		if (!target.isEntityAlive())
			return false;
		// Squared distances avoid a square root; a maxDistance of 8 compares against 64.
		if (entity.getDistanceSqToEntity(target) > (maxDistance * maxDistance))
			return false;
		else {
			return cooldown > 0 && isValidTarget(target);
		}
	}

	@Override
	public void startExecuting() {
		entity.setBegging(true);
		// nextInt(40) yields 0 to 39, so the wolf begs for 40 to 79 ticks.
		cooldown = 40 + entity.getRandom().nextInt(40);
	}

	@Override
	public void resetTask() {
		entity.setBegging(false);
		target = null;
	}

	@Override
	public void updateTask() {
		entity.getLookHelper().setLookPosition(target.posX,
				target.posY + target.getEyeHeight(), target.posZ, 10,
				entity.getTargetCooldown());
		cooldown--;
	}

	// An untamed wolf reacts to a held bone; otherwise only breeding items count.
	private boolean isValidTarget(PlayerMP player) {
		ItemStack2 stack = player.inventory.getCurrentItem();
		if (stack == null)
			return false;
		// The && binds before ?:, so an untamed wolf with a bone returns true and every other case
		// falls to the breeding-item check.
		return !entity.isTamed() && stack.getItem() == Items.bone ? true
				: entity.isBreedingItem(stack);
	}

}
