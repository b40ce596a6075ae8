/*
 * Adds a countdown to PortalFinder. reset sets timer to 20 and powers foundPortal at the last
 * position, and adjustBounds decrements timer before delegating. Execution continues only while
 * friendsTabLabel is true, timer is above zero and super.continueExecuting returns true. stop
 * unpowers only when friendsTabLabel is set. Example: after reset, 20 adjustBounds calls bring
 * timer to 0, so continueExecuting returns false.
 */
package unnamed;

public class TimedButton extends PortalFinder {
   boolean friendsTabLabel;
   int timer;
   /** The mob whose door this is (the same as world). */
   EntityLiving level;
   public TimedButton(EntityLiving creature, boolean friendsTabLabel) {
      super(creature);
      this.level = creature;
      this.friendsTabLabel = friendsTabLabel;
   }

   public boolean isRunning() {
      return this.friendsTabLabel && this.timer > 0 && super.continueExecuting();
   }

   @Override
   public void reset() {
      this.timer = 20;
      this.foundPortal.setPowered(this.world.level, this.lastX, this.lastY, this.lastZ, true);
   }

   @Override
   public void stop() {
      if(this.friendsTabLabel) {
         this.foundPortal.setPowered(this.world.level, this.lastX, this.lastY, this.lastZ, false);
      }

   }

   @Override
   public void adjustBounds() {
      --this.timer;
      super.adjustBounds();
   }

   /** Keeps running while isRunning holds. */
   @Override
   public boolean continueExecuting() {
      return this.isRunning();
   }
}
