package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Pings the servers of the server list: opens a connection in the STATUS state, asks for the
 * status and lets a PingHandler fill in the server's entry.
 */
public class ProxyServer
{
    static final Logger logger = LogManager.getLogger();
    private final List pingConnections = Collections.synchronizedList(new ArrayList());

    public void ping(ServerData server) throws UnknownHostException
    {
        String address = server.serverIp;
        String host = address;
        int port = 25565;
        int colon = address.lastIndexOf(':');

        // "host:port"; a bare host uses the default port.
        if (colon > 0 && address.indexOf(':') == colon)
        {
            host = address.substring(0, colon);

            try
            {
                port = Integer.parseInt(address.substring(colon + 1).trim());
            }
            catch (NumberFormatException e)
            {
                port = 25565;
            }
        }

        // Resolving the host can block, and it throws UnknownHostException before anything is
        // tracked.
        PacketHandler2 connection = PacketHandler2.connect(InetAddress.getByName(host), port);
        // Tracked before the packets go out, so tick always sees the connection.
        this.pingConnections.add(connection);
        server.serverMOTD = "Pinging...";
        server.pingToServer = -1L;
        connection.setNetHandler(new PingHandler(this, server, connection, host + ":" + port));
        // The handshake has to come first: it moves the connection to STATUS, where the status
        // request is registered.
        connection.sendPacket(new HandshakePacket(5, host, port, ConnectionState.STATUS));
        connection.sendPacket(new StatusRequestPacket());
    }

    /**
     * Lets each ping connection handle what it received, also one the server has closed since (it
     * answers the ping and closes at once); then drops the closed ones.
     */
    public void tick()
    {
        // Iterating a synchronizedList needs its lock held by hand.
        synchronized (this.pingConnections)
        {
            Iterator iterator = this.pingConnections.iterator();

            while (iterator.hasNext())
            {
                PacketHandler2 connection = (PacketHandler2) iterator.next();
                // Asked first: what a closed channel received came before its close.
                boolean open = connection.isChannelOpen();
                connection.tick();

                if (!open)
                {
                    // Tells the PingHandler once why the ping ended.
                    iterator.remove();
                    Component reason = connection.getDisconnectReason();
                    connection.getNetHandler().onDisconnect(reason != null ? reason : new TextComponent("Disconnected"));
                }
            }
        }
    }

    public void cancel()
    {
        synchronized (this.pingConnections)
        {
            Iterator iterator = this.pingConnections.iterator();

            while (iterator.hasNext())
            {
                PacketHandler2 connection = (PacketHandler2) iterator.next();

                // Closed connections stay listed, so tick still reports their end.
                if (connection.isChannelOpen())
                {
                    iterator.remove();
                    connection.closeChannel(new TextComponent("Cancelled"));
                }
            }
        }
    }
}
