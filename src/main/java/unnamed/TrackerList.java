/*
 * Wraps another WorldInfo: each getter shown here forwards to it, and each setter has an empty
 * body, so writes made through this object are dropped. The wrapped info is the only state, and
 * nothing is cached, so reads always show its current values. It must be non-null, or every getter
 * throws a NullPointerException.
 */
package unnamed;

/**
 * The world info of a second dimension: a read-only view of the main world's info. Its values
 * come from the main world, and setting them here changes nothing, since the main world saves
 * and ticks them.
 */
public class TrackerList extends WorldInfo {
    /**
     * Held by reference, so reads show the wrapped info's values at the time of the call, not a
     * copy taken at construction.
     */
    private final WorldInfo info;

    public TrackerList(WorldInfo info) {
        this.info = info;
    }

    /**
     * Both NBT methods return the wrapped info's data, so saving through this view writes the
     * wrapped values and nothing set here.
     */
    public NBTTagCompound getNBTTagCompound() {
        return info.getNBTTagCompound();
    }

    public NBTTagCompound cloneNBTCompound(NBTTagCompound player) {
        return info.cloneNBTCompound(player);
    }

    public long getSeed() {
        return info.getSeed();
    }

    public int getSpawnX() {
        return info.getSpawnX();
    }

    public int getSpawnY() {
        return info.getSpawnY();
    }

    public int getSpawnZ() {
        return info.getSpawnZ();
    }

    public long getTotalWorldTime() {
        return info.getTotalWorldTime();
    }

    public long getWorldTime() {
        return info.getWorldTime();
    }

    public long getLastTimePlayed() {
        return info.getLastTimePlayed();
    }

    public NBTTagCompound getPlayerNBTTagCompound() {
        return info.getPlayerNBTTagCompound();
    }

    public int getVanillaDimension() {
        return info.getVanillaDimension();
    }

    /**
     * The spawn setters are dropped. For example, after setSpawn(10, 64, 10) on this view,
     * getSpawnX still returns the wrapped info's spawn X.
     */
    public void setSpawnX(int x) {
    }

    public void setSpawnY(int y) {
    }

    public void setSpawnZ(int z) {
    }

    /**
     * Time setters do nothing, so getWorldTime and getTotalWorldTime keep following the wrapped
     * info whatever is ticked through this view.
     */
    public void setTotalWorldTime(long time) {
    }

    public void setWorldTime(long time) {
    }

    public void setSpawn(int x, int y, int z) {
    }

    public String getWorldName() {
        return info.getWorldName();
    }

    public void setWorldName(String name) {
    }

    public int getSaveVersion() {
        return info.getSaveVersion();
    }

    public void setSaveVersion(int version) {
    }

    public boolean isThundering() {
        return info.isThundering();
    }

    public void setThundering(boolean value) {
    }

    public int getThunderTime() {
        return info.getThunderTime();
    }

    public void setThunderTime(int time) {
    }

    public boolean isRaining() {
        return info.isRaining();
    }

    public void setRaining(boolean value) {
    }

    public int getRainTime() {
        return info.getRainTime();
    }

    public void setRainTime(int time) {
    }

    public GameMode getGameType() {
        return info.getGameType();
    }

    public boolean isMapFeaturesEnabled() {
        return info.isMapFeaturesEnabled();
    }

    /**
     * The game mode cannot be changed here; getGameType still answers from the wrapped info.
     */
    public void setGameType(GameMode type) {
    }

    public boolean isHardcoreModeEnabled() {
        return info.isHardcoreModeEnabled();
    }

    public boolean isHardcore() {
        return info.isHardcore();
    }

    public WorldType getTerrainType() {
        return info.getTerrainType();
    }

    public void setTerrainType(WorldType type) {
    }

    public String getGeneratorOptions() {
        return info.getGeneratorOptions();
    }

    public boolean areCommandsAllowed() {
        return info.areCommandsAllowed();
    }

    public boolean isInitialized() {
        return info.isInitialized();
    }

    /**
     * Dropped as well, so isInitialized reports only the wrapped info's flag.
     */
    public void setServerInitialized(boolean value) {
    }

    /**
     * No separate rules are kept; this returns whatever the wrapped info returns.
     */
    public GameRules getGameRulesInstance() {
        return info.getGameRulesInstance();
    }
}
