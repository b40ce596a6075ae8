/*
 * Holds an id and a value; writing and reading use the same field order, and handling it on the
 * client does nothing.
 */
package unnamed;

import java.beans.ConstructorProperties;

public class IdValueData extends Packet2 {
   private int id;
   private double value;

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeInt(this.id);
      buffer.writeDouble(this.value);
   }

   @Override
   public void read(PacketBuffer buffer) {
      // Reads must follow the order write emits, int before double, or both fields decode wrongly.
      this.id = buffer.readInt();
      this.value = buffer.readDouble();
   }

   @Override
   public void handle(ClientPacketHandler visitor) {
   }

   public IdValueData() {
   }

   @ConstructorProperties({"id", "value"})
   public IdValueData(int id, double value) {
      this.id = id;
      this.value = value;
   }
}
