package unnamed;

import com.mojang.authlib.GameProfile;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The server's players: lets them log in, puts them into their world, sends packets to all or
 * some of them, saves their data. On the integrated server the host's data lives in level.dat.
 */
public class ServerConfigurationManager {
    private static final Logger logger = LogManager.getLogger();
    private final MinecraftServer server;
    public final List playerEntityList = new ArrayList();
    private SaveSnapshot playerData;
    protected int maxPlayers;
    private NBTTagCompound hostPlayerData;
    private String hostName;

    public ServerConfigurationManager(MinecraftServer server, int maxPlayers) {
        this.server = server;
        this.maxPlayers = maxPlayers;
    }

    /** The player whose data is kept in level.dat (the integrated server's host). */
    public void setHostName(String name) {
        this.hostName = name;
    }

    public void setPlayerManager(ServerWorld[] worlds) {
        playerData = worlds[0].getSaveHandler().snapshot();
    }

    /** Null when the player may join, else the reason given to the client. */
    public String attemptLogin(SocketAddress address, GameProfile profile) {
        if (playerEntityList.size() >= maxPlayers) {
            return "The server is full!";
        }
        return null;
    }

    /** The mode players play in once the world is open to the LAN; null: the world's own mode. */
    private GameMode gameType;

    public void setGameType(GameMode gameType) {
        this.gameType = gameType;
    }

    /** Set when the world is opened to the LAN with cheats: every player may use commands. */
    private boolean commandsAllowedForAll;

    public void setCommandsAllowedForAll(boolean allowed) {
        this.commandsAllowedForAll = allowed;
    }

    public boolean areCommandsAllowedForAll() {
        return this.commandsAllowedForAll;
    }

    public GameMode getGameType(World world) {
        return this.gameType != null ? this.gameType : world.getWorldInfo().getGameType();
    }

    /** A new player for the profile; an earlier player of the same id is disconnected first. */
    public PlayerMP createPlayerForUser(GameProfile profile) {
        for (Object object : new ArrayList(playerEntityList)) {
            PlayerMP player = (PlayerMP) object;
            if (player.getUniqueID().equals(profile.getId()) && player.playerNetServerHandler != null) {
                player.playerNetServerHandler.closeChannel(new TextComponent("You logged in from another location"));
                playerLoggedOut(player);
            }
        }
        return new PlayerMP(server.getWorldServer(0), profile);
    }

    /** Reads the player's saved data, places it in its world and tells its client the world. */
    public void initializeConnectionToPlayer(PacketHandler2 connection, PlayerMP player) {
        NBTTagCompound saved = readPlayerDataFromFile(player);
        ServerWorld world = server.getWorldServer(player.dimension);
        player.level = world;
        if (saved == null) {
            moveToSpawn(player, world);
        }
        player.playerNetServerHandler = connection;
        new ServerPlayHandler(server, connection, player);
        logger.info(player.getCommandSenderName() + "[" + connection.getRemoteAddress() + "] logged in with entity id " + player.getEntityId()
                + " at (" + player.posX + ", " + player.posY + ", " + player.posZ + ")");
        connection.sendPacket(new JoinGamePacket(player.getEntityId(), getGameType(world), world.getWorldInfo().isHardcoreModeEnabled(),
                world.provider.dimensionId, world.difficulty, maxPlayers, world.getWorldInfo().getTerrainType()));
        connection.sendPacket(new TimeUpdate(world.getWorldTime(), world.getTotalWorldTime(), world.getGameRules().getBoolean("doDaylightCycle")));
        sendWeather(connection, world);
        connection.sendPacket(new PlayerPositionPacket(player));
        BlockPos spawn = world.getSpawnPoint();
        connection.sendPacket(new CoordinatePacket(spawn.x, spawn.y, spawn.z));
        connection.sendPacket(new ByteTag(player.inventory.currentItem));
        playerLoggedIn(player);
    }

    private static void moveToSpawn(PlayerMP player, ServerWorld world) {
        BlockPos spawn = world.getSpawnPoint();
        player.setLocationAndAngles(spawn.x + 0.5D, world.getTopSolidOrLiquidBlock(spawn.x, spawn.z), spawn.z + 0.5D, 0.0F, 0.0F);
    }

    /** A dead player comes back, healed, at the spawn point, in the world again if it had left it. */
    public void respawnPlayer(PlayerMP player) {
        ServerWorld world = (ServerWorld) player.level;
        player.setHealth(player.getMaxHealth());
        player.setAir(300);
        player.extinguish();
        moveToSpawn(player, world);
        player.revive();
        player.playerNetServerHandler.sendPacket(new PlayerPositionPacket(player));
    }

    /**
     * Takes the player out of its world into the dimension's: x and z scaled by 8 to and from the
     * nether, standing on the highest floor with room for it there. Its client is told the new world
     * as on joining, then the place.
     */
    public void transferPlayerToDimension(PlayerMP player, int dimension) {
        ServerWorld from = (ServerWorld) player.level;
        ServerWorld to = server.getWorldServer(dimension);
        from.removeEntity(player);
        from.getPlayerManager().removePlayer(player);
        ((World) from).loadedEntityList.remove(player);
        if (player.addedToChunk && from.chunkExists(player.chunkX, player.chunkZ)) {
            from.getChunk(player.chunkX, player.chunkZ).removeEntity(player, player.chunkY);
        }
        player.isDead = false;
        double scale = dimension == -1 ? 0.125D : player.dimension == -1 ? 8.0D : 1.0D;
        int x = MathHelper.floor(player.posX * scale), z = MathHelper.floor(player.posZ * scale);
        to.serverChunkProvider.loadChunk(x >> 4, z >> 4);
        // The columns around are looked at too, nearest first, until one has a floor with room.
        int y = 1;
        for (int d = 0; y == 1 && d <= 256; ++d) {
            for (int dx = -16; y == 1 && dx <= 16; ++dx) {
                for (int dz = -16; y == 1 && dz <= 16; ++dz) {
                    if (dx * dx + dz * dz == d && (y = floorWithRoom(to, x + dx, z + dz)) > 1) {
                        x += dx;
                        z += dz;
                    }
                }
            }
        }
        player.dimension = dimension;
        player.setWorld(to);
        player.setLocationAndAngles(x + 0.5D, y, z + 0.5D, player.rotationYaw, player.rotationPitch);
        player.playerNetServerHandler.sendPacket(new JoinGamePacket(player.getEntityId(), getGameType(to), to.getWorldInfo().isHardcoreModeEnabled(),
                dimension, to.difficulty, maxPlayers, to.getWorldInfo().getTerrainType()));
        sendWeather(player.playerNetServerHandler, to);
        player.playerNetServerHandler.sendPacket(new PlayerPositionPacket(player));
        to.spawnEntityInWorld(player);
        to.getPlayerManager().addPlayer(player);
    }

    /** A world where it rains tells a client that comes into it so, with the strengths, as ServerWorld tells a change. */
    private static void sendWeather(PacketHandler2 connection, ServerWorld world) {
        if (world.isRaining()) {
            connection.sendPacket(new GameStatePacket(1, 0.0F));
            connection.sendPacket(new GameStatePacket(7, world.thunderingState));
            connection.sendPacket(new GameStatePacket(8, world.rainingState));
        }
    }

    /** The highest floor with room in the column (a solid top, two air blocks above), 1 when it has none. */
    private static int floorWithRoom(World world, int x, int z) {
        int y = 120;
        while (y > 1 && !(world.isAirBlock(x, y, z) && world.isAirBlock(x, y + 1, z) && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z))) {
            --y;
        }
        return y;
    }

    public void playerLoggedIn(PlayerMP player) {
        playerEntityList.add(player);
        ServerWorld world = (ServerWorld) player.level;
        world.spawnEntityInWorld(player);
        world.getPlayerManager().addPlayer(player);
    }

    public void playerLoggedOut(PlayerMP player) {
        writePlayerData(player);
        ServerWorld world = (ServerWorld) player.level;
        world.removeEntity(player);
        world.getPlayerManager().removePlayer(player);
        playerEntityList.remove(player);
    }

    /** The host's data comes from level.dat, everyone else's from their own file. */
    public NBTTagCompound readPlayerDataFromFile(PlayerMP player) {
        NBTTagCompound levelPlayer = server.getWorldServer(0).getWorldInfo().getPlayerNBTTagCompound();
        if (player.getCommandSenderName().equals(hostName) && levelPlayer != null) {
            player.readFromNBT(levelPlayer);
            return levelPlayer;
        }
        return playerData != null ? playerData.readPlayerData(player) : null;
    }

    protected void writePlayerData(PlayerMP player) {
        if (player.getCommandSenderName().equals(hostName)) {
            hostPlayerData = new NBTTagCompound();
            player.writeToNBT(hostPlayerData);
        }
        if (playerData != null) {
            playerData.writePlayerData(player);
        }
    }

    /** The host's data, written into level.dat when the world info is saved. */
    public NBTTagCompound getHostPlayerData() {
        for (Object object : playerEntityList) {
            PlayerMP player = (PlayerMP) object;
            if (player.getCommandSenderName().equals(hostName)) {
                hostPlayerData = new NBTTagCompound();
                player.writeToNBT(hostPlayerData);
            }
        }
        return hostPlayerData;
    }

    public void saveAllPlayerData() {
        for (Object object : playerEntityList) {
            writePlayerData((PlayerMP) object);
        }
    }

    /** Disconnects everybody (the server is stopping). */
    public void removeAllPlayers() {
        for (Object object : new ArrayList(playerEntityList)) {
            PlayerMP player = (PlayerMP) object;
            if (player.playerNetServerHandler != null) {
                player.playerNetServerHandler.closeChannel(new TextComponent("Server closed"));
            }
            playerEntityList.remove(player);
        }
    }

    public void onTick() {
    }

    public void sendPacketToAllPlayers(Packet packet) {
        for (Object object : playerEntityList) {
            PlayerMP player = (PlayerMP) object;
            if (player.playerNetServerHandler != null) {
                player.playerNetServerHandler.sendPacket(packet);
            }
        }
    }

    public void sendPacketToAllPlayersInDimension(Packet packet, int dimension) {
        for (Object object : playerEntityList) {
            PlayerMP player = (PlayerMP) object;
            if (player.dimension == dimension && player.playerNetServerHandler != null) {
                player.playerNetServerHandler.sendPacket(packet);
            }
        }
    }

    public void sendToAllNear(double x, double y, double z, double range, int dimension, Packet packet) {
        for (Object object : playerEntityList) {
            PlayerMP player = (PlayerMP) object;
            if (player.dimension == dimension && player.playerNetServerHandler != null && player.getDistanceSq(x, y, z) < range * range) {
                player.playerNetServerHandler.sendPacket(packet);
            }
        }
    }

    public int getCurrentPlayerCount() {
        return playerEntityList.size();
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    /** The names of the players online. */
    public String[] getAvailablePlayerDat() {
        String[] names = new String[playerEntityList.size()];
        for (int i = 0; i < names.length; ++i) {
            names[i] = ((PlayerMP) playerEntityList.get(i)).getCommandSenderName();
        }
        return names;
    }

    /** The profiles of the players online. */
    public GameProfile[] getAllProfiles() {
        GameProfile[] profiles = new GameProfile[playerEntityList.size()];
        for (int i = 0; i < profiles.length; ++i) {
            profiles[i] = ((PlayerMP) playerEntityList.get(i)).getGameProfile();
        }
        return profiles;
    }

    /** The ids of every player with saved data in this world. */
    public String[] getPlayerProfiles() {
        return playerData != null ? playerData.getAvailablePlayerDat() : new String[0];
    }
}
