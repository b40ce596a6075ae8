/*
 * Carries the spawn of an entity. The constructor turns its position, rotation and motion into
 * scaled integers, and write and read move them over a buffer in one fixed order. A handler
 * receives the packet through accept. Velocity travels only when data is positive, so both sides
 * read data before deciding whether three shorts follow. Getters and setters let other code
 * inspect or adjust most values after construction.
 */
package unnamed;

public class EntitySpawnPacket extends Packet {
    private int entityId;
    /**
     * Position fields hold the entity coordinate times 32, floored, so 10.5 becomes 336.
     */
    private int posX;
    private int posY;
    private int posZ;
    private int velX;
    private int velY;
    private int velZ;
    /**
     * Rotation is scaled by 256/360 and floored, so 90 becomes 64.
     */
    private int yaw;
    private int pitch;
    private int type;
    private int data;

    public EntitySpawnPacket() {
    }

    public EntitySpawnPacket(Entity2 entity, int type) {
        this(entity, type, 0);
    }

    /**
     * Velocity fields stay zero unless data is positive, which matches the branch that serializes
     * them.
     */
    public EntitySpawnPacket(Entity2 entity, int type, int data) {
        this.entityId = entity.getEntityId();
        this.posX = MathHelper.floor(entity.posX * 32);
        this.posY = MathHelper.floor(entity.posY * 32);
        this.posZ = MathHelper.floor(entity.posZ * 32);
        this.yaw = MathHelper.floor(entity.rotationYaw * 256 / 360);
        this.pitch = MathHelper.floor(entity.rotationPitch * 256 / 360);
        this.type = type;
        this.data = data;
        if (data > 0) {
            // Clamp each motion component before scaling it into a short
            double d0 = 0.7561224673748617 * 5.157894611358643;
            double d1 = entity.motionX;
            double d2 = entity.motionY;
            double d3 = entity.motionZ;

            if (d1 < -d0) {
                d1 = -d0;
            }

            if (d2 < -d0) {
                d2 = -d0;
            }

            if (d3 < -d0) {
                d3 = -d0;
            }

            if (d1 > d0) {
                d1 = d0;
            }

            if (d2 > d0) {
                d2 = d0;
            }

            if (d3 > d0) {
                d3 = d0;
            }

            // After clamping, each component is scaled by 8000 and truncated toward zero; write
            // then sends it with writeShort.
            this.velX = (int) (d1 * 8000);
            this.velY = (int) (d2 * 8000);
            this.velZ = (int) (d3 * 8000);
        }
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.entityId = buffer.readVarInt();
        this.type = buffer.readByte();
        this.posX = buffer.readInt();
        this.posY = buffer.readInt();
        this.posZ = buffer.readInt();
        this.yaw = buffer.readByte();
        this.pitch = buffer.readByte();
        // data must be read before the velocity block because its sign decides whether the shorts
        // are present; reordering these reads would misalign every later field relative to write.
        this.data = buffer.readInt();

        if (this.data > 0) {
            this.velX = buffer.readShort();
            this.velY = buffer.readShort();
            this.velZ = buffer.readShort();
        }
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeVarInt(this.entityId);
        buffer.writeByte(this.type);
        buffer.writeInt(this.posX);
        buffer.writeInt(this.posY);
        buffer.writeInt(this.posZ);
        buffer.writeByte(this.yaw);
        buffer.writeByte(this.pitch);
        buffer.writeInt(this.data);

        if (this.data > 0) {
            buffer.writeShort(this.velX);
            buffer.writeShort(this.velY);
            buffer.writeShort(this.velZ);
        }
    }

    public void accept(PacketHandler3 handler) {
        handler.accept(this);
    }

    @Override
    public String describe() {
        // Positions are divided by 32 back into block units for display, so a stored 336 shows as
        // 10.50.
        return String.format("id=%d, type=%d, x=%.2f, y=%.2f, z=%.2f", new Object[]{Integer.valueOf(this.entityId), Integer.valueOf(this.type), Float.valueOf((float) this.posX / 32), Float.valueOf((float) this.posY / 32), Float.valueOf((float) this.posZ / 32)});
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getPosY() {
        return this.posY;
    }

    public int getPosZ() {
        return this.posZ;
    }

    public int getVelX() {
        return this.velX;
    }

    public int getVelY() {
        return this.velY;
    }

    public int getVelZ() {
        return this.velZ;
    }

    public int getYaw() {
        return this.yaw;
    }

    public int getPitch() {
        return this.pitch;
    }

    public int getType() {
        return this.type;
    }

    public int getData() {
        return this.data;
    }

    public void setPosX(int k) {
        this.posX = k;
    }

    public void setPosY(int k) {
        this.posY = k;
    }

    public void setPosZ(int k) {
        this.posZ = k;
    }

    public void setVelX(int k) {
        this.velX = k;
    }

    public void setVelY(int k) {
        this.velY = k;
    }

    public void setVelZ(int k) {
        this.velZ = k;
    }

    public void setData(int k) {
        this.data = k;
    }

    @Override
    public void handle(PacketListener listener) {
        // The cast means a listener that is not a PacketHandler3 fails with ClassCastException
        // here.
        this.accept((PacketHandler3) listener);
    }
}
