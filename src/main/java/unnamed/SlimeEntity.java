/*
 * A hopping mob whose size (1, 2 or 4 at construction, held as a byte in data-watcher slot 16)
 * scales its hitbox, health, experience, sound volume, attack damage and hop length. setSize(int)
 * is where the watched byte and the stats derived from it are rewritten. onUpdate eases a squish
 * value on landing and takeoff and, on clients, rebuilds the hitbox from the watched byte.
 * updateEntityActionState times hops with jumpDelay, and setDead spawns half-size children when a
 * slime bigger than 1 dies with no health left. canSpawnHere gates natural spawns by a flat-world
 * chance, swamp conditions, or a seeded per-chunk roll below y 40.
 */
package unnamed;

public class SlimeEntity extends EntityLiving implements IMob
{
   /**
    * Value that squish eases toward; it is set to -0.5 on landing and 1.0 on takeoff, then shrunk
    * by applySquish every tick.
    */
   public float targetSquish;
   public float squish;
   public float prevSquish;
   /**
    * Ticks left before the next hop; it only counts down while the slime is on the ground.
    */
   private int jumpDelay;

   public SlimeEntity(final World world)
   {
      super(world);
      // Shifting 1 left by 0, 1 or 2 gives a size of 1, 2 or 4.
      final int size = 1 << random.nextInt(3);
      yOffset = 0.0F;
      jumpDelay = random.nextInt(20) + 10;
      // For example, size 4 gives a 2.4 by 2.4 hitbox, 16 max health and 4 experience.
      setSize(size);
   }

   @Override
   protected void entityInit()
   {
      super.entityInit();
      // Default of 1 means getSize returns a value before setSize has written one.
      dataWatcher.addObject(16, new Byte((byte)1));
   }

   protected void setSize(final int size)
   {
      dataWatcher.updateObject(16, new Byte((byte)size));
      setSize(0.6F * size, 0.6F * size);
      setPosition(posX, posY, posZ);
      // Health is the size squared: 1, 4 or 16 for sizes 1, 2 and 4.
      getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(size * size);
      // Refills to the new maximum, so resizing a damaged slime leaves it at full health.
      setHealth(getMaxHealth());
      experienceValue = size;
   }

   public int getSize()
   {
      return dataWatcher.getByte(16);
   }

   @Override
   public void writeEntityToNBT(final NBTTagCompound tag)
   {
      super.writeEntityToNBT(tag);
      // Saved one below the real size, so size 4 is stored as 3, and readEntityFromNBT adds the 1
      // back.
      tag.setInteger("Size", getSize() - 1);
   }

   @Override
   public void readEntityFromNBT(final NBTTagCompound tag)
   {
      super.readEntityFromNBT(tag);
      int size = tag.getInteger("Size");

      // A negative stored value is raised to 0, so it loads as size 1.
      if (size < 0)
      {
         size = 0;
      }

      setSize(size + 1);
   }

   protected String getParticleType()
   {
      return "slime";
   }

   protected String getSoundName()
   {
      return "mob.slime." + (getSize() > 1 ? "big" : "small");
   }

   @Override
   public void onUpdate()
   {
      // Sets isDead directly instead of calling setDead, so a slime removed in peaceful does not
      // split.
      if (!level.isRemote && level.difficulty == Difficulty.PEACEFUL && getSize() > 0)
      {
         isDead = true;
      }

      // Moves squish halfway to the target each tick (squish 0, target 1 gives 0.5); prevSquish is
      // then copied from the new value, so the two match.
      squish += (targetSquish - squish) * 0.5F;
      prevSquish = squish;
      // Read before super.onUpdate moves the entity, so comparing it with onGround afterwards
      // detects a landing or a takeoff.
      final boolean wasOnGround = onGround;
      super.onUpdate();
      int size;

      if (onGround && !wasOnGround)
      {
         size = getSize();

         // splash particles around the landing spot
         for (int particle = 0; particle < size * 8; ++particle)
         {
            // The loop spawns size times 8 particles (32 for size 4), each at a random angle
            // around the full circle.
            final float angle = random.nextFloat() * ((float)Math.PI * 2F);

            // Spread falls between 0.5 and 1, so particles land up to half the size away from the
            // centre.
            final float spread = random.nextFloat() * 0.5F + 0.5F;
            final float offsetX = MathHelper.sin(angle) * size * 0.5F * spread;
            final float offsetZ = MathHelper.cos(angle) * size * 0.5F * spread;
            level.spawnParticle(getParticleType(), posX + offsetX, boundingBox.minY, posZ + offsetZ, 0.0D, 0.0D, 0.0D);
         }

         if (makesSoundOnLand())
         {
            // The pitch is jittered around 1 and divided by 0.8, giving about 1.25, while the hop
            // sound in updateEntityActionState multiplies by 0.8 instead.
            playSound(getSoundName(), getSoundVolume(), ((random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F) / 0.8F);
         }

         targetSquish = -0.5F;
      }
      else if (!onGround && wasOnGround)
      {
         targetSquish = 1.0F;
      }

      // Runs after the target is set, so a landing's -0.5 is already -0.3 by the end of the same
      // tick.
      applySquish();

      // Clients rebuild the hitbox from the watched size every tick, so a size written on the
      // server shows up in their bounding box.
      if (level.isRemote)
      {
         size = getSize();
         setSize(0.6F * size, 0.6F * size);
      }
   }

   @Override
   protected void updateEntityActionState()
   {
      despawnEntity();
      // Nearest player within 16 blocks; when found, the slime turns toward them.
      final PlayerMP player = level.getClosestPlayerToEntity(this, 16);

      if (player != null)
      {
         faceEntity(player, 10, 20);
      }

      // Post-decrement means a hop fires once the delay was already 0 or less before this tick's
      // decrement.
      if (onGround && jumpDelay-- <= 0)
      {
         jumpDelay = randomJumpDelay();

         // jump more often while a player is close
         if (player != null)
         {
            // With a player near, a fresh delay of 10 to 29 becomes 3 to 9.
            jumpDelay /= 3;
         }

         isJumping = true;

         // canSplit holds for every size above 0, so this hop sound plays for any slime with a
         // positive size.
         if (canSplit())
         {
            playSound(getSoundName(), getSoundVolume(), ((random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F) * 0.8F);
         }

         // Strafing is random in (-1, 1], and the forward push equals the size, so bigger slimes
         // hop further.
         moveStrafing = 1.0F - random.nextFloat() * 2.0F;
         moveForward = 1 * getSize();
      }
      else
      {
         isJumping = false;

         // Horizontal input is cleared on the ground between hops; while airborne, the last hop's
         // input is kept.
         if (onGround)
         {
            moveForward = 0.0F;
            moveStrafing = 0.0F;
         }
      }
   }

   protected void applySquish()
   {
      // Each tick scales the target by 0.6: 1.0, then 0.6, then 0.36.
      targetSquish *= 0.6F;
   }

   protected int randomJumpDelay()
   {
      return random.nextInt(20) + 10;
   }

   protected SlimeEntity createChild()
   {
      // Splitting goes through this method, so a subclass can override it to spawn its own type.
      return new SlimeEntity(level);
   }

   @Override
   public void setDead()
   {
      final int size = getSize();

      // larger slimes split into several smaller ones
      if (!level.isRemote && size > 1 && getHealth() <= 0.0F)
      {
         // Splitting only happens on the server, for sizes above 1, when health has reached 0; it
         // spawns 2 to 4 children.
         final int count = 2 + random.nextInt(3);

         for (int index = 0; index < count; ++index)
         {
            // index % 2 and index / 2 place children on a 2 by 2 grid; for size 4, index 0 sits at
            // (-0.5, -0.5) and index 3 at (0.5, 0.5).
            final float offsetX = (index % 2 - 0.5F) * size / 4.0F;
            final float offsetZ = (index / 2 - 0.5F) * size / 4.0F;
            final SlimeEntity child = createChild();
            // Children get half the size: 4 gives 2, and 2 gives 1.
            child.setSize(size / 2);
            child.setLocationAndAngles(posX + offsetX, posY + 0.5D, posZ + offsetZ, random.nextFloat() * 360.0F, 0.0F);
            level.spawnEntityInWorld(child);
         }
      }

      super.setDead();
   }

   @Override
   public void onCollideWithPlayer(final PlayerMP player)
   {
      if (canDamagePlayer())
      {
         final int size = getSize();

         // Damage needs line of sight and a squared distance under (0.6 times size) squared, which
         // is 1.2 blocks for size 2; the sound plays only if the attack lands.
         if (canEntityBeSeen(player) && getDistanceSqToEntity((Entity2)player) < 0.6D * size * 0.6D * size && player.attackEntityFrom(DamageSource.causeMobDamage(this), getAttackStrength()))
         {
            playSound("mob.attack", 1.0F, (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
         }
      }
   }

   protected boolean canDamagePlayer()
   {
      // Size 1 slimes never deal contact damage.
      return getSize() > 1;
   }

   protected int getAttackStrength()
   {
      return getSize();
   }

   @Override
   protected String getHurtSound()
   {
      return "mob.slime." + (getSize() > 1 ? "big" : "small");
   }

   @Override
   protected String getDeathSound()
   {
      return "mob.slime." + (getSize() > 1 ? "big" : "small");
   }

   @Override
   protected Item getDropItem()
   {
      // Only size 1 drops a slime ball; larger sizes return the item with id 0.
      return getSize() == 1 ? Items.slimeBall : Item.getItemById(0);
   }

   @Override
   public boolean canSpawnHere()
   {
      // The chunk is fetched first because the below-y-40 path rolls on this chunk's seeded
      // generator.
      final Chunk chunk = level.getChunkFromBlockCoords(MathHelper.floor(posX), MathHelper.floor(posZ));

      // On flat worlds, 3 out of 4 attempts are rejected before any other check.
      if (level.getWorldInfo().getTerrainType() == WorldType.FLAT && random.nextInt(4) != 1)
      {
         return false;
      }
      else
      {
         // Size 1 may spawn even in peaceful, while other sizes need a harder difficulty.
         if (getSize() == 1 || level.difficulty != Difficulty.PEACEFUL)
         {
            // The swamp path requires y between 50 and 70, a 50 percent roll, a roll under the
            // moon phase factor, and a light level no higher than a random 0 to 7.
            final Biome biome = level.getBiome(MathHelper.floor(posX), MathHelper.floor(posZ));

            // swamp spawning
            if (biome == Biome.swampland && posY > 50 && posY < 70 && random.nextFloat() < 0.5F && random.nextFloat() < level.getCurrentMoonPhaseFactor() && level.getLightValue(MathHelper.floor(posX), MathHelper.floor(posY), MathHelper.floor(posZ)) <= random.nextInt(8))
            {
               return super.canSpawnHere();
            }

            // chunk-seeded spawning below y 40
            if (random.nextInt(10) == 0 && chunk.getRandomWithSeed(987234911L).nextInt(10) == 0 && posY < 40)
            {
               return super.canSpawnHere();
            }
         }

         return false;
      }
   }

   @Override
   protected float getSoundVolume()
   {
      // Volume grows with size: 0.4, 0.8 or 1.6.
      return 0.4F * getSize();
   }

   @Override
   public int getTargetCooldown()
   {
      return 0;
   }

   protected boolean canSplit()
   {
      return getSize() > 0;
   }

   protected boolean makesSoundOnLand()
   {
      // Only sizes above 2 (4 from spawning) play a sound on landing.
      return getSize() > 2;
   }
}
