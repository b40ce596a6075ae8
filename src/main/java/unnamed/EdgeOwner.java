package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the animated edges drawn for the signed-in user and advances them every tick; an edge
 * linked to its owner uses the client's user to tell whether the point tested is theirs.
 */
class EdgeOwner {
    /**
     * Kept so edges linked to their owner can check the client's user.
     */
    final GameClient client;
    final List<AnimatedEdge> edges = new ArrayList<AnimatedEdge>();

    EdgeOwner(GameClient client) {
        this.client = client;
    }

    void add(AnimatedEdge edge) {
        this.edges.add(edge);
    }

    /** Advances every edge by one step of its animation. */
    void tick() {
        // Edges advance in the order they were added. Adding an edge while this loop runs throws
        // ConcurrentModificationException.
        for (AnimatedEdge edge : this.edges) {
            edge.advance();
        }
    }
}
