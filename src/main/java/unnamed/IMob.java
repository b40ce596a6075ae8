package unnamed;

/**
 * Marks hostile mobs: they count as monsters when spawning and golems attack them.
 */
public interface IMob {
}
