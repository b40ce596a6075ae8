package unnamed;

public interface IProjectile {
   /**
    * Sends the projectile along the direction with the speed, spread by the inaccuracy.
    */
   void setThrowableHeading(double x, double y, double z, float speed, float inaccuracy);
}
