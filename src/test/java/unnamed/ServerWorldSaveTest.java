package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerWorldSaveTest
{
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
        first.tick2();
        ServerWorld world = first.worlds[0];
        BlockPos spawn = world.getSpawnPoint();
        world.setBlock(spawn.x, 200, spawn.z, Blocks2.stone);
        world.setBlock(spawn.x, 201, spawn.z, Blocks2.chest);
        ((ChestTileEntity) world.getTileEntity(spawn.x, 201, spawn.z)).setInventorySlotContents(5, new ItemStack2(Items.bone, 7));
        assertEquals(1, first.getCommandManager().execute(first, "/gamerule doFireTick false"));
        first.stopAll();
        assertTrue(new File(saves, "world/level.dat").isFile());

        // The second server loads the saved world on its own thread, as singleplayer does.
        IntegratedServer second = server(saves);
        second.startServerThread();

        for (int i = 0; i < 600 && !second.hasTicked(); ++i)
        {
            Thread.sleep(50L);
        }

        assertTrue(second.hasTicked());
        second.stopRunning();

        for (int i = 0; i < 600 && !second.isServerStopped(); ++i)
        {
            Thread.sleep(50L);
        }

        assertSame(Blocks2.stone, second.worlds[0].getBlock(spawn.x, 200, spawn.z));
        // The chest's tile entity is saved with its chunk and keeps its items.
        assertEquals(7, ((ChestTileEntity) second.worlds[0].getTileEntity(spawn.x, 201, spawn.z)).getStackInSlot(5).stackSize);
        assertEquals("false", second.worlds[0].getGameRules().getRule("doFireTick"));
    }
}
