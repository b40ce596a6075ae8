/*
 * Carries a list of ints as a packet. write sends the count as one byte followed by each int, and
 * read rebuilds the array in that order. handle dispatches to a PacketHandler3 through accept.
 */
package unnamed;

public class IntArrayTag extends Packet
{
   private int[] values;
   
   public IntArrayTag() {}
   
   public IntArrayTag(int... values)
   {
      // Keeps the passed array itself, so the caller's later changes show in the packet. The
      // no-argument constructor leaves values null until read.
      this.values = values;
   }

   @Override
   public void read(PacketBuffer buffer)
   {
      this.values = new int[buffer.readByte()];
      
      for (int i = 0; i < this.values.length; i++)
      {
         this.values[i] = buffer.readInt();
      }
   }

   @Override
   public void write(PacketBuffer buffer)
   {
      buffer.writeByte(this.values.length);
      
      for (int i = 0; i < this.values.length; i++)
      {
         buffer.writeInt(this.values[i]);
      }
   }

   public void accept(PacketHandler3 handler)
   {
      handler.visit(this);
   }
   
   @Override
   public String describe()
   {
      StringBuilder builder = new StringBuilder();
      
      for (int i = 0; i < this.values.length; i++)
      {
         if (i > 0)
         {
            builder.append(", ");
         }
         
         builder.append(this.values[i]);
      }
      
      // With values {4, 7} this yields entities=2[4, 7].
      return String.format("entities=%d[%s]",
         Integer.valueOf(this.values.length),
         builder);
   }
   
   public int[] getValues()
   {
      return this.values;
   }

   @Override
   public void handle(PacketListener handler)
   {
      // The listener must be a PacketHandler3, or the cast throws ClassCastException.
      this.accept((PacketHandler3) handler);
   }
}
