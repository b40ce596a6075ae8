/*
 * Packet carrying a key, label, timestamp and active flag; it is serialized in a fixed field order
 * and dispatched to a client handler.
 */
package unnamed;

public class PlayerSession extends Packet2 {
   private String key;
   private String label;
   private long timestamp;
   private boolean active;

   public PlayerSession() {
   }

   public PlayerSession(String key, String label, long timestamp, boolean active) {
      this.key = key;
      this.label = label;
      this.timestamp = timestamp;
      this.active = active;
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.key);
      buffer.writeString(this.label);
      buffer.writeLong(this.timestamp);
      buffer.writeBoolean(this.active);
   }

   @Override
   public void read(PacketBuffer buffer) {
      // Fields must be read in the same order that write emits them, or the stream misaligns; 52
      // and 32 are the length limits passed to readString.
      this.key = buffer.readString(52);
      this.label = buffer.readString(32);
      this.timestamp = buffer.readLong();
      this.active = buffer.readBoolean();
   }

   @Override
   public void handle(ClientPacketHandler visitor) {
      visitor.handle(this);
   }

   public String getKey() {
      return this.key;
   }

   public String getLabel() {
      return this.label;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public boolean isActive() {
      return this.active;
   }
}
