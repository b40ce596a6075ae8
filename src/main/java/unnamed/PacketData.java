/*
 * Network packet carrying two floats and a count, written and read as float, short, float in that
 * fixed order, then dispatched to a PacketHandler3.
 */
package unnamed;

public class PacketData extends Packet
{
   private float x;
   private int count;
   private float z;

   public PacketData()
   {
   }

   public PacketData(float x, int count, float z)
   {
      this.x = x;
      this.count = count;
      this.z = z;
   }

   @Override
   public void read(PacketBuffer buffer)
   {
      this.x = buffer.readFloat();
      // The count travels as a short, so values outside the short range do not survive a round
      // trip.
      this.count = buffer.readShort();
      this.z = buffer.readFloat();
   }

   @Override
   public void write(PacketBuffer buffer)
   {
      buffer.writeFloat(this.x);
      buffer.writeShort(this.count);
      buffer.writeFloat(this.z);
   }

   public void handle(PacketHandler3 handler)
   {
      handler.handle(this);
   }

   public float getX() {
      return this.x;
   }

   public int getCount() {
      return this.count;
   }

   public float getZ() {
      return this.z;
   }

   @Override
   public void handle(PacketListener listener) {
       // Throws ClassCastException unless the listener is a PacketHandler3.
       handle((PacketHandler3) listener);
   }
}
