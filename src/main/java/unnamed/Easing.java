package unnamed;

/** How a sound's volume falls off with distance from the listener: not at all, or linearly. */
public enum Easing
{
	NONE,
	/**
	 * EmptyResult.playSound turns on attenuation only for LINEAR.
	 */
	LINEAR
}
