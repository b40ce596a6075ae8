/*
 * Keeps a viewer count set by callers; its start and stop callbacks do nothing.
 */
package unnamed;

public class ViewerCounter implements StateListener {
   private int viewers = 0;

   @Override
   public void onStop() {
   }

   @Override
   public void onStart() {
   }

   public void setViewers(int viewers) {
      this.viewers = viewers;
   }
}
