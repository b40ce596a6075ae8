package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * The player part of a server status: the most players allowed, how many are online, and a
 * sample of their profiles.
 */
public class ServerPlayers
{
    private final int max;
    private final int online;
    /**
     * Stays null until setPlayers is called; max and online are fixed by the constructor and never
     * change.
     */
    private GameProfile[] players;

    public ServerPlayers(int max, int online)
    {
        this.max = max;
        this.online = online;
    }

    public int getMax()
    {
        return this.max;
    }

    public int getOnline()
    {
        return this.online;
    }

    public GameProfile[] getPlayers()
    {
        return this.players;
    }

    public void setPlayers(GameProfile[] players)
    {
        this.players = players;
    }
}
