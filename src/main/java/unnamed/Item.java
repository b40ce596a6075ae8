package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * A kind of item. One instance per kind stands in the item table (Items), which gives each an id
 * and a name; a block's item has the block's id.
 */
public class Item {
    protected static final Random random = new Random();
    /** The same random, under the name item subclasses use. */
    protected static final Random itemRand = random;
    /** The id of the attack-damage modifier a held weapon adds. */
    protected static final UUID WEAPON_MODIFIER_ID = UUID.fromString("5c1a7e39-8e2f-4d4b-9a61-3f2d6b0c9e11");
    /** Every registered item (the item table's list), blocks' items first. */
    public static final List<Item> itemRegistry = Items.ALL;
    protected int maxStackSize = 64;
    private int maxDamage;
    protected boolean hasSubtypes;
    protected boolean bFull3D;
    private Item containerItem;
    private String unlocalizedName;
    protected String iconString;
    protected IIcon itemIcon;
    private ItemRegistry creativeTab;

    // ---- the item table --------------------------------------------------------------------

    public static int getIdFromItem(Item item) {
        return Items.getId(item);
    }

    public static Item getItemById(int id) {
        return Items.byId(id);
    }

    public static Item getItemFromBlock(Block block) {
        // A block's item shares the block's id, so the lookup goes through the block id.
        return Items.byId(Block.getIdFromBlock(block));
    }

    // ---- properties --------------------------------------------------------------------------

    public Item setMaxStackSize(int size) {
        this.maxStackSize = size;
        return this;
    }

    public int getItemStackLimit() {
        return this.maxStackSize;
    }

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public boolean isDamageable() {
        // Items with subtypes never count as damageable, even with a max damage set.
        return this.maxDamage > 0 && !this.hasSubtypes;
    }

    public Item setHasSubtypes(boolean hasSubtypes) {
        this.hasSubtypes = hasSubtypes;
        return this;
    }

    public boolean getHasSubtypes() {
        return this.hasSubtypes;
    }

    /** The block metadata that a stack of this item with the given damage places. */
    public int getMetadata(int damage) {
        // Always 0 here, whatever the damage.
        return 0;
    }

    public Item setFull3D() {
        this.bFull3D = true;
        return this;
    }

    public boolean isFull3D() {
        return this.bFull3D;
    }

    public boolean shouldRotateAroundWhenRendering() {
        return false;
    }

    public Item setContainerItem(Item item) {
        this.containerItem = item;
        return this;
    }

    public Item getContainerItem() {
        return this.containerItem;
    }

    public Item setUnlocalizedName(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        // The name is prefixed with "item.", so "apple" gives "item.apple".
        return "item." + this.unlocalizedName;
    }

    public String getUnlocalizedName(ItemStack2 stack) {
        return this.getUnlocalizedName();
    }

    /** The stack's name as shown (the same as getItemStackDisplayName). */
    public String getDisplayName(ItemStack2 stack) {
        return this.getItemStackDisplayName(stack);
    }

    public String getItemStackDisplayName(ItemStack2 stack) {
        // The key is the unlocalized name plus ".name", e.g. "item.apple.name"; the translation is
        // trimmed.
        return Translations.translate(this.getUnlocalizedName(stack) + ".name").trim();
    }

    public Item setCreativeTab(ItemRegistry tab) {
        this.creativeTab = tab;
        return this;
    }

    public ItemRegistry getCreativeTab() {
        return this.creativeTab;
    }

    public void getSubItems(Item item, ItemRegistry tab, List list) {
        // One stack of the given item, count 1 and damage 0, not necessarily this item.
        list.add(new ItemStack2(item, 1, 0));
    }

    public Rarity getRarity(ItemStack2 stack) {
        // Enchanted stacks show as rare, all others as common.
        return stack.isItemEnchanted() ? Rarity.rare : Rarity.common;
    }

    public boolean hasEffect(ItemStack2 stack) {
        return stack.isItemEnchanted();
    }

    public boolean isItemTool(ItemStack2 stack) {
        // A tool is a damageable item that cannot stack.
        return this.maxStackSize == 1 && this.isDamageable();
    }

    public int getItemEnchantability() {
        return 0;
    }

    public boolean getIsRepairable(ItemStack2 stack, ItemStack2 material) {
        return false;
    }

    public void addInformation(ItemStack2 stack, PlayerMP player, List lines, boolean advanced) {
    }

    /** Whether the stack's NBT tag is sent to clients. */
    public boolean getShareTag() {
        return true;
    }

    public Multimap getAttributeModifiers() {
        // Returns a new empty map on every call.
        return HashMultimap.create();
    }

    // ---- looks ------------------------------------------------------------------------------

    public Item setTextureName(String name) {
        this.iconString = name;
        return this;
    }

    protected String getIconString() {
        // Without a texture name, a placeholder built from the id and unlocalized name is
        // resolved, e.g. "MISSING_ICON_ITEM_5_foo".
        return this.iconString == null ? "MISSING_ICON_ITEM_" + getIdFromItem(this) + "_" + this.unlocalizedName : this.iconString;
    }

    public void registerIcons(NameResolver resolver) {
        // The icon stays null until this runs.
        this.itemIcon = resolver.resolve(this.getIconString());
    }

    public IIcon getIconFromDamage(int damage) {
        return this.itemIcon;
    }

    /** The icon drawn for this damage value (the same as getIconFromDamage). */
    public IIcon getIcon(int damage) {
        return this.getIconFromDamage(damage);
    }

    public IIcon getIconFromDamageForRenderPass(int damage, int pass) {
        return this.getIconFromDamage(damage);
    }

    public IIcon getIconIndex(ItemStack2 stack) {
        return this.getIconFromDamage(stack.getItemDamage());
    }

    /** The texture sheet of the icon: 0 the block sheet, 1 the item sheet. */
    public int getSpriteNumber() {
        return 1;
    }

    public boolean requiresMultipleRenderPasses() {
        return false;
    }

    /** The icon of the stack (the same as getIconIndex); an animated icon is found in its atlas by its name. */
    public IIcon getMapData(ItemStack2 stack) {
        return this.getIconIndex(stack);
    }

    /** The same as requiresMultipleRenderPasses. */
    public boolean hasMultiplePasses() {
        return this.requiresMultipleRenderPasses();
    }

    /** Drawn in more than one pass (the same as requiresMultipleRenderPasses). */
    public boolean isCustomRender() {
        return this.requiresMultipleRenderPasses();
    }

    public int getColorFromItemStack(ItemStack2 stack, int pass) {
        // White, for every pass.
        return 0xFFFFFF;
    }

    // ---- use --------------------------------------------------------------------------------

    /**
     * The block the player looks at within 5 blocks, from the eyes along the look direction;
     * with hitLiquids a liquid surface counts as a hit. Null when nothing is in reach.
     */
    protected HitResult rayTrace(World world, PlayerMP player, boolean hitLiquids) {
        float pitch = player.rotationPitch;
        float yaw = player.rotationYaw;
        // The ray starts at eye height, not at the feet.
        Vec3 start = Vec3.create(player.posX, player.posY + player.getEyeHeight(), player.posZ);
        // 0.017453292 is pi/180, degrees to radians. Negating yaw and subtracting pi makes yaw 0
        // face +z: cosYaw -1 times cosPitch -1 gives z +5.
        float cosYaw = MathHelper.cos(-yaw * 0.017453292F - (float) Math.PI);
        float sinYaw = MathHelper.sin(-yaw * 0.017453292F - (float) Math.PI);
        float cosPitch = -MathHelper.cos(-pitch * 0.017453292F);
        // Positive pitch looks down: pitch 90 gives sinPitch -1, so the end point is 5 below the
        // eyes.
        float sinPitch = MathHelper.sin(-pitch * 0.017453292F);
        double reach = 5.0D;
        Vec3 end = start.addVector(sinYaw * cosPitch * reach, sinPitch * reach, cosYaw * cosPitch * reach);
        // Null when no block lies within reach.
        return world.rayTraceBlocks(start, end, hitLiquids);
    }


    /** Right click on a block; true when something was done. */
    public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
        // Returns the stack unchanged.
        return stack;
    }

    /** The stack left when the use (eating, drinking) runs to its end. */
    public ItemStack2 onItemUseFinish(ItemStack2 stack, World world, PlayerMP player) {
        return stack;
    }

    public void onPlayerStoppedUsing(ItemStack2 stack, World world, PlayerMP player, int timeLeft) {
    }

    public int getMaxItemUseDuration(ItemStack2 stack) {
        return 0;
    }

    public UseAction getItemUseAction(ItemStack2 stack) {
        return UseAction.none;
    }

    /** Mining speed against block (1 is bare-hand speed). */
    public float getStrVsBlock(ItemStack2 stack, Block block) {
        // 1 is the bare-hand speed against every block.
        return 1.0F;
    }

    public boolean canHarvestBlock(Block block) {
        return false;
    }

    public boolean hitEntity(ItemStack2 stack, EntityLivingBase target, EntityLivingBase attacker) {
        return false;
    }

    public boolean onBlockDestroyed(ItemStack2 stack, World world, Block block, int x, int y, int z, EntityLivingBase entity) {
        return false;
    }

    public boolean itemInteractionForEntity(ItemStack2 stack, PlayerMP player, EntityLivingBase target) {
        return false;
    }

    public void onUpdate(ItemStack2 stack, World world, Entity2 entity, int slot, boolean held) {
    }

    /** Called when a player makes a stack of this item (crafts, smelts or trades for it). */
    public void onCreated(ItemStack2 stack, World world, PlayerMP player) {
    }
}
