/*
 * A small hostile mob that runs with isAIEnabled returning false: it targets the nearest player
 * within 8, strikes in melee with a cooldown of 20, and starts a countdown of 20 when hurt by a
 * player or by IN_WALL damage. When that countdown ends on the server, it searches the area around
 * it for monster-egg blocks, breaks or restores each one, and may stop after any of them. With no
 * target and no path, it either hides by turning a neighbouring stone-like block into a monster
 * egg and removing itself, or it wanders.
 */
package unnamed;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class Silverfish extends SwimmingHostileMob
{
   /**
    * Counts down once per server action update and starts the egg search when it reaches 0.
    */
   private int alertTimer;

   public Silverfish(World world)
   {
      super(world);
      setSize(0.41428575F * 0.7241379F, 5.2727275F * 0.13275862F);
   }

   @Override
   protected void applyEntityAttributes()
   {
      super.applyEntityAttributes();
      getAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(8);
      getAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.4935483877294145D * 1.215686321258545D);
      getAttribute(SharedMonsterAttributes.attackDamage).setBaseValue(1D);
   }

   @Override
   protected boolean isAIEnabled()
   {
      return false;
   }

   @Override
   protected Entity2 findAttackTarget()
   {
      return level.getClosestPlayerToEntity(this, 8);
   }

   @Override
   protected String getAmbientSound()
   {
      return "mob.silverfish.say";
   }

   @Override
   protected String getHurtSound()
   {
      return "mob.silverfish.hit";
   }

   @Override
   protected String getDeathSound()
   {
      return "mob.silverfish.kill";
   }

   /**
    * Called when the entity is attacked.
    */
   @Override
   public boolean attackEntityFrom(DamageSource source, float damage)
   {
      if (isEntityInvulnerable())
         return false;
      else
      {
         // The <= 0 check stops repeated hits from resetting a countdown that is already running.
         if (alertTimer <= 0 && (source.getEntity() instanceof PlayerMP || source == DamageSource.IN_WALL))
            alertTimer = 20;

         return super.attackEntityFrom(source, damage);
      }
   }

   @Override
   protected void attackEntity(Entity2 target, float distance)
   {
      // Only attack when close and the bounding boxes overlap vertically
      if (attackTime <= 0 && distance < 0.91525424F * 1.3111112F && target.boundingBox.maxY > boundingBox.minY && target.boundingBox.minY < boundingBox.maxY)
      {
         // attackTime must drop back to 0 or below before the next strike can happen.
         attackTime = 20;
         attackEntityAsMob(target);
      }
   }

   @Override
   protected void playStepSound(int x, int y, int z, Block block)
   {
      playSound("mob.silverfish.step", 1.1034483F * 0.13593751F, 1.0F);
   }

   @Override
   protected Item getDropItem()
   {
      return Item.getItemById(0);
   }

   @Override
   public void onUpdate()
   {
      // Body yaw is copied from the facing before the base update, so the body turns together with
      // the head.
      renderYawOffset = rotationYaw;
      super.onUpdate();
   }

   @Override
   protected void updateEntityActionState()
   {
      super.updateEntityActionState();

      if (!level.isRemote)
      {
         int i;
         int j;
         int k;

         if (alertTimer > 0)
         {
            --alertTimer;

            if (alertTimer == 0)
            {
               i = MathHelper.floor(posX);
               j = MathHelper.floor(posY);
               k = MathHelper.floor(posZ);
               boolean flag = false;

               // Each offset steps 0, 1, -1, 2, -2 and onward, so nearer layers are tried first: l
               // covers y from -5 to 5, while i1 and j1 cover x and z from -10 to 10. Every loop
               // stops once flag is set.
               for (int l = 0; !flag && l <= 5 && l >= -5; l = l <= 0 ? 1 - l : 0 - l)
               {
                  for (int i1 = 0; !flag && i1 <= 10 && i1 >= -10; i1 = i1 <= 0 ? 1 - i1 : 0 - i1)
                  {
                     for (int j1 = 0; !flag && j1 <= 10 && j1 >= -10; j1 = j1 <= 0 ? 1 - j1 : 0 - j1)
                     {
                        if (level.getBlock(i + i1, j + l, k + j1) == Blocks2.MONSTER_EGG)
                        {
                           // With mobGriefing off, the egg is replaced by the block and metadata
                           // that SilverfishBlocks reports for its metadata; with it on, the egg
                           // is destroyed instead.
                           if (!level.getGameRules().getBoolean("mobGriefing"))
                           {
                              ImmutablePair pair = SilverfishBlocks.getBlockInfo(level.getBlockMetadata(i + i1, j + l, k + j1));
                              level.setBlock(i + i1, j + l, k + j1, (Block)pair.getLeft(), ((Integer)pair.getRight()).intValue(), 3);
                           }
                           else
                              level.destroyBlock(i + i1, j + l, k + j1, false);

                           // This runs for every egg found, whichever branch above was taken, and
                           // passes metadata 0.
                           Blocks2.MONSTER_EGG.onBlockDestroyedByPlayer(level, i + i1, j + l, k + j1, 0);

                           // After each egg a coin flip may end the whole search: break leaves the
                           // innermost loop, and flag stops the two outer loops.
                           if (random.nextBoolean())
                           {
                              flag = true;
                              break;
                           }
                        }
                     }
                  }
               }
            }
         }

         if (attackTarget2 == null && !hasPath())
         {
            i = MathHelper.floor(posX);
            j = MathHelper.floor(posY + 0.4444444444444444D * 1.125D);
            k = MathHelper.floor(posZ);
            // Picks a random index from 0 to 5 into the FacingOffsets tables to probe one
            // neighbouring block.
            int k1 = random.nextInt(6);
            Block block = level.getBlock(i + FacingOffsets.xOffsets[k1], j + FacingOffsets.yOffsets[k1], k + FacingOffsets.zOffsets[k1]);
            int l1 = level.getBlockMeta(i + FacingOffsets.xOffsets[k1], j + FacingOffsets.yOffsets[k1], k + FacingOffsets.zOffsets[k1]);

            // A stone-like block becomes a monster egg with metadata from getPlacedMeta, and the
            // mob removes itself, so hiding uses up the entity.
            if (SilverfishBlocks.isStoneBlock(block))
            {
               level.setBlock(i + FacingOffsets.xOffsets[k1], j + FacingOffsets.yOffsets[k1], k + FacingOffsets.zOffsets[k1], Blocks2.MONSTER_EGG, SilverfishBlocks.getPlacedMeta(block, l1), 3);
               spawnExplosionParticles();
               setDead();
            }
            else
               wanderRandomly();
         }
         else if (attackTarget2 != null && !hasPath())
            attackTarget2 = null;
      }
   }

   /**
    * Takes a coordinate in and returns a weight to determine how likely this creature will try to path to the block.
    * Args: x, y, z
    */
   @Override
   public float getBlockPathWeight(int x, int y, int z)
   {
      // A block standing on stone gets weight 10, which draws wandering toward stone.
      return level.getBlock(x, y - 1, z) == Blocks2.STONE ? 10.0F : super.getBlockPathWeight(x, y, z);
   }

   @Override
   protected boolean isMovementBlocked()
   {
      return true;
   }

   /**
    * Check if the entity can spawn at the coordinates
    */
   @Override
   public boolean canSpawnHere()
   {
      if (super.canSpawnHere())
      {
         // Spawning is refused while any player is within 5 of the spot.
         return level.getClosestPlayerToEntity(this, 5D) == null;
      }
      else
         return false;
   }

   /**
    * Returns this entity's mob type.
    */
   @Override
   public MobType getMobType()
   {
      return MobType.ARTHROPOD;
   }
}
