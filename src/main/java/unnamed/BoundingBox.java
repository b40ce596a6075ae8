package unnamed;

/**
 * The box of blocks a structure or one of its pieces takes up, both corners inclusive. An empty
 * box has its minimum above its maximum, so growing it to another box gives that box.
 */
public class BoundingBox {
    public int minX;
    public int minY;
    public int minZ;
    public int maxX;
    public int maxY;
    public int maxZ;

    public BoundingBox() {
    }

    /** From the six ints a saved box was written as: min x, y, z then max x, y, z. */
    public BoundingBox(int[] corners) {
        // Any other length leaves all six at 0, a one-block box at the origin.
        if (corners.length == 6) {
            this.minX = corners[0];
            this.minY = corners[1];
            this.minZ = corners[2];
            this.maxX = corners[3];
            this.maxY = corners[4];
            this.maxZ = corners[5];
        }
    }

    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** Spans the whole height of the world between the two columns. */
    public BoundingBox(int minX, int minZ, int maxX, int maxZ) {
        // The height runs from 1 to 512.
        this(minX, 1, minZ, maxX, 512, maxZ);
    }

    public BoundingBox(BoundingBox other) {
        this(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    public static BoundingBox createEmpty() {
        return new BoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * The box of a piece of the given size placed at (x, y, z) and turned to orientation (0 south,
     * 1 west, 2 north, 3 east): the offsets move the piece's own corner relative to that point,
     * and for orientations 1 and 3 width and depth swap axes.
     */
    public static BoundingBox createBox(int x, int y, int z, int offsetX, int offsetY, int offsetZ, int width, int height, int depth, int orientation) {
        // For example, x = 10, z = 20, width 3, depth 5 and no offsets give x 10..12, z 20..24 at
        // 0; x 6..10, z 20..22 at 1; x 10..12, z 16..20 at 2; x 10..14, z 20..22 at 3.
        switch (orientation) {
            case 0:
                return new BoundingBox(x + offsetX, y + offsetY, z + offsetZ, x + width - 1 + offsetX, y + height - 1 + offsetY, z + depth - 1 + offsetZ);
            case 1:
                return new BoundingBox(x - depth + 1 + offsetZ, y + offsetY, z + offsetX, x + offsetZ, y + height - 1 + offsetY, z + width - 1 + offsetX);
            case 2:
                return new BoundingBox(x + offsetX, y + offsetY, z - depth + 1 + offsetZ, x + width - 1 + offsetX, y + height - 1 + offsetY, z + offsetZ);
            case 3:
                return new BoundingBox(x + offsetZ, y + offsetY, z + offsetX, x + depth - 1 + offsetZ, y + height - 1 + offsetY, z + width - 1 + offsetX);
            // Any other orientation is treated as 0.
            default:
                return new BoundingBox(x + offsetX, y + offsetY, z + offsetZ, x + width - 1 + offsetX, y + height - 1 + offsetY, z + depth - 1 + offsetZ);
        }
    }

    public boolean intersects(BoundingBox other) {
        // All bounds are inclusive, so boxes that share only a face still intersect.
        return this.maxX >= other.minX && this.minX <= other.maxX && this.maxZ >= other.minZ && this.minZ <= other.maxZ
                && this.maxY >= other.minY && this.minY <= other.maxY;
    }

    /**
     * Tests only the x and z ranges and ignores height.
     */
    public boolean intersectsColumns(int minX, int minZ, int maxX, int maxZ) {
        return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ;
    }

    /** Grows this box so that it also covers the other. */
    public void expandTo(BoundingBox other) {
        this.minX = Math.min(this.minX, other.minX);
        this.minY = Math.min(this.minY, other.minY);
        this.minZ = Math.min(this.minZ, other.minZ);
        this.maxX = Math.max(this.maxX, other.maxX);
        this.maxY = Math.max(this.maxY, other.maxY);
        this.maxZ = Math.max(this.maxZ, other.maxZ);
    }

    public void offset(int dx, int dy, int dz) {
        this.minX += dx;
        this.minY += dy;
        this.minZ += dz;
        this.maxX += dx;
        this.maxY += dy;
        this.maxZ += dz;
    }

    public boolean isInside(int x, int y, int z) {
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ && y >= this.minY && y <= this.maxY;
    }

    public int getXSize() {
        return this.maxX - this.minX + 1;
    }

    /** The height in blocks. */
    public int getMaxY() {
        return this.maxY - this.minY + 1;
    }

    public int getZSize() {
        return this.maxZ - this.minZ + 1;
    }

    public int getCenterX() {
        // Even widths round the centre up, so minX 0 and maxX 3 give 2.
        return this.minX + (this.maxX - this.minX + 1) / 2;
    }

    public int getCenterY() {
        return this.minY + (this.maxY - this.minY + 1) / 2;
    }

    public int getCenterZ() {
        return this.minZ + (this.maxZ - this.minZ + 1) / 2;
    }

    /** The tag the box is saved as under "BB". */
    public BoundingBoxData toIntArray() {
        return new BoundingBoxData(new int[] {this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ});
    }

    public String toString() {
        return "(" + this.minX + ", " + this.minY + ", " + this.minZ + "; " + this.maxX + ", " + this.maxY + ", " + this.maxZ + ")";
    }
}
