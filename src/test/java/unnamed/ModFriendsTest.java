/*
 * Drives a friend request end to end against a loopback AddonBackendServer. A second
 * AddonConnection plays Bob: it sends a request that appears as a row in FriendsGui, and the test
 * clicks accept on that row. It then sends a line that shows up pending in the client's chat. Each
 * step is awaited by ticking the game loop through tickUntil.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** Friends through the add-on's backend (its stand-in on loopback, reached through "addon.backend"). */
class ModFriendsTest {
    @Test
    void aReceivedRequestShowsAndAcceptingItMakesAFriendWhoseLinesArrive() throws Exception {
        // A game is started only when none is open with a display, and only in that case is the
        // display destroyed at the end.
        boolean started = GameContext.getInstance() == null || !Display.isCreated();
        if (started) {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
        }
        GameContext game = GameContext.getInstance();
        GameClient client = GameClient.getInstance();
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        UUID bob = UUID.randomUUID();
        AddonConnection bobs = new AddonConnection();
        // Port 0 lets the server pick a free port, which getPort reads back for both the system
        // property and Bob's connection.
        try (AddonBackendServer backend = new AddonBackendServer(0)) {
            System.setProperty("addon.backend", host + ":" + backend.getPort());
            client.launch();
            bobs.connect(host, backend.getPort(), new UuidNamePair(bob, "Bob"));
            bobs.sendPacket(new PlayerRecord(0, bob, client.getUser().getUuid(), "Alice"));

            List<AcceptDenyEntry> rows = FriendsGui.getInstance().getRequestsList().getFriends();
            tickUntil(game, () -> !rows.isEmpty());
            assertEquals("Bob", rows.get(0).getHost().getName());
            assertTrue(FriendsGui.getInstance().widgets.stream().anyMatch(w -> w instanceof Button && ((Button) w).getLabel().equals("REQUESTS (1)")));
            // The row needs bounds before the click, since the click position (30, 15) is tested
            // against the row's layout.
            rows.get(0).setBounds(0.0F, 0.0F, 140.0F, 24.0F);
            rows.get(0).mouseClicked(30.0F, 15.0F, 0, true); // ACCEPT
            tickUntil(game, () -> client.getFriends().containsKey(bob.toString()));
            assertTrue(FriendsGui.getInstance().widgets.stream().anyMatch(w -> w instanceof Button && ((Button) w).getLabel().equals("FRIENDS (1)")));

            // A line addressed to Alice's UUID is expected to be queued as pending under the
            // friend's display name "Bob", not under his UUID.
            bobs.sendPacket(new SignUpdatePacket(client.getUser().getUuid().toString(), "Hello"));
            tickUntil(game, () -> client.getChatManager().getPending().containsKey("Bob"));
            assertTrue(client.getChatManager().getPending().get("Bob").get(0).endsWith("Hello"));
        } finally {
            // The property is cleared so later tests in the same JVM do not reach this closed
            // backend.
            System.clearProperty("addon.backend");
            bobs.close();
            client.getConnection().close();
            if (started) {
                Display.destroy();
            }
        }
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and running one game tick each time, so about two
     * seconds in all. The final assert turns a timeout into a test failure.
     */
    private static void tickUntil(GameContext game, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); ++i) {
            Thread.sleep(10);
            game.runTick();
        }
        assertTrue(done.getAsBoolean());
    }
}
