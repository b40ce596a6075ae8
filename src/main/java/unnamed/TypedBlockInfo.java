package unnamed;

/**
 * Marks a creature built from blocks (a golem): it takes no fall damage, makes no sounds of its
 * own and never despawns.
 */
public interface TypedBlockInfo {
}
