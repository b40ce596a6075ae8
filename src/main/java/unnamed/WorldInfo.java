/*
 * Holds a world's saved state and converts it to and from an NBT compound. One constructor reads a
 * loaded compound and fills a default for each key it may lack; another builds fresh state from
 * WorldSettings and a name; updateTagCompound writes every field back under the same keys. Between
 * a load and a save, the running world reads and changes spawn, times, weather and mode through
 * the getters and setters. The singleplayer player's compound is kept as it was read, and a save
 * writes either it or another compound passed to cloneNBTCompound.
 */
package unnamed;

/**
 * A world's saved state (level.dat's "Data"): seed, terrain type, spawn, times, weather, game
 * mode and rules, and the singleplayer player's data.
 */
public class WorldInfo {
    private long randomSeed;
    /**
     * Stays DEFAULT, and generatorOptions stays empty, when a loaded compound has no generatorName
     * string.
     */
    private WorldType terrainType = WorldType.DEFAULT;
    private String generatorOptions = "";
    private int spawnX;
    private int spawnY;
    private int spawnZ;
    private long totalTime;
    /**
     * Read from DayTime, or copied from totalTime when DayTime is absent, so such a save starts
     * with both equal.
     */
    private long worldTime;
    /**
     * Holds only the loaded value; updateTagCompound writes the current clock instead, so each
     * save records when it was made.
     */
    private long lastTimePlayed;
    private long sizeOnDisk;
    /**
     * Null unless the loaded compound had a Player compound; the settings constructor leaves it
     * null, so getNBTTagCompound then writes no Player entry.
     */
    private NBTTagCompound playerTag;
    /**
     * Taken from the player's compound, so it stays 0 when there is none.
     */
    private int dimension;
    private String levelName;
    private int saveVersion;
    private boolean raining;
    private int rainTime;
    private boolean thundering;
    private int thunderTime;
    private GameMode gameType;
    private boolean mapFeaturesEnabled;
    private boolean hardcore;
    private boolean allowCommands;
    /**
     * Only the settings constructor starts this false; a loaded save without the key counts as
     * initialized.
     */
    private boolean initialized;
    /**
     * Created here so every constructor has a rule set; loading overlays the stored rules onto it.
     */
    private GameRules gameRules = new GameRules();

    protected WorldInfo() {
    }

    public WorldInfo(NBTTagCompound compound) {
        randomSeed = compound.getLong("RandomSeed");
        // generatorOptions are read only inside this check, so options saved without a generator
        // name are ignored.
        if (compound.hasKey("generatorName", 8)) {
            WorldType type = WorldType.fromName(compound.getString("generatorName"));
            // An unknown generator name falls back to DEFAULT rather than leaving terrainType
            // null.
            terrainType = type != null ? type : WorldType.DEFAULT;
            if (compound.hasKey("generatorOptions", 8)) {
                generatorOptions = compound.getString("generatorOptions");
            }
        }
        gameType = GameMode.fromId(compound.getInteger("GameType"));
        // A save without MapFeatures gets structures enabled.
        mapFeaturesEnabled = compound.hasKey("MapFeatures", 99) ? compound.getBoolean("MapFeatures") : true;
        spawnX = compound.getInteger("SpawnX");
        spawnY = compound.getInteger("SpawnY");
        spawnZ = compound.getInteger("SpawnZ");
        totalTime = compound.getLong("Time");
        worldTime = compound.hasKey("DayTime", 99) ? compound.getLong("DayTime") : totalTime;
        lastTimePlayed = compound.getLong("LastPlayed");
        sizeOnDisk = compound.getLong("SizeOnDisk");
        levelName = compound.getString("LevelName");
        saveVersion = compound.getInteger("version");
        rainTime = compound.getInteger("rainTime");
        raining = compound.getBoolean("raining");
        thunderTime = compound.getInteger("thunderTime");
        thundering = compound.getBoolean("thundering");
        hardcore = compound.getBoolean("hardcore");
        initialized = compound.hasKey("initialized", 99) ? compound.getBoolean("initialized") : true;
        // A save without allowCommands gets a default from its game mode: true for a creative save
        // and false for a survival one.
        allowCommands = compound.hasKey("allowCommands", 99) ? compound.getBoolean("allowCommands") : gameType == GameMode.CREATIVE;
        if (compound.hasKey("Player", 10)) {
            playerTag = compound.getCompoundTag("Player");
            dimension = playerTag.getInteger("Dimension");
        }
        // Reads into the existing GameRules, so any rule missing from the stored compound keeps
        // the value it had before.
        if (compound.hasKey("GameRules", 10)) {
            gameRules.readFromNBT(compound.getCompoundTag("GameRules"));
        }
    }

    /**
     * Spawn, times, weather and save version stay at zero or false, and no player data exists
     * until one is set.
     */
    public WorldInfo(WorldSettings settings, String name) {
        randomSeed = settings.getSeed();
        gameType = settings.getGameType();
        mapFeaturesEnabled = settings.isMapFeaturesEnabled();
        levelName = name;
        hardcore = settings.isHardcoreModeEnabled();
        terrainType = settings.getTerrainType();
        generatorOptions = settings.getGeneratorOptions();
        // Commands are allowed exactly when the mode is creative, the same default the loader
        // uses.
        allowCommands = gameType == GameMode.CREATIVE;
        initialized = false;
    }

    public NBTTagCompound getNBTTagCompound() {
        NBTTagCompound compound = new NBTTagCompound();
        // Writes the stored player compound, if any, as the Player entry.
        updateTagCompound(compound, playerTag);
        return compound;
    }

    /** The info with the given player's data in place of the stored one. */
    public NBTTagCompound cloneNBTCompound(NBTTagCompound player) {
        NBTTagCompound compound = new NBTTagCompound();
        // The stored playerTag is left unchanged; passing null writes no Player entry.
        updateTagCompound(compound, player);
        return compound;
    }

    private void updateTagCompound(NBTTagCompound compound, NBTTagCompound player) {
        compound.setLong("RandomSeed", randomSeed);
        compound.setString("generatorName", terrainType.getName());
        // The loader never reads generatorVersion back; it is written for whatever reads the
        // compound next.
        compound.setInteger("generatorVersion", terrainType.getVersion());
        compound.setString("generatorOptions", generatorOptions);
        compound.setInteger("GameType", gameType.getId());
        compound.setBoolean("MapFeatures", mapFeaturesEnabled);
        compound.setInteger("SpawnX", spawnX);
        compound.setInteger("SpawnY", spawnY);
        compound.setInteger("SpawnZ", spawnZ);
        compound.setLong("Time", totalTime);
        compound.setLong("DayTime", worldTime);
        compound.setLong("SizeOnDisk", sizeOnDisk);
        compound.setLong("LastPlayed", System.currentTimeMillis());
        compound.setString("LevelName", levelName);
        compound.setInteger("version", saveVersion);
        compound.setInteger("rainTime", rainTime);
        compound.setBoolean("raining", raining);
        compound.setInteger("thunderTime", thunderTime);
        compound.setBoolean("thundering", thundering);
        compound.setBoolean("hardcore", hardcore);
        compound.setBoolean("allowCommands", allowCommands);
        compound.setBoolean("initialized", initialized);
        compound.setTag("GameRules", gameRules.writeToNBT());
        // Without a Player entry, the next load leaves playerTag null and dimension 0.
        if (player != null) {
            compound.setTag("Player", player);
        }
    }

    public long getSeed() {
        return randomSeed;
    }

    public int getSpawnX() {
        return spawnX;
    }

    public int getSpawnY() {
        return spawnY;
    }

    public int getSpawnZ() {
        return spawnZ;
    }

    public long getTotalWorldTime() {
        return totalTime;
    }

    public long getWorldTime() {
        return worldTime;
    }

    public long getLastTimePlayed() {
        return lastTimePlayed;
    }

    public NBTTagCompound getPlayerNBTTagCompound() {
        return playerTag;
    }

    public int getVanillaDimension() {
        return dimension;
    }

    public void setSpawnX(int x) {
        spawnX = x;
    }

    public void setSpawnY(int y) {
        spawnY = y;
    }

    public void setSpawnZ(int z) {
        spawnZ = z;
    }

    public void setTotalWorldTime(long time) {
        totalTime = time;
    }

    public void setWorldTime(long time) {
        worldTime = time;
    }

    public void setSpawn(int x, int y, int z) {
        spawnX = x;
        spawnY = y;
        spawnZ = z;
    }

    public String getWorldName() {
        return levelName;
    }

    public void setWorldName(String name) {
        levelName = name;
    }

    public int getSaveVersion() {
        return saveVersion;
    }

    public void setSaveVersion(int version) {
        saveVersion = version;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean value) {
        thundering = value;
    }

    public int getThunderTime() {
        return thunderTime;
    }

    public void setThunderTime(int time) {
        thunderTime = time;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean value) {
        raining = value;
    }

    public int getRainTime() {
        return rainTime;
    }

    public void setRainTime(int time) {
        rainTime = time;
    }

    public GameMode getGameType() {
        return gameType;
    }

    public boolean isMapFeaturesEnabled() {
        return mapFeaturesEnabled;
    }

    public void setGameType(GameMode type) {
        gameType = type;
    }

    public boolean isHardcoreModeEnabled() {
        return hardcore;
    }

    /** The same as isHardcoreModeEnabled. */
    public boolean isHardcore() {
        return hardcore;
    }

    public WorldType getTerrainType() {
        return terrainType;
    }

    public void setTerrainType(WorldType type) {
        terrainType = type;
    }

    public String getGeneratorOptions() {
        return generatorOptions;
    }

    public boolean areCommandsAllowed() {
        return allowCommands;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setServerInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Returns the live instance, so rule changes made through it appear in the next save.
     */
    public GameRules getGameRulesInstance() {
        return gameRules;
    }
}
