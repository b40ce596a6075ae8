/*
 * Registers each enchantment in a 256-slot table indexed by its id as it is constructed, then,
 * once all the constants exist, snapshots the filled slots into VALUES in ascending id order.
 * Subclasses override the default level range, cost curve, damage hooks, compatibility and
 * applicability, which here fall back to one level, fixed costs, no effect, and a check against
 * the equipment slot.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Enchantment {
   /**
    * Declared before the constants so it exists when their constructors register into it.
    */
   public static final Enchantment[] BY_ID = new Enchantment[256];
   /**
    * Filled only by the static block at the end, so an enchantment constructed after class
    * initialization appears in BY_ID but not here.
    */
   public static final Enchantment[] VALUES;

   public static final Enchantment ENCHANTMENT_0 = new EnchantmentKind1(0, 10, 0);
   public static final Enchantment ENCHANTMENT_1 = new EnchantmentKind1(1, 5, 1);
   public static final Enchantment ENCHANTMENT_2 = new EnchantmentKind1(2, 5, 2);
   public static final Enchantment ENCHANTMENT_3 = new EnchantmentKind1(3, 2, 3);
   public static final Enchantment ENCHANTMENT_4 = new EnchantmentKind1(4, 5, 4);
   public static final Enchantment ENCHANTMENT_5 = new EnchantmentKind2(5, 2);
   public static final Enchantment ENCHANTMENT_6 = new AquaHelmetItem(6, 2);
   public static final Enchantment ENCHANTMENT_7 = new EnchantmentKind4(7, 1);
   public static final Enchantment ENCHANTMENT_16 = new EnchantmentKind5(16, 10, 0);
   public static final Enchantment ENCHANTMENT_17 = new EnchantmentKind5(17, 5, 1);
   public static final Enchantment ENCHANTMENT_18 = new EnchantmentKind5(18, 5, 2);
   public static final Enchantment ENCHANTMENT_19 = new EnchantmentKind6(19, 5);
   public static final Enchantment ENCHANTMENT_20 = new EnchantmentKind7(20, 2);
   public static final Enchantment ENCHANTMENT_21 = new EnchantmentKind8(21, 2, EquipmentSlot.weapon);
   public static final Enchantment ENCHANTMENT_32 = new EnchantmentKind9(32, 10);
   public static final Enchantment ENCHANTMENT_33 = new UntouchingEnchantment(33, 1);
   public static final Enchantment ENCHANTMENT_34 = new EnchantmentKind11(34, 5);
   public static final Enchantment ENCHANTMENT_35 = new EnchantmentKind8(35, 2, EquipmentSlot.digger);
   public static final Enchantment ENCHANTMENT_48 = new EnchantmentKind12(48, 10);
   public static final Enchantment ENCHANTMENT_49 = new EnchantmentKind13(49, 2);
   public static final Enchantment ENCHANTMENT_50 = new FireArrowItem(50, 2);
   public static final Enchantment ENCHANTMENT_51 = new EnchantmentKind15(51, 1);
   public static final Enchantment ENCHANTMENT_61 = new EnchantmentKind8(61, 2, EquipmentSlot.fishing_rod);
   public static final Enchantment ENCHANTMENT_62 = new EnchantmentKind16(62, 2, EquipmentSlot.fishing_rod);
   /** The bow enchantments by name: extra arrow damage, extra knockback, burning arrows. */
   public static final Enchantment POWER = ENCHANTMENT_48;
   public static final Enchantment PUNCH = ENCHANTMENT_49;
   public static final Enchantment FLAME = ENCHANTMENT_50;

   public final int id;
   private final int weight;
   public EquipmentSlot slotType;
   protected String name;

   /**
    * The id must lie in 0 to 255, otherwise the array store throws; a reused id is rejected before
    * the slot is overwritten.
    */
   protected Enchantment(int id, int weight, EquipmentSlot slot) {
      this.id = id;
      this.weight = weight;
      this.slotType = slot;
      if (BY_ID[id] != null) {
         throw new IllegalArgumentException("Duplicate enchantment id!");
      } else {
         BY_ID[id] = this;
      }
   }

   public int getWeight() {
      return this.weight;
   }

   public int getMaxLevel() {
      return 1;
   }

   public int getMinLevel() {
      return 1;
   }

   public int getMinCost(int enchantmentLevel) {
      // Level 1 gives 11 and level 3 gives 31.
      return 1 + enchantmentLevel * 10;
   }

   public int getMaxCost(int enchantmentLevel) {
      // Goes through the overridable getMinCost, so a subclass that changes the minimum shifts
      // this window too: level 1 spans 11 to 16 here.
      return this.getMinCost(enchantmentLevel) + 5;
   }

   public int getDamageProtection(int level, DamageSource source) {
      return 0;
   }

   public float getDamageBonus(int level, MobType mobType) {
      return 0.0F;
   }

   public boolean canApply(ItemStack2 stack) {
      // slotType is public and mutable, so the answer follows whatever slot is assigned at the
      // time of the call.
      return this.slotType.canApply(stack.getItem());
   }

   public void doPostHurt(EntityLivingBase user, Entity2 target, int level) {
   }

   public void doPostAttack(EntityLivingBase user, Entity2 target, int level) {
   }

   public boolean isCompatible(Enchantment other) {
      // By default only rejects pairing an enchantment with itself.
      return this != other;
   }

   public Enchantment setName(String name) {
      this.name = name;
      return this;
   }

   /** Returns the name of key in translation table of this enchantment. */
   public String getName() {
      // If setName was never called the key is enchantment.null, from Java string concatenation.
      return "enchantment." + this.name;
   }

   /** Returns the translated name of the enchantment followed by its translated level. */
   public String getFullName(int level) {
      String s = Translations.translate(this.getName());
      // Level 2 looks up the key enchantment.level.2.
      return s + " " + Translations.translate("enchantment.level." + level);
   }

   static {
      ArrayList arraylist = new ArrayList();

      // Scans every slot in index order and skips empty ones.
      for (int i = 0; i < BY_ID.length; i++) if (BY_ID[i] != null) arraylist.add(BY_ID[i]);
      VALUES = (Enchantment[]) arraylist.toArray(new Enchantment[0]);
   }
}
