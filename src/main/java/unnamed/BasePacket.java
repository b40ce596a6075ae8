package unnamed;

import java.nio.ByteBuffer;

/**
 * One websocket frame: its kind (the opcode, getPosition), the final-fragment flag (isLooping),
 * the three reserved bits (isReversed, isPaused, isFinished), whether it is masked (isActive) and
 * its payload (getBuffer).
 */
public class BasePacket implements Writable {
    private final BlockPos2 opcode;
    private boolean fin = true;
    private boolean rsv1;
    private boolean rsv2;
    private boolean rsv3;
    private boolean masked;
    private ByteBuffer payload = ByteBuffer.allocate(0);

    public BasePacket(BlockPos2 opcode) {
        this.opcode = opcode;
    }

    public boolean isLooping() {
        return this.fin;
    }

    public void setLooping(boolean fin) {
        this.fin = fin;
    }

    public boolean isReversed() {
        return this.rsv1;
    }

    public boolean isPaused() {
        return this.rsv2;
    }

    public boolean isFinished() {
        return this.rsv3;
    }

    public boolean isActive() {
        return this.masked;
    }

    public void setActive(boolean masked) {
        this.masked = masked;
    }

    public BlockPos2 getPosition() {
        return this.opcode;
    }

    public ByteBuffer getBuffer() {
        return this.payload;
    }

    public void setBuffer(ByteBuffer payload) {
        this.payload = payload;
    }

    /** The id a ping carries (its payload), which the pong answering it echoes. */
    public ByteBuffer getPingId() {
        return this.getBuffer();
    }

    public void setPingId(ByteBuffer id) {
        this.setBuffer(id);
    }

    /** Appends the payload of the next fragment and takes over its final-fragment flag. */
    public void copyFrom(Writable other) {
        ByteBuffer next = other.getBuffer();
        // A fragment without a payload changes nothing, not even the final-fragment flag.
        if (next == null) {
            return;
        }
        ByteBuffer current = this.payload == null ? ByteBuffer.allocate(0) : this.payload;
        // Both buffers are marked and reset around the copy, so their positions stay as the caller
        // left them.
        current.mark();
        next.mark();
        // The joined buffer holds exactly both remaining parts; for example, 3 bytes followed by 5
        // bytes gives an 8-byte payload.
        ByteBuffer joined = ByteBuffer.allocate(current.remaining() + next.remaining());
        joined.put(current).put(next);
        current.reset();
        next.reset();
        // Flipped so the joined payload reads from index 0 to its length.
        joined.flip();
        this.payload = joined;
        this.fin = other.isLooping();
    }

    @Override
    public String toString() {
        // A null payload is reported as 0 bytes.
        return "Frame{opcode=" + this.opcode + ", fin=" + this.fin + ", payload=" + (this.payload == null ? 0 : this.payload.remaining()) + " bytes}";
    }
}
