package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * A named group of players on a scoreboard; the scoreboard keeps its member set in step.
 */
public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set players = new HashSet();
    private String displayName;

    public Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        // The display name defaults to the team name.
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        // The scoreboard is told on every change so it can pass the new name on.
        scoreboard.onTeamUpdated(this);
    }

    public Set getPlayers() {
        // Returns the live set, so changes made through it alter the team directly.
        return players;
    }
}
