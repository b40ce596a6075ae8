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
}
