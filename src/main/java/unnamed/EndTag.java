/*
 * Ends a compound's tag list: it has id 0 and no payload, so read and write do nothing. It prints
 * as END, and copy returns a fresh instance.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;

public class EndTag extends Tag2 {
    @Override
    void read(DataInput input, int depth, NbtAccounter accounter) {
    }

    @Override
    void write(DataOutput output) {
    }

    @Override
    public byte getId() {
        return 0;
    }

    @Override
    public String toString() {
        return "END";
    }

    @Override
    public Tag2 copy() {
        return new EndTag();
    }
}
