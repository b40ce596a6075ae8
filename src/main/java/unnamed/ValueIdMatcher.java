/*
 * Matches a value together with an id, where the id check is optional: a null id array accepts any
 * id, and otherwise the id must appear in the array.
 */
package unnamed;

public class ValueIdMatcher {
   private int value = -1;
   // null means any id matches
   private int[] ids = null;

   public ValueIdMatcher(int value) {
      this.value = value;
   }

   /**
    * An id outside 0..15 leaves ids null, so this matcher then accepts any id for the value.
    */
   public ValueIdMatcher(int value, int id) {
      this.value = value;
      if(id >= 0 && id <= 15) {
         this.ids = new int[]{id};
      }

   }

   public ValueIdMatcher(int value, int[] ids) {
      this.value = value;
      this.ids = ids;
   }

   public int getValue() {
      return this.value;
   }

   public int[] getIds() {
      return this.ids;
   }

   /**
    * For example, with value 5 and ids {2,7}, matches(5,7) is true, while matches(5,3) and
    * matches(4,7) are false.
    */
   public boolean matches(int value, int id) {
      if(value != this.value) {
         return false;
      } else if(this.ids != null) {
         boolean bool = false;

         for(int i = 0; i < this.ids.length; ++i) {
            if(this.ids[i] == id) {
               bool = true;
               break;
            }
         }

         if(!bool) {
            return false;
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Does nothing while ids is null, so a match-any matcher stays match-any, and it also skips ids
    * outside 0..15 and ids already present.
    */
   public void addId(int id) {
      if(this.ids != null) {
         if(id >= 0 && id <= 15) {
            for(int i = 0; i < this.ids.length; ++i) {
               if(this.ids[i] == id) {
                  return;
               }
            }

            this.ids = Config.appendElement(this.ids, id);
         }
      }
   }

   @Override
   public String toString() {
      return "" + this.value + ":" + Config.joinInts(this.ids);
   }
}
