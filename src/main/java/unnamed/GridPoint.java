/*
 * Immutable pair of integer x and y grid coordinates.
 */
package unnamed;

public class GridPoint {
    public final int xPos;
    public final int yPos;

    public GridPoint(int x, int y) {
        xPos = x;
        yPos = y;
    }
}
