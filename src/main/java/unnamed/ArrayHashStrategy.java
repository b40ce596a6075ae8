package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An implementation of a {@link HashStrategy} for arrays.
 */
final class ArrayHashStrategy implements Serializable, HashStrategy {

	private static final long serialVersionUID = -7046029254386353129L;

	/**
	 * Pass-through to {@link Arrays#hashCode(Object[])}.
	 * 
	 * @param a The array to hash.
	 * @return The hash code value.
	 */
	public int hashArray(Object[] a) {
		return Arrays.hashCode(a);
	}

	/**
	 * Pass-through to {@link Arrays#equals(Object[], Object[])}.
	 * 
	 * @param a The left hand side array to check for equality.
	 * @param b The right hand side array to check for equality.
	 * @return true if both a and b are equal element by element.
	 */
	public boolean areArraysEqual(Object[] a, Object[] b) {
		return Arrays.equals(a, b);
	}

	/**
	 * Any argument that is not an Object[] throws ClassCastException. Comparison is shallow,
	 * element by element.
	 */
	@Override
	public boolean isEqual(Object a, Object b) {
		return areArraysEqual((Object[]) a, (Object[]) b);
	}

	/**
	 * This must agree with isEqual. Arrays equal under Arrays.equals always give the same
	 * Arrays.hashCode, and a null array hashes to 0.
	 */
	@Override
	public int hash(Object o) {
		return hashArray((Object[]) o);
	}
}
