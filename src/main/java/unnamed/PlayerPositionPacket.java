/*
 * Carries a player's position, look and ground flag as a packet. The sending side fills it from an
 * entity and writes it. The receiving side builds it empty, reads the same fields back in the same
 * order, and hands it to its PacketHandler3 listener, whose handler uses the getters.
 */
package unnamed;

/**
 * The server puts the client's player at a place (on joining): position (y at the eyes, as the
 * player's posY), look and whether it stands on the ground.
 */
public class PlayerPositionPacket extends Packet {
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onGround;

    /**
     * Left empty for the receiving side, where read fills every field.
     */
    public PlayerPositionPacket() {
    }

    public PlayerPositionPacket(Entity2 player) {
        this.x = player.posX;
        this.y = player.posY;
        this.z = player.posZ;
        this.yaw = player.rotationYaw;
        this.pitch = player.rotationPitch;
        this.onGround = player.onGround;
    }

    @Override
    public void read(PacketBuffer buf) {
        // Fields are read in exactly the order write puts them (three doubles, two floats, a
        // boolean), so any change must be made to both methods.
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yaw = buf.readFloat();
        this.pitch = buf.readFloat();
        this.onGround = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeFloat(this.yaw);
        buf.writeFloat(this.pitch);
        buf.writeBoolean(this.onGround);
    }

    /**
     * The listener is cast unchecked, so a listener that is not a PacketHandler3 throws
     * ClassCastException.
     */
    @Override
    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handlePlayerPosition(this);
    }

    @Override
    public String describe() {
        // onGround is left out, and each value shows two decimals, so x=12.5 prints as 12.50.
        return String.format("x=%.2f, y=%.2f, z=%.2f, yaw=%.2f, pitch=%.2f", this.x, this.y, this.z, this.yaw, this.pitch);
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }

    public boolean isOnGround() {
        return this.onGround;
    }
}
