package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
* Class that stores local addresses and subnets such that we can determine
* locality from them. Assumes that the address in each interface is a local
* IP Address using that netmask, and then just does prefix matching.
*/
public class LocalNetwork {
    private static ArrayList netmasks;
    private static ArrayList localAddresses;
    
    /**
     * Scan local network interfaces for addresses and netmasks.
     */
    public static void scan() throws SocketException {
        netmasks = new ArrayList();
        localAddresses = new ArrayList();
        Enumeration eifaces = NetworkInterface.getNetworkInterfaces();
        while (eifaces.hasMoreElements()) {
            NetworkInterface iface = (NetworkInterface) eifaces.nextElement();
            if (iface == null) continue;
            // skip loopback device
            if (iface.isLoopback()) continue;
            // skip interfaces that aren't up
            if (!iface.isUp()) continue;

            for (InterfaceAddress iaddr : iface.getInterfaceAddresses()) {
                if (iaddr == null) continue;
                InetAddress address = iaddr.getAddress();
                // skip address if not ipv4
                if (!(address instanceof Inet4Address)) continue;

                // Each kept address is stored at the same index as its netmask, and isLocalAddress
                // relies on that pairing.
                int plen = iaddr.getNetworkPrefixLength();
                InetAddress netmask = prefixToNetmask(plen);
                // When the mask cannot be built the address is dropped as well, which keeps the
                // two lists the same length.
                if (netmask != null) {
                    localAddresses.add(address);
                    netmasks.add(netmask);
                }
            }
        }
    }

    /**
     * Returns InetAddress object given a network prefix length
     */
    private static InetAddress prefixToNetmask(int prefix) {
        try {
            // arithmetic shifts of the sign bit fill in the leading ones
            int mask = Integer.MIN_VALUE;
            for (int i = prefix - 1; i > 0; i--) {
                mask >>= 1;
            }
            return InetAddress.getByName(
                Integer.toString((mask>>24)&0xff) + "." +
                Integer.toString((mask>>16)&0xff) + "." +
                Integer.toString((mask>>8)& 0xff) + "." +
                Integer.toString(mask&0xff)
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns whether a local address and a remote address are within
     * the same subnet under the given mask.
     */
    private static boolean sameSubnet(InetAddress local, InetAddress remote, InetAddress mask) {
        byte[] localBytes = local.getAddress();
        byte[] remoteBytes = remote.getAddress();
        byte[] maskBytes = mask.getAddress();

        // The loop covers only the local address's bytes, so the remote address and the mask need
        // at least as many bytes as it has.
        for (int i = 0; i < localBytes.length; ++i) {
            if ((localBytes[i] & maskBytes[i]) != (remoteBytes[i] & maskBytes[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Test whether the given address is on the same subnet as some local
     * address.
     */
    public static boolean isLocalAddress(InetAddress address) {
        // Any failure, including a call made before scan() has filled the lists, is reported as
        // not local.
        try {
            for (int i = 0; i < localAddresses.size(); ++i) {
                if (sameSubnet((InetAddress)localAddresses.get(i), address, (InetAddress)netmasks.get(i))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
