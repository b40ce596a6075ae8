package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The kinds of house a village may hold, with how often and how many times each may be chosen. */
public class Pieces {
    /** A kind of house: its weight in the random choice and how many may be built. */
    public static class Weight {
        public final int kind;
        public final int weight;
        public final int limit;
        public int built;

        public Weight(int kind, int weight, int limit) {
            this.kind = kind;
            this.weight = weight;
            this.limit = limit;
        }

        /**
         * A limit of 0 means no cap; otherwise more may be built until built reaches limit.
         */
        public boolean canSpawnMore() {
            return this.limit == 0 || this.built < this.limit;
        }
    }

    /** Wooden huts; their number grows with the village size. */
    public static final int HUT = 0;

    /** The house kinds for a new village of the given size; kinds that may not be built are left out. */
    public static List createPieceList(Random random, int size) {
        List list = new ArrayList();
        // The hut limit is drawn between 2 + size and 5 + size * 3; for size 2 that is between 4
        // and 11.
        list.add(new Weight(HUT, 3, MathHelper.getRandomIntegerInRange(random, 2 + size, 5 + size * 3)));
        List usable = new ArrayList();

        // Only kinds with a positive limit are returned.
        for (Object entry : list) {
            if (((Weight) entry).limit > 0) {
                usable.add(entry);
            }
        }

        return usable;
    }
}
