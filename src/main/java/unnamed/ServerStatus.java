/*
 * Holds a server's status answer in four fields, each read and replaced through its own getter and
 * setter with no checks, so any field stays null until its setter runs.
 */
package unnamed;

/**
 * What a server answers to a status request: its description, player counts, version and icon.
 */
public class ServerStatus
{
    private Component description;
    /**
     * Counts and a profile sample; the sample inside can itself be null until
     * ServerPlayers.setPlayers is called.
     */
    private ServerPlayers players;
    private VersionInfo version;
    private String favicon;

    public Component getDescription()
    {
        return this.description;
    }

    public void setDescription(Component description)
    {
        this.description = description;
    }

    public ServerPlayers getPlayers()
    {
        return this.players;
    }

    public void setPlayers(ServerPlayers players)
    {
        this.players = players;
    }

    public VersionInfo getVersion()
    {
        return this.version;
    }

    public void setVersion(VersionInfo version)
    {
        this.version = version;
    }

    public String getFavicon()
    {
        return this.favicon;
    }

    public void setFavicon(String favicon)
    {
        this.favicon = favicon;
    }
}
