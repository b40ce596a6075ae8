/*
 * A weighted random pool that is itself a weighted entry, so pools can nest: its weight is the sum
 * of its entries' weights, and its value is a new pick. Entries are added with addEntry before
 * picking, and the stored location and category are only handed back by their getters.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WeightedPool implements WeightedEntry {
    private final List entries = Lists.newArrayList();
    private final Random random = new Random();
    private final ResourceLocation world;
    private final SoundCategory source;
    private double scaleX;
    private double scaleY;

    public WeightedPool(ResourceLocation worldIn, double scaleXIn, double scaleYIn, SoundCategory sourceIn) {
        this.world = worldIn;
        this.scaleY = scaleYIn;
        this.scaleX = scaleXIn;
        this.source = sourceIn;
    }

    @Override
    public int getWeight() {
        int i = 0;

        WeightedEntry weightedentry;

        for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); i += weightedentry.getWeight()) {
            weightedentry = (WeightedEntry) iterator.next();
        }

        return i;
    }

    public Anchor2 pick() {
        int i = this.getWeight();

        // No entries or a zero total returns EMPTY, which also keeps nextInt from getting a zero
        // bound.
        if (!this.entries.isEmpty() && i != 0) {
            int j = this.random.nextInt(i);
            Iterator iterator = this.entries.iterator();
            WeightedEntry weightedentry;

            // Subtracts each weight from the roll until the roll goes negative; with weights 3 and
            // 5 (total 8), rolls 0-2 pick the first entry and rolls 3-7 pick the second.
            do {
                if (!iterator.hasNext()) {
                    return EmptyResult.EMPTY;
                }

                weightedentry = (WeightedEntry) iterator.next();
                j -= weightedentry.getWeight();
            } while (j >= 0);

            Anchor2 structuremapping = (Anchor2) weightedentry.getValue();
            // The chosen value's position is scaled in place by scaleX and scaleY through its
            // setters.
            structuremapping.setPosX(structuremapping.getPosX() * this.scaleX);
            structuremapping.setPosY(structuremapping.getPosY() * this.scaleY);
            return structuremapping;
        } else {
            return EmptyResult.EMPTY;
        }
    }

    public void addEntry(WeightedEntry entry) {
        this.entries.add(entry);
    }

    public ResourceLocation getWorld() {
        return this.world;
    }

    public SoundCategory getSource() {
        return this.source;
    }

    @Override
    public Object getValue() {
        return this.pick();
    }
}
