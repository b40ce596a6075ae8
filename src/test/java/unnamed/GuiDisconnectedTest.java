package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** The disconnected screen (the first commit's GuiTextListScreen) draws and its back button returns (needs Xvfb). */
class GuiDisconnectedTest {
    private static boolean started;

    @BeforeAll
    static void start() throws Exception {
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
        Button3 back = (Button3) screen.jaw.get(0);
        screen.mouseClicked(back.xPosition + 1, back.yPosition + 1, 0);
        assertSame(parent, game.currentScreen);
    }
}
