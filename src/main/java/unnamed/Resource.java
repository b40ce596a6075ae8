package unnamed;

/**
 * A section read from a resource's metadata (a named object of a .mcmeta file).
 */
public interface Resource {
}
