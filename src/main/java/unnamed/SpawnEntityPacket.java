/*
 * Network packet announcing a spawned entity by id, type code and fixed-point position. The entity
 * constructor fills the fields; write sends them in a fixed order and read restores them in that
 * same order, so the two must change together. handle casts the listener to PacketHandler3 and
 * dispatches through accept.
 */
package unnamed;

public class SpawnEntityPacket extends Packet {
   private int entityId;
   // Positions are sent as fixed-point values scaled by 32.
   private int posX;
   private int posY;
   private int posZ;
   private int objectType;

   public SpawnEntityPacket() {
   }

   public SpawnEntityPacket(Entity2 entity) {
      this.entityId = entity.getEntityId();
      // Flooring after scaling keeps 1/32-block precision, for example x = 10.7 becomes
      // floor(342.4) = 342.
      this.posX = MathHelper.floor(entity.posX * 32.0D);
      this.posY = MathHelper.floor(entity.posY * 32.0D);
      this.posZ = MathHelper.floor(entity.posZ * 32.0D);
      // Only lightning bolts get a nonzero type; other entities leave objectType at 0.
      if (entity instanceof LightningBolt) {
         this.objectType = 1;
      }
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.entityId = buffer.readVarInt();
      this.objectType = buffer.readByte();
      this.posX = buffer.readInt();
      this.posY = buffer.readInt();
      this.posZ = buffer.readInt();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.objectType);
      buffer.writeInt(this.posX);
      buffer.writeInt(this.posY);
      buffer.writeInt(this.posZ);
   }

   public void accept(PacketHandler3 handler) {
      handler.accept(this);
   }

   @Override
   public String describe() {
      // Divides by 32 to show block coordinates again, so 342 prints as 10.69.
      return String.format("id=%d, type=%d, x=%.2f, y=%.2f, z=%.2f", this.entityId, this.objectType, (float)this.posX / 32.0F, (float)this.posY / 32.0F, (float)this.posZ / 32.0F);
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

   public int getObjectType() {
      return this.objectType;
   }

   @Override
    public void handle(PacketListener listener) {
      // Throws ClassCastException if the listener is not a PacketHandler3.
      this.accept((PacketHandler3)listener);
   }
}
