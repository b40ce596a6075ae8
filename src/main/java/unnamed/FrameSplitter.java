package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Splits the inbound byte stream into frames, each led by its length as a varint of at most three
 * bytes; waits for more bytes while a frame is incomplete.
 */
public class FrameSplitter extends ByteToMessageDecoder
{
    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List out)
    {
        // The mark lets an incomplete prefix or body be read again once more bytes arrive.
        in.markReaderIndex();
        byte[] lengthBytes = new byte[3];

        for (int i = 0; i < lengthBytes.length; ++i)
        {
            if (!in.isReadable())
            {
                in.resetReaderIndex();
                return;
            }

            lengthBytes[i] = in.readByte();

            // A byte with its high bit clear ends the varint.
            if (lengthBytes[i] >= 0)
            {
                // Only the bytes read so far are set; the unread slots stay zero after the end of
                // the varint.
                int length = new PacketBuffer(Unpooled.wrappedBuffer(lengthBytes)).readVarInt();

                // The whole body must be present before anything is emitted. Otherwise the reader
                // rewinds to the prefix.
                if (in.readableBytes() < length)
                {
                    in.resetReaderIndex();
                    return;
                }

                out.add(in.readBytes(length));
                return;
            }
        }

        // All three bytes had the continuation bit set.
        throw new CorruptedFrameException("length wider than 21-bit");
    }
}
