/*
 * Decodes and encodes a packet carrying a name and a list of cosmetics, and hands itself to a
 * client handler. The no-argument constructor leaves both fields null, so read must fill them
 * before write, getEntries or getName is used. write and read must keep the same field order, or
 * every later field in the stream shifts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CosmeticListPacket extends Packet2 {
   /**
    * Holds the list passed to the constructor, not a copy; read replaces it with a new list.
    */
   private List<Cosmetic> entries;
   private String name;

   public CosmeticListPacket() {
   }

   public CosmeticListPacket(String name, List<Cosmetic> entries) {
      this.name = name;
      this.entries = entries;
   }

   @Override
   public void write(PacketBuffer out) {
      // Mirrors read: the owner's name, the count, then each entry's fields in read's order.
      out.writeString(this.name);
      out.writeInt(this.entries.size());
      for (Cosmetic cosmetic : this.entries) {
         out.writeLong(cosmetic.getTime());
         out.writeFloat(cosmetic.getScale());
         out.writeBoolean(cosmetic.isActive());
         out.writeString(cosmetic.getResourceLocation());
         out.writeString(cosmetic.getName());
         out.writeString(cosmetic.getType());
      }
   }

   @Override
   public void read(PacketBuffer in) {
      // Each string read has its own length cap: 52 here, then 512 and 128 below.
      this.name = in.readString(52);
      int count = in.readInt();
      this.entries = new ArrayList<>();
      int index = 0;

      // The outer loop runs once: the inner loop reads count entries, then it returns. A count of
      // zero or less gives an empty list.
      while(true) {
         while(index < count) {
            long time = in.readLong();
            float scale = in.readFloat();
            boolean active = in.readBoolean();
            String resourceLocation = in.readString(512);
            String cosmeticName = in.readString(128);
            String type = in.readString(128);
            // The packet's name is passed into every entry, since the stream sends it once, not
            // per entry.
            this.entries.add(new Cosmetic(time, this.name, cosmeticName, type, scale, active, resourceLocation));
            ++index;
         }

         return;
      }
   }

   @Override
   public void handle(ClientPacketHandler handler) {
      handler.handle(this);
   }

   public List<Cosmetic> getEntries() {
      return this.entries;
   }

   public String getName() {
      return this.name;
   }
}
