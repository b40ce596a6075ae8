package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The client end of a websocket over a plain socket: a writer thread (SocketWriteTask) sends what
 * the connection (transmitter) queues, and the calling thread reads what arrives.
 */
public class WebSocket {
    private static final Logger LOGGER = LogManager.getLogger();
    final ConnectionHandler transmitter;
    OutputStream outputStream;
    private Socket socket;
    private Thread writer;

    public WebSocket(Endpoint endpoint, Handler handler) {
        this.transmitter = new ChannelFactory2().newSession(endpoint, handler);
    }

    /** Takes over an open socket and starts the writer thread. */
    public void start(Socket socket) throws IOException {
        this.socket = socket;
        this.outputStream = socket.getOutputStream();
        this.writer = new Thread(new SocketWriteTask(this));
        this.writer.setDaemon(true);
        this.writer.start();
    }

    public void send(ByteBuffer buffer) {
        this.transmitter.send(buffer);
    }

    /** Reads until the other end closes, handing each chunk to the connection. */
    public void readLoop() {
        byte[] chunk = new byte[16384];
        try {
            InputStream in = this.socket.getInputStream();
            int read;
            while (!Thread.interrupted() && (read = in.read(chunk)) != -1) {
                this.transmitter.receive(ByteBuffer.wrap(chunk, 0, read));
            }
            this.transmitter.flush();
        } catch (IOException exception) {
            this.handleError(exception);
        }
    }

    /** An I/O error ends the connection (one after a close was asked for is expected, not logged). */
    void handleError(IOException exception) {
        if (this.transmitter.isOpen()) {
            LOGGER.warn("Websocket connection failed", exception);
        }
        this.transmitter.flush();
    }

    /** The writer is done: stop it and close the socket. */
    void stopWriter() {
        if (this.writer != null && this.writer != Thread.currentThread()) {
            this.writer.interrupt();
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException exception) {
            LOGGER.warn("Could not close the websocket", exception);
        }
    }

    public void close() {
        this.transmitter.close();
        if (this.writer != null) {
            this.writer.interrupt();
        }
    }
}
