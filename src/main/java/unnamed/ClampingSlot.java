/*
 * Runs the inherited jump handling, then pulls the entity's health down to its maximum if that
 * handling left it above.
 */
package unnamed;

public class ClampingSlot extends ScaledCurve {
   public ClampingSlot(int id, boolean bad, int color) {
      super(id, bad, color);
   }

   @Override
   public void visitJump(EntityLivingBase entity, NamedRegistry slot, int amplifier) {
      super.visitJump(entity, slot, amplifier);
      if (entity.getHealth() > entity.getMaxHealth()) {
         entity.setHealth(entity.getMaxHealth());
      }

   }
}
