package unnamed;

/** Base of the seeded noise sources that terrain generation samples. */
public abstract class NoiseGenerator {
}
