/*
 * Picks a matching entity as its creature's attack target. shouldExecute rolls the chance,
 * searches a box around the creature, sorts the matches with a DistanceComparator and stores the
 * first in target. startExecuting then hands that stored target to the creature, so it must follow
 * a successful shouldExecute.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class NearestEntityFinder extends Goal
{
   private final Class entityClass;
   private final int chance;
   private final DistanceComparator comparator;
   private final Predicate2 selector;
   private EntityLivingBase target;

   public NearestEntityFinder(AbstractWanderingCreature creature, Class entityClass, int chance, boolean checkSight)
   {
      this(creature, entityClass, chance, checkSight, false);
   }

   public NearestEntityFinder(AbstractWanderingCreature creature, Class entityClass, int chance, boolean checkSight, boolean checkNoSight)
   {
      this(creature, entityClass, chance, checkSight, checkNoSight, (Predicate2) null);
   }

   public NearestEntityFinder(AbstractWanderingCreature creature, Class entityClass, int chance, boolean checkSight, boolean checkNoSight, Predicate2 predicate)
   {
      super(creature, checkSight, checkNoSight);
      this.entityClass = entityClass;
      this.chance = chance;
      this.comparator = new DistanceComparator(creature);
      this.setMutexBits(1);
      // The selector wraps this goal and the optional predicate, which the shorter constructors
      // pass as null.
      this.selector = new TargetSearch(this, predicate);
   }

   @Override
   public boolean shouldExecute()
   {
      // A positive chance lets the search run on one call in chance: with 10, nine of the ten
      // nextInt values return false. A chance of zero or less skips the roll.
      if (this.chance > 0 && this.StructureHelper.getRandom().nextInt(this.chance) != 0)
      {
         return false;
      }
      
      double range = this.getTargetDistance();
      
      // The box reaches the target distance horizontally but only 4 vertically.
      List list = this.StructureHelper.level.getEntitiesWithinAABB(entityClass,
         this.StructureHelper.boundingBox.expand(range, 4, range),
         this.selector);
      Collections.sort(list, this.comparator);
      
      if (list.isEmpty())
      {
         return false;
      }
      else
      {
         this.target = (EntityLivingBase) list.get(0);
         return true;
      }
   }

   @Override
   public void startExecuting()
   {
      this.StructureHelper.setAttackTarget(this.target);
      super.startExecuting();
   }
}
