/*
 * Runs an integrated server from start to finish against a temporary saves folder. The first test
 * generates a world, places stone and a chest with items, and changes a game rule by command. It
 * stops the server to save, then starts a second server on the same folder on its own thread. That
 * server is polled until it ticks and again until it stops, and the blocks, chest contents and
 * rule are checked. The second test builds a flat ice plain with long rain, ticks it with a player
 * present and checks that snow falls only as single layers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerWorldSaveTest
{
    /**
     * Each call uses seed 42, survival and the folder name "world", so a second server opens what
     * the first one saved.
     */
    private static IntegratedServer server(File saves)
    {
        return new IntegratedServer(saves, "world", "World", new WorldSettings(42L, GameMode.SURVIVAL, true, false, WorldType.DEFAULT), "Player");
    }

    @Test
    void worldGeneratedTickedSavedAndReloadedKeepsBlocksChestItemsAndRule(@TempDir Path dir) throws Exception
    {
        File saves = dir.resolve("saves").toFile();
        IntegratedServer first = server(saves);
        assertTrue(first.init());
        // One tick runs before the world is touched, and the spawn point is read after it.
        first.tick2();
        ServerWorld world = first.worlds[0];
        BlockPos spawn = world.getSpawnPoint();
        world.setBlock(spawn.x, 200, spawn.z, Blocks2.stone);
        world.setBlock(spawn.x, 201, spawn.z, Blocks2.chest);
        ((ChestTileEntity) world.getTileEntity(spawn.x, 201, spawn.z)).setInventorySlotContents(5, new ItemStack2(Items.bone, 7));
        // The command must report a result of 1.
        assertEquals(1, first.getCommandManager().execute(first, "/gamerule doFireTick false"));
        first.stopAll();
        assertTrue(new File(saves, "world/level.dat").isFile());

        // The second server loads the saved world on its own thread, as singleplayer does.
        IntegratedServer second = server(saves);
        second.startServerThread();

        // Polls every 50 ms for at most 600 tries, about 30 seconds, so a server that never ticks
        // fails the assert instead of hanging the test.
        for (int i = 0; i < 600 && !second.hasTicked(); ++i)
        {
            Thread.sleep(50L);
        }

        assertTrue(second.hasTicked());
        second.stopRunning();

        // The same bounded wait for shutdown, so the world checks below run only after the server
        // thread has stopped.
        for (int i = 0; i < 600 && !second.isServerStopped(); ++i)
        {
            Thread.sleep(50L);
        }

        assertSame(Blocks2.stone, second.worlds[0].getBlock(spawn.x, 200, spawn.z));
        // The chest's tile entity is saved with its chunk and keeps its items.
        assertEquals(7, ((ChestTileEntity) second.worlds[0].getTileEntity(spawn.x, 201, spawn.z)).getStackInSlot(5).stackSize);
        assertEquals("false", second.worlds[0].getGameRules().getRule("doFireTick"));
    }
    @Test
    void snowFallingOnAnIcePlainLaysOneSnowLayerAndNoSnowBlock(@TempDir Path dir) throws Exception
    {
        // A flat ice plain: bedrock, two dirt and grass, so snow falls at y 4.
        IntegratedServer server = new IntegratedServer(dir.toFile(), "snow", "Snow", new WorldSettings(42L, GameMode.SURVIVAL, false, false, WorldType.FLAT).setGeneratorOptions("2;7,2x3,2;12;"), "Player");
        assertTrue(server.init());
        ServerWorld world = server.worlds[0];
        // Rain with a long rain time keeps the weather on for all 400 ticks below.
        world.getWorldInfo().setRaining(true);
        world.getWorldInfo().setRainTime(200000);
        // A profile with no id is accepted because a name is given.
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(null, "Player"));
        player.setPosition(8.0D, 4.0D, 8.0D);
        world.spawnEntityInWorld(player);

        for (int i = 0; i < 400; ++i)
        {
            world.tick();
        }

        int layers = 0;

        // Scans the 112 by 112 columns from -48 to 63 on both axes around the player.
        for (int x = -48; x < 64; ++x)
        {
            for (int z = -48; z < 64; ++z)
            {
                layers += world.getBlock(x, 4, z) == Blocks2.snowLayer ? 1 : 0;
                // Each column has at most a snow layer at y 4, never a full snow block, and air at
                // y 5, so layers never stack.
                assertNotSame(Blocks2.snowBlock, world.getBlock(x, 4, z));
                assertSame(Blocks2.air, world.getBlock(x, 5, z));
            }
        }

        // At least one layer must have fallen in the scanned area.
        assertTrue(layers > 0);
        server.stopAll();
    }
}
