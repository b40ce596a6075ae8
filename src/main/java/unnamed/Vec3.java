package unnamed;

/** A point or direction in 3D with double coordinates; the operations return new vectors. */
public class Vec3 {
    public double xCoord;
    public double yCoord;
    public double zCoord;

    protected Vec3(double x, double y, double z) {
        // -0.0 is folded to 0.0 so that equal vectors compare and print alike.
        if (x == -0.0D) {
            x = 0.0D;
        }
        if (y == -0.0D) {
            y = 0.0D;
        }
        if (z == -0.0D) {
            z = 0.0D;
        }
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }

    public static Vec3 create(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    /** The vector from this point to `other`. */
    public Vec3 subtract(Vec3 other) {
        // The order is other minus this: (1,0,0).subtract((3,0,0)) gives (2,0,0).
        return create(other.xCoord - this.xCoord, other.yCoord - this.yCoord, other.zCoord - this.zCoord);
    }

    /** This vector scaled to length 1; the zero vector when it is (almost) zero. */
    public Vec3 normalize() {
        double length = Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
        // Lengths below 1.0E-4 give the zero vector rather than dividing by a near-zero length.
        return length < 1.0E-4D ? create(0.0D, 0.0D, 0.0D) : create(this.xCoord / length, this.yCoord / length, this.zCoord / length);
    }

    public double dotProduct(Vec3 other) {
        return this.xCoord * other.xCoord + this.yCoord * other.yCoord + this.zCoord * other.zCoord;
    }

    public Vec3 crossProduct(Vec3 other) {
        // Right-handed: the X axis crossed with the Y axis gives the Z axis.
        return create(this.yCoord * other.zCoord - this.zCoord * other.yCoord,
                this.zCoord * other.xCoord - this.xCoord * other.zCoord,
                this.xCoord * other.yCoord - this.yCoord * other.xCoord);
    }

    public Vec3 addVector(double x, double y, double z) {
        return create(this.xCoord + x, this.yCoord + y, this.zCoord + z);
    }

    public double distanceTo(Vec3 other) {
        // For comparing distances, squareDistanceTo avoids the square root.
        return Math.sqrt(this.squareDistanceTo(other));
    }

    /** The squared distance to the point. */
    public double distanceSquared(double x, double y, double z) {
        double dx = x - this.xCoord;
        double dy = y - this.yCoord;
        double dz = z - this.zCoord;
        return dx * dx + dy * dy + dz * dz;
    }

    public double squareDistanceTo(Vec3 other) {
        double dx = other.xCoord - this.xCoord;
        double dy = other.yCoord - this.yCoord;
        double dz = other.zCoord - this.zCoord;
        return dx * dx + dy * dy + dz * dz;
    }

    public double lengthVector() {
        return Math.sqrt(this.xCoord * this.xCoord + this.yCoord * this.yCoord + this.zCoord * this.zCoord);
    }

    /** Turns this vector in place about the X axis by `angle` radians. */
    public void rotateAroundX(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // Unlike the other operations this changes the vector itself; both results come from the
        // old values before either field is written. With angle pi/2, (0,1,0) turns into about
        // (0,0,-1).
        double y = this.yCoord * (double) cos + this.zCoord * (double) sin;
        double z = this.zCoord * (double) cos - this.yCoord * (double) sin;
        this.yCoord = y;
        this.zCoord = z;
    }

    /** Turns this vector in place about the Y axis by `angle` radians. */
    public void rotateAroundY(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // With angle pi/2, (1,0,0) turns into about (0,0,-1).
        double x = this.xCoord * (double) cos + this.zCoord * (double) sin;
        double z = this.zCoord * (double) cos - this.xCoord * (double) sin;
        this.xCoord = x;
        this.zCoord = z;
    }

    /** Turns this vector in place about the Z axis by `angle` radians. */
    public void rotateAroundZ(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // With angle pi/2, (1,0,0) turns into about (0,-1,0).
        double x = this.xCoord * (double) cos + this.yCoord * (double) sin;
        double y = this.yCoord * (double) cos - this.xCoord * (double) sin;
        this.xCoord = x;
        this.yCoord = y;
    }

    public String toString() {
        return "(" + this.xCoord + ", " + this.yCoord + ", " + this.zCoord + ")";
    }
}
