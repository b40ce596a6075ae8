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
    void gameJoinsItsIntegratedServerAsTheDemoAndTypedCommandsAreCheckedThere(@TempDir Path dir) throws Exception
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

        awaitTicking(game::tickConnection, () -> game.player != null);

        assertNotNull(game.player);
        assertTrue(game.world.isRemote);
        assertEquals(1, server.getCurrentPlayerCount());

        // The server puts the player at the spawn and sends the chunks around it: the client's world holds the server's blocks.
        World serverWorld = server.worlds[0];
        BlockPos spawn = serverWorld.getSpawnPoint();
        int y = serverWorld.getTopSolidOrLiquidBlock(spawn.x, spawn.z) - 1;

        awaitTicking(game::tickConnection, () -> game.world.getBlock(spawn.x, y, spawn.z) == serverWorld.getBlock(spawn.x, y, spawn.z));

        assertNotSame(Blocks2.air, game.world.getBlock(spawn.x, y, spawn.z));
        assertSame(serverWorld.getBlock(spawn.x, y, spawn.z), game.world.getBlock(spawn.x, y, spawn.z));
        assertEquals(spawn.x + 0.5D, game.player.posX, 1.0E-6D);

        for (int i = 0; i < 3; ++i)
        {
            game.runTick();
        }


        // The game is played as the demo: its world allows no commands, so a typed /gamerule is refused.
        assertTrue(server.isDemo());
        assertTrue(server.worlds[0] instanceof DefaultWorldPreset);
        PlayerMP host = (PlayerMP) server.getPlayerList().playerEntityList.get(0);
        game.getNetHandler().sendPacket(new TextMessage("/gamerule doDaylightCycle false"));
        // Packets are handled in order: once the slot is changed, the command has been handled.
        game.getNetHandler().sendPacket(new HeldSlotPacket(4));

        awaitTicking(game::tickConnection, () -> host.inventory.currentItem == 4);

        assertTrue(server.worlds[0].getGameRules().getBoolean("doDaylightCycle"));

        // A team made on the server's scoreboard reaches the client's copy of the world.
        server.worlds[0].getScoreboard().addTeam("red");

        awaitTicking(game::tickConnection, () -> game.getNetHandler().getWorld().getScoreboard().getTeam("red") != null);

        assertNotNull(game.getNetHandler().getWorld().getScoreboard().getTeam("red"));

        // Opened to the LAN, the server also takes a player by TCP on 127.0.0.1.
        int port = Integer.parseInt(server.shareToLan(GameMode.SURVIVAL, false));
        PacketHandler2 lan = PacketHandler2.connect(java.net.InetAddress.getByName("127.0.0.1"), port);
        lan.setNetHandler(new KeyOwner(lan, game, null));
        lan.sendPacket(new HandshakePacket(5, "127.0.0.1", port, ConnectionState.LOGIN));
        lan.sendPacket(new LoginStartPacket(new com.mojang.authlib.GameProfile(null, "Friend")));

        // The server counts the player just after it sent the world, so both ends are waited for.
        awaitTicking(lan::tick, () -> game.getNetHandler().getNetworkManager() == lan && game.getNetHandler().getWorld() != null
                && server.getCurrentPlayerCount() == 2);

        assertEquals(2, server.getCurrentPlayerCount());
        assertNotNull(game.getNetHandler().getWorld());
        lan.closeChannel(new TextComponent("Done"));
        // Leaving the world stops the server, which saves it.
        game.loadWorld(null);
        assertTrue(server.isServerStopped());
        assertTrue(new File(game.gameDirectory, "saves/world/level.dat").isFile());
    }

    @Test
    void aPigSpawnedAndABlockSetOnTheServerShowOnTheClientAndThePigLeavesWhenKilled(@TempDir Path dir) throws Exception
    {
        playIn(dir, GameMode.CREATIVE, game -> {
            awaitTicking(game::tickConnection, () -> game.player != null && game.player.posY > 0.0D);
            ServerWorld serverWorld = game.getIntegratedServer().worlds[0];
            int x = MathHelper.floor(game.player.posX), y = MathHelper.floor(game.player.posY) + 3, z = MathHelper.floor(game.player.posZ);
            PigEntity[] pig = new PigEntity[1];
            onServerThread(game, () -> {
                PigEntity spawned = new PigEntity(serverWorld);
                spawned.setLocationAndAngles(x + 3.5D, y, z + 0.5D, 90.0F, 0.0F);
                serverWorld.spawnEntityInWorld(spawned);
                serverWorld.setBlock(x, y, z, Blocks2.glass);
                pig[0] = spawned;
            });

            awaitTicking(game::tickConnection, () -> pig[0] != null && game.world.getEntityById(pig[0].getEntityId()) instanceof PigEntity && game.world.getBlock(x, y, z) == Blocks2.glass);

            Entity2 clientPig = game.world.getEntityById(pig[0].getEntityId());
            assertTrue(clientPig instanceof PigEntity);
            assertEquals(pig[0].posX, clientPig.posX, 1.0D);
            assertSame(Blocks2.glass, game.world.getBlock(x, y, z));
            pig[0].setDead();

            awaitTicking(game::tickConnection, () -> clientPig.isDead);

            assertTrue(clientPig.isDead);
        });
    }

    @Test
    void thePlayerSpawnsOnLandWalksDigsPicksUpPlacesAndHitsHarderWithASwordThroughTheGameTick(@TempDir Path dir) throws Exception
    {
        playIn(dir, GameMode.SURVIVAL, game -> {
            ServerWorld serverWorld = game.getIntegratedServer().worlds[0];
            awaitTicking(game::runTick, () -> game.player instanceof ClientPlayer && ((ClientPlayer) game.player).placed);
            PlayerMP host = (PlayerMP) game.getIntegratedServer().getPlayerList().playerEntityList.get(0);
            BlockPos spawn = serverWorld.getSpawnPoint();
            assertSame(Blocks2.grass, serverWorld.getTopBlock(spawn.x, spawn.z));
            // A flat patch of dirt along +x, made on the server's thread, where the player stands.
            int x = MathHelper.floor(host.posX), y = MathHelper.floor(host.boundingBox.minY + 0.01D), z = MathHelper.floor(host.posZ);
            onServerThread(game, () -> {
                for (int i = -4; i <= 4; ++i)
                {
                    for (int k = -1; k <= 1; ++k)
                    {
                        serverWorld.setBlock(x + i, y - 1, z + k, Blocks2.dirt);
                        serverWorld.setBlock(x + i, y, z + k, Blocks2.air);
                        serverWorld.setBlock(x + i, y + 1, z + k, Blocks2.air);
                    }
                }
            });
            awaitTicking(game::runTick, () -> game.world.getBlock(x + 4, y - 1, z + 1) == Blocks2.dirt && game.world.getBlock(x - 4, y - 1, z - 1) == Blocks2.dirt && game.player.onGround);
            GameSettings keys = game.gameSettings;

            // Facing +x, the back key walks the player (on the server too) a block back.
            game.player.rotationYaw = -90.0F;
            GameSettings.KeyBinding.setKeyBindState(keys.backKey.getKeyCode(), true);
            awaitTicking(game::runTick, () -> game.player.posX < x - 0.5D);
            GameSettings.KeyBinding.setKeyBindState(keys.backKey.getKeyCode(), false);
            awaitStill(game, host);
            assertTrue(host.posX < x - 0.5D);

            // Holding the attack key (mouse button 0) on the block ahead breaks it after its hardness time.
            int bx = MathHelper.floor(host.posX) + 1;
            aimAt(game, bx + 0.5D, y, z + 0.5D);
            GameSettings.KeyBinding.setKeyBindState(-99, true);
            awaitTicking(game::runTick, () -> game.world.getBlock(bx, y - 1, z) == Blocks2.air);
            GameSettings.KeyBinding.setKeyBindState(-99, false);
            awaitTicking(game::runTick, () -> serverWorld.getBlock(bx, y - 1, z) == Blocks2.air);
            assertSame(Blocks2.air, serverWorld.getBlock(bx, y - 1, z));

            // Walking into the hole picks the dropped dirt up; walking back out with a jump, the use key (button 1) on the hole's
            // far side places it back.
            game.player.rotationPitch = 0.0F;
            GameSettings.KeyBinding.setKeyBindState(keys.forwardKey.getKeyCode(), true);
            awaitTicking(game::runTick, () -> host.inventory.getCurrentItem() != null);
            GameSettings.KeyBinding.setKeyBindState(keys.forwardKey.getKeyCode(), false);
            assertSame(Item.getItemFromBlock(Blocks2.dirt), host.inventory.getCurrentItem().getItem());
            GameSettings.KeyBinding.setKeyBindState(keys.backKey.getKeyCode(), true);
            GameSettings.KeyBinding.setKeyBindState(keys.jumpKey.getKeyCode(), true);
            awaitTicking(game::runTick, () -> game.player.posX < bx - 0.5D && game.player.onGround);
            GameSettings.KeyBinding.unPressAllKeys();
            awaitStill(game, host);
            aimAt(game, bx + 1, y - 0.5D, z + 0.5D);
            GameSettings.KeyBinding.setKeyBindState(-100, true);
            awaitTicking(game::runTick, () -> serverWorld.getBlock(bx, y - 1, z) == Blocks2.dirt);
            GameSettings.KeyBinding.setKeyBindState(-100, false);
            assertSame(Blocks2.dirt, serverWorld.getBlock(bx, y - 1, z));

            // A cow hit with the bare hand loses 1 health (1.5 in a fall); hit again with an iron sword, it loses the sword's 7 more.
            Cow[] cow = new Cow[1];
            onServerThread(game, () -> {
                Cow spawned = new Cow(serverWorld);
                spawned.setLocationAndAngles(bx + 0.5D, y, z + 0.5D, 90.0F, 0.0F);
                spawned.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.0D);
                serverWorld.spawnEntityInWorld(spawned);
                cow[0] = spawned;
            });
            awaitTicking(game::runTick, () -> cow[0] != null && game.world.getEntityById(cow[0].getEntityId()) != null);
            Entity2 clientCow = game.world.getEntityById(cow[0].getEntityId());
            awaitTicking(() -> hit(game, clientCow), () -> cow[0].getHealth() < 10.0F);
            assertTrue(cow[0].getHealth() >= 8.5F);
            host.inventory.mainInventory[host.inventory.currentItem] = new ItemStack2(Items.ironSword);
            awaitTicking(game::runTick, () -> cow[0].hurtResistantTime == 0);
            awaitTicking(() -> hit(game, clientCow), () -> cow[0].getHealth() < 9.0F);
            assertTrue(cow[0].getHealth() <= 2.0F);
        });
    }

    /** The steps a test takes in a world. */
    interface InWorld
    {
        void run(GameContext game) throws Exception;
    }

    /** Starts the game, plays a new singleplayer world of the mode, takes the steps, and leaves the world and the window. */
    private static void playIn(Path dir, GameMode mode, InWorld steps) throws Exception
    {
        System.setProperty("game.dir", dir.toString());
        GameContext game = GameContext.create();
        game.startGame();
        try
        {
            // The game (one per run) keeps the first test's folder: each test plays a world of its own there.
            game.launchIntegratedServer(dir.getFileName().toString(), "World", new WorldSettings(7L, mode, false, false, WorldType.DEFAULT));
            steps.run(game);
        }
        finally
        {
            GameSettings.KeyBinding.unPressAllKeys();
            game.loadWorld(null);
            org.lwjgl.opengl.Display.destroy();
        }
    }

    /** Runs the change once on the server's own thread, as its game does. */
    private static void onServerThread(GameContext game, Runnable change)
    {
        boolean[] done = new boolean[1];
        game.getIntegratedServer().registerTickable(() -> {
            if (!done[0])
            {
                done[0] = true;
                change.run();
            }
        });
    }

    /** Turns the client's player to look at the point. */
    private static void aimAt(GameContext game, double x, double y, double z)
    {
        double dx = x - game.player.posX, dy = y - game.player.posY, dz = z - game.player.posZ;
        game.player.rotationYaw = game.player.prevRotationYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        game.player.rotationPitch = game.player.prevRotationPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /** Ticks until the player stands still, where the server has it too. */
    private static void awaitStill(GameContext game, PlayerMP host) throws InterruptedException
    {
        awaitTicking(game::runTick, () -> game.player.motionX == 0.0D && host.posX == game.player.posX);
    }

    /** One click of the attack key in one tick, aimed at the middle of the entity. */
    private static void hit(GameContext game, Entity2 target)
    {
        aimAt(game, target.posX, (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D, target.posZ);
        GameSettings.KeyBinding.setKeyBindState(-99, true);
        game.runTick();
        GameSettings.KeyBinding.setKeyBindState(-99, false);
    }

    /** Ticks until the condition holds (or 30 s have passed), as the game loop does between frames. */
    private static void awaitTicking(Runnable tick, java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        for (long end = System.currentTimeMillis() + 30000L; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20L))
        {
            tick.run();
        }
    }
}
