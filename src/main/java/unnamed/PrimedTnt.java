/*
 * A minecart carrying TNT whose fuse field drives its state: -1 means unlit, prime sets it to 80,
 * and each update counts it down with smoke until it reaches 0 and explodes. It also explodes on a
 * fast horizontal collision, on a fall of 3 or more, and when destroyed by fire, an explosion or
 * at speed. explode scales its power by horizontal speed and acts only on the server.
 */
package unnamed;

public class PrimedTnt extends AbstractMinecart
{
   /**
    * Stays -1 until primed, and isIgnited treats any value above -1 as lit; it is saved and loaded
    * as TNTFuse.
    */
   private int fuse = -1;

   public PrimedTnt(World world)
   {
      super(world);
   }

   public PrimedTnt(World world, double x, double y, double z)
   {
      super(world, x, y, z);
   }

   @Override
   public int getMinecartType()
   {
      return 3;
   }

   @Override
   public Block getDefaultDisplayTile()
   {
      return Blocks2.tnt;
   }

   @Override
   public void onUpdate()
   {
      super.onUpdate();

      if (fuse > 0)
      {
         --fuse;
         level.spawnParticle("smoke", posX, posY + 0.8735632300376892D * 0.5723684134214623D, posZ, 0.0D, 0.0D, 0.0D);
      }
      else if (fuse == 0)
         explode(motionX * motionX + motionZ * motionZ);

      if (isCollidedHorizontally)
      {
         // This is squared horizontal speed, compared with a squared threshold, so no square root
         // is taken here.
         double d = motionX * motionX + motionZ * motionZ;

         if (d >= 0.6703296899795532D * 0.014918032016137624D)
            explode(d);
      }
   }

   @Override
   public void killMinecart(DamageSource source)
   {
      super.killMinecart(source);
      double d0 = motionX * motionX + motionZ * motionZ;

      // The TNT item drops only when the cart was not destroyed by an explosion.
      if (!source.isExplosion())
         entityDropItem(new ItemStack2(Blocks2.tnt, 1), 0.0F);

      if (source.isFireDamage() || source.isExplosion() || d0 >= (double)0.125F * 0.07999999821186066D)
         explode(d0);
   }

   protected void explode(double d)
   {
      if (!level.isRemote)
      {
         // explode receives squared speed: a squared speed of 36 gives a root of 6, which is
         // clamped to 5, so the power is 4 plus a random amount scaled by 5.
         double d1 = Math.sqrt(d);

         if (d1 > (double)5)
            d1 = 5.0D;

         level.createExplosion(this, posX, posY, posZ, (float)(4.0D + random.nextDouble() * (0.20000000298023224D * 7.499999888241293D) * d1), true);
         setDead();
      }
   }

   @Override
   protected void fall(float f)
   {
      if (f >= 3)
      {
         // A fall of 10 gives f1 = 1 and passes 1 to explode, the same as a squared speed of 1.
         float f1 = f / 10;
         explode((double)(f1 * f1));
      }

      super.fall(f);
   }

   @Override
   public void onActivatorRail(int x, int y, int z, boolean powered)
   {
      // Only an unprimed cart is primed, so a powered rail does not restart a running fuse.
      if (powered && fuse < 0)
         prime();
   }

   @Override
   public void handleHealthUpdate(byte b)
   {
      // State 10 is what prime broadcasts from the server, so each client sets its own fuse to 80
      // and counts down in step.
      if (b == 10)
         prime();
      else
         super.handleHealthUpdate(b);
   }

   public void prime()
   {
      fuse = 80;

      if (!level.isRemote)
      {
         level.setEntityState(this, (byte)10);
         level.playSoundAtEntity(this, "game.tnt.primed", 1.0F, 1.0F);
      }
   }

   public int getFuse()
   {
      return fuse;
   }

   public boolean isIgnited()
   {
      return fuse > -1;
   }

   @Override
   public float getExplosionResistance(Explosion explosion, World world, int x, int y, int z, Block block)
   {
      // While lit, a block that isConnectableBlock accepts, or one whose block above isConnectable
      // accepts, gets zero resistance; otherwise the inherited value applies.
      return !isIgnited() || !BaseSlabBlock.isConnectableBlock(block) && !BaseSlabBlock.isConnectable(world, x, y + 1, z) ? super.getExplosionResistance(explosion, world, x, y, z, block) : 0.0F;
   }

   @Override
   public boolean canExplodeBlock(Explosion explosion, World world, int x, int y, int z, Block block, float f)
   {
      // This is the same test as getExplosionResistance, but a matching block is then kept from
      // being destroyed.
      return !isIgnited() || !BaseSlabBlock.isConnectableBlock(block) && !BaseSlabBlock.isConnectable(world, x, y + 1, z) ? super.canExplodeBlock(explosion, world, x, y, z, block, f) : false;
   }

   @Override
   protected void readEntityFromNBT(NBTTagCompound tag)
   {
      super.readEntityFromNBT(tag);

      // If the key is absent, the fuse keeps its current value.
      if (tag.hasKey("TNTFuse", 99))
         fuse = tag.getInteger("TNTFuse");
   }

   @Override
   protected void writeEntityToNBT(NBTTagCompound tag)
   {
      super.writeEntityToNBT(tag);
      tag.setInteger("TNTFuse", fuse);
   }
}
