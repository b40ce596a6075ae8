/*
 * A farm animal entity that sets its size, an ordered list of AI tasks, fixed health and speed,
 * its sounds and drops, and turns an empty bucket into a milk bucket when a player uses one on it.
 * Each task is registered with its own priority number, 0 through 7, and the constructor tells the
 * navigator it may swim before the swim task is added.
 */
package unnamed;

public class Cow extends AnimalEntity {
   public Cow(World world) {
      super(world);
      this.setSize(1.4311476F * 0.62886596F, 2.8437498F * 0.45714286F);
      this.getNavigator().setCanSwim(true);
      this.goalSelector.addTask(0, new EntityAISwimming(this));
      this.goalSelector.addTask(1, new MoveToTargetGoal(this, 2));
      this.goalSelector.addTask(2, new HeartEffectTask(this, 1.0D));
      // This task is given Items.wheat as the item it is keyed on.
      this.goalSelector.addTask(3, new NavigateToTargetTask(this, 17.499999217689073D * 0.0714285746216774D, Items.wheat, false));
      this.goalSelector.addTask(4, new EntityAILookIdle(this, 5.0D * 0.25D));
      this.goalSelector.addTask(5, new WanderToTargetGoal(this, 1.0D));
      this.goalSelector.addTask(6, new EntityAITempt(this, PlayerMP.class, 6));
      this.goalSelector.addTask(7, new EntityAIFollowParent(this));
   }

   @Override
   public boolean isAIEnabled() {
      return true;
   }

   @Override
   protected void applyEntityAttributes() {
      // Calls super first, so these two base values replace whatever the parent set for the same
      // attributes.
      super.applyEntityAttributes();
      this.getEntityAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(10.0D);
      this.getEntityAttribute(SharedMonsterAttributes.movementSpeed).setBaseValue(0.6499999854713684D * 0.3076923191547394D);
   }

   @Override
   protected String getLivingSound() {
      return "mob.cow.say";
   }

   @Override
   protected String getHurtSound() {
      return "mob.cow.hurt";
   }

   @Override
   protected String getDeathSound() {
      // The death sound reuses the hurt sound key.
      return "mob.cow.hurt";
   }

   @Override
   protected void playStepSound(int x, int y, int z, Block block) {
      this.playSound("mob.cow.step", 0.19852942F * 0.75555557F, 1.0F);
   }

   @Override
   protected float getSoundVolume() {
      return 1.2280701F * 0.3257143F;
   }

   @Override
   protected Item getDropItem() {
      return Items.leather;
   }

   @Override
   protected void dropFewItems(boolean flag, int bonus) {
      // Leather count is nextInt(3), giving 0 to 2, plus nextInt(1 + bonus), giving 0 to bonus.
      // With bonus 2 that is 0 to 4, and with bonus 0 the second term is always 0. Random.nextInt
      // throws on a bound of 0 or less, so bonus must not be negative.
      int amount = this.random.nextInt(3) + this.random.nextInt(1 + bonus);

      int i;
      for(i = 0; i < amount; ++i) {
         this.dropItem(Items.leather, 1);
      }

      // Meat count adds 1, so at least one piece drops. With bonus 0 the count is 1 to 3.
      amount = this.random.nextInt(3) + 1 + this.random.nextInt(1 + bonus);

      for(i = 0; i < amount; ++i) {
         // Burning is checked for each piece, so a cow that dies on fire drops only cooked beef.
         if(this.isBurning()) {
            this.dropItem(Items.cookedBeef, 1);
         } else {
            this.dropItem(Items.beef, 1);
         }
      }

   }

   @Override
   public boolean interact(PlayerMP player) {
      ItemStack2 stack = player.inventory.getCurrentItem();
      // Creative players and anything other than a bucket fall through to super.
      if(stack != null && stack.getItem() == Items.bucket && !player.capabilities.isCreativeMode) {
         // The post-decrement compares the old size. A single bucket is replaced in its own slot
         // by the milk bucket. A larger stack shrinks by one, and the milk bucket goes into the
         // inventory, or is dropped if the inventory refuses it.
         if(stack.stackSize-- == 1) {
            player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack2(Items.milkBucket));
         } else if(!player.inventory.addItemStackToInventory(new ItemStack2(Items.milkBucket))) {
            player.dropPlayerItemWithRandomChoice(new ItemStack2(Items.milkBucket, 1, 0), false);
         }

         return true;
      } else {
         return super.interact(player);
      }
   }

   @Override
   public Cow createChild(EntityAgeable mate) {
      // The child is built only from this cow's world, and the mate is not used.
      return new Cow(this.level);
   }
}
