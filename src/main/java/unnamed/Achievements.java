/*
 * Declares each achievement once as a static StatList.Stat constant, made from its key and the
 * flag true when the class first loads.
 */
package unnamed;

/**
 * The achievements a player can earn.
 */
public final class Achievements {
    /**
     * Each key follows the pattern achievement.<name> and is passed unchanged to the Stat.
     */
    public static final StatList.Stat mineWood = new StatList.Stat("achievement.mineWood", true);
    public static final StatList.Stat coal = new StatList.Stat("achievement.buildFurnace", true);
    public static final StatList.Stat acquireIron = new StatList.Stat("achievement.acquireIron", true);
    public static final StatList.Stat acquireGold = new StatList.Stat("achievement.acquireGold", true);
    public static final StatList.Stat diamonds = new StatList.Stat("achievement.diamonds", true);
    public static final StatList.Stat returnIron = new StatList.Stat("achievement.diamondsToYou", true);
    public static final StatList.Stat cookFish = new StatList.Stat("achievement.cookFish", true);
    public static final StatList.Stat snowman = new StatList.Stat("achievement.snowman", true);
    public static final StatList.Stat FAR_SHOT = new StatList.Stat("achievement.snipeSkeleton", true);
    public static final StatList.Stat PIG_FLYING = new StatList.Stat("achievement.flyPig", true);
    public static final StatList.Stat breedCow = new StatList.Stat("achievement.breedCow", true);
    public static final StatList.Stat fullBeacon = new StatList.Stat("achievement.fullBeacon", true);

    /**
     * Private and empty, so the class only holds constants and cannot be instantiated.
     */
    private Achievements() {
    }
}
