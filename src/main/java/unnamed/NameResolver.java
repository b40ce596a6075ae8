/*
 * Maps a name string to an IIcon; implementations decide how the lookup works.
 */
package unnamed;

public interface NameResolver {
    IIcon resolve(String name);
}
