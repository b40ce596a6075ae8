/*
 * Tests the voice client against a relay server listening on a loopback port that the system picks
 * (port 0). A raw socket plays a second client: it writes frames of one type byte and a 16-byte
 * UUID, followed by a name for a join or by a length and audio bytes for speech. The test then
 * watches the VoiceChatManager react. waitFor polls because the manager handles incoming frames on
 * its own threads. A second test checks how SessionGroup handles repeated members.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/** Voice chat against the stand-in voice server on loopback. */
class ModVoiceTest {
    /**
     * Checks the condition up to 200 times, 10 ms apart (about two seconds), then asserts it, so a
     * condition that never holds fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); ++i) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Every frame starts with 17 bytes: the type, then the UUID's high and low longs, written
     * big-endian by DataOutputStream.
     */
    private static void frame(DataOutputStream out, int type, UUID uuid) throws Exception {
        out.writeByte(type);
        out.writeLong(uuid.getMostSignificantBits());
        out.writeLong(uuid.getLeastSignificantBits());
    }

    @Test
    void speakerJoinsTalksAndEndsThroughTheServer() throws Exception {
        try (VoiceRelayServer server = new VoiceRelayServer(0)) {
            VoiceChatManager voice = new VoiceChatManager(new UuidNamePair(UUID.randomUUID(), "Me"));
            voice.connect("127.0.0.1", server.getPort());
            UUID bob = UUID.randomUUID();
            try (Socket other = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
                DataOutputStream out = new DataOutputStream(other.getOutputStream());
                frame(out, 0, bob);
                out.writeUTF("Bob");
                out.flush();
                waitFor(() -> voice.getPlayerByUuid(bob) != null);
                assertEquals("Bob", voice.getPlayerByUuid(bob).getName());

                // Type 2 with a length of 4 carries four audio bytes.
                frame(out, 2, bob);
                out.writeInt(4);
                out.write(new byte[] { 1, 2, 3, 4 });
                out.flush();
                // Bob's stream (the first speaker, id 1) is open once his audio has been played.
                waitFor(() -> !voice.newDatalet(new Datalet(1, null)));

                frame(out, 2, bob);
                // A length of -1 in a type 2 frame ends the speaker's stream. Afterwards stream 1
                // can be opened again and nothing is left queued.
                out.writeInt(-1);
                out.flush();
                waitFor(() -> voice.newDatalet(new Datalet(1, null)));
                assertTrue(voice.queue.isEmpty());
            }
            // Closing the socket is expected to remove that player, while the manager's own
            // connection stays open.
            waitFor(() -> voice.getPlayerByUuid(bob) == null);
            assertFalse(voice.getConnection() == null);
        }
    }

    @Test
    void membersAreListedOnceWithTheirNameCleaned() {
        SessionGroup group = new SessionGroup(UUID.randomUUID(), "group");
        UUID id = UUID.randomUUID();
        group.addMember(id, "\u00a7aAlice");
        group.addMember(id, "Alice");
        assertEquals(1, group.getMembers().size());
        assertEquals("Alice", group.getMembers().get(0).getName());
    }
}
