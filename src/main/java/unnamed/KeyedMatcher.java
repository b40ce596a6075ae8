/*
 * Contract for objects that test string ids, expose a key and produce copies of themselves.
 */
package unnamed;

public interface KeyedMatcher {
	boolean matches(String id);

	String getKey();

	KeyedMatcher copy();

	String toString();
}
