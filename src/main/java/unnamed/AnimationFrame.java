package unnamed;

public class AnimationFrame {
	public int x;
	public int y;
	public int z;
	/** The tile shown (the same as x), how many ticks it stays (y) and how many it has stayed. */
	public int tile;
	public int duration;
	public int elapsed;

	/**
	 * Stores a frame index in x and a tick count in y; z is always 0.
	 */
	public AnimationFrame(int frame, int ticks) {
		this.x = 0;
		this.y = 0;
		this.z = 0;
		this.x = frame;
		this.y = ticks;
		this.tile = frame;
		this.duration = ticks;
	}
}
