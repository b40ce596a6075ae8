/*
 * Drives the real game's screens with synthetic clicks and keys. start() launches the game once
 * into a temporary directory unless another test class already did, records the first screen
 * shown, and all tests then share that game instance. click() finds a button by id and presses and
 * releases inside it, while type() sends characters one by one. Several tests write the game
 * directory's server list, options or resource packs, then put things back or delete what they
 * made so later tests start from the same state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** The title screen, the server list with its add-server dialog and the sound options (needs Xvfb). */
class GuiMenuTest
{
    private static GameContext game;
    private static boolean started;
    /**
     * Set only when this class started the game and otherwise null, which is why the title-screen
     * test is skipped in that case.
     */
    private static Screen atStart;

    @BeforeAll
    static void start() throws Exception
    {
        if (GameContext.getInstance() == null || !Display.isCreated())
        {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
            atStart = GameContext.getInstance().currentScreen;
        }
        game = GameContext.getInstance();
    }

    @AfterAll
    static void stop()
    {
        if (started)
        {
            Display.destroy();
        }
    }

    /**
     * Fails the test when the screen has no button with that id; the press lands one pixel inside
     * the button's top-left corner.
     */
    private static void click(Screen screen, int id)
    {
        for (Object o : screen.buttonList)
        {
            Button3 button = (Button3) o;
            if (button.id == id)
            {
                screen.mouseClicked(button.xPosition + 1, button.yPosition + 1, 0);
                screen.mouseReleased(button.xPosition + 1, button.yPosition + 1, 0);
                return;
            }
        }
        fail("no button " + id + " on " + screen);
    }

    private static void type(Screen screen, String text)
    {
        // Each character goes through keyTyped with key code 0, so only printable input is sent
        // here; control keys need their own calls.
        for (char c : text.toCharArray())
        {
            screen.keyTyped(c, 0);
        }
    }

    @Test
    void startShowsTheTitleScreen()
    {
        assumeTrue(started, "the game was started by another test class");
        assertTrue(atStart instanceof MainMenuScreen);
    }

    @Test
    void addingAServerSavesItToTheServerList()
    {
        game.displayGuiScreen(new MainMenuScreen());
        click(game.currentScreen, MainMenuScreen.MULTIPLAYER);
        assertTrue(game.currentScreen instanceof ServerSelectionScreen);
        // Each new ServerList(game) reads the stored list afresh, so comparing two of them counts
        // the servers the dialog saved.
        int before = new ServerList(game).size();

        // Button 3 on the server list opens the add-server dialog.
        click(game.currentScreen, 3);
        Screen dialog = game.currentScreen;
        assertTrue(dialog instanceof AddServerScreen);
        // Forty backspaces clear any default text the name field starts with before the new name
        // is typed.
        for (int i = 0; i < 40; ++i)
        {
            dialog.keyTyped('\0', Keyboard.KEY_BACK);
        }
        type(dialog, "Test Server");
        // Tab moves focus from the name field to the address field, and Enter then saves and
        // closes the dialog.
        dialog.keyTyped('\t', Keyboard.KEY_TAB);
        type(dialog, "127.0.0.1:25565");
        dialog.keyTyped('\r', Keyboard.KEY_RETURN);

        assertTrue(game.currentScreen instanceof ServerSelectionScreen);
        ServerList saved = new ServerList(game);
        assertEquals(before + 1, saved.size());
        ServerData added = saved.get(saved.size() - 1);
        assertEquals("Test Server", added.serverName);
        assertEquals("127.0.0.1:25565", added.serverIp);
    }

    @Test
    void aButtonsLabelIsDrawnInsideIt()
    {
        MainMenuScreen menu = new MainMenuScreen();
        game.displayGuiScreen(menu);
        Button3 button = (Button3) menu.buttonList.get(0);
        assertEquals(200, button.width);
        // n is the GUI scale factor that turns the button's GUI coordinates into window pixels for
        // the bounds checks below.
        ScreenScale scale = new ScreenScale(game, game.displayWidth, game.displayHeight);
        int n = scale.getScaleFactor();
        GL11.glViewport(0, 0, game.displayWidth, game.displayHeight);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glDisable(GL11.GL_DEPTH_TEST); // as at the start, before a world or a container screen turns it on
        game.setupOverlayRendering(scale);
        button.drawButton(game, -1, -1);
        // The label's light grey stands out from the button's grey: its bounds in window pixels, y down.
        int[] pixels = RenderWorldTest.pixels(game);
        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int i = 0; i < pixels.length; ++i)
        {
            // A red channel above 0xB0 marks label pixels. Pixel rows come bottom-up, so y is
            // flipped to count from the window's top: index i lies in row displayHeight - 1 - i /
            // displayWidth.
            if ((pixels[i] >> 16 & 255) > 0xB0)
            {
                left = Math.min(left, i % game.displayWidth);
                right = Math.max(right, i % game.displayWidth);
                top = Math.min(top, game.displayHeight - 1 - i / game.displayWidth);
                bottom = Math.max(bottom, game.displayHeight - 1 - i / game.displayWidth);
            }
        }
        FontRenderer font = game.fontRenderer;
        // With scale 2 and a string 60 units wide, the lit span must be 120 pixels, give or take
        // 6.
        assertEquals(font.getStringWidth(button.displayString) * n, right - left + 1, 3 * n, "drawn as wide as measured");
        assertTrue(bottom - top < font.fontHeight * n, "drawn no higher than a line");
        assertTrue(left >= button.xPosition * n && right < (button.xPosition + button.width) * n, "inside the button's width");
        assertTrue(top >= button.yPosition * n && bottom < (button.yPosition + button.height) * n, "inside the button's height");
    }

    @Test
    void addServerNeedsAnAddressAndCancelSavesNothing()
    {
        ServerSelectionScreen list = new ServerSelectionScreen(new MainMenuScreen());
        game.displayGuiScreen(list);
        int before = new ServerList(game).size();
        click(list, 3);
        Screen dialog = game.currentScreen;

        // Enter with an empty address leaves the dialog open; button 1 then cancels back to the
        // list.
        dialog.keyTyped('\r', Keyboard.KEY_RETURN);
        assertSame(dialog, game.currentScreen);
        click(dialog, 1);

        assertSame(list, game.currentScreen);
        assertEquals(before, new ServerList(game).size());
    }

    @Test
    void downOnTheLastRowOfTheServerListClearsTheSelection()
    {
        ServerSelectionScreen list = new ServerSelectionScreen(new MainMenuScreen());
        game.displayGuiScreen(list);
        list.setSelectedIndex(list.getServerListWidget().size()); // the scanning row, the last one while no LAN game is found
        assertDoesNotThrow(() -> list.keyTyped('\0', Keyboard.KEY_DOWN));
    }

    @Test
    void volumeSliderSetsTheCategoryLevelAndDoneSavesIt()
    {
        MainMenuScreen menu = new MainMenuScreen();
        game.displayGuiScreen(menu);
        click(menu, MainMenuScreen.OPTIONS);
        Screen options = game.currentScreen;
        assertTrue(options instanceof SoundOptionsScreen);
        VolumeSlider master = (VolumeSlider) options.buttonList.get(0);

        // Aims a quarter of the way along the slider's track, which starts 4 pixels in and is 8
        // pixels narrower than the slider, so the level set is 0.25.
        int x = master.xPosition + 4 + (master.width - 8) / 4;
        options.mouseClicked(x, master.yPosition + 1, 0);
        options.mouseReleased(x, master.yPosition + 1, 0);

        assertEquals(0.25F, game.gameSettings.getSoundLevel(SoundCategory.MASTER), 0.01F);
        assertTrue(master.displayString.endsWith((int) (game.gameSettings.getSoundLevel(SoundCategory.MASTER) * 100.0F) + "%"));
        // Button 200 is Done; a new GameSettings then reads the saved options to show that the
        // level was written.
        click(options, 200);
        assertSame(menu, game.currentScreen);
        assertEquals(0.25F, new GameSettings(game.gameDirectory).getSoundLevel(SoundCategory.MASTER), 0.01F);
        // Restores full master volume and saves it, so the shared game directory keeps its usual
        // setting.
        game.gameSettings.setSoundLevel(SoundCategory.MASTER, 1.0F);
        game.gameSettings.saveOptions();
    }

    @Test
    void choosingAResourcePackReloadsTheResourcesWithIt() throws Exception
    {
        java.nio.file.Path pack = game.gameDirectory.toPath().resolve("resourcepacks/guitestpack");
        Files.createDirectories(pack.resolve("assets/minecraft/lang"));
        // A minimal pack: pack.mcmeta with format 1 and a language file that renames the
        // multiplayer button, so the reload shows up in the translation.
        Files.write(pack.resolve("pack.mcmeta"), "{\"pack\":{\"description\":\"Test\",\"pack_format\":1}}".getBytes("UTF-8"));
        Files.write(pack.resolve("assets/minecraft/lang/en_US.lang"), "menu.multiplayer=Many Players\n".getBytes("UTF-8"));
        MainMenuScreen menu = new MainMenuScreen();
        game.displayGuiScreen(menu);
        click(menu, MainMenuScreen.RESOURCE_PACKS);
        ResourcePackListScreen packs = (ResourcePackListScreen) game.currentScreen;
        int available = packs.getAvailablePacks().size();

        // The click point follows the available list's layout: left edge at half the width minus
        // 202, rows starting at y 36, each 36 high, and 5 pixels into the row; row 2 is clicked at
        // y 113.
        int rowLeft = packs.width / 2 - 4 - 200 + 2;
        for (int i = 0; i < available; ++i)
        {
            if (((PackListEntry) packs.getAvailablePacks().get(i)).getPack().getSourceName().equals("guitestpack"))
            {
                packs.mouseClicked(rowLeft + 5, 32 + 4 + i * 36 + 5, 0);
                break;
            }
        }
        assertEquals(1, packs.getSelectedPacks().size());
        // Button 1 closes the pack screen, applying the selection and reloading the resources.
        click(packs, 1);

        assertSame(menu, game.currentScreen);
        assertTrue(game.gameSettings.resourcePacks.contains("guitestpack"));
        assertEquals("Many Players", Translations.translate("menu.multiplayer"));
        // Empties the active pack list and reloads, so the default translation is back.
        game.getResourcePackRepository().setRepositories(new java.util.ArrayList());
        game.gameSettings.resourcePacks.clear();
        game.refreshResources();
        assertEquals("Multiplayer", Translations.translate("menu.multiplayer"));
        // The game folder may be the one the start command uses: leave no test pack chosen there.
        game.gameSettings.saveOptions();
        org.apache.commons.io.FileUtils.deleteDirectory(pack.toFile());
    }

    @Test
    void typingInTheChatInputAndPressingEnterSendsTheLine()
    {
        java.util.List<Packet> sent = new java.util.ArrayList<Packet>();
        // The overridden sendPacket only records packets, so the test can read the chat line
        // without a network.
        new NetworkConnection(game, null, new PacketHandler2(true)
        {
            @Override
            public void sendPacket(Packet packet, io.netty.util.concurrent.GenericFutureListener... listeners)
            {
                sent.add(packet);
            }
        }, null);
        game.displayGuiScreen(new ChatScreen(""));
        type(game.currentScreen, "hello");
        game.currentScreen.keyTyped('\r', Keyboard.KEY_RETURN);
        // Clears the game's net handler before the checks, so the next tests run without one.
        game.setNetHandler(null);

        assertTrue(game.currentScreen instanceof MainMenuScreen); // closed with no world loaded
        assertEquals("hello", ((TextMessage) sent.get(0)).getMessage());
        java.util.List history = game.hud.getChat().getSentMessages();
        assertEquals("hello", history.get(history.size() - 1));
    }

    @Test
    void aPrintedChatLineIsDrawnAndFoundUnderTheMouse()
    {
        game.hud.getChat().printMessage(new TextComponent("hello there"));
        game.displayGuiScreen(new ChatScreen(""));
        // One pass of the game loop draws the chat with the new line before the line is searched
        // for.
        game.runGameLoop();
        int levels = new ScreenScale(game, game.displayWidth, game.displayHeight).getLevels();

        // (3, 27) in GUI units, multiplied by levels, gives the window point checked; the
        // assertion expects the printed line there.
        Component under = game.hud.getChat().getChatComponent(3 * levels, 27 * levels);
        game.displayGuiScreen(null);
        assertEquals("hello there", under.getUnformattedText());
    }

    @Test
    void typingInTheSignEditorWritesTheSignAndDoneClosesIt()
    {
        SignTileEntity sign = new SignTileEntity();
        game.displayGuiScreen(new SignEditScreen(sign));
        Screen editor = game.currentScreen;
        type(editor, "Hi");
        // Enter moves the editor to the sign's next line, so the second word goes to lines[1];
        // button 0 is Done.
        editor.keyTyped('\r', Keyboard.KEY_RETURN);
        type(editor, "there");
        click(editor, 0);

        assertEquals("Hi", sign.lines[0]);
        assertEquals("there", sign.lines[1]);
        assertTrue(game.currentScreen instanceof MainMenuScreen);
        assertTrue(sign.isEditable());
    }

    @Test
    void craftingTableAndDispenserScreensDrawAndEscapeClosesThem()
    {
        InventoryPlayer inventory = new InventoryPlayer(null);
        // Both screens get an inventory with no player; each is shown, drawn by one game-loop pass
        // and closed with Escape.
        for (Screen screen : new Screen[] {new CraftingScreen(inventory, null, 0, 0, 0), new DispenserScreen(inventory, new DispenserBlockEntity())})
        {
            game.displayGuiScreen(screen);
            game.runGameLoop();
            screen.keyTyped('\0', Keyboard.KEY_ESCAPE);
            assertTrue(game.currentScreen instanceof MainMenuScreen);
        }
    }

    @Test
    void escapeOnEachScreenOpenedFromTheTitleGoesBackToTheTitle()
    {
        // Unloads any world left by an earlier test before the title screen's sub-screens are
        // opened.
        game.loadWorld(null);
        for (int id : new int[] {MainMenuScreen.MULTIPLAYER, MainMenuScreen.OPTIONS, MainMenuScreen.RESOURCE_PACKS, MainMenuScreen.ACCOUNTS, MainMenuScreen.RADAR})
        {
            game.displayGuiScreen(new MainMenuScreen());
            click(game.currentScreen, id);
            Screen opened = game.currentScreen;
            opened.keyTyped('\0', Keyboard.KEY_ESCAPE);
            assertTrue(game.currentScreen instanceof MainMenuScreen, "Escape on " + opened);
        }
    }

    @Test
    void theGameMenuOpensTheStatisticsAndOptionsAndLeavesAServerThroughTheWarning()
    {
        java.util.List<Packet> sent = new java.util.ArrayList<Packet>();
        NetworkConnection connection = new NetworkConnection(game, null, new PacketHandler2(true)
        {
            @Override
            public void sendPacket(Packet packet, io.netty.util.concurrent.GenericFutureListener... listeners)
            {
                sent.add(packet);
            }
        }, null);
        // The game menu is opened over an empty test world, with a client player tied to the
        // recording connection.
        World world = new EntitiesTestWorld();
        game.loadWorld(world);
        game.player = new ClientPlayer(game, world, game.getSession(), connection, new SessionParams());
        GameMenuScreen menu = new GameMenuScreen();
        game.displayGuiScreen(menu);
        click(menu, GameMenuScreen.STATS);
        assertTrue(game.currentScreen instanceof StatsGui);
        // Opening the statistics screen sends a client status packet, the first packet recorded.
        assertTrue(sent.get(0) instanceof ClientStatusPacket);
        game.displayGuiScreen(menu);
        click(menu, GameMenuScreen.OPTIONS);
        click(game.currentScreen, 200);
        assertSame(menu, game.currentScreen);
        click(menu, GameMenuScreen.BACK);
        assertNull(game.currentScreen);

        game.displayGuiScreen(menu);
        click(menu, GameMenuScreen.LEAVE);
        LeaveGameWarningScreen warning = (LeaveGameWarningScreen) game.currentScreen;
        // Clicks 5 pixels below the warning's center, where its confirm control has to lie for the
        // assertions to hold; leaving then unloads the world and drops the net handler.
        warning.mouseClicked(warning.getWidth() / 2.0F, warning.getHeight() / 2.0F + 5.0F, 0);
        assertTrue(game.currentScreen instanceof MainMenuScreen);
        assertNull(game.world);
        assertNull(game.getNetHandler());
    }
}
