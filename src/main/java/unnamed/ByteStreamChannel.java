package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

/**
 * Byte channel with extra buffering queries alongside plain read and write.
 */
public interface ByteStreamChannel extends ByteChannel {

    boolean needsFlush();

    void flush() throws IOException;

    boolean isReadable();

    /**
     * Reads from data already buffered, returning the byte count as read does.
     */
    int readBuffered(ByteBuffer byteBuffer) throws IOException;

    boolean isWritable();

    /** Same as readBuffered. */
    default int readInto(ByteBuffer byteBuffer) throws IOException {
        return readBuffered(byteBuffer);
    }

    /** Same as needsFlush: data is still waiting to be written. */
    default boolean isActive() {
        return needsFlush();
    }

    /** Same as flush: writes more of what waits. */
    default void shutdown() throws IOException {
        flush();
    }
}
