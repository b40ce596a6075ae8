/*
 * Tests HUD modules against a game started once for the whole class, driving them through the
 * add-on's tick and render events and reading back what was drawn. The game and the add-on share
 * static state: player, world, controller, screen, key states and module settings. Each test sets
 * what it needs and puts it back, mostly in finally blocks, so later tests see the game as it was.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/**
 * The add-on's other HUD elements and modules, run as the loop runs them: the tick event
 * (DefaultHandler) and the 2D render event (StateHolder2) posted on the add-on's event bus, with
 * the fonts swapped for one that notes what is drawn (needs Xvfb).
 */
class ModHudElementsTest {
    /**
     * The game instance shared by all tests, set in start.
     */
    private static GameContext game;
    /**
     * True only when this class started the game itself, so stop destroys the display only in that
     * case.
     */
    private static boolean started;

    /** A font that notes each text it draws and the colour it was drawn in. */
    private static final class RecordingFont extends FontRenderer {
        /**
         * Parallel lists with one entry each per drawString call, so the same index gives a text's
         * colour and y. Lookups use indexOf, so the first drawing of a text is the one that
         * counts.
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();

        RecordingFont() {
            super(GameClient.getDefaultFont(), 16.0F);
        }

        @Override
        public int drawString(String text, float x, float y, int color) {
            this.texts.add(text);
            this.colors.add(color);
            this.ys.add(y);
            // It still draws, so the screen's output is unchanged.
            return super.drawString(text, x, y, color);
        }
    }

    @BeforeAll
    static void start() throws Exception { // as ModHudTest starts the game
        // A game already running with a display, such as one started by another test class, is
        // reused.
        if (GameContext.getInstance() == null || !Display.isCreated()) {
            // The game directory is pointed at a fresh temporary folder before the game is
            // created.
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

    private static void tick() {
        GameClient.getInstance().getEventBus().post(new DefaultHandler());
    }

    /** Runs the drawing with both the game's and the add-on's font noting what is drawn. */
    private static RecordingFont drawn(Runnable drawing) {
        RecordingFont font = new RecordingFont();
        // The finally restores both fields even if the drawing throws, so no recording font
        // outlives the call.
        FontRenderer gameFont = game.fontRenderer, addonFont = GameClient.getInstance().fontRenderer;
        game.fontRenderer = font;
        GameClient.getInstance().fontRenderer = font;
        try {
            drawing.run();
        } finally {
            game.fontRenderer = gameFont;
            GameClient.getInstance().fontRenderer = addonFont;
        }
        return font;
    }

    /** One 2D render event, as the loop posts it each frame. */
    private static RecordingFont render() {
        // The scale is built from the display's current size on each call.
        ScreenScale scale = new ScreenScale(game, game.displayWidth, game.displayHeight);
        return drawn(() -> GameClient.getInstance().getEventBus().post(new StateHolder2(scale)));
    }

    private static ValueNode setting(Module module, String name) {
        for (ValueNode node : module.getSettings()) {
            if (node.getName().equals(name)) {
                return node;
            }
        }
        // Fails the test with the missing name rather than returning null.
        throw new AssertionError("no setting " + name);
    }

    private static void key(GameSettings.KeyBinding key, boolean down) {
        // Key states are global and set by key code, so tests release them all afterwards with
        // unPressAllKeys.
        GameSettings.KeyBinding.setKeyBindState(key.getKeyCode(), down);
    }

    @Test
    void toggleSprintAndSneakStayOnAfterTheKeyIsReleased() {
        GameSettings keys = game.gameSettings;
        KeyboardMovementInput input = new KeyboardMovementInput(keys);
        PortalPlayerEntity player = new PortalPlayerEntity(game, new EntitiesTestWorld(), game.getSession(), 0);
        // The toggle state is static; it is reset so earlier tests cannot decide the outcome.
        BoostHud.boostRequested = false;
        key(keys.sprintKey, true);
        BoostHud.updateBoost(game, input, player);
        key(keys.sprintKey, false);
        BoostHud.updateBoost(game, input, player);
        // Two updates run after the release, so the toggle must survive more than one tick with
        // the key up.
        BoostHud.updateBoost(game, input, player);
        assertTrue(BoostHud.boostRequested);
        assertEquals("[Sprinting (Toggled)]", BoostHud.boostText);

        ToggleSprintModule.toggleSneak.setValue(true);
        key(keys.forwardKey, true);
        key(keys.sneakKey, true);
        BoostHud.updateBoost(game, input, player);
        key(keys.sneakKey, false);
        BoostHud.updateBoost(game, input, player);
        assertTrue(input.sneak);
        // With the forward key held, forward reads 0.3 while the toggled sneak is on.
        assertEquals(0.3F, input.forward, 0.001F);
        assertEquals("[Sneaking (Toggled)]", BoostHud.boostText);
        key(keys.sneakKey, true);
        // Pressing sneak again turns the toggle off.
        BoostHud.updateBoost(game, input, player);
        assertFalse(input.sneak);
        GameSettings.KeyBinding.unPressAllKeys();
        ToggleSprintModule.toggleSneak.setValue(false);
    }

    /** A player on a stone floor along +x, facing +x, with the keyboard's input, as the game makes it. */
    private static PortalPlayerEntity playerOnFloor() {
        // The floor reaches x 40 so that 60 ticks of sprinting stay on it.
        PortalPlayerEntity player = new PortalPlayerEntity(game, new EntitiesTestWorld().floor(-2, -2, 40, 2), game.getSession(), 0);
        player.input = new KeyboardMovementInput(game.gameSettings);
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, -90.0F, 0.0F);
        return player;
    }

    /** How far 60 ticks of the player's own tick take it with W held, sprint toggled on or off. */
    private static double walked(boolean sprintToggled) {
        PortalPlayerEntity player = playerOnFloor();
        // Sets the toggle directly, not through the sprint key, so only its effect on movement is
        // measured.
        BoostHud.boostRequested = sprintToggled;
        key(game.gameSettings.forwardKey, true);
        for (int i = 0; i < 60; ++i) {
            player.onUpdate();
        }
        GameSettings.KeyBinding.unPressAllKeys();
        // Distance along x from the start at 0.5.
        return player.posX - 0.5D;
    }

    @Test
    void toggledSprintTakesThePlayerFartherThanWalking() {
        PlayerInteractionController controller = game.playerController;
        // A fresh controller, built with null as its second argument, is used while walking, and
        // the old one is put back afterwards.
        game.playerController = new PlayerInteractionController(game, null);
        double walking = walked(false), sprinting = walked(true);
        game.playerController = controller;
        assertTrue(walking > 5.0D && sprinting > walking * 1.2D, walking + " " + sprinting);
    }

    @Test
    void sprintStatusLineIsDrawnAfterThePlayersTickUntilItsSettingIsOff() {
        PlayerInteractionController controller = game.playerController;
        game.playerController = new PlayerInteractionController(game, null);
        game.player = playerOnFloor();
        BoostHud.boostRequested = true;
        try {
            // Each render follows an onUpdate, because the status line is expected to be set
            // during the player's tick.
            game.player.onUpdate();
            assertTrue(render().texts.contains("[Sprinting (Toggled)]"));
            // With the module's setting off, the next tick must clear the line.
            ToggleSprintModule.boostRequested.setValue(false);
            game.player.onUpdate();
            assertFalse(render().texts.contains("[Sprinting (Toggled)]"));
        } finally {
            ToggleSprintModule.boostRequested.setValue(true);
            game.player = null;
            game.playerController = controller;
        }
    }

    @Test
    void saturationShowsAsAWholeNumberOnlyInAWorld() {
        SaturationDisplay saturation = GameClient.getInstance().getModuleManager().saturationDisplay;
        saturation.setEnabled(true);
        // There is no player yet, so nothing is shown.
        assertFalse(render().texts.contains("5"));
        game.player = new PortalPlayerEntity(game, new EntitiesTestWorld(), game.getSession(), 0);
        game.player.getFoodStats().addStats(4, 0.1F); // saturation 5.8
        try {
            // Saturation 5.8 shows as 5, so the value is cut to its whole part, not rounded to 6.
            assertTrue(render().texts.contains("5"));
        } finally {
            game.player = null;
            saturation.setEnabled(false);
        }
    }

    @Test
    void keystrokesDrawEveryKeyUnlitWhileNoneIsHeld() {
        KeystrokesHud keystrokes = GameClient.getInstance().getModuleManager().keystrokes;
        keystrokes.setEnabled(true);
        RecordingFont font = render();
        keystrokes.setEnabled(false);
        assertTrue(font.texts.containsAll(Arrays.asList("W", "A", "S", "D", "LMB", "RMB")));
        // No key is held, so W is drawn in opaque white.
        assertEquals(0xFFFFFFFF, (int) font.colors.get(font.texts.indexOf("W")));
        assertFalse(render().texts.contains("LMB"));
    }

    @Test
    void notificationFadesInStaysAndFadesOut() throws Exception {
        long start = System.currentTimeMillis();
        GameClient.getInstance().getNotificationRenderer().add("info", "Fade test", 3000L); // 500 ms fades
        RecordingFont fadingIn = render();
        // Sleeps are measured from start, so time spent rendering does not push the later checks
        // back.
        sleepUntil(start + 700L);
        RecordingFont shown = render();
        sleepUntil(start + 2700L);
        RecordingFont fadingOut = render();
        // Alpha is the colour's top byte. It is below 100 just after adding, 255 at 700 ms once
        // the 500 ms fade-in is over, and under 255 at 2700 ms, inside the last 500 ms of the
        // 3000.
        assertTrue((fadingIn.colors.get(fadingIn.texts.indexOf("Fade test")) >>> 24) < 100);
        assertEquals(255, shown.colors.get(shown.texts.indexOf("Fade test")) >>> 24);
        assertTrue((fadingOut.colors.get(fadingOut.texts.indexOf("Fade test")) >>> 24) < 255);
        sleepUntil(start + 3100L);
        // At 3100 ms the notice has run out, and a tick removes it before the render.
        tick();
        assertFalse(render().texts.contains("Fade test"));
    }

    private static void sleepUntil(long time) throws InterruptedException {
        // Math.max keeps the delay from going negative when the time has already passed, since
        // Thread.sleep rejects a negative delay.
        Thread.sleep(Math.max(0L, time - System.currentTimeMillis()));
    }

    @Test
    void voiceOverlayListsASpeakerUntilHeFallsSilent() throws Exception {
        VoiceChatManager voice = GameClient.getInstance().getVoiceChatManager();
        UUID bob = UUID.randomUUID();
        // Port 0 lets the relay take a free port, which is read back with getPort.
        try (VoiceRelayServer server = new VoiceRelayServer(0)) {
            voice.connect("127.0.0.1", server.getPort());
            try (Socket other = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
                DataOutputStream out = new DataOutputStream(other.getOutputStream());
                // A second client sends a zero byte, bob's UUID as two longs and his name.
                out.writeByte(0);
                out.writeLong(bob.getMostSignificantBits());
                out.writeLong(bob.getLeastSignificantBits());
                out.writeUTF("Speaker Bob");
                out.flush();
                // Polls for up to 2 s (200 times 10 ms) until the manager knows bob.
                for (int i = 0; i < 200 && voice.getPlayerByUuid(bob) == null; ++i) {
                    Thread.sleep(10L);
                }
                GameClient.getInstance().getVoiceChatOverlay().drawSpeakerUuid(bob); // as Bob's audio arrives
                assertTrue(render().texts.contains("Speaker Bob"));
                // bob is marked only once. After 300 ms with no further mark, a tick must drop him
                // from the overlay.
                Thread.sleep(300L);
                tick();
                assertFalse(render().texts.contains("Speaker Bob"));
            }
        }
    }

    @Test
    void friendNoticesSlideUpOneAfterAnotherAndStack() throws Exception {
        FriendsGui previous = FriendsGui.getInstance();
        FriendsGui friends = new FriendsGui();
        // A fresh FriendsGui instance replaces the shared one and is restored in finally.
        FriendsGui.setInstance(friends);
        try {
            TimedHintOverlay.logMessage("Ana is online");
            tick();
            Thread.sleep(300L); // a notice slides for 275 ms
            TimedHintOverlay.logMessage("Ben is online");
            tick();
            Thread.sleep(300L);
            RecordingFont font = render();
            // The newest notice sits at the bottom, with its text 4 below the notice's top. The
            // older one is pushed up by one notice height.
            float bottom = friends.getScaledHeight() - TimedHintOverlay.getHeight();
            assertEquals(bottom + 4.0F, font.ys.get(font.texts.indexOf("Ben is online")), 0.5F);
            assertEquals(bottom - TimedHintOverlay.getHeight() + 4.0F, font.ys.get(font.texts.indexOf("Ana is online")), 0.5F);
            assertTrue(font.texts.contains("Press Shift + Tab"));
        } finally {
            FriendsGui.setInstance(previous);
        }
    }

    @Test
    void nameTagShowsAnotherPlayersNameAndHealth() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        PlayerMP alex = new PlayerMP(world, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "Alex"));
        alex.setPosition(0.0D, 64.0D, 5.0D);
        // Alex is put straight into the entity list and game.world is set, so the name tag can
        // find him 5 blocks from the player at the origin.
        world.loadedEntityList.add(alex);
        game.world = world;
        game.player = new PortalPlayerEntity(game, world, game.getSession(), 0);
        game.player.setPosition(0.0D, 64.0D, 0.0D);
        try {
            assertTrue(render().texts.contains("Alex | " + UuidHelper.DARK_GREEN + alex.getHealth()));
        } finally {
            game.world = null;
            game.player = null;
        }
    }

    @Test
    void motionBlurTintsThePhosphorShaderByItsAmountAndColor() {
        MotionBlurModule blur = GameClient.getInstance().getModuleManager().motionBlur;
        Screen open = game.currentScreen;
        // No screen is open during the test; the previous one is restored in finally.
        game.currentScreen = null;
        blur.setEnabled(true);
        setting(blur, "Amount").setValue(10);
        setting(blur, "Color").setValue(0xFFFF0000); // red
        try {
            tick();
            assertTrue(game.entityRenderer.isShaderActive());
            // The uniform is read from the first pass of the post chain after a tick has applied
            // the settings. Index 0 is red and index 1 is green.
            Uniform phosphor = ((PostPass) game.entityRenderer.getPostChain().getPasses().get(0)).getShader().getUniform("Phosphor");
            assertEquals(0.99F, phosphor.getFloat(0), 0.001F); // red at amount 10: 0.7 + 0.3 - 0.01
            assertEquals(0.0F, phosphor.getFloat(1), 0.001F);
            game.runGameLoop(); // the frame is drawn through the tinted chain
            // A new amount tints the running shader again; switched off, the shader goes.
            setting(blur, "Amount").setValue(1);
            tick();
            phosphor = ((PostPass) game.entityRenderer.getPostChain().getPasses().get(0)).getShader().getUniform("Phosphor");
            // The pass is fetched again after the tick; at amount 1 the red value reads 0.72.
            assertEquals(0.72F, phosphor.getFloat(0), 0.001F);
            blur.setEnabled(false);
            assertFalse(game.entityRenderer.isShaderActive());
        } finally {
            setting(blur, "Amount").setValue(1);
            setting(blur, "Color").setValue(0xFFFFFFFF);
            blur.setEnabled(false);
            // Settings go back to amount 1 and white, and the shader is stopped, however far the
            // test got.
            game.entityRenderer.stopUseShader();
            game.currentScreen = open;
        }
    }

    @Test
    void hologramDrawsEachLineSeeThroughThenSolid() {
        HologramTag tag = new HologramTag(UUID.randomUUID(), 0.0D, 64.0D, 0.0D);
        tag.setLines(new String[] { "Top", "Bottom" });
        // The instance list is static and shared, so the tag is removed in finally.
        HologramTag.getInstances().add(tag);
        try {
            // The order shows that renderAll finishes both passes of one line before starting the
            // next.
            assertEquals(Arrays.asList("Top", "Top", "Bottom", "Bottom"), drawn(HologramTag::renderAll).texts);
        } finally {
            HologramTag.getInstances().remove(tag);
        }
    }
}
