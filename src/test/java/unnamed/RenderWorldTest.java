package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** From the program's start into a singleplayer world: the frame draws the blocks under the player (needs Xvfb). */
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
            game.launchIntegratedServer("world", "World", new WorldSettings(7L, GameMode.CREATIVE, false, false, WorldType.DEFAULT));
            for (int i = 0; i < 250 && game.player == null; ++i)
            {
                game.tickConnection();
                Thread.sleep(20L);
            }
            assertNotNull(game.player);
            game.hideGui = true;
            // A stone floor in the client's world, 2 blocks under the player looking straight down.
            game.world.getChunkProvider().loadChunk(0, 0);
            for (int x = 0; x < 16; ++x)
            {
                for (int z = 0; z < 16; ++z)
                {
                    game.world.setBlock(x, 60, z, Blocks2.stone);
                }
            }
            int lit = 0;
            for (int frame = 0; frame < 100 && lit < 1000; ++frame)
            {
                game.player.setLocationAndAngles(8.0D, 62.0D, 8.0D, 0.0F, 90.0F);
                game.runGameLoop();
                lit = litPixels(game.displayWidth, game.displayHeight);
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
                game.entityRenderer.renderWorld(0.0F);
                GL11.glReadBuffer(GL11.GL_BACK);
                ByteBuffer bb = BufferUtils.createByteBuffer(4 * 4);
                GL11.glReadPixels(game.displayWidth / 2, game.displayHeight / 2, 4, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, bb);
                if (frame % 10 == 0) System.out.println("DBG center " + Integer.toHexString(bb.getInt(0)) + " " + Integer.toHexString(bb.getInt(4)));
                if (frame % 10 == 0) System.out.println("DBG " + frame + " lit " + lit + " t " + System.currentTimeMillis() + " built " + ParticleHandle.renderCount + " q " + game.pathContext.updateQueue.size() + " err " + GL11.glGetError() + " blk " + game.world.getBlock(8, 60, 8) + " pos " + game.player.posY + " cnt " + game.world.loadedEntityList.size() + " icon " + Blocks2.stone.getIcon(game.world, 8, 60, 8, 1) + " list " + dbgLists(game));
            }
            assertTrue(lit >= 1000, "the floor is drawn: " + lit);
        }
        finally
        {
            game.hideGui = false;
            game.loadWorld(null);
            Display.destroy();
        }
    }

    static String dbgLists(GameContext game) throws Exception {
        java.lang.reflect.Field f = ParticleManager.class.getDeclaredField("sections"); f.setAccessible(true);
        java.util.Map<Long, ParticleHandle> m = (java.util.Map<Long, ParticleHandle>) f.get(game.pathContext);
        int n = 0; String ex = "";
        for (ParticleHandle h : m.values()) { if (h.getGLCallListForPass(0) >= 0) { n++; ex = h.xTile + "," + h.yTile + "," + h.zTile + " off " + h.renderOffsetX; } }
        return m.size() + " drawn " + n + " " + ex;
    }

    /** Pixels of the frame just shown that are not black. */
    private static int litPixels(int width, int height)
    {
        ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
        GL11.glReadBuffer(GL11.GL_FRONT);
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
