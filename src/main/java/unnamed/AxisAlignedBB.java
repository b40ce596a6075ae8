package unnamed;

/** A box with double bounds along the axes: entity bodies, block collision shapes, search areas. */
public class AxisAlignedBB {
    public double minX;
    public double minY;
    public double minZ;
    public double maxX;
    public double maxY;
    public double maxZ;

    /**
     * Protected, so other code creates boxes through getBoundingBox or newBox.
     */
    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** The same as getBoundingBox. */
    public static AxisAlignedBB newBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return getBoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static AxisAlignedBB getBoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        return this;
    }

    public void setBB(AxisAlignedBB other) {
        // Copies the six values; the two boxes stay separate objects.
        this.setBounds(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    public AxisAlignedBB copy() {
        return getBoundingBox(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
    }

    /** A new box stretched toward the motion: negative amounts lower the min side, positive raise the max. */
    public AxisAlignedBB addCoord(double x, double y, double z) {
        // Example: on the unit box, addCoord(-2, 0, 3) gives minX -2 and maxZ 4, and the other
        // faces stay where they were.
        double minX = this.minX, minY = this.minY, minZ = this.minZ;
        double maxX = this.maxX, maxY = this.maxY, maxZ = this.maxZ;
        if (x < 0.0D) {
            minX += x;
        } else {
            maxX += x;
        }
        if (y < 0.0D) {
            minY += y;
        } else {
            maxY += y;
        }
        if (z < 0.0D) {
            minZ += z;
        } else {
            maxZ += z;
        }
        return getBoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** Same as expand: a copy grown by the amounts on each side. */
    public AxisAlignedBB inflate(double x, double y, double z) {
        return this.expand(x, y, z);
    }

    /** A new box grown by the amounts on both sides of each axis. */
    public AxisAlignedBB expand(double x, double y, double z) {
        // Example: expand(1, 0, 0) on X 0 to 2 gives -1 to 3. Negative amounts shrink the box, and
        // shrinking by more than half the width leaves min above max.
        return getBoundingBox(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public AxisAlignedBB contract(double x, double y, double z) {
        return this.expand(-x, -y, -z);
    }

    /** Moves this box in place and returns it. */
    public AxisAlignedBB offset(double x, double y, double z) {
        // Unlike getOffsetBoundingBox, this mutates the box, so every holder of this box sees the
        // move.
        this.minX += x;
        this.minY += y;
        this.minZ += z;
        this.maxX += x;
        this.maxY += y;
        this.maxZ += z;
        return this;
    }

    public AxisAlignedBB getOffsetBoundingBox(double x, double y, double z) {
        return getBoundingBox(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    /** Whether the boxes overlap (touching faces do not count). */
    public boolean intersectsWith(AxisAlignedBB other) {
        // Strict comparisons, so two boxes sharing only a face do not overlap.
        return other.maxX > this.minX && other.minX < this.maxX
                && other.maxY > this.minY && other.minY < this.maxY
                && other.maxZ > this.minZ && other.minZ < this.maxZ;
    }

    public boolean isVecInside(Vec3 vec) {
        // Strictly inside: a point on a face is outside.
        return vec.xCoord > this.minX && vec.xCoord < this.maxX
                && vec.yCoord > this.minY && vec.yCoord < this.maxY
                && vec.zCoord > this.minZ && vec.zCoord < this.maxZ;
    }

    /**
     * How far `other` may move by `offset` along X before it hits this box; `offset` unchanged when
     * the boxes do not overlap on the other two axes.
     */
    public double calculateXOffset(AxisAlignedBB other, double offset) {
        // A box that misses this one on either of the other two axes can never hit it along X.
        return spans(other.minY, other.maxY, this.minY, this.maxY) && spans(other.minZ, other.maxZ, this.minZ, this.maxZ)
                ? clipOffset(offset, other.minX, other.maxX, this.minX, this.maxX) : offset;
    }

    public double calculateYOffset(AxisAlignedBB other, double offset) {
        return spans(other.minX, other.maxX, this.minX, this.maxX) && spans(other.minZ, other.maxZ, this.minZ, this.maxZ)
                ? clipOffset(offset, other.minY, other.maxY, this.minY, this.maxY) : offset;
    }

    public double calculateZOffset(AxisAlignedBB other, double offset) {
        return spans(other.minX, other.maxX, this.minX, this.maxX) && spans(other.minY, other.maxY, this.minY, this.maxY)
                ? clipOffset(offset, other.minZ, other.maxZ, this.minZ, this.maxZ) : offset;
    }

    /** Whether the spans [otherMin, otherMax] and [min, max] of one axis overlap (touching does not count). */
    private static boolean spans(double otherMin, double otherMax, double min, double max) {
        return otherMax > min && otherMin < max;
    }

    /** Shortens a move of `offset` along one axis so the other span stops at this span's face. */
    private static double clipOffset(double offset, double otherMin, double otherMax, double min, double max) {
        // Example: other.maxX 2, this.minX 3 and an offset of 5 give min(5, 1) = 1, so the box
        // stops against the face.
        if (offset > 0.0D && otherMax <= min) {
            return Math.min(offset, min - otherMax);
        }
        if (offset < 0.0D && otherMin >= max) {
            return Math.max(offset, max - otherMin);
        }
        // Spans that already overlap on this axis, or a move away from this box, leave the offset
        // as it is.
        return offset;
    }

    public double getAverageEdgeLength() {
        // Example: a 1 by 2 by 3 box gives (1 + 2 + 3) / 3 = 2.
        return (this.maxX - this.minX + this.maxY - this.minY + this.maxZ - this.minZ) / 3.0D;
    }

    public String toString() {
        return "box[" + this.minX + ", " + this.minY + ", " + this.minZ + " -> " + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]";
    }
}
