package unnamed;

public interface IProjectile {
   /**
    * Plays a sound at the given coordinates with the given volume and pitch.
    */
   void playSound(double x, double y, double z, float volume, float pitch);
}
