/*
 * Groups three float tables as a Resource and keeps the given arrays without copying them. Nothing
 * here reads them back.
 */
package unnamed;

public class NoiseTables implements Resource {
    private final float[] firstTable;
    private final float[] secondTable;
    private final float[] thirdTable;

    public NoiseTables(float[] firstTable, float[] secondTable, float[] thirdTable) {
        this.firstTable = firstTable;
        this.secondTable = secondTable;
        this.thirdTable = thirdTable;
    }
}
