/*
 * Writer thread body: it takes queued buffers from the socket's transmitter, then writes and
 * flushes each one. On interrupt it drains what is left. An IOException goes to the socket's error
 * handler, and the writer is stopped either way.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

class SocketWriteTask implements Runnable {
	final WebSocket socket;

	SocketWriteTask(WebSocket socket) {
		this.socket = socket;
	}

	public void run() {
		Thread.currentThread().setName("WebsocketWriteThread");
		ByteBuffer buffer;
		try {
			try {
				while (!Thread.interrupted()) {
					buffer = ((WebSocket) (this.socket)).transmitter.bufferQueue.take();
					this.socket.outputStream.write(buffer.array(), 0, buffer.limit());
					this.socket.outputStream.flush();
				}
				// Turns an interrupt flag seen by the loop test into the same drain path as an
				// interrupted take().
				throw new InterruptedException();
			} catch (InterruptedException e) {
				// Write out whatever is still queued before stopping
				for (ByteBuffer byteBuffer : ((WebSocket) this.socket).transmitter.bufferQueue) {
					this.socket.outputStream.write(byteBuffer.array(), 0, byteBuffer.limit());
					this.socket.outputStream.flush();
				}
			}
		} catch (IOException e) {
			this.socket.handleError(e);
		} finally {
			this.socket.stopWriter();
		}
	}
}
