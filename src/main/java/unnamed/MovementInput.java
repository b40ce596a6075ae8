package unnamed;

public class MovementInput
{
   /**
    * Plain input state; tick does nothing here and is left for subclasses to fill these fields.
    */
   public float forward;
   public float strafe;
   public boolean jumping;
   public boolean sneaking;
   
   public void tick()
   {}

   /** The jump and sneak keys as last read by updateMoveState. */
   public boolean jump;
   public boolean sneak;

   /** Reads the keys (tick) and copies the jump and sneak state. */
   public void updateMoveState()
   {
      this.tick();
      this.jump = this.jumping;
      this.sneak = this.sneaking;
   }
}
