/* Shared part of the stand-ins for the add-on's outside hosts (AddonBackendServer, VoiceRelayServer):
 * a server on loopback that serves each client on a thread of its own. */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

abstract class LoopbackServer implements Closeable {
    protected final ServerSocket server;
    private final String name;

    /** Binds the port on loopback; the subclass calls {@link #start()} once its fields are set. */
    protected LoopbackServer(int port, String name) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.name = name;
    }

    /** Starts accepting clients, each served by {@link #serve(Socket)} on a daemon thread. */
    protected void start() {
        Thread accept = new Thread(this::accept, this.name);
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return this.server.getLocalPort();
    }

    private void accept() {
        while (!this.server.isClosed()) {
            try {
                Socket socket = this.server.accept();
                Thread client = new Thread(() -> this.serve(socket), this.name + " client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Talks with one client until it goes away. */
    protected abstract void serve(Socket socket);

    @Override
    public void close() throws IOException {
        this.server.close();
    }
}
