package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A statistic with its display name and the format its value is shown in; counted per player by
 * SessionParams. Node (an achievement) is the kind for which isVisible() is true.
 */
public class LayerSettings extends StatList.Stat {
    /** Every registered statistic by id (see createCopy). */
    public static final Map BY_ID = new HashMap();
    /** Plain numbers, grouped: 12,345. */
    public static final TimeFormat SIMPLE = new TimeFormat() {
        public String format(int value) {
            // The value is widened to long for the shared number format.
            return Formats.numberFormat.format((long) value);
        }
    };
    /** Ticks shown as seconds, minutes, hours, days or years. */
    public static final TimeFormat TIME = new TimeFormatter();

    /** The id, e.g. "stat.walkOneCm"; the same as statId. */
    public final String name;
    private final Component displayName;
    private final TimeFormat type;

    public LayerSettings(String id, Component displayName, TimeFormat type) {
        // Statistics made through this constructor are never achievements.
        this(id, displayName, type, false);
    }

    public LayerSettings(String id, Component displayName) {
        this(id, displayName, SIMPLE);
    }

    protected LayerSettings(String id, Component displayName, TimeFormat type, boolean achievement) {
        super(id, achievement);
        this.name = id;
        this.displayName = displayName;
        this.type = type;
    }

    /**
     * Registers the statistic under its id and returns it; an id registered twice is an error.
     */
    public LayerSettings createCopy() {
        // A second registration of the same id throws and names both display names; the first
        // entry stays registered.
        if (BY_ID.containsKey(this.name)) {
            throw new IllegalStateException("Duplicate stat id: \"" + ((LayerSettings) BY_ID.get(this.name)).displayName + "\" and \"" + this.displayName + "\" at id " + this.name);
        }
        BY_ID.put(this.name, this);
        // This returns the same object, not a copy, so registration can be chained after
        // construction.
        return this;
    }

    /** True for achievements, which can be had only once their parent is. */
    public boolean isVisible() {
        return this.isAchievement;
    }

    public Component getDisplayName() {
        return this.displayName;
    }

    public String format(int value) {
        return this.type.format(value);
    }
}
