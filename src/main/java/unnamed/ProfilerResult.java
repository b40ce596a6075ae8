package unnamed;

/**
 * One row of the profiler's report: a section name, its share of its parent's time and of the
 * whole tick, in percent. Rows sort by share, largest first, then by name.
 */
public class ProfilerResult implements Comparable {
    public final String name;
    public final double percent;
    public final double globalPercent;

    public ProfilerResult(String name, double percent, double globalPercent) {
        this.name = name;
        this.percent = percent;
        this.globalPercent = globalPercent;
    }

    public int compareTo(Object other) {
        ProfilerResult result = (ProfilerResult) other;
        // Larger percent first. Ties put names in reverse order, since result.name.compareTo(name)
        // swaps the sides.
        if (result.percent < percent) {
            return -1;
        }
        return result.percent > percent ? 1 : result.name.compareTo(name);
    }

    /** A colour for the section, fixed by its name's hash. */
    public int getColor() {
        // The mask keeps each channel at most 0xAA and the sum adds 0x44, so every channel stays
        // within 0x44 to 0xEE with no carry.
        return (name.hashCode() & 11184810) + 4473924;
    }
}
