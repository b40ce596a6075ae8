/*
 * Runs against a real game window shared across test classes: start() launches the game in a
 * temporary directory only when no window exists yet, and stop() closes the window only if this
 * class opened it. The tests click a disconnected screen's back button, then connect to a closed
 * port and wait for the refusal to reach a disconnected screen while checking the server display.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** The disconnected screen (the first commit's GuiTextListScreen) draws and its back button returns (needs Xvfb). */
class GuiDisconnectedTest {
    private static boolean started;

    @BeforeAll
    static void start() throws Exception {
        // Another test class may already have started the game; that instance is then reused and
        // left for its owner to close.
        if (GameContext.getInstance() == null || !Display.isCreated()) {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
        }
    }

    @AfterAll
    static void stop() {
        if (started) {
            Display.destroy();
        }
    }

    @Test
    void backButtonReturnsToTheParent() {
        GameContext game = GameContext.getInstance();
        Screen parent = new MainMenuScreen();
        game.displayGuiScreen(new DisconnectedScreen(parent, "disconnect.lost", new TextComponent("Timed out")));
        Screen screen = game.currentScreen;
        assertTrue(screen instanceof GuiTextListScreen);
        screen.drawScreen(0, 0, 0.0F);
        Button3 back = (Button3) screen.buttonList.get(0);
        screen.mouseClicked(back.xPosition + 1, back.yPosition + 1, 0);
        assertSame(parent, game.currentScreen);
    }

    @Test
    void aRefusedConnectionShowsItsReasonAndTheServerDisplayTheAddressUntilLeaving() throws Exception {
        GameContext game = GameContext.getInstance();
        String address = "127.0.0.1:" + NetworkStatusPingTest.closedPort();
        // The language file's key that carries the reason.
        Map translations = LanguageManager.metadataSerializer.translations;
        // Adds a plain %s entry for the reason key only if the language table lacks one, and the
        // finally block removes only what was added here.
        boolean added = translations.putIfAbsent("disconnect.genericReason", "%s") == null;
        try {
            game.displayGuiScreen(new ConnectingScreen(new MainMenuScreen(), game, new ServerData("refused", address)));
            assertEquals(address, GameClient.getInstance().getModuleManager().serverDisplay.getServer());
            // Polls up to 500 times at 20 ms, about ten seconds, driving the screen's updates
            // until the connection attempt gives way to a DisconnectedScreen.
            for (int i = 0; i < 500 && !(game.currentScreen instanceof DisconnectedScreen); ++i) {
                game.currentScreen.updateScreen();
                Thread.sleep(20L);
            }
        } finally {
            if (added) {
                translations.remove("disconnect.genericReason");
            }
        }
        Field message = GuiTextListScreen.class.getDeclaredField("message");
        message.setAccessible(true);
        assertTrue(((TextComponent) message.get(game.currentScreen)).getText().contains("Connection refused"));
        // Unloading the world must reset the server display to its single-player text.
        game.loadWorld(null);
        assertEquals("Singleplayer", GameClient.getInstance().getModuleManager().serverDisplay.getServer());
    }
}
