/*
 * AI goal that clears a tame animal's path and sets it sitting when started, then stops the
 * sitting on reset. It runs only while the animal is tamed, on the ground and not in water.
 * setActive supplies the flag used when the owner check gives no answer.
 */
package unnamed;

public class IdleTask extends AiGoal {

	private TameableAnimal owner;
	private boolean active = false;

	public IdleTask(TameableAnimal owner) {
		this.owner = owner;
		setMutexBits(5);
	}

	@Override
	public boolean shouldExecute() {
		if (!owner.isTamed())
			return false;
		if (owner.isInWater())
			return false;
		if (!owner.onGround)
			return false;
		EntityLivingBase target = owner.getOwner();
		// With no owner it runs. If the owner is within 12 blocks (squared distance below 144) and
		// has a non-null AI target, it does not run. In every other case the active flag decides.
		return target == null ? true : owner.getDistanceSqToEntity((Entity2) target) < 144 && target.getAITarget() != null ? false : active;
	}

	@Override
	public void startExecuting() {
		owner.getNavigator().clearPath();
		owner.setSitting(true);
	}

	@Override
	public void resetTask() {
		owner.setSitting(false);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
