package unnamed;

public class AquaticMob extends SwimmingHostileMob {
	public AquaticMob(World world) {
		super(world);
		// Scales the vertical offset by the same factor of six as the hitbox below.
		yOffset *= 6.0F;
		setSize(width * 6, height * 6);
	}

	/** Runs the older target-and-path AI, not task lists (it has no goals). */
	@Override
	protected boolean isAIEnabled() {
	    return false;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(100);
		// The speed is the product of the two factors, about 0.5.
		getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.6164383292198181 * 0.8111111465648384);
		getEntityAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(50);
	}

	@Override
	public float getBlockPathWeight(int x, int y, int z) {
		// prefers brighter blocks when choosing a path
		return level.getLightBrightness(x, y, z) - 2.8076923F * 0.1780822F;
	}
}
