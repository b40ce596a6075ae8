/*
 * A network packet carrying five integers: a type id, an entity id, a slot, a value and a meta.
 * They are written and read in the same fixed order. handle casts the listener to PacketHandler
 * and hands the packet to it.
 */
package unnamed;

public class EntityDataPacket extends Packet {
   private int entityId;
   private int slot;
   private int value;
   private int meta;
   private int typeId;

   /**
    * Leaves every field at 0 so that read can fill them.
    */
   public EntityDataPacket() {
   }

   public EntityDataPacket(int typeId, int entityId, int slot, int value, int meta) {
      this.typeId = typeId;
      this.entityId = entityId;
      this.slot = slot;
      this.value = value;
      this.meta = meta;
   }

   @Override
   public void read(PacketBuffer buffer) {
      // The order must match write. Type id, slot and meta come back as unsigned bytes, so only 0
      // to 255 survives a round trip for them.
      this.typeId = buffer.readUnsignedByte();
      this.entityId = buffer.readInt();
      this.slot = buffer.readUnsignedByte();
      this.value = buffer.readInt();
      this.meta = buffer.readUnsignedByte();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeByte(this.typeId);
      buffer.writeInt(this.entityId);
      buffer.writeByte(this.slot);
      buffer.writeInt(this.value);
      buffer.writeByte(this.meta);
   }

   public void dispatch(PacketHandler handler) {
      handler.handle(this);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public int getSlot() {
      return this.slot;
   }

   public int getValue() {
      return this.value;
   }

   public int getMeta() {
      return this.meta;
   }

   public int getTypeId() {
      return this.typeId;
   }

   @Override
   public void handle(PacketListener listener) {
      // Throws ClassCastException if the listener is not a PacketHandler.
      this.dispatch((PacketHandler)listener);
   }
}
