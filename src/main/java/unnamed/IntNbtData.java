/*
 * Packet carrying one int, serialized as a single buffer int and marked as priority.
 */
package unnamed;

public class IntNbtData extends Packet {

    private int value;

    /**
     * Leaves value at 0 until read fills it from a buffer.
     */
    public IntNbtData() {
    }

    public IntNbtData(int value) {
        this.value = value;
    }

    public void accept(PacketHandler handler) {
        handler.handle(this);
    }

    @Override
    public void read(PacketBuffer buffer) {
        value = buffer.readInt();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeInt(value);
    }

    @Override
    public boolean isPriority() {
        return true;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void handle(PacketListener handler) {
        // The listener is cast, so one that is not a PacketHandler fails with ClassCastException.
        accept((PacketHandler) handler);
    }
}
