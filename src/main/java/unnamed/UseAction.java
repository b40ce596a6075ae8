/*
 * Five constants with no fields or methods.
 */
package unnamed;

public enum UseAction {

	none, eat, drink, block, bow

}
