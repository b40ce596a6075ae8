package unnamed;

/**
 * Immutable description of a saved world (names, last-played time, size, mode and flags) whose
 * natural order puts the most recently played world first.
 */
public class WorldSummary implements Comparable {
    private final String                 name;
    private final String                 fileName;
    private final long                   lastPlayed;
    private final long                   sizeOnDisk;
    private final boolean                hardcore;
    private final GameMode               worldType;
    private final boolean                requiresConversion;
    private final boolean                canEdit;

    /**
     * worldType comes before hardcore in the argument list, although the fields are declared in
     * the other order.
     */
    public WorldSummary(String name, String fileName, long lastPlayed, long sizeOnDisk, GameMode worldType, boolean hardcore, boolean requiresConversion, boolean canEdit) {
        this.name = name;
        this.fileName = fileName;
        this.lastPlayed = lastPlayed;
        this.sizeOnDisk = sizeOnDisk;
        this.worldType = worldType;
        this.hardcore = hardcore;
        this.requiresConversion = requiresConversion;
        this.canEdit = canEdit;
    }

    public String getName() {
        return this.name;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getSizeOnDisk() {
        return this.sizeOnDisk;
    }

    public boolean isHardcore() {
        return this.hardcore;
    }

    public long getLastPlayed() {
        return this.lastPlayed;
    }

    public int compareByRecency(WorldSummary other) {
        // A larger lastPlayed sorts first: for worlds at 200 and 100 this returns -1 for the 200
        // world, and equal times fall back to comparing names.
        return this.lastPlayed < other.lastPlayed ? 1 : (this.lastPlayed > other.lastPlayed ? -1 : this.name.compareTo(other.name));
    }

    public GameMode getWorldType(){return this.worldType;}

    public boolean isRequiresConversion() {
        return this.requiresConversion;
    }

    public boolean isCanEdit() {
        return this.canEdit;
    }

    @Override
    public int compareTo(Object o) {
        // Casts to WorldSummary, so comparing against any other type throws ClassCastException.
        return this.compareByRecency((WorldSummary) o);
    }
}
