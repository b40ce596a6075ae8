/*
 * Grid cell with a fixed column and row, a payload that can be replaced, and a validity flag that
 * starts true.
 */
package unnamed;

public class Slot2 {
    private final int column;
    private final int row;
    private Object payload;
    /**
     * Package-visible, so code in the same package can change it directly instead of calling
     * setValid.
     */
    boolean valid;

    public Slot2(int col, int row, Object payload) {
        this.row = row;
        this.payload = payload;
        this.column = col;
        this.valid = true;
    }

    public int getRow() {
        return this.row;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return this.payload;
    }

    public int getColumn() {
        return this.column;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
