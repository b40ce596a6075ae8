package unnamed;

/**
 * The mooshroom: a red cow of the mushroom fields, drawn with red mushrooms on its back and head
 * (MooshroomRenderer). It breeds mooshroom calves.
 */
public class Mooshroom extends Cow {
   public Mooshroom(World world) {
      super(world);
   }

   @Override
   public Mooshroom createChild(EntityAgeable mate) {
      // The calf is always a mooshroom, whatever the mate is.
      return new Mooshroom(this.level);
   }
}
