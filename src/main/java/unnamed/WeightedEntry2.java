/*
 * Holds a name, a weight, an item collection and a world context, all fixed at construction.
 */
package unnamed;

import java.util.Collection;

public class WeightedEntry2 {
    private final String name;
    private final double weight;
    private final Collection items;
    /**
     * Package-visible and with no getter, unlike the other fields.
     */
    final WorldContext context;

    public WeightedEntry2(WorldContext ctx, String name, double weight, Collection items) {
        this.context = ctx;
        this.name = name;
        this.weight = weight;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Returns the collection passed to the constructor, not a copy.
     */
    public Collection getItems() {
        return items;
    }
}
