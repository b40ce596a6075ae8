/*
 * Keeps a global list of named flags, each a FlagEntry holding an enabled state or a primary and
 * secondary pair. Both setFlag versions look a name up with findEntry and then either change the
 * fields of that entry or append a new one. So names stay unique as long as entries are added only
 * through setFlag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class FlagRegistry {
   public static ArrayList entries = new ArrayList();

   public static void setFlag(String name, boolean enabled) {
      FlagEntry entry = findEntry(name);
      if (entry != null) {
         entry.enabled = enabled;
      } else {
         entries.add(new FlagEntry(name, enabled));
      }

   }

   public static void setFlag(String name, boolean primary, boolean secondary) {
      FlagEntry entry = findEntry(name);
      if (entry != null) {
         entry.primary = primary;
         entry.secondary = secondary;
      } else {
         entries.add(new FlagEntry(name, primary, secondary));
      }

   }

   /**
    * Scans in insertion order and returns the first entry whose name equals the argument, or null
    * when none does.
    */
   public static FlagEntry findEntry(String name) {
      Iterator iterator = entries.iterator();

      FlagEntry entry;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (FlagEntry)iterator.next();
      } while(!entry.name.equals(name));

      return entry;
   }
}
