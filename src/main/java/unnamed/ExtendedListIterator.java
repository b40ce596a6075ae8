/*
 * Joins the ListIterator contract with ReversibleIterator in one type.
 */
package unnamed;

import java.util.ListIterator;

public interface ExtendedListIterator extends ListIterator, ReversibleIterator {}
