package unnamed;

/**
 * A server found on the LAN: its announced name and its "host:port", with the time it was last
 * heard from.
 */
public class AddressEntry
{
    private final String name;
    private final String key;
    private long lastSeen;

    public AddressEntry(String name, String key)
    {
        this.name = name;
        this.key = key;
        // Wall-clock milliseconds, set on creation and again on every refresh.
        this.lastSeen = System.currentTimeMillis();
    }

    public String getName()
    {
        return this.name;
    }

    public String getKey()
    {
        return this.key;
    }

    public void refresh()
    {
        this.lastSeen = System.currentTimeMillis();
    }
}
