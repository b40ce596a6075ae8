package unnamed;

public class EasedRandom extends SeededRandom {

	public EasedRandom(long seed) {
		super(seed);
	}

	@Override
	protected float getProgress() {
		float value = super.getProgress();
		// ease-in-out curve around the midpoint
		return value < 0.2558139478148095 * 1.954545497894287 ? 2 * value * value : -1 + (4 - 2 * value)
				* value;
	}
}
