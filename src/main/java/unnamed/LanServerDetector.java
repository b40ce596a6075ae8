/*
 * A daemon thread that joins the multicast group, waits for datagrams and hands each
 * announcement's text, with the sender's address, to the registry. The constructor opens and joins
 * the socket and scans the local subnets before run is started. run loops until it is interrupted
 * or a receive fails, then leaves the group and closes the socket.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listens for the announcements of servers opened to the LAN and records each in an
 * AddressRegistry; runs until interrupted.
 */
public class LanServerDetector extends Thread
{
    private static final Logger LOGGER = LogManager.getLogger();
    static final String GROUP = "224.0.2.60";
    static final int PORT = 4445;
    private final AddressRegistry registry;
    private final InetAddress group;
    private final MulticastSocket socket;
    /** Whether the subnets of this machine are known (LocalNetwork); then announcements from elsewhere are ignored. */
    private boolean subnetsKnown;

    public LanServerDetector(AddressRegistry registry) throws IOException
    {
        super("LanServerDetector");
        this.registry = registry;
        // As a daemon thread it does not keep the program running on exit.
        this.setDaemon(true);
        this.socket = new MulticastSocket(PORT);
        this.group = InetAddress.getByName(GROUP);
        // The 5-second timeout makes receive return regularly so the loop can notice an interrupt.
        this.socket.setSoTimeout(5000);
        this.socket.joinGroup(this.group);

        try
        {
            LocalNetwork.scan();
            // Set only after the scan succeeds; if the scan fails it stays false and every sender
            // is accepted.
            this.subnetsKnown = true;
        }
        catch (SocketException e)
        {
            LOGGER.warn("Couldn't read the local network interfaces; LAN announcements are not filtered", e);
        }
    }

    @Override
    public void run()
    {
        // One 1024-byte buffer is reused for every packet; the text is read by the packet's offset
        // and length, so leftovers of a longer earlier packet are not included.
        byte[] data = new byte[1024];

        while (!this.isInterrupted())
        {
            DatagramPacket packet = new DatagramPacket(data, data.length);

            try
            {
                this.socket.receive(packet);
            }
            catch (SocketTimeoutException e)
            {
                continue;
            }
            catch (IOException e)
            {
                LOGGER.error("Couldn't ping server", e);
                // Any receive error other than a timeout ends the loop.
                break;
            }

            InetAddress sender = packet.getAddress();

            // only games of this machine or of its own subnets are listed
            if (this.subnetsKnown && !sender.isLoopbackAddress() && !LocalNetwork.isLocalAddress(sender))
            {
                LOGGER.debug("Ignoring a LAN announcement from outside the local network: " + sender);
                continue;
            }

            // Decoded with the platform's default charset.
            String announcement = new String(packet.getData(), packet.getOffset(), packet.getLength());
            LOGGER.debug(packet.getAddress() + ": " + announcement);
            this.registry.addAddress(announcement, packet.getAddress());
        }

        try
        {
            // A failure to leave the group is ignored so that the socket is still closed.
            this.socket.leaveGroup(this.group);
        }
        catch (IOException e)
        {
        }

        this.socket.close();
    }
}
