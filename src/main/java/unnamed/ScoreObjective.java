package unnamed;

/**
 * A named objective on a scoreboard, counting by its criteria, shown under its display name.
 */
public class ScoreObjective {
    private final Scoreboard scoreboard;
    private final String name;
    private final ObjectiveCriteria criteria;
    private String displayName;

    public ScoreObjective(Scoreboard scoreboard, String name, ObjectiveCriteria criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        // The display name starts as the name until it is set.
        this.displayName = name;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public String getName() {
        return name;
    }

    public ObjectiveCriteria getCriteria() {
        return criteria;
    }

    public String getCriteriaName() {
        return criteria.getName();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Renaming tells the scoreboard, which passes the change on. */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        // Every call notifies, even when the name is unchanged, including the call made while
        // loading saved objectives.
        scoreboard.onObjectiveUpdated(this);
    }
}
