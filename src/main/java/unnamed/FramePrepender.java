/*
 * Netty encoder that copies each outbound frame after a varint of its byte count, using at most
 * three length bytes.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes each outbound frame behind its length as a varint.
 */
public class FramePrepender extends MessageToByteEncoder<ByteBuf>
{
    @Override
    protected void encode(ChannelHandlerContext context, ByteBuf frame, ByteBuf out)
    {
        int length = frame.readableBytes();
        int lengthSize = varIntSize(length);

        // Three 7-bit groups hold at most 2097151, the most a three-byte length reader accepts.
        if (lengthSize > 3)
        {
            throw new IllegalArgumentException("unable to fit " + length + " into 3");
        }

        PacketBuffer buf = new PacketBuffer(out);
        out.ensureWritable(lengthSize + length);
        buf.writeVarInt(length);
        out.writeBytes(frame, frame.readerIndex(), length);
    }

    static int varIntSize(int value)
    {
        int size = 1;

        // Counts 7-bit groups. For 300, one shift gives 2, which fits in 7 bits, so the size is 2.
        while ((value & 0xFFFFFF80) != 0)
        {
            value >>>= 7;
            ++size;
        }

        return size;
    }
}
