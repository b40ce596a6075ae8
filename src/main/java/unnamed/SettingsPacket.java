/*
 * Packet carrying a name, a flag and a number, read and written in the same order: string,
 * boolean, short. The no-argument constructor creates an empty packet for read to fill, and the
 * generic handle dispatches to handleSettings.
 */
package unnamed;

public class SettingsPacket extends Packet {
   private String name;
   private boolean flag;
   private int value;

   public SettingsPacket() {
   }

   public SettingsPacket(String name, boolean flag, int value) {
      this.name = name;
      this.flag = flag;
      this.value = value;
   }

   @Override
   public void read(PacketBuffer buf) {
      // The name is limited to 16 characters on read, and value comes back from a short, so it
      // holds only -32768 to 32767.
      this.name = buf.readString(16);
      this.flag = buf.readBoolean();
      this.value = buf.readShort();
   }

   @Override
   public void write(PacketBuffer buf) {
      buf.writeString(this.name);
      buf.writeBoolean(this.flag);
      buf.writeShort(this.value);
   }

   public void handle(PacketHandler3 handler) {
      handler.handleSettings(this);
   }

   public String getName() {
      return this.name;
   }

   public boolean isFlag() {
      return this.flag;
   }

   public int getValue() {
      return this.value;
   }

   @Override
   public void handle(PacketListener handler) {
      // The listener must be a PacketHandler3, or the cast throws ClassCastException.
      this.handle((PacketHandler3) handler);
   }
}
