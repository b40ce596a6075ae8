/*
 * Holds a fixed position and size, plus two ints that can be changed later. Strength is capped on
 * write.
 */
package unnamed;

public class Region {
    private final int x;
    private final int originY;
    private final int sizeX;
    private final int sizeY;
    private int strength;
    private int extra;

    public Region(int x, int originY, int sizeX, int sizeY) {
        this.x = x;
        this.originY = originY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public int getOriginY() { return originY; }
    public int getSizeX() { return sizeX; }
    public int getSizeY() { return sizeY; }

    public void setStrength(int value) {
        // Only an upper cap is applied: 15 becomes 10, while -3 is kept as -3.
        if (value > 10)
            value = 10;
        this.strength = value;
    }

    public int getStrength() { return strength; }

    public void setExtra(int value) { this.extra = value; }

    public int getExtra() { return extra; }
}
