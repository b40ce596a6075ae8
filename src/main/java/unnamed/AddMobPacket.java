/*
 * Carries a newly visible living entity: the entity constructor samples id, type, fixed-point
 * position, byte angles, clamped velocity and the entity's DataWatcher; write serialises these,
 * and read rebuilds them on the receiver, decoding metadata into a list rather than a watcher.
 * Only a packet built from an entity can be written, since write needs the watcher.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class AddMobPacket extends Packet {
   private int entityId;
   private int type;
   private int x;
   private int y;
   private int z;
   private int velX;
   private int velY;
   private int velZ;
   private byte yaw;
   private byte pitch;
   private byte headPitch;
   private DataWatcher dataWatcher;
   private List metadata;

   public AddMobPacket() {
   }

   public AddMobPacket(EntityLivingBase entity) {
      this.entityId = entity.getEntityId();

      // Ids above 127 are stored negative after the byte cast; write masks with 255 so the wire
      // byte is unchanged, and read yields 0 to 255.
      this.type = (byte)EntityFactory.getEntityID(entity);
      // Fixed-point with 5 fractional bits: posX 10.5 becomes 336, and describe divides by 32 to
      // show 10.50.
      this.x = MathHelper.floor(entity.posX * 32);
      this.y = MathHelper.floor(entity.posY * 32);
      this.z = MathHelper.floor(entity.posZ * 32);
      // Degrees map to 256 steps per turn: 90 becomes 64, while 270 becomes 192 and the byte cast
      // stores it as -64.
      this.yaw = (byte)((int)(entity.rotationYaw * 256 / 360));
      this.pitch = (byte)((int)(entity.rotationPitch * 256 / 360));
      this.headPitch = (byte)((int)(entity.rotationYawHead * 256 / 360));
      // The product is about 3.9, so after scaling by 8000 each component stays within roughly
      // ±31200, inside the signed 16-bit range that writeShort sends.
      double limit = 3.052173881404567 * 1.2777777910232544;
      double motionX = entity.motionX;
      double motionY = entity.motionY;
      double motionZ = entity.motionZ;
      if(motionX < -limit) {
         motionX = -limit;
      }

      if(motionY < -limit) {
    	  motionY = -limit;
      }

      if(motionZ < -limit) {
    	  motionZ = -limit;
      }

      if(motionX > limit) {
    	  motionX = limit;
      }

      if(motionY > limit) {
    	  motionY = limit;
      }

      if(motionZ > limit) {
    	  motionZ = limit;
      }

      this.velX = (int)(motionX * 8000);
      this.velY = (int)(motionY * 8000);
      this.velZ = (int)(motionZ * 8000);
      this.dataWatcher = entity.getDataWatcher();
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.entityId = buf.readVarInt();
      this.type = buf.readByte() & 255;
      this.x = buf.readInt();
      this.y = buf.readInt();
      this.z = buf.readInt();
      this.yaw = buf.readByte();
      this.pitch = buf.readByte();
      this.headPitch = buf.readByte();
      this.velX = buf.readShort();
      this.velY = buf.readShort();
      this.velZ = buf.readShort();
      // Leaves dataWatcher null on the receiving side, so a packet filled this way cannot be
      // written again.
      this.metadata = DataWatcher.readEntries(buf);
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      // Fields must be written in the same order read consumes them, as the format carries no
      // field tags.
      buf.writeVarInt(this.entityId);
      buf.writeByte(this.type & 255);
      buf.writeInt(this.x);
      buf.writeInt(this.y);
      buf.writeInt(this.z);
      buf.writeByte(this.yaw);
      buf.writeByte(this.pitch);
      buf.writeByte(this.headPitch);
      buf.writeShort(this.velX);
      buf.writeShort(this.velY);
      buf.writeShort(this.velZ);
      this.dataWatcher.writeEntries(buf);
   }

   public void handle(PacketHandler3 handler) {
      handler.handle(this);
   }

   public List getMetadata() {
      // Only filled from the watcher when read supplied nothing.
      if(this.metadata == null) {
         this.metadata = this.dataWatcher.getAll();
      }

      return this.metadata;
   }

   @Override
   public String describe() {
      return String.format("id=%d, type=%d, x=%.2f, y=%.2f, z=%.2f, xd=%.2f, yd=%.2f, zd=%.2f", new Object[]{Integer.valueOf(this.entityId), Integer.valueOf(this.type), Float.valueOf((float)this.x / 32.0F), Float.valueOf((float)this.y / 32.0F), Float.valueOf((float)this.z / 32.0F), Float.valueOf((float)this.velX / 8000.0F), Float.valueOf((float)this.velY / 8000.0F), Float.valueOf((float)this.velZ / 8000.0F)});
   }

   public int getEntityId() {
      return this.entityId;
   }

   public int getType() {
      return this.type;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getZ() {
      return this.z;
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

   public byte getYaw() {
      return this.yaw;
   }

   public byte getPitch() {
      return this.pitch;
   }

   public byte getHeadPitch() {
      return this.headPitch;
   }

   @Override
   public void handle(PacketListener listener) {
      // Casts, so any listener that is not a PacketHandler3 raises ClassCastException.
      handle((PacketHandler3) listener);
   }
}
