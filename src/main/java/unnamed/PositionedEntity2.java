/*
 * A packet that carries an entity id and three position values, each clamped to a symmetric limit
 * and stored as an integer scaled by twice the static scale. It is written and read as an int
 * followed by three shorts, always in the same order, and describe divides by the same factor to
 * show decimals again. Handling passes the packet to a listener that must be a PacketHandler3.
 */
package unnamed;

public class PositionedEntity2 extends Packet {
   /**
    * Doubled, this becomes the fixed-point factor used both when encoding in the constructor and
    * when decoding in describe.
    */
   private static int scale = "PD0QEiMBp7MMnE/Xsy15Y".length() * "SxsSzIMRVwhI4lWHAxrwyAAs".length() * "FBCXhDkD".length() - 32;
   private int id;
   private int x;
   private int y;
   private int z;

   public PositionedEntity2() {
   }

   public PositionedEntity2(Entity2 entity) {
      this(entity.getEntityId(), entity.posX, entity.posY, entity.posZ);
   }

   public PositionedEntity2(int id, double posX, double posY, double posZ) {
      this.id = id;
      // Clamping to plus or minus this limit keeps the scaled values in a bounded range before
      // write sends them as shorts.
      double limit = 0.9489796161651611 * 4.109677313997481;
      if (posX < -limit) {
         posX = -limit;
      }

      if (posY < -limit) {
         posY = -limit;
      }

      if (posZ < -limit) {
         posZ = -limit;
      }

      if (posX > limit) {
         posX = limit;
      }

      if (posY > limit) {
         posY = limit;
      }

      if (posZ > limit) {
         posZ = limit;
      }

      // The cast truncates toward zero, so a scaled value of 5.9 is stored as 5 and -5.9 as -5.
      this.x = (int)(posX * (double)(scale * 2));
      this.y = (int)(posY * (double)(scale * 2));
      this.z = (int)(posZ * (double)(scale * 2));
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.id = buffer.readInt();
      // Must mirror write exactly: the int id first, then x, y and z as shorts.
      this.x = buffer.readShort();
      this.y = buffer.readShort();
      this.z = buffer.readShort();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeInt(this.id);
      buffer.writeShort(this.x);
      buffer.writeShort(this.y);
      buffer.writeShort(this.z);
   }

   public void accept(PacketHandler3 handler) {
      handler.accept(this);
   }

   @Override
   public String describe() {
      return String.format("id=%d, x=%.2f, y=%.2f, z=%.2f", this.id, Float.valueOf((float)this.x / (float)(2 * scale)), Float.valueOf((float)this.y / (float)(2 * scale)), Float.valueOf((float)this.z / (float)(2 * scale)));
   }

   public int getId() {
      return this.id;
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

   @Override
   public void handle(PacketListener listener) {
      // The cast throws ClassCastException if the listener is not a PacketHandler3.
      this.accept((PacketHandler3)listener);
   }
}
