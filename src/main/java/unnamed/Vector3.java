package unnamed;

/**
 * An immutable vector of three doubles, as the name tags use for directions and positions.
 */
public class Vector3 {
    public final double x;
    public final double y;
    public final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double length() {
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    /** The vector of length 1 in the same direction; the zero vector stays zero. */
    public Vector3 normalize() {
        double length = this.length();
        // Only an exact zero length returns this same instance; any other length, however small,
        // is divided by.
        return length == 0.0D ? this : new Vector3(this.x / length, this.y / length, this.z / length);
    }

    public double dot(Vector3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    public Vector3 cross(Vector3 other) {
        // Right-handed: X crossed with Y gives Z.
        return new Vector3(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
    }
}
