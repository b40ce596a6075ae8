/*
 * A contract for objects that give a text label through getLabel.
 */
package unnamed;

public interface HasLabel {
   String getLabel();
}
