package unnamed;

/**
 * Marks hostile mobs: they count as monsters when spawning and golems attack them.
 */
public interface IMob {
    /** Accepts hostile mobs only. */
    Predicate2 HOSTILE_SELECTOR = entity -> entity instanceof IMob;
    /** Same as HOSTILE_SELECTOR: the enemies an iron golem goes after. */
    Predicate2 enemyPredicate = HOSTILE_SELECTOR;
}
