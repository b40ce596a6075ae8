package unnamed;

/**
 * A point in the world, in double coordinates: the first commit's Position3 under the name
 * Point3d implements.
 */
public interface Position extends Position3 {
}
