/*
 * Carries the choices for making a world. Seed, game mode, structures, hardcore and terrain type
 * are fixed when it is built; the bonus chest and generator options are set afterwards by calls
 * that return the same object, so they can be chained. WorldInfo's settings constructor copies
 * every value except the bonus chest, and the constructor here rebuilds settings from a WorldInfo.
 */
package unnamed;

/**
 * How a new world is made: seed, game mode, structures, hardcore, terrain type, generator
 * options and whether a bonus chest is placed.
 */
public final class WorldSettings {
    private final long seed;
    private final GameMode gameType;
    private final boolean mapFeaturesEnabled;
    private final boolean hardcoreEnabled;
    private final WorldType terrainType;
    /**
     * False unless enableBonusChest is called; WorldInfo does not store it, so settings rebuilt
     * from saved info never ask for a chest.
     */
    private boolean bonusChestEnabled;
    private String generatorOptions = "";

    public WorldSettings(long seed, GameMode gameType, boolean mapFeaturesEnabled, boolean hardcoreEnabled, WorldType terrainType) {
        this.seed = seed;
        this.gameType = gameType;
        this.mapFeaturesEnabled = mapFeaturesEnabled;
        this.hardcoreEnabled = hardcoreEnabled;
        this.terrainType = terrainType;
    }

    public WorldSettings(WorldInfo info) {
        this(info.getSeed(), info.getGameType(), info.isMapFeaturesEnabled(), info.isHardcoreModeEnabled(), info.getTerrainType());
        // Set after the chained constructor, which has no options parameter.
        this.generatorOptions = info.getGeneratorOptions();
    }

    public WorldSettings enableBonusChest() {
        bonusChestEnabled = true;
        return this;
    }

    public WorldSettings setGeneratorOptions(String options) {
        generatorOptions = options;
        return this;
    }

    public boolean isBonusChest() {
        return bonusChestEnabled;
    }

    public long getSeed() {
        return seed;
    }

    public GameMode getGameType() {
        return gameType;
    }

    public boolean isHardcoreModeEnabled() {
        return hardcoreEnabled;
    }

    public boolean isMapFeaturesEnabled() {
        return mapFeaturesEnabled;
    }

    public WorldType getTerrainType() {
        return terrainType;
    }

    public String getGeneratorOptions() {
        return generatorOptions;
    }
}
