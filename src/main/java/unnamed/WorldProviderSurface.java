package unnamed;

/** The overworld (dimension 0): sky, day and night, the world type's generator. */
public class WorldProviderSurface extends WorldProvider {
    /**
     * Everything else comes from WorldProvider's defaults.
     */
    public String getDimensionName() {
        return "Overworld";
    }
}
