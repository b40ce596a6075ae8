/*
 * Carries a list of strings over the wire. read decodes a var-int count and then that many
 * strings, each read with a limit of 32767. write emits the same layout from the stored array.
 * handle passes the packet to a PacketHandler3 listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class CandidatesMetadata extends Packet {
   private String[] candidates;

   public CandidatesMetadata() {
   }

   public CandidatesMetadata(String[] args) {
      this.candidates = args;
   }

   @Override
   public void read(PacketBuffer buffer) {
      int count = buffer.readVarInt();

      // A negative count is rejected, while a count of zero yields an empty array.
      if(count < 0) {
         throw new IllegalArgumentException("Negative candidate count: " + count);
      }

      List<String> list = new ArrayList<String>();

      for(int i = 0; i < count; ++i) {
         list.add(buffer.readString(32767));
      }

      this.candidates = list.toArray(new String[list.size()]);

   }

   @Override
   public void write(PacketBuffer buffer) {
      // The no-argument constructor leaves candidates null, so it must be set by the array
      // constructor or a prior read before write is called.
      buffer.writeVarInt(this.candidates.length);
      String[] astring = this.candidates;
      int i = astring.length;

      for(int j = 0; j < i; ++j) {
         String s = astring[j];
         buffer.writeString(s);
      }

   }

   public void accept(PacketHandler3 handler) {
      handler.accept(this);
   }

   public String[] getCandidates() {
      return this.candidates;
   }

   @Override
   public String describe() {
      return String.format("candidates=\'%s\'", new Object[]{ArrayUtils.toString(this.candidates)});
   }

   @Override
   public void handle(PacketListener listener) {
      // The cast throws ClassCastException if the listener is not a PacketHandler3.
      this.accept((PacketHandler3)listener);
   }
}
