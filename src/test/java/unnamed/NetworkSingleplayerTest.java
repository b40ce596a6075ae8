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
        // This is set before the game is made, so it is in place when GameContext.create() runs.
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
        game.launchIntegratedServer("world", "World", new WorldSettings(7L, GameMode.SURVIVAL, false, false, WorldType.DEFAULT));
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
        // The player stands in the middle of the spawn block.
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

        // The rule is still true, so the command was refused.
        assertTrue(server.worlds[0].getGameRules().getBoolean("doDaylightCycle"));

        // A team made on the server's scoreboard reaches the client's copy of the world.
        server.worlds[0].getScoreboard().addTeam("red");

        awaitTicking(game::tickConnection, () -> game.getNetHandler().getWorld().getScoreboard().getTeam("red") != null);

        assertNotNull(game.getNetHandler().getWorld().getScoreboard().getTeam("red"));

        // Opened to the LAN, the server also takes a player by TCP on 127.0.0.1.
        int port = Integer.parseInt(server.shareToLan(GameMode.SURVIVAL, false));
        PacketHandler2 lan = PacketHandler2.connect(java.net.InetAddress.getByName("127.0.0.1"), port);
        // The handler is given the game, so a finished login over this connection becomes the
        // game's connection, which the wait below checks.
        lan.setNetHandler(new KeyOwner(lan, game, null));
        lan.sendPacket(new HandshakePacket(5, "127.0.0.1", port, ConnectionState.LOGIN));
        lan.sendPacket(new LoginStartPacket(new com.mojang.authlib.GameProfile(null, "Friend")));

        // The server counts the player just after it sent the world, so both ends are waited for.
        awaitTicking(lan::tick, () -> game.getNetHandler().getNetworkManager() == lan && game.getNetHandler().getWorld() != null
                && server.getCurrentPlayerCount() == 2);

        assertEquals(2, server.getCurrentPlayerCount());
        assertNotNull(game.getNetHandler().getWorld());
        lan.closeChannel(new TextComponent("Done"));
        // Leaving through the game menu stops the server, which saves it, and shows the title.
        game.displayGuiScreen(new GameMenuScreen());
        Button3 leave = (Button3) game.currentScreen.buttonList.get(GameMenuScreen.LEAVE);
        // The click lands just inside the button's top-left corner.
        game.currentScreen.mouseClicked(leave.xPosition + 1, leave.yPosition + 1, 0);
        assertTrue(game.currentScreen instanceof MainMenuScreen);
        assertTrue(server.isServerStopped());
        // Stopping the server saved the world.
        assertTrue(new File(game.gameDirectory, "saves/world/level.dat").isFile());
    }

    @Test
    void aPigSpawnedAndABlockSetOnTheServerShowOnTheClientAndThePigLeavesWhenKilled(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "world", GameMode.SURVIVAL, game -> {
            ServerWorld serverWorld = game.getIntegratedServer().worlds[0];
            int x = MathHelper.floor(game.player.posX), y = MathHelper.floor(game.player.posY) + 3, z = MathHelper.floor(game.player.posZ);
            PigEntity[] pig = new PigEntity[1];
            // Changed on the server's own thread, as its game does.
            game.getIntegratedServer().registerTickable(() -> {
                if (pig[0] == null)
                {
                    pig[0] = new PigEntity(serverWorld);
                    pig[0].setLocationAndAngles(x + 3.5D, y, z + 0.5D, 90.0F, 0.0F);
                    serverWorld.spawnEntityInWorld(pig[0]);
                    serverWorld.setBlock(x, y, z, Blocks2.glass);
                }
        });

        // The pig is null until the server tick has run, so that is checked first.
        awaitTicking(game::tickConnection, () -> pig[0] != null && game.world.getEntityById(pig[0].getEntityId()) instanceof PigEntity && game.world.getBlock(x, y, z) == Blocks2.glass);

        Entity2 clientPig = game.world.getEntityById(pig[0].getEntityId());
        assertTrue(clientPig instanceof PigEntity);
        // Within one block.
        assertEquals(pig[0].posX, clientPig.posX, 1.0D);
        assertSame(Blocks2.glass, game.world.getBlock(x, y, z));
        pig[0].setDead();

        awaitTicking(game::tickConnection, () -> clientPig.isDead);

        assertTrue(clientPig.isDead);
        });
    }

    @Test
    void aChestAndACraftingTableUsedOnTheServerOpenTheirScreensOnTheClient(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "world", GameMode.SURVIVAL, game -> {
            ServerWorld world = game.getIntegratedServer().worlds[0];
            PlayerMP host = (PlayerMP) game.getIntegratedServer().getPlayerList().playerEntityList.get(0);
            int x = MathHelper.floor(host.posX), y = MathHelper.floor(host.posY), z = MathHelper.floor(host.posZ) + 1;
            boolean[] step = new boolean[3];
            double px = host.posX, py = host.posY, pz = host.posZ;
            // Each block is placed and used by the player on the server's own thread, as its game does.
            game.getIntegratedServer().registerTickable(() -> {
                // The client sends no moves here: the server's player is held where it joined.
                host.setPosition(px, py, pz);
                host.motionY = 0.0D;
                // step[0] places and opens the chest once. step[1] is set by the test after the
                // chest has been checked and closed, so the table cannot replace the chest's
                // screen before then. step[2] keeps the table from being placed again.
                if (!step[0])
                {
                    step[0] = true;
                    world.setBlock(x, y, z, Blocks2.chest);
                    ((ChestTileEntity) world.getTileEntity(x, y, z)).setInventorySlotContents(4, new ItemStack2(Items.bone, 3));
                    Blocks2.chest.onBlockActivated(world, x, y, z, host, 1, 0.5F, 0.5F, 0.5F);
                }
                else if (step[1] && !step[2])
                {
                    step[2] = true;
                    world.setBlock(x, y, z, Blocks2.craftingTable);
                    Blocks2.craftingTable.onBlockActivated(world, x, y, z, host, 1, 0.5F, 0.5F, 0.5F);
                    // The first commit's recipe: stone twice above a bone makes wool.
                    host.openContainer.putStackInSlot(1, new ItemStack2(Blocks2.stone));
                    // Slot 0 is the result slot read below. Slots 1, 4 and 7 run down one column
                    // of the 3x3 grid.
                    host.openContainer.putStackInSlot(4, new ItemStack2(Blocks2.stone));
                    host.openContainer.putStackInSlot(7, new ItemStack2(Items.bone));
                    ((ContainerWorkbench) host.openContainer).onCraftMatrixChanged(null);
                }
        });

        awaitTicking(game::tickConnection, () -> game.currentScreen instanceof ChestScreen && game.player.openContainer.getSlot(4).getHasStack());

        assertTrue(game.currentScreen instanceof ChestScreen);
        assertSame(Items.bone, game.player.openContainer.getSlot(4).getStack().getItem());
        assertEquals(3, game.player.openContainer.getSlot(4).getStack().stackSize);
        assertEquals(1, ((ChestTileEntity) world.getTileEntity(x, y, z)).numPlayersUsing);
        // Closing the screen closes the server's side too.
        game.displayGuiScreen(null);
        awaitTicking(game::tickConnection, () -> host.openContainer == null);
        assertEquals(0, ((ChestTileEntity) world.getTileEntity(x, y, z)).numPlayersUsing);
        step[1] = true;

        awaitTicking(game::tickConnection, () -> game.currentScreen instanceof CraftingScreen && game.player.openContainer.getSlot(0).getHasStack());

        assertSame(Item.getItemFromBlock(Blocks2.wool), game.player.openContainer.getSlot(0).getStack().getItem());
        });
    }

    @Test
    void theInventoryKeyOpensThePlayersInventoryWhoseGridCraftsOnTheServerAndWhoseHelmetSlotTakesTheResult(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "survival", GameMode.SURVIVAL, game -> {
            PlayerMP host = (PlayerMP) game.getIntegratedServer().getPlayerList().playerEntityList.get(0);
            onServerThread(game, () -> {
                host.inventory.mainInventory[0] = new ItemStack2(Items.leatherHelmet);
                host.inventory.mainInventory[1] = new ItemStack2(Items.dye, 2, 1);
            });
            // The client's copy of slot 1 shows the given stacks have been sent.
            awaitTicking(game::runTick, () -> game.player.inventory.mainInventory[1] != null);
            GameSettings.KeyBinding.setKeyBindState(game.gameSettings.inventoryKey.getKeyCode(), true);
            game.runTick();
            GameSettings.KeyBinding.setKeyBindState(game.gameSettings.inventoryKey.getKeyCode(), false);
            InventoryScreen screen = (InventoryScreen) game.currentScreen;
            // The helmet and both dyes into the 2x2 grid; the first commit's dye recipe's result onto the helmet slot (5).
            for (int slot : new int[] {36, 1, 37, 2, 0, 5})
            {
                Slot target = screen.inventorySlots.getSlot(slot);
                // The +8 clicks the middle of the 16-pixel slot.
                screen.mouseClicked(screen.guiLeft + target.xPosition + 8, screen.guiTop + target.yPosition + 8, 0);
            }
            // Closing gives the dye left in the grid back, on both sides.
            game.displayGuiScreen(null);
            awaitTicking(game::runTick, () -> host.inventory.armorInventory[3] != null && host.inventory.mainInventory[0] != null && game.player.inventory.mainInventory[0] != null);
            assertTrue(((ItemArmor) Items.leatherHelmet).hasColor(host.inventory.armorInventory[3]));
            // One of the two dyes was used, and the one left in the grid comes back to the first
            // free main slot.
            assertEquals(1, host.inventory.mainInventory[0].stackSize);
            assertSame(Items.dye, game.player.inventory.mainInventory[0].getItem());
            assertNull(host.inventory.mainInventory[1]);
        });
    }

    @Test
    void aPlayerStandingInAPortalLitWithFlintAndSteelGoesToTheNether(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "portal", GameMode.SURVIVAL, game -> {
            IntegratedServer server = game.getIntegratedServer();
            ServerWorld world = server.worlds[0];
            PlayerMP host = (PlayerMP) server.getPlayerList().playerEntityList.get(0);
            double px = host.posX, py = host.posY, pz = host.posZ;
            int x = MathHelper.floor(px), y = MathHelper.floor(py), z = MathHelper.floor(pz);
            boolean[] lit = new boolean[1];
            server.registerTickable(() -> {
                // Once the player has left, the still-registered tickable must stop pinning it to
                // overworld coordinates.
                if (host.dimension != 0)
                {
                    return;
                }
                // The client sends no moves here: the server's player is held where it joined, inside the frame.
                host.setPosition(px, py, pz);
                host.motionY = 0.0D;
                if (!lit[0])
                {
                    lit[0] = true;
                    for (int i = -1; i <= 2; ++i)
                    {
                        for (int j = -1; j <= 3; ++j)
                        {
                            // For i from -1 to 2 and j from -1 to 3, the outer ring of this 4 by 5
                            // rectangle is obsidian. The inner 2 by 3 is air, with the player's
                            // own block (x, y) at its lower-left.
                            boolean frame = i == -1 || i == 2 || j == -1 || j == 3;
                            world.setBlock(x + i, y + j, z, frame ? Blocks2.obsidian : Blocks2.air);
                        }
                    }
                    // A floor with room at the scaled place in the nether, whatever the terrain there.
                    int nx = MathHelper.floor(px / 8.0D), nz = MathHelper.floor(pz / 8.0D);
                    server.worlds[1].setBlock(nx, 100, nz, Blocks2.netherrack);
                    server.worlds[1].setBlock(nx, 101, nz, Blocks2.air);
                    server.worlds[1].setBlock(nx, 102, nz, Blocks2.air);
                    // This lights the top face (side 1) of the obsidian under the player's feet.
                    Items.flintAndSteel.onItemUse(new ItemStack2(Items.flintAndSteel), host, world, x, y - 1, z, 1, 0.5F, 1.0F, 0.5F);
                    // The bone is given only after lighting, so seeing it on the client shows the
                    // inventory was sent again after the dimension change.
                    host.inventory.setInventorySlotContents(0, new ItemStack2(Items.bone));
                }
        });

        awaitTicking(game::tickConnection, () -> host.dimension == -1 && game.world.provider.dimensionId == -1 && game.player.getEntityId() == host.getEntityId()
                && game.player.inventory.getStackInSlot(0) != null);

        assertSame(Blocks2.portal, world.getBlock(x, y, z));
        assertSame(server.worlds[1], host.level);
        assertTrue(server.worlds[1].playerEntities.contains(host));
        assertFalse(world.playerEntities.contains(host));
        assertEquals(-1, game.world.provider.dimensionId);
        // For px = 100.3 the player lands at 12 + 0.5 = 12.5, the middle of the prepared block.
        assertEquals(MathHelper.floor(px / 8.0D) + 0.5D, host.posX, 1.0E-6D);
        // The client's player, made anew in the nether, is told the inventory again.
        assertSame(Items.bone, game.player.inventory.getStackInSlot(0).getItem());
        });
    }

    @Test
    void aPlayerWhoseNetherColumnHasNoRoomArrivesOnTheNearestFloorWithRoomAndKeepsItsHealth(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "nether", GameMode.SURVIVAL, game -> {
            IntegratedServer server = game.getIntegratedServer();
            ServerWorld nether = server.worlds[1];
            PlayerMP host = (PlayerMP) server.getPlayerList().playerEntityList.get(0);
            int x = MathHelper.floor(host.posX / 8.0D), z = MathHelper.floor(host.posZ / 8.0D);
            onServerThread(game, () -> {
                // The column is filled from y = 1 to 125, so it has no two free blocks above a
                // floor.
                for (int y = 1; y < 126; ++y)
                {
                    nether.setBlock(x, y, z, Blocks2.netherrack);
                }
                server.getPlayerList().transferPlayerToDimension(host, -1);
            });

            awaitTicking(game::tickConnection, () -> game.world.provider.dimensionId == -1 && game.player.getEntityId() == host.getEntityId() && game.player.onGround && host.onGround);

            // The feet are read from the box's bottom, not from posY.
            int px = MathHelper.floor(host.posX), py = MathHelper.floor(host.boundingBox.minY), pz = MathHelper.floor(host.posZ);
            assertFalse(px == x && pz == z);
            // The player arrives outside that column but within 16 blocks of it on each axis.
            assertTrue(Math.abs(px - x) <= 16 && Math.abs(pz - z) <= 16);
            assertTrue(nether.isAirBlock(px, py, pz) && nether.isAirBlock(px, py + 1, pz) && World.doesBlockHaveSolidTopSurface(nether, px, py - 1, pz));
            assertEquals(host.posY, game.player.posY, 1.0E-6D);
            assertEquals(host.getMaxHealth(), host.getHealth());
        });
    }

    @Test
    void thePlayerSpawnsOnLandWalksDigsPicksUpPlacesAndHitsHarderWithASwordThroughTheGameTick(@TempDir Path dir) throws Exception
    {
        inWorld(dir, "survival", GameMode.SURVIVAL, game -> {
            ServerWorld serverWorld = game.getIntegratedServer().worlds[0];
            awaitTicking(game::runTick, () -> game.player instanceof ClientPlayer && ((ClientPlayer) game.player).placed);
            PlayerMP host = (PlayerMP) game.getIntegratedServer().getPlayerList().playerEntityList.get(0);
            BlockPos spawn = serverWorld.getSpawnPoint();
            assertSame(Blocks2.grass, serverWorld.getTopBlock(spawn.x, spawn.z));
            // A flat patch of dirt along +x, made on the server's thread, where the player stands.
            int x = MathHelper.floor(host.posX), y = MathHelper.floor(host.boundingBox.minY + 0.01D), z = MathHelper.floor(host.posZ);
            onServerThread(game, () -> {
                // This makes a 9 by 3 dirt floor at y - 1, with two free blocks above it.
                for (int i = -4; i <= 4; ++i)
                {
                    for (int k = -1; k <= 1; ++k)
                    {
                        serverWorld.setBlock(x + i, y - 1, z + k, Blocks2.dirt);
                        serverWorld.setBlock(x + i, y, z + k, Blocks2.air);
                        serverWorld.setBlock(x + i, y + 1, z + k, Blocks2.air);
                    }
                }
                // What the clearing dropped (a dead bush left without its sand) is not left to be picked up.
                for (Object item : serverWorld.getEntitiesWithinAABB(EntityItem.class, host.boundingBox.expand(8.0D, 4.0D, 8.0D)))
                {
                    ((EntityItem) item).setDead();
                }
            });
            // Opposite corners of the patch show the whole change has reached the client.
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
            // From west of the hole, the player aims at the hole's far wall, so the placed block
            // fills the hole.
            aimAt(game, bx + 1, y - 0.5D, z + 0.5D);
            GameSettings.KeyBinding.setKeyBindState(-100, true);
            awaitTicking(game::runTick, () -> serverWorld.getBlock(bx, y - 1, z) == Blocks2.dirt);
            GameSettings.KeyBinding.setKeyBindState(-100, false);
            assertSame(Blocks2.dirt, serverWorld.getBlock(bx, y - 1, z));

            // A cow two blocks ahead (where the jump back left the player), hit with the bare hand, loses 1 health (1.5 in a fall); hit again with an iron sword, it loses the sword's 7 more.
            Cow[] cow = new Cow[1];
            onServerThread(game, () -> {
                Cow spawned = new Cow(serverWorld);
                spawned.setLocationAndAngles(host.posX + 2.0D, y, z + 0.5D, 90.0F, 0.0F);
                // The cow is held in place so every hit is aimed where it stands.
                spawned.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.0D);
                serverWorld.spawnEntityInWorld(spawned);
                cow[0] = spawned;
            });
            awaitTicking(game::runTick, () -> cow[0] != null && game.world.getEntityById(cow[0].getEntityId()) != null);
            Entity2 clientCow = game.world.getEntityById(cow[0].getEntityId());
            awaitTicking(() -> hit(game, clientCow), () -> cow[0].getHealth() < 10.0F);
            // Hits sent before the first one landed reach the cow while it is still hurt: the sword is given after them.
            awaitTicking(game::runTick, () -> cow[0].hurtResistantTime == 0);
            float firstHit = cow[0].getHealth();
            // The cow starts at 10 health. A bare-hand hit leaves 9, or 8.5 when it lands in a
            // fall (1.5).
            assertTrue(firstHit >= 8.5F);
            host.inventory.mainInventory[host.inventory.currentItem] = new ItemStack2(Items.ironSword);
            awaitTicking(() -> hit(game, clientCow), () -> cow[0].getHealth() < firstHit);
            // The sword's 7 takes 9 to 2, or 8.5 to 1.5.
            assertTrue(cow[0].getHealth() <= 2.0F);
        });
    }

    interface GameBody
    {
        void run(GameContext game) throws Exception;
    }

    /**
     * Starts the game in a new singleplayer world of the mode saved in folder (the game is one for all
     * tests, and so is its folder: a world left with the player elsewhere gets its own), runs the body
     * once the player stands in it, then leaves and closes the window.
     */
    private static void inWorld(Path dir, String folder, GameMode mode, GameBody body) throws Exception
    {
        System.setProperty("game.dir", dir.toString());
        GameContext game = GameContext.create();
        game.startGame();
        try
        {
            // Deleting any earlier save in this folder means a new world with seed 7 and the given
            // mode is made, not an old one loaded. Deleting a missing folder does nothing.
            org.apache.commons.io.FileUtils.deleteDirectory(new File(game.gameDirectory, "saves/" + folder));
            game.launchIntegratedServer(folder, "World", new WorldSettings(7L, mode, false, false, WorldType.DEFAULT));
            // A player object alone is not enough, since the bodies read its position. This waits
            // until the player has been placed above 0.
            awaitTicking(game::tickConnection, () -> game.player != null && game.player.posY > 0.0D);
            body.run(game);
        }
        finally
        {
            // Key states are held statically by KeyBinding, so keys still held when a body throws
            // would stay pressed in the next test.
            GameSettings.KeyBinding.unPressAllKeys();
            game.loadWorld(null);
            // The world is left before the window goes, and the next test's game makes its own
            // window.
            org.lwjgl.opengl.Display.destroy();
        }
    }

    /** Runs the change once on the server's own thread, as its game does. */
    private static void onServerThread(GameContext game, Runnable change)
    {
        boolean[] done = new boolean[1];
        // The tickable stays registered for every later server tick. The flag makes the change run
        // on the first one only. The caller returns before that tick, so callers must wait for the
        // effects.
        game.getIntegratedServer().registerTickable(() -> {
            if (!done[0])
            {
                done[0] = true;
                change.run();
            }
        });
    }

    /** Turns the client's player to look at the point. */
    static void aimAt(GameContext game, double x, double y, double z)
    {
        double dx = x - game.player.posX, dy = y - game.player.posY, dz = z - game.player.posZ;
        // A target straight along +x has dx = 1 and dz = 0, and atan2(-1, 0) gives -90 degrees,
        // the yaw used for facing +x. The previous angles are set too, so the turn is fully done
        // within the tick.
        game.player.rotationYaw = game.player.prevRotationYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // The pitch is negative for a point above posY: dy = 1 over a horizontal 1 gives -45
        // degrees.
        game.player.rotationPitch = game.player.prevRotationPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /** Ticks until the player stands still, where the server has it too. */
    private static void awaitStill(GameContext game, PlayerMP host) throws InterruptedException
    {
        // Still means no x motion on the client and the same x on the server.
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
    static void awaitTicking(Runnable tick, java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        // The condition is checked before every tick, so one that already holds costs no tick at
        // all. After 30000 ms the loop just ends without failing, and the assertions that follow
        // each wait report what never happened. The 20 ms sleep comes after each tick.
        for (long end = System.currentTimeMillis() + 30000L; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20L))
        {
            tick.run();
        }
    }
}
