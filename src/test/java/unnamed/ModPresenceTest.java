/*
 * Tests the add-on's presence link to a chat app over a file-backed pipe named by "addon.ipc". The
 * first test launches the client against ChatAppPipe and waits for activity updates as the game
 * moves from menus to a world and back. The second writes a handshake frame with IpcPipe to check
 * its byte layout. It then feeds a frame with an unknown type to confirm readPacket rejects it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** The chat app's presence pipe ("addon.ipc", the stand-in ChatAppPipe at its end): READY, the activity, its framing. */
class ModPresenceTest {
    @Test
    void theAppShowsTheWorldThePlayerEntersAndLeaves() throws Exception {
        File file = File.createTempFile("pipe", ".bin");
        boolean started = GameContext.getInstance() == null || !Display.isCreated();
        if (started) {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
        }
        try (ChatAppPipe app = new ChatAppPipe(file, "alice", 42L)) {
            GameClient.getInstance().serverAddress = "play.example";
            // The property points the add-on at the temp file, so it must be set before launch.
            System.setProperty("addon.ipc", file.getPath());
            GameClient.getInstance().launch();
            // Waits up to 100 × 20 ms, about two seconds, for the first activity.
            for (int i = 0; i < 100 && app.getActivities().isEmpty(); ++i) {
                Thread.sleep(20L);
            }
            assertEquals("In the menus", app.getActivities().get(0).getString("details"));
            // Entering a world shows the server the server display names; leaving it, the menus again.
            GameContext.getInstance().loadWorld(new EntitiesTestWorld());
            GameContext.getInstance().loadWorld(null);
            // Waits for three activities in order: menus at launch, in game after loading the
            // world, and menus after unloading it.
            for (int i = 0; i < 100 && app.getActivities().size() < 3; ++i) {
                Thread.sleep(20L);
            }
            assertEquals("In game", app.getActivities().get(1).getString("details"));
            // The state field carries the server address set above.
            assertEquals("play.example", app.getActivities().get(1).getString("state"));
            assertEquals("In the menus", app.getActivities().get(2).getString("details"));
        } finally {
            System.clearProperty("addon.ipc");
            GameClient.getInstance().serverAddress = null;
            if (started) {
                Display.destroy();
            }
        }
    }

    @Test
    void framesAreWrittenLittleEndianAndBadTypesRejected() throws Exception {
        File file = File.createTempFile("pipe", ".bin");
        IpcPipe pipe = new IpcPipe(new IpcContext(1L), new HashMap(), file.getPath());
        pipe.sendPacket(PacketType.HANDSHAKE, new JSONObject().put("v", 1), null);
        // A frame is a little-endian int holding the packet type's ordinal, then a little-endian
        // int body length, then that many bytes of UTF-8 JSON.
        ByteBuffer written = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(PacketType.HANDSHAKE.ordinal(), written.getInt());
        int length = written.getInt();
        byte[] body = new byte[length];
        written.get(body);
        assertEquals(1, new JSONObject(new String(body, StandardCharsets.UTF_8)).getInt("v"));

        File bad = File.createTempFile("pipe", ".bin");
        // An 8-byte header with type value 9 and an empty body, which readPacket is expected to
        // reject.
        Files.write(bad.toPath(), ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(9).putInt(0).array());
        IpcPipe badPipe = new IpcPipe(new IpcContext(1L), new HashMap(), bad.getPath());
        // The pipe is marked CONNECTED directly, with no handshake, before reading the bad frame.
        badPipe.state = ConnectionStatus.CONNECTED;
        assertThrows(IOException.class, badPipe::readPacket);
    }
}
