package unnamed;

import java.util.List;
import java.util.Random;

public class ItemEnchantedBook extends Item {
   
   public boolean isBookEnchantable(final ItemStack2 itemstack1) {
      return true;
   }
   @Override
   public boolean hasEffect(final ItemStack2 itemstack) {
      return false;
   }
   /**
    * Uncommon if the book stores at least one enchantment.
    */
   @Override
   public Rarity getRarity(final ItemStack2 itemstack) {
      return this.getStoredEnchantments(itemstack).size() > 0 ? Rarity.uncommon : super.getRarity(itemstack);
   }
   /**
    * Gets the enchantments stored on this book, or a new empty list if there are none.
    */
   public NbtList getStoredEnchantments(final ItemStack2 itemstack) {
      final NBTTagCompound tagcompound = itemstack.tagCompound;
      // NBT type 9 is a list. An empty list is new and not attached to the stack, so changing it
      // has no effect until addEnchantment stores it.
      return tagcompound != null && tagcompound.hasKey("StoredEnchantments", 9) ? (NbtList)tagcompound.getTag("StoredEnchantments") : new NbtList();
   }
   /**
    * allows items to add custom lines of information to the mouseover description
    */
   @Override
   public void addInformation(final ItemStack2 itemstack1, final PlayerMP entityplayer, final List list, final boolean par4) {
      super.addInformation(itemstack1, entityplayer, list, par4);
      final NbtList nbttaglist = this.getStoredEnchantments(itemstack1);
      if (nbttaglist != null) {
         for(int i = 0; i < nbttaglist.size(); ++i) {
            // The stored id indexes BY_ID directly, so an id outside the array's range throws
            // instead of being skipped; a null slot is only skipped.
            final short short1 = nbttaglist.getCompound(i).getShort("id");
            final short short2 = nbttaglist.getCompound(i).getShort("lvl");
            if (Enchantment.BY_ID[short1] != null) {
               list.add(Enchantment.BY_ID[short1].getFullName(short2));
            }
         }
      }
   }
   /**
    * adds an enchantment to the book, raising the level if it is already stored with a lower one
    */
   public void addEnchantment(final ItemStack2 itemstack, final EnchantmentData il) {
      final NbtList nbttaglist = this.getStoredEnchantments(itemstack);
      boolean flag = true;
      for(int i = 0; i < nbttaglist.size(); ++i) {
         final NBTTagCompound nbttagcompound1 = nbttaglist.getCompound(i);
         if (nbttagcompound1.getShort("id") == il.enchantment.id) {
            if (nbttagcompound1.getShort("lvl") < il.level) {
               // Levels are stored as shorts, so a level above 32767 wraps when cast.
               nbttagcompound1.setShort("lvl", (short)il.level);
            }
            flag = false;
            break;
         }
      }
      if (flag) {
         final NBTTagCompound nbttagcompound2 = new NBTTagCompound();
         nbttagcompound2.setShort("id", (short)il.enchantment.id);
         nbttagcompound2.setShort("lvl", (short)il.level);
         nbttaglist.append(nbttagcompound2);
      }
      if (!itemstack.hasTagCompound()) {
         itemstack.setTagCompound(new NBTTagCompound());
      }
      itemstack.getTagCompound().setTag("StoredEnchantments", nbttaglist);
   }
   /**
    * Creates a new book storing the given enchantment.
    */
   public ItemStack2 getEnchantedItemStack(final EnchantmentData il) {
      final ItemStack2 itemstack = new ItemStack2(this);
      this.addEnchantment(itemstack, il);
      return itemstack;
   }
   /**
    * Adds one book to the list for every level of the given enchantment.
    */
   public void addAllEnchantmentLevels(final Enchantment enchantment, final List list) {
      // Both level bounds are included, e.g. levels 1 to 3 add three books.
      for(int i = enchantment.getMinLevel(); i <= enchantment.getMaxLevel(); ++i) {
         list.add(this.getEnchantedItemStack(new EnchantmentData(enchantment, i)));
      }
   }
   /**
    * Creates loot content holding a randomly enchanted book.
    */
   public ChestLoot pickRandomBook(final Random random) {
      return this.pickRandomBook(random, 1, 1, 1);
   }
   /**
    * i, j and k go straight to ChestLoot. The one-argument overload passes 1 for each.
    */
   public ChestLoot pickRandomBook(final Random random, final int i, final int j, final int k) {
      final ItemStack2 itemstack = new ItemStack2(Items.book, 1, 0);
      // Starts from a plain book and lets the enchantment helper enchant it at level 30.
      EnchantmentHelper.addRandomEnchantment(random, itemstack, 30);
      return new ChestLoot(itemstack, i, j, k);
   }
}
