package unnamed;

/**
 * One entry of the server list: its name and address (saved in servers.dat), whether the add-on
 * pinned it, and what the last ping learned (message of the day, players, round trip time).
 */
public class ServerData {
    public String serverName;
    public String serverIp;
    /**
     * toNbt never writes this, so an entry read back with fromNbt is always unpinned.
     */
    public final boolean pinned;
    public String serverMOTD;
    public String onlinePlayers;
    public long pingToServer;
    /** The resolved port and protocol of the server being joined (ServerConnectThread). */
    public int serverPort;
    public int protocolVersion;
    /** Set on the game thread once a connect thread may go on (ConnectingScreen). */
    public volatile boolean ready;

    public ServerData(String name, String ip) {
        this(false, name, ip);
    }

    public ServerData(boolean pinned, String name, String ip) {
        this.pinned = pinned;
        this.serverName = name;
        this.serverIp = ip;
    }

    /**
     * A PROMPT state writes no key, and fromNbt leaves an entry without the key at PROMPT. So all
     * three states survive a save and load through one optional boolean.
     */
    public NBTTagCompound toNbt() {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setString("name", serverName);
        compound.setString("ip", serverIp);
        if (resourceMode != ToggleState.PROMPT) {
            compound.setBoolean("acceptTextures", resourceMode == ToggleState.ENABLED);
        }
        return compound;
    }

    public static ServerData fromNbt(NBTTagCompound compound) {
        ServerData data = new ServerData(compound.getString("name"), compound.getString("ip"));
        if (compound.hasKey("acceptTextures")) {
            data.setState(compound.getBoolean("acceptTextures") ? ToggleState.ENABLED : ToggleState.DISABLED);
        }
        return data;
    }

    /** Whether the server's resource pack is taken without asking, refused, or asked about. */
    private ToggleState resourceMode = ToggleState.PROMPT;

    public ToggleState getState() {
        return resourceMode;
    }

    public void setState(ToggleState mode) {
        this.resourceMode = mode;
    }

    /** Takes the other entry's name and address. */
    public void copyFrom(ServerData other) {
        // Only the name and address are taken; pinned, the pack mode and the ping results keep
        // their values.
        serverName = other.serverName;
        serverIp = other.serverIp;
    }
}
