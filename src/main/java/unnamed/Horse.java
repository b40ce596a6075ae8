package unnamed;

/**
 * A horse as its rider and its inventory screen see it: whether it carries a chest and whether it
 * can wear armour (see HorseEntity).
 */
public interface Horse {
    /**
     * True when it carries a chest, which adds fifteen chest slots.
     */
    boolean isChested();

    boolean canWearArmor();
}
