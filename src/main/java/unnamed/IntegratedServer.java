package unnamed;

import java.io.File;
import java.net.Proxy;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The server that runs a singleplayer world inside the game: it loads or generates the world in
 * the saves folder with the chosen settings, ticks it on its own thread, and saves it when it
 * stops. Its host's data is kept in level.dat.
 */
public class IntegratedServer extends MinecraftServer {
    private static final Logger logger = LogManager.getLogger();
    private final WorldSettings settings;
    private final String folderName;
    private final String hostName;

    public IntegratedServer(File savesDirectory, String folderName, String worldName, WorldSettings settings, String hostName) {
        super(savesDirectory, Proxy.NO_PROXY);
        this.folderName = folderName;
        this.hostName = hostName;
        this.settings = settings;
        setServerIp(hostName);
        setDataDirectoryName(folderName);
        setWorldName(worldName);
        setCanSpawnAnimals(true);
        setCanSpawnNpcs(true);
        setPvpEnabled(true);
        setFlightEnabled(true);
        setSpawnBonusChest(settings.isBonusChest());
    }

    protected boolean init() {
        logger.info("Starting integrated server");
        ServerConfigurationManager players = new ServerConfigurationManager(this, 8);
        players.setHostName(hostName);
        setPlayerList(players);
        loadAllWorlds(folderName, getWorldName(), settings.getSeed(), settings.getTerrainType(), settings.getGeneratorOptions());
        return true;
    }

    /** The game directory is the parent of the saves folder; crash reports go below it. */
    protected File getDataDirectory() {
        return getSaveDirectory().getParentFile() != null ? getSaveDirectory().getParentFile() : new File(".");
    }

    protected File getSaveDirectory() {
        return getSaveHandler() instanceof ISaveHandlerImpl ? ((ISaveHandlerImpl) getSaveHandler()).getSavesDirectory() : new File(".");
    }

    public boolean isDedicated() {
        return false;
    }

    public GameMode getGameMode() {
        return settings.getGameType();
    }

    public Difficulty getDifficulty() {
        return Difficulty.NORMAL;
    }

    public boolean isHardcore() {
        return settings.isHardcoreModeEnabled();
    }

    public int getMaxBuildHeight() {
        return 256;
    }

    public boolean isCommandBlockEnabled() {
        return true;
    }

    public boolean isDedicatedServer() {
        return false;
    }

    public boolean canGenerateStructures() {
        return settings.isMapFeaturesEnabled();
    }

    /**
     * Opens the world to the local network: a TCP endpoint on a free port of every address of
     * this machine; players who join play in the given mode, and may use commands when cheats are
     * allowed. The port as text, or null when no port could be had.
     */
    public String shareToLan(GameMode gameMode, boolean allowCheats) {
        int port;
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            port = probe.getLocalPort();
        } catch (java.io.IOException e) {
            logger.warn("No free port to open the world to the local network", e);
            return null;
        }
        getNetworkSystem().bindTcp(null, port);
        getPlayerList().setGameType(gameMode);
        // The demo world allows no commands, cheats or not.
        getPlayerList().setCommandsAllowedForAll(allowCheats && !isDemo());
        logger.info("Started on " + port);
        return String.valueOf(port);
    }

    /** The usage snooper runs only when the setting snooper.enabled is true; it posts to snooper.url (loopback by default). */
    public boolean isPersistent() {
        return Boolean.getBoolean("snooper.enabled");
    }

    /** Set when the server thread has ended, however it ended (the game waits for it). */
    private volatile boolean threadEnded;

    protected void cleanUp() {
        this.threadEnded = true;
    }

    public boolean isServerStopped() {
        return this.threadEnded || super.isServerStopped();
    }

    /** Adds the kind of server to a crash report. */
    public CrashReport addCrashSection(CrashReport report) {
        report = super.addCrashSection(report);
        report.getCategory().addCrashSectionCallable("Type", new IntegratedServerInfo(this));
        return report;
    }
}
