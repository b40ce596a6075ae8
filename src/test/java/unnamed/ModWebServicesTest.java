/*
 * Points the add-on's web clients at local HTTP servers on system-chosen ports by setting a system
 * property before each call, and clears the property in finally so that it doesn't carry into
 * other tests. The status test flips one service between green and red on the page and runs
 * ServerStatusFetcher synchronously after each change. The upload test sends a small byte array
 * and reads back the file that the server stored.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The status page ("addon.status.url") and the upload service ("addon.upload.url"), through their stand-ins. */
class ModWebServicesTest {
    @Test
    void eachPollOfTheStatusPageUpdatesTheServices() throws Exception {
        // Only creates the context, without startGame, since its servers list is all this test
        // reads.
        if (GameContext.getInstance() == null) {
            GameContext.create();
        }
        ServiceEntry session = GameContext.getInstance().servers.get(0);
        try (StatusPageServer page = new StatusPageServer(0)) {
            // Set before either fetcher is made, so each run reads the page's address.
            System.setProperty("addon.status.url", page.getUrl());
            page.setStatus(session.getName(), "green");
            new ServerStatusFetcher().run();
            // Green maps to UP. Because run() is called directly, the status is already set when
            // it returns.
            assertEquals(ServiceStatus.UP, session.getStatus());
            page.setStatus(session.getName(), "red");
            new ServerStatusFetcher().run();
            assertEquals(ServiceStatus.DOWN, session.getStatus());
        } finally {
            System.clearProperty("addon.status.url");
        }
    }

    @Test
    void anUploadedFileIsKeptByTheService() throws Exception {
        File folder = Files.createTempDirectory("uploads").toFile();
        try (UploadServer uploads = new UploadServer(0, folder)) {
            System.setProperty("addon.upload.url", uploads.getUrl());
            // The callback receives the name, data and error, and completes the future with the
            // error, so null means success.
            CompletableFuture<Throwable> done = new CompletableFuture<>();
            new UploadThread("shot 1.png", new HashMap(), new byte[] { 1, 2, 3 }, (name, data, error) -> done.complete(error)).start();
            // Waits at most ten seconds for the upload thread, and a timeout throws and fails the
            // test.
            assertNull(done.get(10L, TimeUnit.SECONDS));
            // The stored file keeps the given name, space included, and holds exactly the three
            // bytes.
            assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(folder, "shot 1.png").toPath()));
        } finally {
            System.clearProperty("addon.upload.url");
        }
    }
}
