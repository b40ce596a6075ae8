/*
 * Starts the client as the program's entry does, in a temporary game directory, and checks that
 * the display and the client instance exist. It counts the events posted for ticks and for frames,
 * then runs three rounds of one tick and one frame. It then hides the GUI and runs one more frame
 * to check that no frame event is posted. The finally block resets the flag and destroys the
 * display.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** Starts the client the way main does and runs ticks and frames (needs a display: Xvfb). */
class StartTest {
    @Test
    void startRunsTicksAndFrames() throws Exception {
        System.setProperty("game.dir", Files.createTempDirectory("game").toString());
        GameContext game = GameContext.create();
        game.startGame();
        try {
            assertTrue(Display.isCreated());
            assertNotNull(GameClient.getInstance());
            // The client instance must be the same one held in ClientRefs.cb.
            assertEquals(GameClient.getInstance(), ClientRefs.cb);
            AtomicInteger ticks = new AtomicInteger();
            AtomicInteger frames = new AtomicInteger();
            GameClient.getInstance().getEventBus().subscribe(DefaultHandler.class, e -> ticks.incrementAndGet());
            GameClient.getInstance().getEventBus().subscribe(StateHolder2.class, e -> frames.incrementAndGet());
            for (int i = 0; i < 3; ++i) {
                game.runTick();
                game.runGameLoop();
            }
            // Tick events are checked as at least three, while frame events must be exactly three.
            assertTrue(ticks.get() >= 3);
            assertEquals(3, frames.get());
            game.hideGui = true;
            game.runGameLoop();
            // With hideGui set, the frame event is not posted, so the count stays at 3.
            assertEquals(3, frames.get());
        } finally {
            game.hideGui = false;
            Display.destroy();
        }
    }
}
