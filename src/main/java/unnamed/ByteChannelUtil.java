package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

/**
 * A utility for dealing with {@link ByteChannel}s.
 */
public class ByteChannelUtil {
	/**
	 * The buffer is flipped before returning, so it is ready to read what was just received. A
	 * read of zero bytes also returns false, but without closing.
	 */
	public static boolean readFromChannel(ByteBuffer buffer, ConnectionHandler owner, ByteChannel chan) throws IOException {
		buffer.clear();
		int read = chan.read(buffer);
		buffer.flip();
		// -1 means end of stream: close the owner
		if (read == -1) {
			owner.close();
			return false;
		} else {
			return read != 0;
		}
	}

	/**
	 * Reads data from a {@link ByteStreamChannel}.
	 * @param buffer The buffer.
	 * @param owner The owner.
	 * @param chan The channel.
	 * @return False at end of stream, otherwise whether the channel is readable.
	 * @throws IOException When encountering I/O trouble.
	 */
	public static boolean readFromSource(ByteBuffer buffer, ConnectionHandler owner, ByteStreamChannel chan) throws IOException {
		buffer.clear();
		int read = chan.readInto(buffer);
		buffer.flip();
		// -1 means end of stream: close the owner
		if (read == -1) {
			owner.close();
			return false;
		} else {
			return chan.isReadable();
		}
	}

	/**
	 * Writes queued buffers in order. A partially written buffer stays at the head and the method
	 * returns false, so the next call resumes from it.
	 */
	public static boolean flushOutput(ConnectionHandler con, ByteChannel chan) throws IOException {
		ByteBuffer currentItem = (ByteBuffer) con.yTile.peek();
		ByteStreamChannel ss = null;
		if (currentItem == null) {
			// An empty queue triggers shutdown of an active stream channel.
			if (chan instanceof ByteStreamChannel) {
				ss = (ByteStreamChannel) chan;
				if (ss.isActive()) {
					ss.shutdown();
				}
			}
		} else {
			do {
				chan.write(currentItem);
				if (currentItem.remaining() > 0) {
					return false;
				}

				con.yTile.poll();
				currentItem = (ByteBuffer) con.yTile.peek();
			} while (currentItem != null);
		}
		if (con != null && con.yTile.isEmpty() && con.isConnected() && con.getOwner() != null && con.getOwner().getSide() != null && con.getOwner().getSide() == Side.SERVER) {
			// on the server side, flush once the queue is empty
			synchronized (con) {
				con.flush();
			}
		}
		// True unless a stream channel was being shut down and is still active.
		return ss == null || !((ByteStreamChannel) chan).isActive();
	}

}
