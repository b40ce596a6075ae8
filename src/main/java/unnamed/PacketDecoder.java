package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.AttributeKey;

import java.io.IOException;
import java.util.List;

/**
 * Turns each frame into a packet: a varint id, looked up in the Protocol table of the
 * connection's current state, then the packet's own fields.
 */
public class PacketDecoder extends ByteToMessageDecoder
{
    private final AttributeKey stateKey;

    public PacketDecoder(AttributeKey stateKey)
    {
        this.stateKey = stateKey;
    }

    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List out) throws IOException
    {
        int size = in.readableBytes();

        // An empty frame gives no packet and no error.
        if (size == 0)
        {
            return;
        }

        PacketBuffer buf = new PacketBuffer(in);
        // An id means something only together with the state and the direction read.
        int id = buf.readVarInt();
        ConnectionState state = (ConnectionState) context.channel().attr(this.stateKey).get();
        // A channel accepted by a server has a parent: it reads what clients send.
        boolean clientbound = context.channel().parent() == null;
        Packet packet = Protocol.createPacket(state, clientbound, id);

        // The exception goes to PacketHandler2's exceptionCaught, which closes the connection.
        if (packet == null)
        {
            throw new IOException("Bad packet id " + id + " in state " + state);
        }

        packet.read(buf);

        // Bytes left over mean read and write disagree; the frame is rejected rather than
        // half-read.
        if (in.isReadable())
        {
            throw new IOException("Packet " + state + "/" + id + " (" + packet.getClass().getSimpleName() + ") was larger than I expected, found " + in.readableBytes() + " bytes extra whilst reading packet " + id);
        }

        out.add(packet);
    }
}
