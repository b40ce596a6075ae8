package unnamed;

import java.nio.ByteBuffer;

public class BufferTransfer
{
    private BufferTransfer() {}

    /** Copies as much of src as fits into dst and returns the number of bytes copied. */
    public static int transfer(ByteBuffer src, ByteBuffer dst)
    {
        if (src == null || dst == null)
            throw new IllegalArgumentException();

        final int srcRemaining = src.remaining();
        final int dstRemaining = dst.remaining();

        if (srcRemaining > dstRemaining)
        {
            // Here min always equals dstRemaining.
            final int min = Math.min(srcRemaining, dstRemaining);
            // Narrowing the limit keeps put from overflowing dst; the original limit is
            // restored afterwards.
            final int limit = src.limit();
            src.limit(src.position() + min);
            dst.put(src);
            src.limit(limit);
            return min;
        }
        else
            dst.put(src);

        return srcRemaining;
    }

    public static ByteBuffer emptyBuffer()
    {
        return ByteBuffer.allocate(0);
    }
}
