/*
 * Holds a mutable slot position, with row, column and stride, for its owning container, starting
 * at slot -1.
 */
package unnamed;

public class SlotCounter {

    public int slot;
    public int row;
    public int column;
    public int stride;
    final Container owner;

    public SlotCounter(Container c) {
        this.owner = c;
        this.slot = -1;
        this.row = 0;
        this.column = 0;
        this.stride = 0;
    }

}
