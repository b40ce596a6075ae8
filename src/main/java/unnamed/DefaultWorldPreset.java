/*
 * A server world whose constructor always uses the fixed DEFAULT settings: survival mode, a bonus
 * chest and a seed taken from a fixed string.
 */
package unnamed;

/**
 * The default world preset to use.
 */
public class DefaultWorldPreset extends ServerWorld {
    /**
     * String.hashCode is fixed by the language, so the seed is the same on every run.
     */
    private static final long nameHash = "North Carolina".hashCode();

    public static final WorldSettings DEFAULT = new WorldSettings(DefaultWorldPreset.nameHash, GameMode.SURVIVAL, true, false,
            WorldType.DEFAULT).enableBonusChest();

    public DefaultWorldPreset(MinecraftServer server, SaveHandler saves, String name,
                              int generators, Profiler settings) {
        super(server, saves, name, generators, DefaultWorldPreset.DEFAULT, settings);
    }

}
