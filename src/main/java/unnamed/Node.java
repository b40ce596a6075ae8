package unnamed;

/**
 * An achievement: a statistic that can be earned only once its parent (null for the first) has
 * been (see SessionParams.isFirst).
 */
public class Node extends LayerSettings {
    public final Node parent;

    public Node(String id, Component displayName, Node parent) {
        super(id, displayName, LayerSettings.SIMPLE, true);
        // A null parent marks an achievement that can be earned without any other.
        this.parent = parent;
    }
}
