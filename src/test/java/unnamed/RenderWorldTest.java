package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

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
        GameContext game = joinWorld(dir);
        try
        {
            // A stone floor in the client's world, 2 blocks below the player, who looks straight down.
            game.world.getChunkProvider().loadChunk(0, 0);
            // A 3 by 3 floor from 7 to 9, centred under the player at 8.5, 8.5.
            for (int x = 7; x < 10; ++x)
            {
                for (int z = 7; z < 10; ++z)
                {
                    game.world.setBlock(x, 60, z, Blocks2.stone);
                }
            }
            int lit = 0;
            // Up to 50 frames, stopping as soon as 1000 pixels are lit.
            for (int frame = 0; frame < 50 && lit < 1000; ++frame)
            {
                // The place and pitch are set again every frame so ticks in the game loop cannot
                // move the view; pitch 90 looks straight down.
                game.player.setLocationAndAngles(8.5D, 62.0D, 8.5D, 0.0F, 90.0F);
                game.runGameLoop();
                lit = count(frame(game), rgb -> rgb != 0);
            }
            assertTrue(lit >= 1000, "the floor is drawn: " + lit);
            // Through the motion blur's post chain the frame still shows the floor.
            game.entityRenderer.loadShader(new ResourceLocation("shaders/post/phosphor.json"));
            assertTrue(game.entityRenderer.isShaderActive());
            // Cleared so the count below cannot come from the previous frame left in the buffer.
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            // A difference of up to 50 lit pixels is allowed.
            assertEquals(lit, count(frame(game), rgb -> rgb != 0), 50);
        }
        finally
        {
            game.hideGui = false;
            game.loadWorld(null);
            // The window is destroyed so the next test starts without one.
            Display.destroy();
        }
    }

    @Test
    void brokenRedstoneIsDrawnNoMoreOnceItsSectionIsRebuilt(@TempDir Path dir) throws Exception
    {
        GameContext game = joinWorld(dir);
        try
        {
            // Redstone (the wire, drawn in the translucent pass) on a stone block, built into its section, then broken.
            game.world.getChunkProvider().loadChunk(0, 0);
            game.world.setBlock(8, 60, 8, Blocks2.stone);
            game.world.setBlock(8, 61, 8, Blocks2.tripwire);
            // glGenLists(3) reserves three consecutive display list names.
            BasicParticle section = new BasicParticle(game.world, new java.util.ArrayList(), 0, 48, 0, GL11.glGenLists(3));
            section.updateImmediately();
            // A list name of 0 or more means the pass has something to draw; -1 means nothing.
            assertTrue(section.getGLCallListForPass(1) >= 0);
            game.world.setBlock(8, 61, 8, Blocks2.air);
            section.updateImmediately();
            assertEquals(-1, section.getGLCallListForPass(1), "the broken wire's list is not drawn");
        }
        finally
        {
            game.hideGui = false;
            game.loadWorld(null);
            Display.destroy();
        }
    }

    @Test
    void theHeldItemIsDrawnAndTheInFireOverlayUnlessHideFireOverlayIsOn(@TempDir Path dir) throws Exception
    {
        GameContext game = joinWorld(dir);
        // Fetched before try so finally can switch it off again.
        Module hideFire = GameClient.getInstance().getSettings().fontRendererHolder;
        try
        {
            // The player looks up at the empty sky; the held stick, untextured, shows the atlas's magenta checker.
            game.world.getChunkProvider().loadChunk(0, 0);
            game.player.inventory.setInventorySlotContents(game.player.inventory.currentItem, new ItemStack2(Items.stick, 1, 0));
            int held = 0;
            for (int tick = 0; tick < 10 && held < 100; ++tick)
            {
                game.runTick();
                // Pitch -90 looks straight up.
                game.player.setLocationAndAngles(8.5D, 62.0D, 8.5D, 0.0F, -90.0F);
                // Magenta: red and blue above 200, green below 50.
                held = count(frame(game), rgb -> (rgb >> 16 & 255) > 200 && (rgb >> 8 & 255) < 50 && (rgb & 255) > 200);
            }
            assertTrue(held >= 100, "the held stick is drawn: " + held);
            // Standing in fire, the fire's texture is laid over the whole view; Hide Fire Overlay leaves it out.
            game.world.setBlock(8, 62, 8, Blocks2.fire);
            int[] shown = frame(game);
            hideFire.setEnabled(true);
            int[] hidden = frame(game);
            // XOR is nonzero wherever the two frames differ; more than half differing means the
            // overlay covered most of the view.
            assertTrue(count(IntStream.range(0, shown.length).map(i -> shown[i] ^ hidden[i]).toArray(), rgb -> rgb != 0) > shown.length / 2);
        }
        finally
        {
            hideFire.setEnabled(false);
            game.hideGui = false;
            game.loadWorld(null);
            Display.destroy();
        }
    }

    @Test
    void theLightmapDarkensTheViewAtMidnight(@TempDir Path dir) throws Exception
    {
        GameContext game = joinWorld(dir);
        try
        {
            // The server's clock, stopped at the time given; the player looks down at the ground the server sent.
            long[] time = { 6000L };
            ServerWorld server = game.getIntegratedServer().worlds[0];
            // Runs on every server tick: the daylight cycle is stopped and the time set again,
            // which pins the clock.
            game.getIntegratedServer().registerTickable(() -> {
                server.getGameRules().setRule("doDaylightCycle", "false");
                server.setWorldTime(time[0]);
            });
            long noon = brightnessAt(game, time);
            time[0] = 18000L;
            long midnight = brightnessAt(game, time);
            // Midnight must be under a third of noon's brightness.
            assertTrue(midnight * 3 < noon, "noon " + noon + ", midnight " + midnight);
        }
        finally
        {
            game.hideGui = false;
            game.loadWorld(null);
            Display.destroy();
        }
    }

    /** Once the client has the server's time, the sum of the colours of a frame looking down at the ground. */
    private static long brightnessAt(GameContext game, long[] time) throws InterruptedException
    {
        // At most 500 frames, ending once the client shows the server's time and at least 20
        // frames have run.
        for (int frame = 0; frame < 500 && (game.world.getWorldTime() != time[0] || frame < 20); ++frame)
        {
            game.player.rotationPitch = 90.0F;
            game.runGameLoop();
            Thread.sleep(10L);
        }
        assertEquals(time[0], game.world.getWorldTime());
        // Each pixel adds up to 765; a long keeps the sum of a large frame from overflowing.
        return Arrays.stream(frame(game)).mapToLong(rgb -> (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)).sum();
    }

    /** From the program's start into a new singleplayer world of its own (the one game client keeps its first game folder), with the 2D layer hidden. */
    private static GameContext joinWorld(Path dir) throws Exception
    {
        System.setProperty("game.dir", dir.toString());
        GameContext game = GameContext.create();
        game.startGame();
        // A nanoTime suffix gives each test its own save name.
        game.launchIntegratedServer("render-" + System.nanoTime(), "World", new WorldSettings(7L, GameMode.SURVIVAL, false, false, WorldType.DEFAULT));
        // Up to 250 rounds of 20 ms, 5 s, for the player to arrive.
        for (int i = 0; i < 250 && game.player == null; ++i)
        {
            game.tickConnection();
            Thread.sleep(20L);
        }
        assertNotNull(game.player);
        // With the 2D layer hidden, only the world is in the pixels counted.
        game.hideGui = true;
        return game;
    }

    /** The view of the frame drawn again and read back before it is shown, as 0xRRGGBB pixels. */
    private static int[] frame(GameContext game)
    {
        game.entityRenderer.renderWorld(0.0F);
        return pixels(game);
    }

    /** The frame as drawn so far, read back as 0xRRGGBB pixels. */
    static int[] pixels(GameContext game)
    {
        ByteBuffer buffer = BufferUtils.createByteBuffer(game.displayWidth * game.displayHeight * 4);
        // glReadPixels starts at the bottom-left, so rows come bottom-up; the counts here do not
        // depend on order.
        GL11.glReadPixels(0, 0, game.displayWidth, game.displayHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        int[] pixels = new int[game.displayWidth * game.displayHeight];
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = (buffer.get(i * 4) & 255) << 16 | (buffer.get(i * 4 + 1) & 255) << 8 | buffer.get(i * 4 + 2) & 255;
        }
        return pixels;
    }

    static int count(int[] pixels, IntPredicate test)
    {
        return (int) Arrays.stream(pixels).filter(test).count();
    }
}
