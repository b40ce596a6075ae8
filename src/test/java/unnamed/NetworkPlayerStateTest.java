/*
 * Runs one integrated survival world for the whole class and checks that changes made on the
 * server reach the client. The per-class lifecycle lets startInASurvivalWorld create the game and
 * the world once, and every test works on that shared world. Changes run on the server thread
 * through onServer, which registers them as a server tickable. Tests then poll with await until
 * the client's world, inventory, stats or scoreboard shows the result. System.out is redirected
 * into printed so that the chat test can find the overlay's lines, and stop() restores it, leaves
 * the world and destroys the display.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL11;

/** What the integrated server knows of its player reaches the client: inventory, food, chat, respawn, statistics, scores. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class NetworkPlayerStateTest
{
    /**
     * Set once in startInASurvivalWorld and kept across tests because the test instance is shared
     * for the whole class.
     */
    private GameContext game;
    /** The chat overlay prints each line it gets; the lines printed since the start. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The original System.out, put back in stop().
     */
    private PrintStream out;
    /** A world of its own: the one game client of the test run may keep its saves where other tests keep theirs. */
    private final String folder = "player-state-" + System.nanoTime();

    @BeforeAll
    void startInASurvivalWorld(@TempDir Path dir) throws Exception
    {
        out = System.out;
        // Autoflush is on, so each printed line reaches the buffer as it is written.
        System.setOut(new PrintStream(printed, true));
        // Set before GameContext.create() so that the new game sees the temporary directory.
        System.setProperty("game.dir", dir.toString());
        game = GameContext.create();
        game.startGame();
        launch();
    }

    @AfterAll
    void stop()
    {
        System.setOut(out);
        // Leaves the world before destroying the display. loadWorld(null) is also how the reload
        // tests leave.
        game.loadWorld(null);
        org.lwjgl.opengl.Display.destroy();
    }

    private void launch() throws InterruptedException
    {
        // Seed 7 in survival mode on the default world type, in a folder whose name is unique to
        // this run.
        game.launchIntegratedServer(folder, "World", new WorldSettings(7L, GameMode.SURVIVAL, false, false, WorldType.DEFAULT));
        // The player counts as ready once it exists and has a height above 0.
        await(() -> game.player != null && game.player.posY > 0.0D);
    }

    private void await(BooleanSupplier condition) throws InterruptedException
    {
        // Hands tickConnection and the condition to NetworkSingleplayerTest.awaitTicking. Tests
        // that need full game ticks call awaitTicking with runTick instead.
        NetworkSingleplayerTest.awaitTicking(game::tickConnection, condition);
    }

    private PlayerMP host()
    {
        // The integrated server's first listed player, which in this single-player world is the
        // client's own player.
        return (PlayerMP) game.getIntegratedServer().getPlayerList().playerEntityList.get(0);
    }

    /** Runs the change once on the server's own thread, as its game does; true once it ran. */
    private BooleanSupplier onServer(Runnable change)
    {
        // A one-element array lets the lambda set the flag. The tickable stays registered, but
        // only its first call runs the change.
        boolean[] ran = new boolean[1];
        game.getIntegratedServer().registerTickable(() -> {
            if (!ran[0])
            {
                change.run();
                ran[0] = true;
            }
        });
        // Awaiting this supplier waits until the change has run. Several tests ignore it and await
        // the visible result instead.
        return () -> ran[0];
    }

    private boolean wasPrinted(Component line)
    {
        // Matches the formatted text, colour codes included, against everything printed since the
        // class started.
        return printed.toString().contains(line.getFormattedText());
    }

    /** A stone block two blocks east of the client's player, at its feet, with air above; once the client has it, its [x, y, z]. */
    private int[] stoneBeside() throws InterruptedException
    {
        // The 0.01 lifts a feet height just below a whole number over it before flooring: a minY
        // of 63.999999 gives y = 64.
        int x = MathHelper.floor(game.player.posX) + 2, y = MathHelper.floor(game.player.boundingBox.minY + 0.01D), z = MathHelper.floor(game.player.posZ);
        await(onServer(() -> {
            host().level.setBlock(x, y, z, Blocks2.stone);
            host().level.setBlock(x, y + 1, z, Blocks2.air);
        }));
        // Returns only after the client's copy of both blocks has changed too, so that later
        // aiming hits the stone.
        await(() -> game.world.getBlock(x, y, z) == Blocks2.stone && game.world.getBlock(x, y + 1, z) == Blocks2.air);
        return new int[] {x, y, z};
    }

    /** One press of the key (or mouse button) in one tick of the game, aimed at the point. */
    private void press(int keyCode, double x, double y, double z)
    {
        // One tick passes before aiming. The key is then held for exactly one more tick and
        // released, so the press counts once.
        game.runTick();
        NetworkSingleplayerTest.aimAt(game, x, y, z);
        GameSettings.KeyBinding.setKeyBindState(keyCode, true);
        game.runTick();
        GameSettings.KeyBinding.setKeyBindState(keyCode, false);
    }

    @Test
    void keyThreeChoosesTheThirdSlotForTheServerTooAndTheUseKeyPlacesFromIt() throws Exception
    {
        PlayerMP host = host();
        // Slot index 2 is the third hotbar slot. It gets two dirt, so one remains after placing.
        await(onServer(() -> host.inventory.mainInventory[2] = new ItemStack2(Blocks2.dirt, 2)));
        await(() -> game.player.inventory.mainInventory[2] != null);
        int[] at = stoneBeside();

        // The aim point is the centre of the stone's top face (y + 1.0), so the use key places
        // onto that face, into the block above.
        press(game.gameSettings.hotbarKeys[2].getKeyCode(), at[0] + 0.5D, at[1] + 1.0D, at[2] + 0.5D);
        press(game.gameSettings.useItemKey.getKeyCode(), at[0] + 0.5D, at[1] + 1.0D, at[2] + 0.5D);
        await(() -> host.level.getBlock(at[0], at[1] + 1, at[2]) != Blocks2.air);

        // Both the client's and the server's selected slot must be 2, which shows that the key
        // press was sent.
        assertEquals(2, game.player.inventory.currentItem);
        assertEquals(2, host.inventory.currentItem);
        assertSame(Blocks2.dirt, host.level.getBlock(at[0], at[1] + 1, at[2]));
    }

    @Test
    void placingTheLastBlockOfAStackEmptiesTheSlotOnBothSides() throws Exception
    {
        PlayerMP host = host();
        // Exactly one dirt in the selected slot, so a single placement empties it.
        await(onServer(() -> host.inventory.mainInventory[host.inventory.currentItem] = new ItemStack2(Blocks2.dirt, 1)));
        await(() -> game.player.inventory.getCurrentItem() != null);
        int[] at = stoneBeside();

        press(game.gameSettings.useItemKey.getKeyCode(), at[0] + 0.5D, at[1] + 1.0D, at[2] + 0.5D);

        // Emptied on the client at once, before the server has answered.
        assertNull(game.player.inventory.getCurrentItem());
        await(() -> host.level.getBlock(at[0], at[1] + 1, at[2]) == Blocks2.dirt && host.inventory.getCurrentItem() == null);
        assertNull(host.inventory.getCurrentItem());
    }

    @Test
    void aTorchBesideThePlayerSmokesInTheGamesTick() throws Exception
    {
        int[] at = stoneBeside();
        await(onServer(() -> host().level.setBlock(at[0], at[1] + 1, at[2], Blocks2.torch, 5, 3)));
        await(() -> game.world.getBlock(at[0], at[1] + 1, at[2]) == Blocks2.torch);
        // Clears particles so that the statistics string starts at "0" and any later count comes
        // from the torch.
        game.particleManager.clearEffects(game.world);

        // Runs up to 100 ticks and stops at the first tick where the particle statistics are no
        // longer "0".
        for (int tick = 0; tick < 100 && "0".equals(game.particleManager.getStatistics()); ++tick)
        {
            game.runTick();
        }
        assertNotEquals("0", game.particleManager.getStatistics());
    }

    @Test
    void smokeRisesAndIsGoneWithinTheGamesTicks()
    {
        double y = game.player.boundingBox.minY + 0.5D;
        // Zero velocity, half a block above the feet. Within 50 ticks it must have died and ended
        // higher than it started.
        Particle smoke = new PortalParticle(game.world, game.player.posX, y, game.player.posZ, 0.0D, 0.0D, 0.0D);
        game.particleManager.addEffect(smoke);

        for (int tick = 0; tick < 50; ++tick)
        {
            game.runTick();
        }
        assertTrue(smoke.isDead);
        assertTrue(smoke.posY > y);
    }

    @Test
    void aPlayerPutFarFromTheSpawnWaitsForItsChunkAndStandsWhereItWasPut() throws Exception
    {
        PlayerMP host = host();
        int x = MathHelper.floor(host.posX) + 2000, z = MathHelper.floor(host.posZ);
        // y = 101 plus the player's yOffset puts its feet on top of the stone layer at y = 100,
        // which sits 2000 blocks east of the host.
        double y = 101.0D + host.yOffset;
        // On a 3x3 floor of stone, which the client gets with the chunk only after it is told the place.
        await(onServer(() -> {
            for (int i = -1; i <= 1; ++i)
            {
                for (int k = -1; k <= 1; ++k)
                {
                    host.level.setBlock(x + i, 100, z + k, Blocks2.stone);
                }
            }
            // Moving the host and sending PlayerPositionPacket tells the client the new place. The
            // block wait below shows that the chunk has arrived.
            host.setPositionAndRotation(x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
            host.playerNetServerHandler.sendPacket(new PlayerPositionPacket(host));
        }));

        // Full game ticks are used here because the client player must move too, and then 20 more
        // ticks let it settle.
        NetworkSingleplayerTest.awaitTicking(game::runTick, () -> game.world.getBlock(x, 100, z) == Blocks2.stone);
        for (int i = 0; i < 20; ++i)
        {
            game.runTick();
        }

        // The player must be within 1e-6 of where it was put, on both sides.
        assertEquals(x + 0.5D, game.player.posX, 1.0E-6D);
        assertEquals(y, game.player.posY, 1.0E-6D);
        assertEquals(y, host.posY, 1.0E-6D);
    }

    @Test
    void aBlockBrokenAndPickedUpShowsInTheClientsInventoryAndIsKeptAcrossAReload() throws Exception
    {
        PlayerMP host = host();
        Item cobblestone = Item.getItemFromBlock(Blocks2.cobblestone);
        // Sets cobblestone at the host's position and breaks it with drops on, so the item lands
        // where the player stands. The supplier is not awaited because the inventory wait covers
        // it.
        onServer(() -> {
            int x = MathHelper.floor(host.posX), y = MathHelper.floor(host.posY), z = MathHelper.floor(host.posZ);
            host.level.setBlock(x, y, z, Blocks2.cobblestone);
            host.level.destroyBlock(x, y, z, true);
        });

        await(() -> game.player.inventory.hasItem(cobblestone));

        assertTrue(game.player.inventory.hasItem(cobblestone));
        // Leaving saves the world with the player; coming back, the client is sent the saved inventory.
        game.loadWorld(null);
        launch();
        await(() -> game.player.inventory.hasItem(cobblestone));

        assertTrue(game.player.inventory.hasItem(cobblestone));
    }

    @Test
    void theSaturationTheHudShowsFollowsTheServersFood() throws Exception
    {
        FoodStats food = host().getFoodStats();
        float before = food.getSaturation();
        // Exhaustion past 4 takes one point of saturation on the server's next food update.
        onServer(() -> food.addExhaustion(4.5F));

        // The client's saturation must equal the server's earlier value minus one, compared
        // exactly.
        await(() -> game.player.getFoodStats().getSaturation() == before - 1.0F);

        assertEquals(before - 1.0F, game.player.getFoodStats().getSaturation());
    }

    @Test
    void chatAHelpReplyAndTheDemosHelpLinesShowInTheChatOverlay() throws Exception
    {
        // Each expected line is built as a component so that wasPrinted can compare its formatted
        // text, colours included. The footer is expected in green.
        Component chat = new ChatComponentTranslation("chat.type.text", game.getSession().getUsername(), "hello everyone");
        Component footer = new ChatComponentTranslation("commands.help.footer");
        footer.getStyle().setColor(UuidHelper.GREEN);
        GameSettings settings = game.gameSettings;
        Component movement = new ChatComponentTranslation("demo.help.movement", settings.forwardKey.getKeyName(), settings.leftKey.getKeyName(),
                settings.backKey.getKeyName(), settings.rightKey.getKeyName());
        Component jump = new ChatComponentTranslation("demo.help.jump", settings.jumpKey.getKeyName());
        // Both go to the server as chat: the plain line comes back as chat text, and /help comes
        // back as a command reply.
        game.getNetHandler().sendPacket(new TextMessage("hello everyone"));
        game.getNetHandler().sendPacket(new TextMessage("/help"));

        // The demo's help lines come at the world's ticks 100 and 175; the reload test's login may fall on one of them.
        await(() -> wasPrinted(chat) && wasPrinted(footer) && (wasPrinted(movement) || wasPrinted(jump)));

        assertTrue(wasPrinted(chat));
        assertTrue(wasPrinted(footer));
        assertTrue(wasPrinted(movement) || wasPrinted(jump));
        // The overlay draws the lines' text.
        ScreenScale scale = new ScreenScale(game, game.displayWidth, game.displayHeight);
        // Clearing to opaque black means any pixel whose rgb is not 0 was drawn by the overlay.
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        game.setupOverlayRendering(scale);
        game.ingameGUI.render(scale);
        assertTrue(RenderWorldTest.count(RenderWorldTest.pixels(game), rgb -> rgb != 0) > 0);
    }

    @Test
    void aDrownedPlayerComesBackAtTheSpawn() throws Exception
    {
        PlayerMP host = host();
        BooleanSupplier died = onServer(() -> {
            // Moved 5 blocks east before drowning, so ending at the spawn's X shows that the
            // respawn really put the player back.
            host.setPosition(host.posX + 5.0D, host.posY, host.posZ);
            host.attackEntityFrom(DamageSource.drown, 1000.0F);
        });

        // The respawn is detected by full health on both sides after the change has run.
        await(() -> died.getAsBoolean() && host.getHealth() == host.getMaxHealth() && game.player.getHealth() == host.getMaxHealth());

        BlockPos spawn = game.getIntegratedServer().worlds[0].getSpawnPoint();
        assertEquals(host.getMaxHealth(), host.getHealth());
        assertFalse(host.isDead);
        // A respawned player stands at the block's centre, spawn x plus 0.5.
        assertEquals(spawn.x + 0.5D, host.posX, 1.0E-6D);
        assertEquals(host.getMaxHealth(), game.player.getHealth());
        assertEquals(spawn.x + 0.5D, game.player.posX, 1.0E-6D);
    }

    @Test
    void jumpsCostNoHealthAndAFallCostsAPointForEachBlockPastThree() throws Exception
    {
        PlayerMP host = host();
        // Nothing above the player for the fall (the spawn may stand under a tree).
        int x = MathHelper.floor(game.player.posX), y = MathHelper.floor(game.player.boundingBox.minY + 0.01D), z = MathHelper.floor(game.player.posZ);
        await(onServer(() -> {
            host.setHealth(host.getMaxHealth());
            // Clears the air from the feet up to 8 blocks above, so the jumps and the later fall
            // hit nothing.
            for (int j = 0; j < 9; ++j)
            {
                host.level.setBlock(x, y + j, z, Blocks2.air);
            }
        }));
        await(() -> game.world.getBlock(x, y + 8, z) == Blocks2.air);
        // With no screen open, key bindings reach the player.
        game.displayGuiScreen(null);
        int jump = game.gameSettings.jumpKey.getKeyCode();
        GameSettings.KeyBinding.setKeyBindState(jump, true);
        // Jump is held for 60 ticks with 50 ms between them, about three seconds of repeated
        // jumping.
        for (int i = 0; i < 60; ++i, Thread.sleep(50L))
        {
            game.runTick();
        }
        GameSettings.KeyBinding.setKeyBindState(jump, false);
        // Waits until both sides agree that the player stands on the ground at the same height.
        NetworkSingleplayerTest.awaitTicking(game::runTick, () -> game.player.onGround && host.onGround && host.posY == game.player.posY);
        assertEquals(host.getMaxHealth(), host.getHealth());

        double top = game.player.posY + 6.0D;
        // Raised 6 blocks on the client. The fall back down reaches the server, which applies the
        // damage.
        game.player.setPosition(game.player.posX, top, game.player.posZ);
        NetworkSingleplayerTest.awaitTicking(game::runTick, () -> host.getHealth() < host.getMaxHealth());
        // Damage is the number of blocks fallen past three, rounded up: landing back at the start
        // gives ceil(6 - 3) = 3 points.
        assertEquals(host.getMaxHealth() - Math.ceil(top - game.player.posY - 3.0D), host.getHealth(), 1.0E-6D);
    }

    @Test
    void theStatisticsScreenListsTheBlocksMinedAndTheMobsKilledThatTheServerCounted() throws Exception
    {
        PlayerMP host = host();
        Cow cow = new Cow(host.level);
        await(onServer(() -> {
            // A TickHandler bound to the host in survival mode does the digging on the server,
            // with a stone pickaxe in the selected slot.
            TickHandler digging = new TickHandler(host.level);
            digging.player = host;
            digging.setGameType(GameMode.SURVIVAL);
            host.inventory.mainInventory[host.inventory.currentItem] = new ItemStack2(Items.stonePickaxe);
            int x = MathHelper.floor(host.posX), y = MathHelper.floor(host.posY) + 3, z = MathHelper.floor(host.posZ);
            for (int i = 0; i < 7; ++i)
            {
                // Seven blocks in a row: indices 0 to 4 are dirt and 5 and 6 are stone, which
                // gives 5 and 2 mined.
                host.level.setBlock(x + i, y, z, i < 5 ? Blocks2.dirt : Blocks2.stone);
                digging.canUseAt(x + i, y, z);
            }
            cow.setLocationAndAngles(host.posX - 3.0D, host.posY, host.posZ, 0.0F, 0.0F);
            host.level.spawnEntityInWorld(cow);
            // The player deals 100 damage to the cow, which counts as one kill.
            cow.attackEntityFrom(DamageSource.causePlayerDamage(host), 100.0F);
            host.addStat(Achievements.mineWood, 3);
        }));
        ClientPlayer player = (ClientPlayer) game.player;
        StatsGui screen = new StatsGui(null, player.getStats());
        game.displayGuiScreen(screen);

        // The screen is expected to load once the client has received the server's statistics.
        await(screen::isLoaded);

        // The Blocks tab lists dirt (5 mined) and stone (2 mined); the Mobs tab the cow, killed once.
        BlockStatsList blocks = new BlockStatsList(screen);
        assertEquals(2, blocks.size());
        // Stone is expected first in the list and dirt second.
        assertSame(Item.getItemFromBlock(Blocks2.stone), blocks.getStat(0).getItem());
        assertSame(Item.getItemFromBlock(Blocks2.dirt), blocks.getStat(1).getItem());
        assertEquals(5, player.getStats().readStat(StatList.mineBlockStats[Block.getIdFromBlock(Blocks2.dirt)]));
        assertEquals(2, player.getStats().readStat(StatList.mineBlockStats[Block.getIdFromBlock(Blocks2.stone)]));
        assertEquals(1, new MobStatsList(screen).size());
        assertEquals(1, player.getStats().readStat(new StatList.Stat("stat.killEntity.Cow", false)));
        assertEquals(3, player.getStats().readStat(Achievements.mineWood));
        game.displayGuiScreen(null);
    }

    @Test
    void aCreepersExplosionThatKillsThePlayerIsCountedAsKilledByCreeper() throws Exception
    {
        PlayerMP host = host();
        ServerWorld server = game.getIntegratedServer().worlds[0];
        BooleanSupplier lit = onServer(() -> {
            // mobGriefing off keeps the explosion from breaking blocks in the shared world, and
            // health 2 makes the blast fatal.
            server.getGameRules().setRule("mobGriefing", "false");
            host.setHealth(2.0F);
            CreeperEntity creeper = new CreeperEntity(server);
            creeper.setLocationAndAngles(host.posX + 1.0D, host.posY, host.posZ, 0.0F, 0.0F);
            server.spawnEntityInWorld(creeper);
            creeper.setCreeperState(1);
        });
        StatList.Stat killedBy = new StatList.Stat("stat.entityKilledBy.Creeper", false);

        // The server's own count must reach 1 before griefing is turned back on and the client's
        // stats are checked.
        await(() -> lit.getAsBoolean() && host.readStat(killedBy) == 1);
        server.getGameRules().setRule("mobGriefing", "true");
        StatsGui screen = new StatsGui(null, ((ClientPlayer) game.player).getStats());
        game.displayGuiScreen(screen);

        await(screen::isLoaded);

        assertEquals(1, ((ClientPlayer) game.player).getStats().readStat(killedBy));
        game.displayGuiScreen(null);
    }

    @Test
    void theSkyDarkensForRainAndForThunderOnlyWhileItRains() throws Exception
    {
        ServerWorld server = game.getIntegratedServer().worlds[0];
        WorldInfo weather = server.getWorldInfo();
        // A stopped noon with thunder and no rain: the strengths the server eases reach the client.
        await(onServer(() -> {
            // Daylight cycle off and time fixed at 6000, so sky brightness depends only on the
            // weather. The long timers keep rain and thunder from toggling during the test.
            server.getGameRules().setRule("doDaylightCycle", "false");
            server.setWorldTime(6000L);
            weather.setRainTime(100000);
            weather.setThunderTime(100000);
            weather.setRaining(false);
            weather.setThundering(true);
        }));
        try
        {
            await(() -> game.world.thunderingState > 0.5F && game.world.getWorldTime() == 6000L);
            // With thunder but no rain, the client's rain strength stays 0 and the sky is not
            // darkened at all.
            assertEquals(0.0F, game.world.rainingState);
            assertEquals(0, game.world.getSkyLightSubtracted(1.0F));

            await(onServer(() -> weather.setRaining(true)));
            await(() -> game.world.rainingState > 0.5F);
            assertTrue(game.world.getWorldInfo().isRaining());
            int darkness = game.world.getSkyLightSubtracted(1.0F);
            assertTrue(darkness > 0);

            // A client that comes into the rain is told it at once.
            game.loadWorld(null);
            launch();
            // Right after rejoining, without any waiting, the sky is at least as dark as it was
            // before.
            assertTrue(game.world.getSkyLightSubtracted(1.0F) >= darkness);
        }
        finally
        {
            // Fetched again because launch() started the integrated server anew, so the reset acts
            // on its current world.
            ServerWorld now = game.getIntegratedServer().worlds[0];
            await(onServer(() -> {
                now.getWorldInfo().setRaining(false);
                now.getWorldInfo().setThundering(false);
                now.getGameRules().setRule("doDaylightCycle", "true");
            }));
        }
    }

    @Test
    void theCountsTheServerKeptAreShownAgainAfterLeavingAndReopeningTheWorld() throws Exception
    {
        // Adds 4 to the snowman stat on the server before leaving.
        await(onServer(() -> host().addStat(Achievements.snowman, 4)));
        // Leaving saves the player with its counts; the new player of the next join reads them back.
        game.loadWorld(null);
        launch();
        StatsGui screen = new StatsGui(null, ((ClientPlayer) game.player).getStats());
        game.displayGuiScreen(screen);

        await(screen::isLoaded);

        assertEquals(4, ((ClientPlayer) game.player).getStats().readStat(Achievements.snowman));
        game.displayGuiScreen(null);
    }

    @Test
    void anExperienceOrbMadeOnTheServerShowsOnTheClientWithItsValue() throws Exception
    {
        PlayerMP host = host();
        ExperienceOrb[] orb = new ExperienceOrb[1];
        // Spawned 3 blocks east with value 7. The array lets the lambda hand the orb back to the
        // test.
        await(onServer(() -> host.level.spawnEntityInWorld(orb[0] = new ExperienceOrb(host.level, host.posX + 3.0D, host.posY, host.posZ, 7))));

        await(() -> game.world.getEntityById(orb[0].getEntityId()) != null);

        // The client's copy, found by the same entity id, must carry the value 7.
        assertEquals(7, ((ExperienceOrb) game.world.getEntityById(orb[0].getEntityId())).getXpValue());
    }

    @Test
    void aScoreSetOnTheServerReachesTheClientsScoreboard() throws Exception
    {
        String name = game.getSession().getUsername();
        onServer(() -> {
            Scoreboard scoreboard = game.getIntegratedServer().worlds[0].getScoreboard();
            // Objective "deaths" with DUMMY criteria, shown in display slot 1, with a score of 4
            // for the client's name.
            ScoreObjective objective = scoreboard.addObjective("deaths", ObjectiveCriteria.DUMMY);
            scoreboard.setDisplaySlot(1, objective);
            scoreboard.getValueFromObjective(name, objective).setValue(4);
        });

        // The client's scoreboard comes from the net handler's world and is polled until the
        // objective and the score arrive.
        Scoreboard client = game.getNetHandler().getWorld().getScoreboard();
        await(() -> client.getObjective("deaths") != null && client.getValueFromObjective(name, client.getObjective("deaths")).getValue() == 4);

        assertEquals(4, client.getValueFromObjective(name, client.getObjective("deaths")).getValue());
    }
}
