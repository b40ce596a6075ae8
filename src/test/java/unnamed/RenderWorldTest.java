package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** From the program's start into a singleplayer world: the frame draws the blocks below the player (needs Xvfb). */
class RenderWorldTest
{
    @Test
    void framesDrawTheBlocksThePlayerLooksAt(@TempDir Path dir) throws Exception
    {
        System.setProperty("game.dir", dir.toString());
        GameContext game = GameContext.create();
        game.startGame();
        try
        {
            game.launchIntegratedServer("render", "World", new WorldSettings(7L, GameMode.CREATIVE, false, false, WorldType.DEFAULT));
            for (int i = 0; i < 250 && game.player == null; ++i)
            {
                game.tickConnection();
                Thread.sleep(20L);
            }
            assertNotNull(game.player);
            game.hideGui = true;
            // A stone floor in the client's world, 2 blocks below the player, who looks straight down.
            game.world.getChunkProvider().loadChunk(0, 0);
            for (int x = 7; x < 10; ++x)
            {
                for (int z = 7; z < 10; ++z)
                {
                    game.world.setBlock(x, 60, z, Blocks2.stone);
                }
            }
            int lit = 0;
            for (int frame = 0; frame < 50 && lit < 1000; ++frame)
            {
                game.player.setLocationAndAngles(8.5D, 62.0D, 8.5D, 0.0F, 90.0F);
                game.runGameLoop();
                // The view of the frame again, read back before it is shown.
                game.entityRenderer.renderWorld(0.0F);
                lit = litPixels(game.displayWidth, game.displayHeight);
            }
            assertTrue(lit >= 1000, "the floor is drawn: " + lit);
            // Through the motion blur's post chain the frame still shows the floor.
            game.entityRenderer.loadShader(new ResourceLocation("shaders/post/phosphor.json"));
            assertTrue(game.entityRenderer.isShaderActive());
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            game.entityRenderer.renderWorld(0.0F);
            assertEquals(lit, litPixels(game.displayWidth, game.displayHeight), 50);
        }
        finally
        {
            game.hideGui = false;
            game.loadWorld(null);
            Display.destroy();
        }
    }

    private static int litPixels(int width, int height)
    {
        ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
        GL11.glReadPixels(0, 0, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        int lit = 0;
        for (int i = 0; i < width * height; i++)
        {
            if ((buffer.get(i * 4) | buffer.get(i * 4 + 1) | buffer.get(i * 4 + 2)) != 0)
            {
                lit++;
            }
        }
        return lit;
    }
}
