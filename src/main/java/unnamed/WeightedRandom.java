package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/** Picks one of several items, each as often as its weight allows. */
public class WeightedRandom {
    /** An entry that can be picked, with its weight. */
    public static class Item {
        public int itemWeight;

        public Item(int weight) {
            this.itemWeight = weight;
        }
    }

    public static int getTotalWeight(Collection items) {
        int total = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            // Every entry must be a WeightedRandom.Item, or the cast throws.
            total += ((Item) iterator.next()).itemWeight;
        }
        return total;
    }

    /** An item picked with probability weight / total; null when all weights are zero. */
    public static Item getRandomItem(Random random, Collection items) {
        int total = getTotalWeight(items);
        // An empty collection and all-zero weights both give null.
        if (total <= 0) {
            return null;
        }
        // Weights 3 and 1: total 4, pick 0 to 2 returns the first, pick 3 the second.
        int pick = random.nextInt(total);
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            Item item = (Item) iterator.next();
            pick -= item.itemWeight;
            if (pick < 0) {
                return item;
            }
        }
        return null;
    }
}
