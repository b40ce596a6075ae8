package unnamed;

/**
 * The version part of a server status: the version's name and its protocol number.
 */
public class VersionInfo
{
    /**
     * Both fields are set once in the constructor and never change.
     */
    private final String name;
    private final int protocol;

    public VersionInfo(String name, int protocol)
    {
        this.name = name;
        this.protocol = protocol;
    }

    public String getName()
    {
        return this.name;
    }

    public int getProtocol()
    {
        return this.protocol;
    }
}
