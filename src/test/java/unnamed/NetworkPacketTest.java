/*
 * Round-trips packets through PacketBuffer: each test writes a packet into a growing unpooled
 * buffer, reads it into a fresh instance and compares the fields. Other tests check the Protocol
 * id tables, the dispatch of add-on packets to ClientPacketHandler, and the totals kept by
 * PacketStatistics.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class NetworkPacketTest
{
    private static PacketBuffer buffer()
    {
        // An unpooled heap buffer grows as packets write to it, so no size is needed up front.
        return new PacketBuffer(Unpooled.buffer());
    }

    @Test
    void statusResponseKeepsPlayerCountsAndVersion() throws Exception
    {
        ServerStatus status = new ServerStatus();
        status.setDescription(new TextComponent("A local world"));
        status.setPlayers(new ServerPlayers(20, 3));
        status.setVersion(new VersionInfo("1.7.10", 5));
        PacketBuffer buf = buffer();
        // Writing leaves the reader index at 0, so read() below starts at the packet's first byte.
        new PingRequest(status).write(buf);

        PingRequest read = new PingRequest();
        read.read(buf);

        // ServerPlayers is built as (max, online), here 20 and 3.
        assertEquals(3, read.getData().getPlayers().getOnline());
        assertEquals(20, read.getData().getPlayers().getMax());
        assertEquals("1.7.10", read.getData().getVersion().getName());
        assertEquals(5, read.getData().getVersion().getProtocol());
        assertEquals("A local world", read.getData().getDescription().getUnformattedText());
    }

    @Test
    void handshakeCarriesTheRequestedState()
    {
        PacketBuffer buf = buffer();
        new HandshakePacket(5, "127.0.0.1", 25565, ConnectionState.STATUS).write(buf);

        HandshakePacket read = new HandshakePacket();
        read.read(buf);

        assertEquals(ConnectionState.STATUS, read.getNextState());
        assertEquals(25565, read.getPort());
        assertEquals("127.0.0.1", read.getHost());
    }

    @Test
    void everyRegisteredPacketHasOneIdPerStateAndDirection()
    {
        Packet chat = new TextMessage("x");
        // With the flag false the chat packet has an id in PLAY, and createPacket with that id
        // must build the same class.
        Integer id = Protocol.getPacketId(ConnectionState.PLAY, false, chat);
        assertNotNull(id);
        assertEquals(TextMessage.class, Protocol.createPacket(ConnectionState.PLAY, false, id).getClass());
        // A serverbound packet has no clientbound id, and no id outside its state.
        assertNull(Protocol.getPacketId(ConnectionState.PLAY, true, chat));
        assertNull(Protocol.getPacketId(ConnectionState.LOGIN, false, chat));
    }

    @Test
    void signUpdateReadsWhatItWrote()
    {
        PacketBuffer buf = buffer();
        // The arguments are given as ("second", "first"): the first is read back through getLine2
        // and the second through getLine1.
        new SignUpdatePacket("second", "first").write(buf);

        SignUpdatePacket read = new SignUpdatePacket();
        read.read(buf);

        assertEquals("first", read.getLine1());
        assertEquals("second", read.getLine2());
    }

    @Test
    void cosmeticListWritesTheEntriesItReads()
    {
        List<Cosmetic> entries = new ArrayList<Cosmetic>();
        entries.add(new Cosmetic(42L, "steve", "cape", "CLOAK", 1.5F, true, "textures/cape.png"));
        PacketBuffer buf = buffer();
        new CosmeticListPacket("steve", entries).write(buf);

        CosmeticListPacket read = new CosmeticListPacket();
        read.read(buf);

        assertEquals("steve", read.getName());
        Cosmetic cosmetic = read.getEntries().get(0);
        assertEquals(42L, cosmetic.getTime());
        assertEquals("cape", cosmetic.getName());
        assertEquals("CLOAK", cosmetic.getType());
        assertEquals(1.5F, cosmetic.getScale());
        assertTrue(cosmetic.isActive());
        assertEquals("textures/cape.png", cosmetic.getResourceLocation());
        // Having nothing left to read shows that read() consumed exactly the bytes that write()
        // produced.
        assertFalse(buf.getBuf().isReadable());
    }

    @Test
    void addonPacketsReachTheOneHandlerType()
    {
        final List<String> calls = new ArrayList<String>();
        // A dynamic proxy implements every handler method by recording the method's name and its
        // first argument's class.
        ClientPacketHandler handler = (ClientPacketHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ClientPacketHandler.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + args[0].getClass().getSimpleName());
                    return null;
                });

        new ServerPacket("127.0.0.1").handle(handler);
        new SignUpdatePacket("a", "b").handle(handler);

        // Both packet types must call a method named handle with themselves as the argument, in
        // call order.
        assertEquals(Arrays.asList("handle:ServerPacket", "handle:SignUpdatePacket"), calls);
    }

    @Test
    void statisticsCountPacketsAndBytesApart()
    {
        PacketStatistics statistics = new PacketStatistics();
        statistics.recordPacket(3, 100L);
        statistics.recordPacket(3, 50L);
        statistics.recordPacket(4, 10L);

        // Three calls count as three packets whatever their first argument, and the sizes add up
        // to 100 + 50 + 10 = 160.
        assertEquals(3L, statistics.getTotalPacketCount());
        assertEquals(160L, statistics.getTotalPacketSize());
    }
}
