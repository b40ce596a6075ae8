/*
 * Holds one stack's item, count, damage and optional tag, and passes most behaviour on to the Item
 * it holds, handing over itself so the item can read its damage and tag. Stacks are saved and
 * loaded by writeToNBT and readFromNBT under "id", "Count", "Damage" and "tag", and enchantments
 * and custom names live inside that tag. The constructors, setItemDamage and readFromNBT all keep
 * damage at zero or above. Wear can break a stack, which shrinks its size. Methods that ask the
 * item throw NullPointerException while item is null.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * A stack of one item kind: the item, how many (stackSize), its damage or subtype, and an
 * optional NBT tag (enchantments under "ench", display name under "display"/"Name").
 */
public final class ItemStack2 {
    /**
     * Shows up to three fraction digits, so 1.23456 formats as "1.235" and 2.0 as "2".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.###");
    public int stackSize;
    public NBTTagCompound tagCompound;
    private Item item;
    private int itemDamage;
    /**
     * Set while the stack is shown in an item frame; isOnItemFrame tests it for null.
     */
    private ItemFrameEntity itemFrame;

    public ItemStack2(Block block) {
        this(block, 1);
    }

    public ItemStack2(Block block, int size) {
        this(block, size, 0);
    }

    public ItemStack2(Block block, int size, int damage) {
        // The block constructors go through Item.getItemFromBlock, so the stack holds the block's
        // item. They default to size 1 and damage 0.
        this(Item.getItemFromBlock(block), size, damage);
    }

    public ItemStack2(Item item) {
        this(item, 1);
    }

    public ItemStack2(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack2(Item item, int size, int damage) {
        this.item = item;
        this.stackSize = size;
        // Negative damage is stored as 0, so a damage of -3 gives 0.
        this.itemDamage = damage < 0 ? 0 : damage;
    }

    /**
     * Leaves every field at its default; only loadItemStackFromNBT uses it, and readFromNBT then
     * fills the fields.
     */
    private ItemStack2() {
    }

    public static ItemStack2 loadItemStackFromNBT(NBTTagCompound tag) {
        ItemStack2 stack = new ItemStack2();
        stack.readFromNBT(tag);
        // An id that Item.getItemById does not resolve gives null rather than a stack with no
        // item.
        return stack.item != null ? stack : null;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.setShort("id", (short) Item.getIdFromItem(this.item));
        // The size is cast to a byte, so only -128 to 127 come back unchanged; a size of 200 is
        // saved as -56. Damage goes through a short in the same way.
        tag.setByte("Count", (byte) this.stackSize);
        tag.setShort("Damage", (short) this.itemDamage);
        if (this.tagCompound != null) {
            // The tag is written under "tag" only when present; readFromNBT mirrors this by
            // setting null when that key is absent.
            tag.setTag("tag", this.tagCompound);
        }
        return tag;
    }

    public void readFromNBT(NBTTagCompound tag) {
        this.item = Item.getItemById(tag.getShort("id"));
        this.stackSize = tag.getByte("Count");
        // A negative saved damage is read back as 0.
        this.itemDamage = Math.max(0, tag.getShort("Damage"));
        this.tagCompound = tag.hasKey("tag", 10) ? tag.getCompoundTag("tag") : null;
    }

    public Item getItem() {
        return this.item;
    }

    /** Turns the stack into one of another item (a book into an enchanted book). */
    public void setItem(Item item) {
        this.item = item;
    }

    public ItemStack2 splitStack(int amount) {
        // The split-off part keeps this stack's item and damage.
        ItemStack2 part = new ItemStack2(this.item, amount, this.itemDamage);
        if (this.tagCompound != null) {
            part.tagCompound = (NBTTagCompound) this.tagCompound.copy();
        }
        // amount is taken from this stack as is and is not compared with stackSize, so the caller
        // must keep it in range.
        this.stackSize -= amount;
        return part;
    }

    public ItemStack2 copy() {
        ItemStack2 copy = new ItemStack2(this.item, this.stackSize, this.itemDamage);
        if (this.tagCompound != null) {
            copy.tagCompound = (NBTTagCompound) this.tagCompound.copy();
        }
        return copy;
    }

    public static ItemStack2 copyItemStack(ItemStack2 stack) {
        return stack == null ? null : stack.copy();
    }

    // ---- damage -----------------------------------------------------------------------------

    /** Same as getItemDamage. */
    public int getDamage() {
        return this.getItemDamage();
    }

    public int getItemDamage() {
        return this.itemDamage;
    }

    /** Same as getItemDamage: the subtype for items with subtypes (potions, dyes, wool). */
    public int getMetadata() {
        return this.getItemDamage();
    }

    public void setItemDamage(int damage) {
        this.itemDamage = damage < 0 ? 0 : damage;
    }

    public int getMaxDamage() {
        return this.item.getMaxDamage();
    }

    public boolean isItemStackDamageable() {
        return this.item.isDamageable();
    }

    public boolean isItemDamaged() {
        // Only damageable items count as damaged, and any damage above 0 does.
        return this.isItemStackDamageable() && this.itemDamage > 0;
    }

    public int getSpriteNumber() {
        return this.item.getSpriteNumber();
    }

    public boolean getHasSubtypes() {
        return this.item.getHasSubtypes();
    }

    /**
     * Wears the stack by amount (less with the unbreaking enchantment); a stack worn past its
     * maximum damage breaks: its size drops by one and its damage starts over.
     */
    public boolean attemptDamageItem(int amount, java.util.Random random) {
        if (!this.isItemStackDamageable()) {
            return false;
        }
        // An amount of zero or less skips the roll and is added to the damage unchanged.
        if (amount > 0) {
            int level = EnchantmentHelper.getEnchantmentLevel(Enchantment.ENCHANTMENT_34.id, this);
            int saved = 0;
            // A point of wear is spared when random.nextInt(level + 1) is above 0, a chance of
            // level/(level+1). With level 2 and amount 3, each point lands with chance 1/3, so 0
            // to 3 points land. With level 0 the loop does not run.
            for (int i = 0; level > 0 && i < amount; ++i) {
                if (random.nextInt(level + 1) > 0) {
                    ++saved;
                }
            }
            amount -= saved;
            // When every point is spared nothing changes and false is returned, so the stack
            // cannot break.
            if (amount <= 0) {
                return false;
            }
        }
        this.itemDamage += amount;
        // True only once damage goes above the maximum: with a maximum of 59, damage 59 still
        // holds and 60 breaks.
        return this.itemDamage > this.getMaxDamage();
    }

    public void damageItem(int amount, EntityLivingBase entity) {
        // entity.random drives the enchantment roll, so entity must not be null.
        if (this.isItemStackDamageable() && this.attemptDamageItem(amount, entity.random)) {
            --this.stackSize;
            if (this.stackSize < 0) {
                this.stackSize = 0;
            }
            // A broken stack loses one item, never going below 0, and the next item starts at
            // damage 0.
            this.itemDamage = 0;
        }
    }

    // ---- sizes ------------------------------------------------------------------------------

    public int getMaxStackSize() {
        return this.item.getItemStackLimit();
    }

    public boolean isStackable() {
        // Needs a stack limit above 1, and a damageable item stacks only while its damage is 0.
        return this.getMaxStackSize() > 1 && (!this.isItemStackDamageable() || !this.isItemDamaged());
    }

    // ---- tag --------------------------------------------------------------------------------

    public boolean hasTagCompound() {
        return this.tagCompound != null;
    }

    public NBTTagCompound getTagCompound() {
        return this.tagCompound;
    }

    public void setTagCompound(NBTTagCompound tag) {
        this.tagCompound = tag;
    }

    public NbtList getEnchantmentTagList() {
        // Null when the stack has no tag at all.
        return this.tagCompound == null ? null : this.tagCompound.getTagList("ench", 10);
    }

    public boolean isItemEnchanted() {
        return this.tagCompound != null && this.tagCompound.hasKey("ench", 9);
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        if (this.tagCompound == null) {
            this.tagCompound = new NBTTagCompound();
        }
        // The list is made on first use; an existing ench entry is kept and added to.
        if (!this.tagCompound.hasKey("ench", 9)) {
            this.tagCompound.setTag("ench", new NbtList());
        }
        NBTTagCompound entry = new NBTTagCompound();
        entry.setShort("id", (short) enchantment.id);
        // The level is cast to a byte first, so 1 to 127 are kept and 200 is stored as -56.
        entry.setShort("lvl", (short) (byte) level);
        // Entries are appended without looking for the same id, so adding one enchantment twice
        // gives two entries.
        this.tagCompound.getTagList("ench", 10).appendTag(entry);
    }

    public boolean hasEffect() {
        return this.item.hasEffect(this);
    }

    /** The same as hasDisplayName. */
    public boolean hasCustomName() {
        return this.hasDisplayName();
    }

    public boolean hasDisplayName() {
        // A name counts only when a "display" compound holds a "Name" string; any other shape
        // falls back to the item's name.
        return this.tagCompound != null && this.tagCompound.hasKey("display", 10)
            && this.tagCompound.getCompoundTag("display").hasKey("Name", 8);
    }

    public String getDisplayName() {
        // The item's own name is fetched even when the custom name replaces it.
        String name = this.item.getItemStackDisplayName(this);
        return this.hasDisplayName() ? this.tagCompound.getCompoundTag("display").getString("Name") : name;
    }

    /** The stack's shown name as chat text (death messages name the weapon). */
    public Component getItemName() {
        return new TextComponent(this.getDisplayName());
    }

    public ItemStack2 setStackDisplayName(String name) {
        if (this.tagCompound == null) {
            this.tagCompound = new NBTTagCompound();
        }
        if (!this.tagCompound.hasKey("display", 10)) {
            this.tagCompound.setTag("display", new NBTTagCompound());
        }
        this.tagCompound.getCompoundTag("display").setString("Name", name);
        // Returns this stack so calls can be chained.
        return this;
    }

    public String getUnlocalizedName() {
        return this.item.getUnlocalizedName(this);
    }

    public Rarity getRarity() {
        return this.item.getRarity(this);
    }

    // ---- use --------------------------------------------------------------------------------

    /** Uses the item on a block (placing it, for a block's item); a use that did something is counted. */
    public boolean tryPlaceItemIntoWorld(PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        boolean used = this.item.onItemUse(this, player, world, x, y, z, side, hitX, hitY, hitZ);
        if (used) {
            // The use is counted in the stat for this item's id, and only when onItemUse reported
            // that it did something.
            player.addStat(StatList.objectUseStats[Item.getIdFromItem(this.item)], 1);
        }
        return used;
    }

    public ItemStack2 useItemRightClick(World world, PlayerMP player) {
        return this.item.onItemRightClick(this, world, player);
    }

    /** A player broke a block with this stack in hand (tools wear; see Item.onBlockDestroyed). */
    public void onBlockDestroyed(World world, Block block, int x, int y, int z, PlayerMP player) {
        this.item.onBlockDestroyed(this, world, block, x, y, z, player);
    }

    /** Same as isItemStackDamageable. */
    public boolean isDamageable() {
        return this.isItemStackDamageable();
    }

    /** Same as areItemStackTagsEqual. */
    public static boolean areTagsEqual(ItemStack2 a, ItemStack2 b) {
        return areItemStackTagsEqual(a, b);
    }

    /** The stack's aux value (its damage or subtype), as crash reports show it. */
    public int getValue() {
        return this.getItemDamage();
    }

    /** The item's id as text (what fromName reads back). */
    public String getItemId() {
        return String.valueOf(Items.getId(this.item));
    }

    /** A stack of one of the item so named (a name or a decimal id, see Items.byName); null when unknown. */
    public static ItemStack2 fromName(String name) {
        Item item = Items.byName(name);
        return item == null ? null : new ItemStack2(item);
    }

    public ItemStack2 onItemUseFinish(World world, PlayerMP player) {
        return this.item.onItemUseFinish(this, world, player);
    }

    public int getMaxItemUseDuration() {
        return this.item.getMaxItemUseDuration(this);
    }

    public UseAction getItemUseAction() {
        return this.item.getItemUseAction(this);
    }

    public boolean interactWithEntity(PlayerMP player, EntityLivingBase target) {
        return this.item.itemInteractionForEntity(this, player, target);
    }

    public void setItemFrame(ItemFrameEntity frame) {
        this.itemFrame = frame;
    }

    public ItemFrameEntity getItemFrame() {
        return this.itemFrame;
    }

    public boolean isOnItemFrame() {
        return this.itemFrame != null;
    }

    // ---- comparing --------------------------------------------------------------------------

    /** Same item and damage (sizes and tags not compared). */
    public boolean isItemEqual(ItemStack2 other) {
        // Compares the item by reference; a null other is never equal.
        return other != null && this.item == other.item && this.itemDamage == other.itemDamage;
    }

    public static boolean areItemStackTagsEqual(ItemStack2 a, ItemStack2 b) {
        if (a == null || b == null) {
            // Two nulls are equal, and one null against a stack is not.
            return a == b;
        }
        // A stack without a tag matches only another stack without one; otherwise
        // NBTTagCompound.equals decides.
        return a.tagCompound == null ? b.tagCompound == null : a.tagCompound.equals(b.tagCompound);
    }

    public static boolean areItemStacksEqual(ItemStack2 a, ItemStack2 b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Size, item, damage and tag must all match, while isItemEqual alone ignores size and tag.
        return a.stackSize == b.stackSize && a.isItemEqual(b) && areItemStackTagsEqual(a, b);
    }

    @Override
    public String toString() {
        // Gives size, the item's unlocalized name and damage: 3 items at damage 5 read
        // "3x<name>@5", with "null" in place of the name when there is no item.
        return this.stackSize + "x" + (this.item == null ? "null" : this.item.getUnlocalizedName()) + "@" + this.itemDamage;
    }

    /** Called when the player takes this stack out of a crafting, smelting or trading result: the amount made is counted. */
    public void onCrafting(World world, PlayerMP player, int amount) {
        Item item = this.getItem();
        if (item != null) {
            // Adds amount to the craft stat for the item's id, then lets the item react through
            // onCreated; a stack without an item does neither.
            player.addStat(StatList.getCraftStat(Item.getIdFromItem(item)), amount);
            item.onCreated(this, world, player);
        }
    }
}
