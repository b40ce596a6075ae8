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

/** The chat app's presence pipe: its little-endian framing and the READY answer. */
class ModPresenceTest {
    @Test
    void readyFromTheAppNamesTheUser() throws Exception {
        File file = File.createTempFile("pipe", ".bin");
        JSONObject user = new JSONObject().put("username", "alice").put("discriminator", "0007").put("id", "42");
        JSONObject ready = new JSONObject().put("evt", "READY").put("data", new JSONObject().put("user", user));
        Files.write(file.toPath(), new Packet3(PacketType.FRAME, ready).toBytes());
        IpcContext presence = new IpcContext(1L);
        IpcPipe pipe = new IpcPipe(presence, new HashMap(), file.getPath());
        pipe.listener = presence;
        pipe.state = ConnectionStatus.CONNECTED;
        Packet3 packet = pipe.readPacket();
        assertEquals(PacketType.FRAME, packet.getType());
        assertEquals("alice", presence.getUser().getUsername());
        assertEquals(42L, presence.getUser().getId());
        // discriminator 7 picks default avatar 7 % 5 = 2
        assertEquals(DefaultAvatar.GREEN.toString(), presence.getUser().getDefaultAvatarName());
    }

    @Test
    void framesAreWrittenLittleEndianAndBadTypesRejected() throws Exception {
        File file = File.createTempFile("pipe", ".bin");
        IpcPipe pipe = new IpcPipe(new IpcContext(1L), new HashMap(), file.getPath());
        pipe.sendPacket(PacketType.HANDSHAKE, new JSONObject().put("v", 1), null);
        ByteBuffer written = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(PacketType.HANDSHAKE.ordinal(), written.getInt());
        int length = written.getInt();
        byte[] body = new byte[length];
        written.get(body);
        assertEquals(1, new JSONObject(new String(body, StandardCharsets.UTF_8)).getInt("v"));

        File bad = File.createTempFile("pipe", ".bin");
        Files.write(bad.toPath(), ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(9).putInt(0).array());
        IpcPipe badPipe = new IpcPipe(new IpcContext(1L), new HashMap(), bad.getPath());
        badPipe.state = ConnectionStatus.CONNECTED;
        assertThrows(IOException.class, badPipe::readPacket);
    }
}
