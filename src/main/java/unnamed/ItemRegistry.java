/*
 * Defines item tab groups. Each instance takes a fixed index and name, stores itself into the
 * shared tabArray at that index, and lazily builds its icon stack. The static block creates the
 * twelve built-in instances, chaining setters that each return this. addItems fills a caller's
 * list with every registered item whose creative tab is this instance, then appends enchanted
 * books for matching enchantments when enchantment types are set. The index also fixes grid
 * placement through getColumn and isTopRow.
 */
package unnamed;

import java.util.List;

public abstract class ItemRegistry
{
    /**
     * Sized 12 in the static block, so constructing with an index outside 0..11 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final ItemRegistry[] tabArray;
    public static final ItemRegistry buildingBlocks;
    public static final ItemRegistry decorations;
    public static final ItemRegistry redstone;
    public static final ItemRegistry transportation;
    public static final ItemRegistry misc;
    public static final ItemRegistry search;
    public static final ItemRegistry food;
    public static final ItemRegistry tools;
    public static final ItemRegistry combat;
    public static final ItemRegistry brewing;
    public static final ItemRegistry materials;
    public static final ItemRegistry inventory;
    private final int index;
    private final String tabName;
    private String backgroundImage;
    private boolean drawTitle;
    private boolean hasScrollbar;
    /**
     * Null until set. While null, hasRelevantEnchantment returns false and addItems adds no
     * enchanted books.
     */
    private EquipmentSlot[] enchantmentTypes;
    private ItemStack2 iconStack;
    
    /**
     * Defaults are the items.png background with title and scrollbar on. Because the constructor
     * writes into tabArray, a later instance with the same index replaces the earlier one there.
     */
    public ItemRegistry(final int par1, final String par2Str) {
        this.backgroundImage = "items.png";
        this.drawTitle = true;
        this.hasScrollbar = true;
        this.index = par1;
        this.tabName = par2Str;
        ItemRegistry.tabArray[par1] = this;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public String getTabName() {
        return this.tabName;
    }
    
    public String getTranslationKey() {
        return "itemGroup." + this.getTabName();
    }
    
    public ItemStack2 getIconItemStack() {
        // Built once from createIcon with count 1 and getIconIndex, then cached, so later calls
        // return that same stack.
        if (this.iconStack == null) {
            this.iconStack = new ItemStack2(this.createIcon(), 1, this.getIconIndex());
        }
        return this.iconStack;
    }
    
    public abstract Item createIcon();
    
    public int getIconIndex() {
        return 0;
    }
    
    public String getBackgroundImage() {
        return this.backgroundImage;
    }
    
    public ItemRegistry setBackgroundImage(final String par1Str) {
        this.backgroundImage = par1Str;
        return this;
    }
    
    public boolean getHasScrollbar() {
        return this.hasScrollbar;
    }
    
    /**
     * Only ever sets the flag to false. The inventory tab in the static block uses it.
     */
    public ItemRegistry setHasScrollbar() {
        this.hasScrollbar = false;
        return this;
    }
    
    public boolean getDrawTitle() {
        return this.drawTitle;
    }
    
    /**
     * Only ever sets the flag to false, as the inventory tab does.
     */
    public ItemRegistry setDrawTitle() {
        this.drawTitle = false;
        return this;
    }
    
    /**
     * Tabs lay out in rows of six. For example, index 8 gives column 2, and isTopRow returns false
     * since 8 is not below 6.
     */
    public int getColumn() {
        return this.index % 6;
    }
    
    public boolean isTopRow() {
        return this.index < 6;
    }
    
    public EquipmentSlot[] getEnchantmentTypes() {
        return this.enchantmentTypes;
    }
    
    public ItemRegistry setRelevantEnchantmentTypes(final EquipmentSlot... par1ArrayOfEnumEnchantmentType) {
        this.enchantmentTypes = par1ArrayOfEnumEnchantmentType;
        return this;
    }
    
    /**
     * Compares by identity and returns true on the first match.
     */
    public boolean hasRelevantEnchantment(final EquipmentSlot par1EnumEnchantmentType) {
        if (this.enchantmentTypes == null) {
            return false;
        }
        final EquipmentSlot[] types = this.enchantmentTypes;
        for (int length = types.length, i = 0; i < length; ++i) {
            final EquipmentSlot type = types[i];
            if (type == par1EnumEnchantmentType) {
                return true;
            }
        }
        return false;
    }
    
    public void addItems(final List par1List) {
        // Null registry slots are skipped. getSubItems adds the entries for each item whose
        // creative tab is this instance.
        for (final Item item : (Iterable<Item>) Item.itemRegistry) {
            if (item == null) {
                continue;
            }
            if (item.getCreativeTab() != this) {
                continue;
            }
            item.getSubItems(item, (ItemRegistry)this, par1List);
        }
        // Enchanted books are appended only after all regular items.
        if (this.getEnchantmentTypes() != null) {
            this.addMatchingItems(par1List, this.getEnchantmentTypes());
        }
    }
    
    // Adds an enchanted entry for every enchantment whose slot type is one of the given types
    public void addMatchingItems(final List par1List, final EquipmentSlot... par2ArrayOfEnumEnchantmentType) {
        // Null entries and enchantments without a slot type are skipped. The inner loop stops at
        // the first matching type, so each enchantment adds at most one book, at its minimum
        // level.
        for (final Enchantment enchantment : Enchantment.BY_ID) {
            if (enchantment != null && enchantment.slotType != null) {
                boolean matches = false;
                for (int i = 0; i < par2ArrayOfEnumEnchantmentType.length && !matches; ++i) {
                    if (enchantment.slotType == par2ArrayOfEnumEnchantmentType[i]) {
                        matches = true;
                    }
                }
                if (!matches) {
                    continue;
                }
                par1List.add(Items.enchantedBook.getEnchantedItemStack(new EnchantmentData(enchantment, enchantment.getMinLevel())));
            }
        }
    }
    
    static {
        // Must exist before any instance below, because each constructor stores itself into it.
        tabArray = new ItemRegistry[12];
        buildingBlocks = new DownfallEnum(0, "buildingBlocks");
        decorations = new MobSpawnType(1, "decorations");
        redstone = new TabRedstone(2, "redstone");
        transportation = new TabTransportation(3, "transportation");
        misc = new FixedFormatVariant(4, "misc").setRelevantEnchantmentTypes(EquipmentSlot.all);
        search = new CreatureType(5, "search").setBackgroundImage("item_search.png");
        food = new TabFood(6, "food");
        // Tools and combat list several slot types, so their tabs gain a book for every
        // enchantment whose slot type is among them.
        tools = new TabTools(7, "tools").setRelevantEnchantmentTypes(EquipmentSlot.digger, EquipmentSlot.fishing_rod, EquipmentSlot.breakable);
        combat = new TabCombat(8, "combat").setRelevantEnchantmentTypes(EquipmentSlot.armor, EquipmentSlot.armor_feet, EquipmentSlot.armor_head, EquipmentSlot.armor_legs, EquipmentSlot.armor_torso, EquipmentSlot.bow, EquipmentSlot.weapon);
        brewing = new TabBrewing(9, "brewing");
        materials = new EnumVariant(10, "materials");
        // The only tab that turns both the title and the scrollbar off.
        inventory = new TabInventory(11, "inventory").setBackgroundImage("inventory.png").setDrawTitle().setHasScrollbar();
    }
}
