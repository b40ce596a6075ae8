/*
 * Tests LAN discovery. AddressRegistry turns announcement strings with [MOTD] and [AD] sections
 * into entries keyed by host and port. LocalNetwork.scan() gathers this machine's interfaces,
 * which isLocalAddress then checks against.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class NetworkLanTest
{
    @Test
    void announcementsBecomeOneEntryPerHostAndPort() throws Exception
    {
        AddressRegistry registry = new AddressRegistry();
        InetAddress host = InetAddress.getByName("127.0.0.1");

        registry.addAddress("[MOTD]Steve - My World[/MOTD][AD]51234[/AD]", host);
        // The same announcement twice from the same host must still give a single entry.
        registry.addAddress("[MOTD]Steve - My World[/MOTD][AD]51234[/AD]", host);

        // Dirty marks that the entry list changed.
        assertTrue(registry.isDirty());
        assertEquals(1, registry.getEntries().size());
        AddressEntry entry = (AddressEntry) registry.getEntries().get(0);
        assertEquals("Steve - My World", entry.getName());
        // The key joins the sender's address with the port from the [AD] section.
        assertEquals("127.0.0.1:51234", entry.getKey());
    }

    @Test
    void announcementWithoutPortIsIgnored() throws Exception
    {
        AddressRegistry registry = new AddressRegistry();

        // Without an [AD] section there is no port, so nothing is added and the registry is not
        // marked dirty.
        registry.addAddress("[MOTD]No port[/MOTD]", InetAddress.getByName("127.0.0.1"));

        assertFalse(registry.isDirty());
        assertTrue(registry.getEntries().isEmpty());
    }

    @Test
    void addressesOfThisMachinesInterfacesAreLocal() throws Exception
    {
        // The scan runs first. The loop then checks every IPv4 address of each interface that is
        // up and not loopback.
        LocalNetwork.scan();

        for (java.net.NetworkInterface iface : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces()))
        {
            if (iface.isUp() && !iface.isLoopback())
            {
                for (InetAddress address : java.util.Collections.list(iface.getInetAddresses()))
                {
                    if (address instanceof java.net.Inet4Address)
                    {
                        assertTrue(LocalNetwork.isLocalAddress(address), address.toString());
                    }
                }
            }
        }
    }
}
