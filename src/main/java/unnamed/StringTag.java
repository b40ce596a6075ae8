/*
 * String tag that writes its value as modified UTF-8 and reads it back, charging the size
 * accounter. It compares, hashes and copies by value, and uses type id 8.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StringTag extends Tag2 {
   private String value;

   public StringTag() {
      this.value = "";
   }

   public StringTag(String value) {
      this.value = value;
      // The field is assigned first and null is then rejected; the empty string is accepted.
      if (value == null) throw new IllegalArgumentException("Empty string not allowed");
   }

   @Override
   void write(DataOutput output) throws IOException {
      // writeUTF throws UTFDataFormatException if the encoded string exceeds 65535 bytes.
      output.writeUTF(this.value);
   }

   @Override
   void read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
      this.value = input.readUTF();
      // Charges 16 bits per char, for example 5 chars → 80 bits.
      accounter.accountBits(16 * this.value.length());
   }

   @Override
   public byte getId() {
      return 8;
   }

   @Override
   public String toString() {
      // The value is wrapped in double quotes, and inner quotes are not escaped.
      return "\"" + this.value + "\"";
   }

   @Override
   public Tag2 copy() {
      return new StringTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
      if (!super.equals(other)) {
         return false;
      } else {
         StringTag otherTag = (StringTag)other;
    	  return this.value == null && otherTag.value == null || this.value != null && this.value.equals(otherTag.value);
      }
   }

   @Override
   public int hashCode() {
      // Mixes the superclass hash with the string's hash, so it needs a non-null value.
      return super.hashCode() ^ this.value.hashCode();
   }

   @Override
   public String getValue() {
      return this.value;
   }
}
