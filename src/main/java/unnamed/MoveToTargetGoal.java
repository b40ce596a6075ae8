/*
 * A movement goal that can start only while the creature has a target from getAITarget or is
 * burning. shouldExecute picks a random point through Pathfinder and caches its coordinates.
 * startExecuting then sends the navigator there at the stored speed, and the goal keeps running
 * until the navigator reports no path.
 */
package unnamed;

public class MoveToTargetGoal extends AiGoal
{
   private AbstractWanderingCreature mob;
   private double speed;
   private double targetX;
   private double targetY;
   private double targetZ;

   public MoveToTargetGoal(AbstractWanderingCreature mob, double speed)
   {
      this.mob = mob;
      this.speed = speed;
      setMutexBits(1);
   }

   @Override
   public boolean shouldExecute()
   {
      if (mob.getAITarget() == null && !mob.isBurning())
         return false;
      else
      {
         // The values 5 and 4 go straight to Pathfinder; a null result means no point was found,
         // so the goal does not start.
         Vec3 point = Pathfinder.findRandomPoint(mob, 5, 4);

         if (point == null)
            return false;
         else
         {
            targetX = point.xCoord;
            targetY = point.yCoord;
            targetZ = point.zCoord;
            return true;
         }
      }
   }

   @Override
   public void startExecuting()
   {
      mob.getNavigator().moveTo(targetX, targetY, targetZ, speed);
   }

   @Override
   public boolean continueExecuting()
   {
      return !mob.getNavigator().noPath();
   }
}
