package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** Friend requests from the add-on's backend (a peer on loopback) through the client's handler and friends screen. */
class ModFriendsTest {
    @Test
    void aReceivedRequestShowsAndAcceptingItSendsTheReply() throws Exception {
        boolean started = GameContext.getInstance() == null || !Display.isCreated();
        if (started) {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
        }
        GameContext game = GameContext.getInstance();
        UUID bob = UUID.randomUUID();
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            GameClient.getInstance().getConnection().connect(peer.getInetAddress().getHostAddress(), peer.getLocalPort());
            try (Socket backend = peer.accept()) {
                ByteBuf buf = Unpooled.buffer();
                PacketBuffer data = new PacketBuffer(buf);
                data.writeVarInt(AddonConnection.PACKETS.indexOf(PlayerRecord.class));
                new PlayerRecord(1, bob, GameClient.getInstance().getUser().getUuid(), "Bob").write(data);
                DataOutputStream out = new DataOutputStream(backend.getOutputStream());
                out.writeInt(buf.readableBytes());
                out.write(buf.array(), buf.arrayOffset() + buf.readerIndex(), buf.readableBytes());
                out.flush();

                List<AcceptDenyEntry> rows = FriendsGui.getInstance().getRequestsList().getFriends();
                for (int i = 0; i < 200 && rows.isEmpty(); ++i) {
                    Thread.sleep(10);
                    game.runTick();
                }
                assertEquals("Bob", rows.get(0).getHost().getName());
                rows.get(0).setBounds(0.0F, 0.0F, 140.0F, 24.0F);
                rows.get(0).mouseClicked(30.0F, 15.0F, 0, true); // ACCEPT

                DataInputStream in = new DataInputStream(backend.getInputStream());
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                PacketBuffer reply = new PacketBuffer(Unpooled.wrappedBuffer(frame));
                assertEquals(AddonConnection.PACKETS.indexOf(BooleanStringPacket.class), reply.readVarInt());
                BooleanStringPacket answer = new BooleanStringPacket();
                answer.read(reply);
                assertTrue(answer.isFlag());
                assertEquals(bob.toString(), answer.getText());

                // A hologram from the backend is kept for the world view to draw.
                buf.clear();
                data.writeVarInt(AddonConnection.PACKETS.indexOf(UuidPositionPacket.class));
                new UuidPositionPacket(bob, 1.0D, 64.0D, 2.0D, java.util.Arrays.asList("Hello")).write(data);
                out.writeInt(buf.readableBytes());
                out.write(buf.array(), buf.arrayOffset() + buf.readerIndex(), buf.readableBytes());
                out.flush();
                for (int i = 0; i < 200 && HologramTag.getInstances().isEmpty(); ++i) {
                    Thread.sleep(10);
                    game.runTick();
                }
                assertEquals("Hello", ((HologramTag) HologramTag.getInstances().get(0)).getLines()[0]);
            }
        } finally {
            GameClient.getInstance().getConnection().close();
            HologramTag.getInstances().clear();
            if (started) {
                Display.destroy();
            }
        }
    }
}
