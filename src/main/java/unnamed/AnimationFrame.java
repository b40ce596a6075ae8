package unnamed;

public class AnimationFrame {
	public int x;
	public int y;
	public int z;

	/**
	 * Stores a frame index in x and a tick count in y; z is always 0.
	 */
	public AnimationFrame(int frame, int ticks) {
		this.x = 0;
		this.y = 0;
		this.z = 0;
		this.x = frame;
		this.y = ticks;
	}
}
