/*
 * Callback receiving the slot array whenever its inventory changes.
 */
package unnamed;

public interface Rideable {
   void onInventoryChanged(SlotArray slots);

}
