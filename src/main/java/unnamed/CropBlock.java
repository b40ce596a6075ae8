/*
 * Implements a plant that grows on the side of a particular log. It keeps its facing and its
 * growth in one metadata value: getAge reads bits 2–3, and the facing sits beside them in the low
 * bits. Random ticks and bone meal both raise the age up to 2 and write the facing back unchanged.
 * The plant drops and is removed whenever canBlockStay fails. Its boxes are rebuilt from the
 * metadata before each query, and its drops scale with age.
 */
package unnamed;

import java.util.Random;

public class CropBlock extends BlockBase implements Bonemealable
{
   /**
    * Holds one icon per growth stage. It stays null until registerIcons fills it, so stageAt and
    * getIcon need that call first.
    */
   private IIcon[] stages;

   public CropBlock()
   {
      super(Material.plant);
      this.setTickRandomly(true);
   }
   
   /**
    * Gets the icon to render for the given side.
    */
   @Override
   public IIcon getIcon(int side, int meta)
   {
      // Uses the last stage icon whatever the side or metadata.
      return this.stages[2];
   }
   
   /**
    * Gets the icon for the given stage index.
    */
   public IIcon stageAt(int index)
   {
      // Out-of-range indexes fall back to the last stage: with three stages, index 5 or -1 yields
      // stages[2].
      if (index < 0 || index >= this.stages.length)
      {
         index = this.stages.length - 1;
      }
      
      return this.stages[index];
   }
   
   @Override
   public void randomTick(World world, int x, int y, int z, Random random)
   {
      // Support is checked before growth, so an unsupported plant drops its items and is replaced
      // by block 0 instead of growing.
      if (!this.canBlockStay(world, x, y, z))
      {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlock(x, y, z, this.getBlockById(0), 0, 2);
      }
      else if (world.random.nextInt(5) == 0)
      {
         // Growth needs a 1-in-5 roll on world.random. Age stops at 2; for example, age 1 becomes
         // 2, stored as 8 OR the unchanged facing bits.
         int meta = world.getBlockMetadata(x, y, z);
         int age = getAge(meta);
         
         if (age < 2)
         {
            age++;
            world.setBlockMetadataWithNotify(x, y, z, age << 2 | getDirection(meta), 2);
         }
      }
   }

   /**
    * Checks whether the block it is attached to still supports it.
    */
   @Override
   public boolean canBlockStay(World world, int x, int y, int z)
   {
      int direction = getDirection(world.getBlockMetadata(x, y, z));
      // The facing indexes Directions.DX/DZ to pick the horizontal neighbor at the same height.
      // That neighbor must be a Blocks2.log whose wood type, read from its own metadata, is 3.
      int checkX = x + Directions.DX[direction];
      int checkZ = z + Directions.DZ[direction];
      return world.getBlock(checkX, y, checkZ) == Blocks2.log && BlockMeta.getWoodType(world.getBlockMetadata(checkX, y, checkZ)) == 3;
   }
   
   @Override
   public int getRenderType()
   {
      return 28;
   }
   
   @Override
   public boolean isOpaqueCube()
   {
      return false;
   }

   @Override
   public boolean renderAsNormalBlock()
   {
      return false;
   }

   /**
    * Gets the block's shape.
    */
   @Override
   public AxisAlignedBB getSelectedBoundingBox(World world, int x, int y, int z)
   {
      // Bounds are set from the metadata first so the inherited box matches this block's facing
      // and age.
      this.setBlockBoundsBasedOnState(world, x, y, z);
      return super.getSelectedBoundingBox(world, x, y, z);
   }

   /**
    * Gets the block's collision shape.
    */
   @Override
   public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z)
   {
      this.setBlockBoundsBasedOnState(world, x, y, z);
      return super.getCollisionBoundingBox(world, x, y, z);
   }
   
   @Override
   public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z)
   {
      int meta = world.getBlockMetadata(x, y, z);
      int direction = getDirection(meta);
      int age = getAge(meta);
      // Size and height grow by 2 sixteenths per age: age 0 gives 4 and 5, and age 2 gives 8 and
      // 9. Half centers the width on 8/16.
      int size = 4 + (age << 1);
      int height = 5 + (age << 1);
      float half = (float) size / (float) 2;
      
      // Each facing puts the box against a different side. For example, case 0 at age 1 (size 6,
      // half 3) spans x 5/16–11/16 and starts at y 5/16 and z 9/16.
      switch (direction)
      {
         case 0:
            this.setBlockBounds((float) (8 - half) / 16,
               ((float) (12 - height)) / 16,
               ((float) (15 - size)) / 16,
               (float) (8 + half) / 16,
               1.1929824F * 0.6286765F,
               0.30666667F * 3.0570652F);
            break;
         case 1:
            this.setBlockBounds(0.090773806F * 0.6885246F,
               ((float) (12 - height)) / 16,
               (float) (8 - half) / 16,
               (float) (1 + size) / 16,
               1.7378049F * 0.43157893F,
               (float) (8 + half) / 16);
            break;
         case 2:
            this.setBlockBounds((float) (8 - half) / 16,
               ((float) (12 - height)) / 16,
               6.6153846F * 0.009447674F,
               (float) (8 + half) / 16,
               4.875F * 0.15384616F,
               (float) (1 + size) / 16);
            break;
         case 3:
            this.setBlockBounds(((float) (15 - size)) / 16,
               ((float) (12 - height)) / 16,
               (float) (8 - half) / 16,
               0.6770833F * 1.3846154F,
               0.5510204F * 1.3611112F,
               (float) (8 + half) / 16);
      }
   }
   
   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase entity, ItemStack2 stack)
   {
      // Turns the placer's yaw into a value from 0 to 3. No age bits are set, so the plant starts
      // at age 0.
      world.setBlockMetadataWithNotify(x, y, z, ((MathHelper.floor(entity.rotationYaw * 4 / 360 + 0.42222221774819463 * 1.1842105388641357) & 3) + 0) % 4, 2);
   }

   /**
    * Picks the facing from the clicked side; top and bottom count as side 2.
    */
   @Override
   public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta)
   {
      // Top and bottom clicks count as side 2, so the lookup below only sees horizontal sides.
      if (side == 1 || side == 0)
      {
         side = 2;
      }

      return Directions.FACING_TO_SIDE[FacingOffsets.opposite[side]];
   }
   
   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, Block block)
   {
      // Uses the same removal path as randomTick, so losing the log is handled as soon as a
      // neighbor changes.
      if (!this.canBlockStay(world, x, y, z))
      {
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlock(x, y, z, this.getBlockById(0), 0, 2);
      }
   }

   /**
    * Obtains the age from the metadata.
    */
   public static int getAge(int meta)
   {
      // Masks bits 2–3 and shifts them down: meta 9 (binary 1001) gives age 2.
      return (meta & 12) >> 2;
   }
   
   @Override
   public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float partial, int rate)
   {
      // The chance and rate arguments are not used. Age below 2 drops one stack and age 2 or more
      // drops three, each a single dye of damage 3.
      int age = getAge(meta);
      int count = 1;

      if (age >= 2)
      {
         count = 3;
      }

      for (int i = 0; i < count; ++i)
      {
         this.dropBlockAsItem(world, x, y, z, new ItemStack2(Items.dye, 1, 3));
      }
   }

   @Override
   public Item getItem(World world, int x, int y, int z)
   {
      return Items.dye;
   }
   
   @Override
   public int getDamageValue(World world, int x, int y, int z)
   {
      return 3;
   }

   @Override
   public void registerIcons(NameResolver register)
   {
      this.stages = new IIcon[3];
      
      for (int i = 0; i < this.stages.length; i++)
      {
         // Textures are the texture name plus _stage_0 to _stage_2, one per array slot.
         this.stages[i] = register.resolve(this.getTextureName() + "_stage_" + i);
      }
   }

   @Override
   public boolean canGrow(World world, int x, int y, int z, boolean isClient)
   {
      // Bone meal is only offered while the age is below 2, which is what stops performBonemeal at
      // the last stage.
      return getAge(world.getBlockMetadata(x, y, z)) < 2;
   }

   @Override
   public boolean isBonemealSuccess(World world, Random random, int x, int y, int z)
   {
      return true;
   }

   @Override
   public void performBonemeal(World world, Random random, int x, int y, int z)
   {
      // Adds one age per call, and success is always granted.
      int meta = world.getBlockMetadata(x, y, z);
      int direction = getDirection(meta);
      int age = getAge(meta);
      age++;
      world.setBlockMetadataWithNotify(x, y, z, age << 2 | direction, 2);
   }
}
