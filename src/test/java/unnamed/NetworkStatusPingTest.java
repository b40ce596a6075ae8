/*
 * Checks the server-list status ping over loopback from both sides. One test builds a server with
 * no worlds, binds its network system to a free loopback port, and pings it through a ProxyServer.
 * It then ticks both ends in turn until the ServerData entry has a ping time, and checks the
 * player count and ping it recorded. The other test runs a ServerPingTask against a port nothing
 * listens on and checks the error fields it writes into the entry. Both take their port from
 * closedPort.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class NetworkStatusPingTest
{
    /** A server that is only networked: no worlds are loaded. */
    private static MinecraftServer localServer(File folder)
    {
        // init reports success without doing any work, and every other override returns a fixed
        // value, so starting the network system needs no loaded world or settings.
        return new MinecraftServer(folder, Proxy.NO_PROXY)
        {
            @Override
            protected boolean init()
            {
                return true;
            }

            @Override
            public boolean isDedicated()
            {
                return false;
            }

            @Override
            public GameMode getGameMode()
            {
                return GameMode.SURVIVAL;
            }

            @Override
            public Difficulty getDifficulty()
            {
                return Difficulty.NORMAL;
            }

            @Override
            public boolean isHardcore()
            {
                return false;
            }

            @Override
            public int getMaxBuildHeight()
            {
                return 256;
            }

            @Override
            public boolean isCommandBlockEnabled()
            {
                return false;
            }

            @Override
            public boolean isDedicatedServer()
            {
                return false;
            }

            @Override
            public boolean canGenerateStructures()
            {
                return false;
            }

            @Override
            public String shareToLan(GameMode gameMode, boolean enabled)
            {
                return null;
            }
        };
    }

    @Test
    void serverListPingOnLoopbackReadsThePlayerCountAndThePing() throws Exception
    {
        MinecraftServer server = localServer(Files.createTempDirectory("network-status").toFile());
        // The player entry is set before the listener is bound, so the first answer already
        // carries it; the entry is later expected to read 2 online.
        server.getStatusResponse().setPlayers(new ServerPlayers(20, 2));
        // closedPort has already closed its probe socket, so its port can be bound again here for
        // the server's listener.
        int port = closedPort();
        server.getNetworkSystem().bindTcp(InetAddress.getByName("127.0.0.1"), port);

        try
        {
            ServerData entry = new ServerData("local", "127.0.0.1:" + port);
            ProxyServer pinger = new ProxyServer();
            // Only starts the connection; nothing is exchanged until both sides are ticked in the
            // loop below.
            pinger.ping(entry);

            // Both ends handle their queued packets once per tick, as the game and server loops do (for up to 30 s).
            // The server answers the ping and closes at once: the answer is still handled.
            for (long end = System.currentTimeMillis() + 30000L; entry.pingToServer < 0L && System.currentTimeMillis() < end; )
            {
                // The server ticks before the pinger, so a packet it queued can be handled by the
                // pinger in the same pass.
                server.getNetworkSystem().tick();
                pinger.tick();
                Thread.sleep(10L);
            }

            // If the loop ran out its 30 seconds, pingToServer is still negative and the second
            // assertion fails; onlinePlayers is a string, so the count is compared as "2".
            assertEquals("2", entry.onlinePlayers);
            assertTrue(entry.pingToServer >= 0L);
        }
        finally
        {
            // In finally so the listener is shut down even when an assertion above fails.
            server.getNetworkSystem().shutdown();
        }
    }

    @Test
    void anEntryWhoseServerRefusesShowsTheError() throws Exception
    {
        ServerData entry = new ServerData("nobody", "127.0.0.1:" + closedPort());
        // run() is called directly, so the ping and its failure finish on this thread before the
        // assertions.
        new ServerPingTask(new ServerListEntry(new ServerSelectionScreen(null), entry)).run();

        // -1 marks a ping that got no answer, and the MOTD field carries the error text behind a
        // colour prefix.
        assertEquals(-1L, entry.pingToServer);
        assertEquals(UuidHelper.DARK_RED + "Can't connect to server.", entry.serverMOTD);
    }

    /** A loopback port that nothing listens on. */
    static int closedPort() throws Exception
    {
        // Port 0 lets the system pick a free port, with a backlog of 1; try-with-resources closes
        // the socket, so the port is free again when returned.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            return probe.getLocalPort();
        }
    }
}
