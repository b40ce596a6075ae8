package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Singleplayer: the game starts the integrated server and logs in to it through the local channel. */
class NetworkSingleplayerTest
{
    @Test
    void gameJoinsItsIntegratedServerAndTypedCommandsRunThere(@TempDir Path dir) throws Exception
    {
        System.setProperty("game.dir", dir.toString());
        GameContext game = GameContext.create();
        game.startGame();
        try
        {
            joinAndRunCommand(game);
        }
        finally
        {
            game.loadWorld(null);
            org.lwjgl.opengl.Display.destroy();
        }
    }

    private static void joinAndRunCommand(GameContext game) throws Exception
    {
        game.launchIntegratedServer("world", "World", new WorldSettings(7L, GameMode.CREATIVE, false, false, WorldType.DEFAULT));
        IntegratedServer server = game.getIntegratedServer();

        for (int i = 0; i < 250 && game.player == null; ++i)
        {
            game.tickConnection();
            Thread.sleep(20L);
        }

        assertNotNull(game.player);
        assertTrue(game.world.isRemote);
        assertEquals(1, server.getCurrentPlayerCount());

        game.getNetHandler().sendPacket(new TextMessage("/gamerule doDaylightCycle false"));

        for (int i = 0; i < 250 && server.worlds[0].getGameRules().getBoolean("doDaylightCycle"); ++i)
        {
            game.tickConnection();
            Thread.sleep(20L);
        }

        assertFalse(server.worlds[0].getGameRules().getBoolean("doDaylightCycle"));
        // Leaving the world stops the server, which saves it.
        game.loadWorld(null);
        assertTrue(server.isServerStopped());
        assertTrue(new File(game.gameDirectory, "saves/world/level.dat").isFile());
    }
}
