/*
 * Carries a particle effect to nearby clients: a name, a centre, a spread on each axis, a speed
 * and a count. write and read use the same field order (a string, seven floats, then an int), so
 * the two must change together. handle passes the packet to handleParticles.
 */
package unnamed;

/**
 * Particles spawned at a position, told to the players near it: name, centre, spread on each
 * axis, speed and count.
 */
public class S29PacketSoundEffect extends Packet {
    private String particleName;
    private float x;
    private float y;
    private float z;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float speed;
    private int count;

    public S29PacketSoundEffect() {
    }

    /**
     * Every value is kept exactly as given; the constructor does no checks or clamping.
     */
    public S29PacketSoundEffect(String particleName, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particleName = particleName;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }

    public void read(PacketBuffer buf) {
        // The read order mirrors write field for field; any mismatch would shift every later
        // value.
        particleName = buf.readString(64);
        x = buf.readFloat();
        y = buf.readFloat();
        z = buf.readFloat();
        offsetX = buf.readFloat();
        offsetY = buf.readFloat();
        offsetZ = buf.readFloat();
        speed = buf.readFloat();
        count = buf.readInt();
    }

    public void write(PacketBuffer buf) {
        buf.writeString(particleName);
        buf.writeFloat(x);
        buf.writeFloat(y);
        buf.writeFloat(z);
        buf.writeFloat(offsetX);
        buf.writeFloat(offsetY);
        buf.writeFloat(offsetZ);
        buf.writeFloat(speed);
        buf.writeInt(count);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleParticles(this);
    }

    public String getParticleName() {
        return particleName;
    }

    /**
     * The centre is stored as float, so these getters return widened float values; for example,
     * 1.1F comes back as about 1.10000002.
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public float getSpeed() {
        return speed;
    }

    public int getCount() {
        return count;
    }
}
