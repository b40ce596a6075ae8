package unnamed;

/**
 * A change of game state told to the client: 1 rain starts, 2 rain stops, 3 game mode (value is
 * its id), 5 demo message, 7 rain strength, 8 thunder strength.
 */
public class GameStatePacket extends Packet {
    private int state;
    private float value;

    public GameStatePacket() {
    }

    public GameStatePacket(int state, float value) {
        this.state = state;
        this.value = value;
    }

    public void read(PacketBuffer buf) {
        state = buf.readUnsignedByte();
        value = buf.readFloat();
    }

    /**
     * Keep in the order read uses: the state as one byte, read back unsigned, so only ids 0..255
     * survive, then the value as a float.
     */
    public void write(PacketBuffer buf) {
        buf.writeByte(state);
        buf.writeFloat(value);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleGameState(this);
    }

    public int getState() {
        return state;
    }

    public float getValue() {
        return value;
    }
}
