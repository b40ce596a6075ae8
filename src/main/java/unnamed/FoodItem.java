/*
 * Models an edible item: a right-click starts a timed use only when the player is allowed to eat,
 * and when that use finishes one item is taken from the stack, the player's food stats receive
 * this item's heal and saturation values, a sound plays and an optional potion effect may be
 * applied. Potion and always-edible settings are set after construction through setters that
 * return this item, so they can be chained.
 */
package unnamed;

public class FoodItem extends Item {
   public final int itemUseDuration;
   private final int healAmount;
   private final float saturation;
   private final boolean wolfFood;
   private boolean alwaysEdible;
   private int potionId;
   private int potionDuration;
   private int potionAmplifier;
   private float potionChance;

   public FoodItem(int healAmount, float saturation, boolean wolfFood) {
      this.itemUseDuration = 32;
      this.healAmount = healAmount;
      this.wolfFood = wolfFood;
      this.saturation = saturation;
      this.setCreativeTab(ItemRegistry.food);
   }

   public FoodItem(int healAmount, boolean wolfFood) {
      // Supplies a fixed default saturation, so every food built with this constructor has the
      // same saturation.
      this(healAmount, 0.05454546F * 11.0F, wolfFood);
   }

   @Override
   public ItemStack2 onItemUseFinish(ItemStack2 stack, World world, PlayerMP player) {
      // The stack shrinks before addStats runs, and the same stack object is returned even when
      // its size has reached zero.
      --stack.stackSize;
      player.getFoodStats().addStats(this, stack);
      world.playSoundAtEntity((Entity2)player, "random.burp", 0.1764706F * 2.8333333F, world.random.nextFloat() * (0.089999996F * 1.1111112F) + 0.14285715F * 6.2999997F);
      this.applyPotionEffects(stack, world, player);
      return stack;
   }

   protected void applyPotionEffects(ItemStack2 stack, World world, PlayerMP player) {
      // Applies only when the world is not remote, only after setPotionEffect has set a positive
      // id, and with probability potionChance; with the default chance of 0 nothing is ever
      // applied.
      if (!world.isRemote && this.potionId > 0 && world.random.nextFloat() < this.potionChance) {
         // The stored duration is multiplied by 20, so a duration of 30 is passed on as 600.
         player.addPotionEffect(new PotionEffect(this.potionId, this.potionDuration * 20, this.potionAmplifier));
      }

   }

   @Override
   public UseAction getItemUseAction(ItemStack2 stack) {
      return UseAction.eat;
   }

   @Override
   public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
      // alwaysEdible is handed to canEat; if it refuses, the stack comes back unchanged and no use
      // starts.
      if (player.canEat(this.alwaysEdible)) {
         player.setItemInUse(stack, this.getMaxItemUseDuration(stack));
      }

      return stack;
   }

   public float getSaturation(ItemStack2 stack) {
      return this.saturation;
   }

   public boolean isWolfFood() {
      return this.wolfFood;
   }

   @Override
   public int getMaxItemUseDuration(ItemStack2 stack) {
      return this.itemUseDuration;
   }

   public FoodItem setPotionEffect(int potionId, int potionDuration, int potionAmplifier, float potionChance) {
      this.potionId = potionId;
      this.potionDuration = potionDuration;
      this.potionAmplifier = potionAmplifier;
      this.potionChance = potionChance;
      return this;
   }

   public FoodItem setAlwaysEdible() {
      this.alwaysEdible = true;
      return this;
   }

   public int getHealAmount(ItemStack2 stack) {
      return this.healAmount;
   }
}
