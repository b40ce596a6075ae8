/*
 * Gives a widget's layout, width, height and scale alongside the Inventory operations.
 */
package unnamed;

public interface MeasuredWidget extends Inventory {
    World getLayout();

    double getWidth();

    double getHeight();

    double getScale();
}
