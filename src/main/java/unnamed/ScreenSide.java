/*
 * Lists four screen sides in the order top, left, bottom, right.
 */
package unnamed;

enum ScreenSide
{
    TOP,
    LEFT,
    BOTTOM,
    RIGHT
}
