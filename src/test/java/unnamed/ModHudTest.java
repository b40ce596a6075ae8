/*
 * Runs the add-on's HUD modules inside one shared game instance, opened once for the class or
 * reused if already open. Most tests change a module's settings, run one pass of the game loop so
 * its 2D render event lays the element out, and then check the width and height it took. Other
 * tests cover anchoring, saving and loading settings, the xray block filter, toggle-sneak across
 * riding, and range clamping. Modules are shared singletons, so tests reset the state they rely on
 * first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** The add-on's HUD elements and settings, run through the game loop's 2D render event (needs Xvfb). */
class ModHudTest {
    private static GameContext game;
    /**
     * Records whether this class opened the game, so stop destroys only a display it created.
     */
    private static boolean started;

    @BeforeAll
    static void start() throws Exception {
        if (GameContext.getInstance() == null || !Display.isCreated()) { // other tests may have the game open already
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
        }
        game = GameContext.getInstance();
    }

    @AfterAll
    static void stop() {
        if (started) {
            Display.destroy();
        }
    }

    /**
     * Finds a module setting by its display name. A missing name throws AssertionError, failing
     * the test with that name.
     */
    private static ValueNode setting(Module module, String name) {
        for (ValueNode node : module.getSettings()) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        throw new AssertionError("no setting " + name);
    }

    @Test
    void serverDisplayShowsTheAddressInBrackets() {
        ServerDisplayMod display = GameClient.getInstance().getModuleManager().serverDisplay;
        assertFalse(display.isEnabled());
        display.setEnabled(true);
        setting(display, "Show Brackets").setValue(true);
        setting(display, "Show Background").setValue(true);
        GameClient.getInstance().serverAddress = "server.example";
        // One loop pass fires the render event, which sets the element's size from its text. Here
        // that is the bracketed address's width plus 4, by 18 high.
        game.runGameLoop();
        FontRenderer font = GameClient.getInstance().fontRenderer;
        assertEquals(font.getStringWidth("[server.example]") + 4.0F, display.width);
        assertEquals(18.0F, display.height);
    }

    @Test
    void serverDisplayIsHiddenInSingleplayerWhenAsked() {
        ServerDisplayMod display = GameClient.getInstance().getModuleManager().serverDisplay;
        display.setEnabled(true);
        setting(display, "Show Brackets").setValue(false);
        setting(display, "Show Background").setValue(true);
        GameClient.getInstance().serverAddress = null;
        setting(display, "Hide on SinglePlayer").setValue(true);
        // The size is reset to zero so that a width of 0 after the next pass shows nothing was
        // drawn, rather than a size left over from an earlier test.
        display.setSize(0.0F, 0.0F);
        game.runGameLoop();
        assertEquals(0.0F, display.width);
        setting(display, "Hide on SinglePlayer").setValue(false);
        game.runGameLoop();
        // With no server address and hiding off, "Singleplayer" is shown without brackets, since
        // Show Brackets was set false above.
        assertEquals(GameClient.getInstance().fontRenderer.getStringWidth("Singleplayer") + 4.0F, display.width);
    }

    @Test
    void fpsCounterDrawsOnlyWhileEnabled() {
        FpsCounterHud fps = GameClient.getInstance().getModuleManager().fpsCounter;
        fps.setEnabled(false);
        // Zeroed for the same reason as in the server display test: a disabled counter must leave
        // the width untouched at 0.
        fps.setSize(0.0F, 0.0F);
        game.runGameLoop();
        assertEquals(0.0F, fps.width);
        fps.setEnabled(true);
        game.runGameLoop();
        assertEquals(56.0F, fps.width);
        assertEquals(18.0F, fps.height);
    }

    @Test
    void elementSitsAtItsAnchor() {
        FpsCounterHud fps = GameClient.getInstance().getModuleManager().fpsCounter;
        fps.setSize(56.0F, 18.0F);
        // With scale 1.5, the 56-wide element occupies 84 scaled pixels.
        fps.sizeSetting.setValue(1.5F);
        ScreenScale scale = new ScreenScale(game, game.displayWidth, game.displayHeight);
        float[] position = fps.getScreenPosition(scale);
        // The counter anchors top right with a 2-pixel margin: x = scaled width - 84 - 2, and y =
        // 2.
        assertEquals(scale.getWidth() - 56.0F * 1.5F - 2.0F, position[0], 0.001F);
        assertEquals(2.0F, position[1], 0.001F);
    }

    @Test
    void settingsAreSavedAndLoadedBack() throws Exception {
        ModuleManager modules = GameClient.getInstance().getModuleManager();
        File file = new File(Files.createTempDirectory("addon").toFile(), "settings.json");
        modules.serverDisplay.setEnabled(true);
        setting(modules.serverDisplay, "Text Color").setValue(0xFF123456);
        modules.save(file);
        // Both values are changed after saving, so the asserts pass only if load restores the
        // saved ones.
        modules.serverDisplay.setEnabled(false);
        setting(modules.serverDisplay, "Text Color").setValue(-1);
        modules.load(file);
        assertTrue(modules.serverDisplay.isEnabled());
        assertEquals(0xFF123456, setting(modules.serverDisplay, "Text Color").getColor());
    }

    @Test
    void xrayDrawsOnlyItsListedBlocks() {
        BlockAccess world = new BlockAccess() { // gold ore at the origin in stone, air above y 0
            public Block getBlock(int x, int y, int z) { return y > 0 ? Blocks2.air : x == 0 && y == 0 && z == 0 ? Blocks2.goldOre : Blocks2.stone; }
            public int getBlockMetadata(int x, int y, int z) { return 0; }
            public TileEntity getTileEntity(int x, int y, int z) { return null; }
            public int getLightBrightnessForSkyBlocks(int x, int y, int z, int minLight) { return 0xF000F0; }
            public boolean isAirBlock(int x, int y, int z) { return y > 0; }
            public Biome getBiome(int x, int z) { return null; }
        };
        // The current icons are kept so they can be put back at the end, after the placeholder
        // registrations below.
        IIcon stoneIcon = Blocks2.stone.getIcon(0, 0), oreIcon = Blocks2.goldOre.getIcon(0, 0);
        Blocks2.stone.registerIcons(name -> stoneIcon != null ? stoneIcon : new CustomTexture(name)); // the menus may have no block atlas
        Blocks2.goldOre.registerIcons(name -> oreIcon != null ? oreIcon : new CustomTexture(name));
        OpacityModule xray = GameClient.getInstance().getModuleManager().opacity;
        BlockRenderPass pass = new BlockRenderPass(world);
        // Quads are started so renderBlock has a tessellator to emit into; draw below closes it.
        Tessellator.instance.startDrawingQuads();
        // Stone normally renders. With xray on, stone is skipped while gold ore, a listed block,
        // still renders.
        assertTrue(pass.renderBlock(Blocks2.stone, 1, 0, 0));
        xray.setEnabled(true);
        assertFalse(pass.renderBlock(Blocks2.stone, 1, 0, 0));
        assertTrue(pass.renderBlock(Blocks2.goldOre, 0, 0, 0));
        xray.setEnabled(false);
        Tessellator.instance.draw();
        Blocks2.stone.registerIcons(name -> stoneIcon);
        Blocks2.goldOre.registerIcons(name -> oreIcon);
    }

    @Test
    void toggleSneakStillTogglesOnFootAfterSneakingWhileRiding() {
        ToggleSprintModule.toggleSneak.setValue(true);
        GameClient.getInstance().getModuleManager().toggleSprintModule.setEnabled(true);
        World world = new EntitiesTestWorld();
        ClientPlayer player = new ClientPlayer(game, world, game.getSession(), null, new SessionParams());
        KeyboardMovementInput input = new KeyboardMovementInput(game.gameSettings);
        int sneak = game.gameSettings.sneakKey.getKeyCode();
        try {
            // A first update with no keys down sets the starting state before mounting.
            BoostHud.updateBoost(game, input, player);
            player.ridingEntity = EntityFactory.createEntity(world, 41, 0.0D, 65.0D, 0.0D); // a boat
            for (boolean down : new boolean[] {true, false}) { // a tap while riding
                GameSettings.KeyBinding.setKeyBindState(sneak, down);
                BoostHud.updateBoost(game, input, player);
            }
            // After dismounting, one update with the key up runs before the tap on foot.
            player.ridingEntity = null;
            BoostHud.updateBoost(game, input, player);
            for (boolean down : new boolean[] {true, false}) { // a tap on foot
                GameSettings.KeyBinding.setKeyBindState(sneak, down);
                BoostHud.updateBoost(game, input, player);
            }
            // A single tap on foot turns sneak on even though sneak was tapped while riding.
            assertTrue(input.sneak);
        } finally {
            // The key is released and toggle sneak turned off because both are static and would
            // leak into other tests.
            GameSettings.KeyBinding.setKeyBindState(sneak, false);
            ToggleSprintModule.toggleSneak.setValue(false);
        }
    }

    @Test
    void numberSettingsStayInTheirRange() {
        // With range 1 to 10, setting 20 clamps to 10 and setting 0 clamps to 1.
        ValueNode amount = new ValueNode(null, "Amount").setValue(1).setRange(1, 10);
        amount.setValue(20);
        assertEquals(Integer.valueOf(10), amount.getValue());
        amount.setValue(0);
        assertEquals(Integer.valueOf(1), amount.getValue());
    }
}
