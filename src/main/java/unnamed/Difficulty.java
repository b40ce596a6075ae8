package unnamed;

/**
 * How hard the world is: peaceful (no monsters), easy, normal, hard.
 */
public enum Difficulty {
    PEACEFUL(0, "options.difficulty.peaceful"),
    EASY(1, "options.difficulty.easy"),
    NORMAL(2, "options.difficulty.normal"),
    HARD(3, "options.difficulty.hard");

    private final int id;
    private final String translationKey;

    Difficulty(int id, String translationKey) {
        this.id = id;
        this.translationKey = translationKey;
    }

    public int getId() {
        return this.id;
    }

    public int getDifficultyId() {
        return this.id;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    /**
     * The difficulty with the id, wrapping ids outside 0..3.
     */
    public static Difficulty fromId(int id) {
        return values()[(id % 4 + 4) % 4];
    }
}
