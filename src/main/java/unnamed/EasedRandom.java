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

	// A two-way fade (the song panel, the account menu): it moves toward 1 while asked to expand and
	// back toward 0 otherwise, the whole way taking the duration.
	private float position;
	private long lastStep = -1L;

	/**
	 * Moves the fade by the time since the last call, toward 1 when expanding and toward 0
	 * otherwise, and returns its eased position (0 collapsed, 1 expanded).
	 */
	public float nextFloat(boolean expanding) {
		long now = System.currentTimeMillis();
		if (this.lastStep >= 0L && this.duration > 0L) {
			float step = (now - this.lastStep) * this.speed / this.duration;
			this.position = Math.max(0.0F, Math.min(1.0F, this.position + (expanding ? step : -step)));
		} else if (this.duration <= 0L) {
			this.position = expanding ? 1.0F : 0.0F;
		}
		this.lastStep = now;
		float value = this.position;
		return value < 0.5F ? 2 * value * value : -1 + (4 - 2 * value) * value;
	}

	/** Same as nextFloat. */
	public float ease(boolean expanding) {
		return this.nextFloat(expanding);
	}

	/** True while the fade is between its ends. */
	public boolean isActive() {
		return this.position > 0.0F && this.position < 1.0F;
	}

	public boolean isAnimating() {
		return this.isActive();
	}

	/** True once the fade has reached 1. */
	public boolean isExpanded() {
		return this.position >= 1.0F;
	}
}
