package unnamed;

/**
 * A point in the world, in double coordinates.
 */
public interface Position {
    double getX();

    double getY();

    double getZ();
}
