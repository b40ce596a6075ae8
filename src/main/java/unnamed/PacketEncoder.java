package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.AttributeKey;

import java.io.IOException;

/**
 * Writes a packet as its varint id from the Protocol table of the connection's current state,
 * followed by its fields.
 */
public class PacketEncoder extends MessageToByteEncoder<Packet>
{
    private final AttributeKey stateKey;

    public PacketEncoder(AttributeKey stateKey)
    {
        this.stateKey = stateKey;
    }

    @Override
    protected void encode(ChannelHandlerContext context, Packet packet, ByteBuf out) throws IOException
    {
        ConnectionState state = (ConnectionState) context.channel().attr(this.stateKey).get();
        // A channel accepted by a server has a parent: it writes what clients receive.
        boolean clientbound = context.channel().parent() != null;
        Integer id = Protocol.getPacketId(state, clientbound, packet);

        // PacketHandler2 moves the state first when the packet names one; a packet still not in
        // the table fails the write.
        if (id == null)
        {
            throw new IOException("Can't serialize unregistered packet " + packet.getClass().getSimpleName() + " in state " + state);
        }

        PacketBuffer buf = new PacketBuffer(out);
        // Id first, then the fields, the order PacketDecoder reads them in.
        buf.writeVarInt(id);
        packet.write(buf);
    }
}
