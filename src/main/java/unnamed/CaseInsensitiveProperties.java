/*
 * Stores string properties under case-insensitive keys, alongside one raw byte array. The byte
 * array is held and returned exactly as passed.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class CaseInsensitiveProperties implements PropertyStore {
   private byte[] data;
   /**
    * Keys differing only in case share one entry, so putting "Key" then "KEY" replaces the value.
    */
   private TreeMap entries = new TreeMap(String.CASE_INSENSITIVE_ORDER);

   public Iterator keyIterator() {
      // The key set is wrapped read-only, so removing through this iterator throws.
      return Collections.unmodifiableSet(this.entries.keySet()).iterator();
   }

   public String getProperty(String key) {
      // Returns an empty string for a missing key or a stored null.
      String result = (String)this.entries.get(key);
      return result == null ? "" : result;
   }

   public byte[] getData() {
      return this.data;
   }

   public void setData(byte[] dat) {
      this.data = dat;
   }

   public void setProperty(String key, String value) {
      this.entries.put(key, value);
   }

   public boolean hasProperty(String key) {
      return this.entries.containsKey(key);
   }
}
