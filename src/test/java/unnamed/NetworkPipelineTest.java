/*
 * Exercises the network codec. pipeline() assembles the splitter, decoder, prepender and encoder,
 * plus a sink that queues decoded packets, and Netty's local transport joins a server and a client
 * inside the JVM so packets can be sent both ways. Other tests drive single handlers on
 * EmbeddedChannels: the splitter buffering partial frames, the prepender's length prefix, the
 * decoder refusing unknown ids and trailing bytes, the cipher handlers, and PacketBuffer's string
 * limit. The STATE channel attribute tells the decoder and encoder which connection state's table
 * to use, so it is set before any data flows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalEventLoopGroup;
import io.netty.channel.local.LocalServerChannel;
import io.netty.handler.codec.DecoderException;
import io.netty.util.AttributeKey;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class NetworkPipelineTest
{
    /**
     * Channel attribute holding the ConnectionState. It is shared by every channel in this class
     * and passed to both codec handlers.
     */
    private static final AttributeKey STATE = new AttributeKey("network-test-state");

    /** The codec handlers in the order PipelineInitializer adds them, then a sink for packets. */
    private static ChannelInitializer pipeline(final BlockingQueue<Packet> received, final BlockingQueue<Channel> opened)
    {
        return new ChannelInitializer()
        {
            @Override
            protected void initChannel(Channel channel)
            {
                // Set in initChannel, before any bytes arrive, so the codec reads the PLAY tables.
                channel.attr(STATE).set(ConnectionState.PLAY);
                // Inbound bytes pass from head to tail (splitter, then decoder, then sink).
                // Outbound packets written on the channel pass from tail to head (encoder, then
                // prepender).
                channel.pipeline().addLast("splitter", new FrameSplitter()).addLast("decoder", new PacketDecoder(STATE))
                        .addLast("prepender", new FramePrepender()).addLast("encoder", new PacketEncoder(STATE))
                        .addLast("sink", new SimpleChannelInboundHandler<Packet>()
                        {
                            @Override
                            public void channelActive(ChannelHandlerContext context)
                            {
                                // Each accepted server child reports itself here so that the test
                                // can write from the server's side.
                                opened.add(context.channel());
                            }

                            @Override
                            protected void channelRead0(ChannelHandlerContext context, Packet packet)
                            {
                                received.add(packet);
                            }
                        });
            }
        };
    }

    @Test
    void packetsCrossTheLocalPipelineInBothDirections() throws Exception
    {
        // One event loop group serves both ends. Finally shuts it down even when an assertion
        // fails.
        LocalEventLoopGroup group = new LocalEventLoopGroup();
        BlockingQueue<Packet> atServer = new LinkedBlockingQueue<Packet>();
        BlockingQueue<Packet> atClient = new LinkedBlockingQueue<Packet>();
        BlockingQueue<Channel> serverChildren = new LinkedBlockingQueue<Channel>();

        try
        {
            LocalAddress address = new LocalAddress("network-pipeline-test");
            // Binding and connecting by name on the local transport needs no network port.
            Channel server = new ServerBootstrap().group(group).channel(LocalServerChannel.class)
                    .childHandler(pipeline(atServer, serverChildren)).bind(address).sync().channel();
            Channel client = new Bootstrap().group(group).channel(LocalChannel.class)
                    .handler(pipeline(atClient, new LinkedBlockingQueue<Channel>())).connect(address).sync().channel();

            client.writeAndFlush(new TextMessage("hello server")).sync();
            // Waits up to five seconds for the server's sink to queue the decoded packet.
            Packet chat = atServer.poll(5, TimeUnit.SECONDS);
            assertEquals("hello server", ((TextMessage) chat).getMessage());

            // The server's side writes with the clientbound ids.
            Channel child = serverChildren.poll(5, TimeUnit.SECONDS);
            // The arguments (0.25, 7, 3) come back through getValue, getCount and getSize.
            child.writeAndFlush(new FloatIntPairPacket(0.25F, 7, 3)).sync();
            FloatIntPairPacket experience = (FloatIntPairPacket) atClient.poll(5, TimeUnit.SECONDS);
            assertEquals(0.25F, experience.getValue());
            assertEquals(7, experience.getCount());
            assertEquals(3, experience.getSize());

            client.close().sync();
            server.close().sync();
        }
        finally
        {
            group.shutdownGracefully().sync();
        }
    }

    @Test
    void splitterWaitsUntilTheWholeFrameHasArrived()
    {
        EmbeddedChannel channel = new EmbeddedChannel(new FrameSplitter());
        // A frame of 200 bytes: the length needs two varint bytes (0xC8 0x01).
        ByteBuf frame = Unpooled.buffer();
        new PacketBuffer(frame).writeVarInt(200);
        frame.writeBytes(new byte[200]);

        // One byte holds only the first varint byte, so no frame comes out yet. The next 150 bytes
        // complete the length plus 149 body bytes, which is still short of 200.
        channel.writeInbound(frame.readBytes(1));
        assertNull(channel.readInbound());
        channel.writeInbound(frame.readBytes(150));
        assertNull(channel.readInbound());
        // The last 51 bytes finish the frame, and the splitter passes on the 200-byte body without
        // its length prefix.
        channel.writeInbound(frame.readBytes(frame.readableBytes()));
        ByteBuf body = (ByteBuf) channel.readInbound();
        assertEquals(200, body.readableBytes());
    }

    @Test
    void prependerWritesTheLengthTheSplitterReads()
    {
        EmbeddedChannel out = new EmbeddedChannel(new FramePrepender());
        out.writeOutbound(Unpooled.wrappedBuffer(new byte[] {1, 2, 3}));
        ByteBuf framed = (ByteBuf) out.readOutbound();
        // A length of 3 fits in one varint byte, so the framed buffer is 1 + 3 = 4 bytes.
        assertEquals(4, framed.readableBytes());

        EmbeddedChannel in = new EmbeddedChannel(new FrameSplitter());
        in.writeInbound(framed);
        ByteBuf body = (ByteBuf) in.readInbound();
        assertEquals(3, body.readableBytes());
        // The splitter strips the prefix, so the body is the original three bytes, the last of
        // which is 3.
        assertEquals(3, body.getByte(2));
    }

    /** The decoder on a client channel reads the clientbound table of the state. */
    private static EmbeddedChannel statusDecoder()
    {
        // STATUS is set after construction but before any frame is written inbound.
        EmbeddedChannel channel = new EmbeddedChannel(new PacketDecoder(STATE));
        channel.attr(STATE).set(ConnectionState.STATUS);
        return channel;
    }

    @Test
    void decoderRejectsBytesLeftAfterThePacket()
    {
        ByteBuf frame = Unpooled.buffer();
        PacketBuffer buf = new PacketBuffer(frame);
        // The true flag picks the table that the client's decoder reads. The frame holds the id,
        // then the long, then one extra byte, 9.
        buf.writeVarInt(Protocol.getPacketId(ConnectionState.STATUS, true, new ConnectionFinished(5L)));
        buf.writeLong(5L);
        buf.writeByte(9);

        // EmbeddedChannel rethrows the handler's failure from writeInbound, so the leftover byte
        // surfaces as a DecoderException.
        assertThrows(DecoderException.class, () -> statusDecoder().writeInbound(frame));
    }

    @Test
    void decoderRejectsAnUnknownId()
    {
        ByteBuf frame = Unpooled.buffer();
        // A frame holding only id 77, which the test expects to be absent from the STATUS table.
        new PacketBuffer(frame).writeVarInt(77);

        assertThrows(DecoderException.class, () -> statusDecoder().writeInbound(frame));
    }

    @Test
    void encryptedBytesDecryptToTheOriginal() throws Exception
    {
        SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
        // CFB8 without padding works byte by byte, so the output has the same length as the input.
        // The two Cipher objects keep separate stream state but share the same key and IV.
        Cipher encrypt = Cipher.getInstance("AES/CFB8/NoPadding");
        encrypt.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        Cipher decrypt = Cipher.getInstance("AES/CFB8/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        byte[] plain = "the secret frame".getBytes("UTF-8");

        EmbeddedChannel out = new EmbeddedChannel(new CipherEncoder(encrypt));
        out.writeOutbound(Unpooled.wrappedBuffer(plain));
        ByteBuf sealed = (ByteBuf) out.readOutbound();
        byte[] sealedBytes = new byte[sealed.readableBytes()];
        // getBytes copies without moving the reader index, so the whole sealed buffer is still
        // readable when it is handed to the decoder.
        sealed.getBytes(sealed.readerIndex(), sealedBytes);
        assertFalse(java.util.Arrays.equals(plain, sealedBytes));

        EmbeddedChannel in = new EmbeddedChannel(new CipherDecoder(decrypt));
        in.writeInbound(sealed);
        ByteBuf opened = (ByteBuf) in.readInbound();
        byte[] openedBytes = new byte[opened.readableBytes()];
        opened.readBytes(openedBytes);
        assertArrayEquals(plain, openedBytes);
    }

    @Test
    void readStringRefusesMoreCharsThanAllowed()
    {
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        // 101 characters against a limit of 100: one character over the bound must be refused.
        buf.writeString("a".repeat(101));

        assertThrows(DecoderException.class, () -> buf.readString(100));
    }
}
