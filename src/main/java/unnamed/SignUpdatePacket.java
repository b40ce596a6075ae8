/*
 * Sends two strings, line2 before line1, which read restores in the same order.
 */
package unnamed;

public class SignUpdatePacket extends Packet2 {

   private String line1;
   private String line2;

   public SignUpdatePacket() {
   }

   /**
    * Arguments come in line2, line1 order, the reverse of the field declarations.
    */
   public SignUpdatePacket(String line2, String line1) {
      this.line2 = line2;
      this.line1 = line1;
   }

   @Override
   public void write(PacketBuffer byteBufInputStream) {
      byteBufInputStream.writeString(this.line2);
      byteBufInputStream.writeString(this.line1);
   }

   @Override
   public void read(PacketBuffer byteBufOutputStream) {
      // Caps are 52 characters for line2 and 100 for line1; the order must match write.
      this.line2 = byteBufOutputStream.readString(13*4);
      this.line1 = byteBufOutputStream.readString(25*4);
   }

   @Override
   public void handle(ClientPacketHandler iServerPlayPacketListener) {
      iServerPlayPacketListener.handle(this);
   }

   public String getLine1() {
      return this.line1;
   }

   public String getLine2() {
      return this.line2;
   }
}
