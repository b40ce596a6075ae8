/*
 * Takes durability, damage reduction and enchantability from its ArmorMaterial, looked up by
 * armour type where the material varies by piece. Only CLOTH pieces keep a colour: hasColor,
 * getColor and setColor read or write the int "color" inside the stack's "display" compound.
 * registerIcons fills one static table of empty-slot outlines that every instance shares and
 * getEmptySlotIcon reads.
 */
package unnamed;

/**
 * A piece of armour (type 0 helmet, 1 chestplate, 2 leggings, 3 boots). Leather (CLOTH) pieces can
 * be dyed: the colour is kept in the stack's "display"/"color" tag, brown (0xA06540) when unset.
 */
public class DyeableItem extends Item {
    private static final int DEFAULT_LEATHER_COLOR = 0xA06540;
    public final int armorType;
    private final ArmorMaterial material;

    public DyeableItem(ArmorMaterial material, int armorType) {
        this.material = material;
        this.armorType = armorType;
        // Durability depends on both material and armour type, so the four pieces of one material
        // can wear out at different rates.
        this.setMaxDamage(material.getDurability(armorType));
        this.maxStackSize = 1;
        this.setCreativeTab(ItemRegistry.combat);
    }

    /**
     * Ordered by armour type, so emptySlotIcons can be indexed directly with armorType.
     */
    private static final String[] EMPTY_SLOT_NAMES = new String[] {"empty_armor_slot_helmet", "empty_armor_slot_chestplate", "empty_armor_slot_leggings", "empty_armor_slot_boots"};
    private static final IIcon[] emptySlotIcons = new IIcon[4];

    @Override
    public void registerIcons(NameResolver resolver) {
        super.registerIcons(resolver);
        for (int i = 0; i < EMPTY_SLOT_NAMES.length; ++i) {
            emptySlotIcons[i] = resolver.resolve(EMPTY_SLOT_NAMES[i]);
        }
    }

    /** The outline drawn in an empty armour slot of the given type (0 helmet .. 3 boots). */
    public static IIcon getEmptySlotIcon(int armorType) {
        // Holds null until registerIcons has run; a type outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return emptySlotIcons[armorType];
    }

    public ArmorMaterial getMaterial() {
        return this.material;
    }

    public int getDamageReduceAmount() {
        return this.material.getDamageReductionAmount(this.armorType);
    }

    @Override
    public int getItemEnchantability() {
        return this.material.getEnchantability();
    }

    public boolean hasColor(ItemStack2 stack) {
        // NBT type 10 is a compound and 3 an int, so a "color" entry of any other type counts as
        // unset.
        return this.material == ArmorMaterial.CLOTH && stack.hasTagCompound()
            && stack.getTagCompound().hasKey("display", 10) && stack.getTagCompound().getCompoundTag("display").hasKey("color", 3);
    }

    /** The dye colour of a leather piece; -1 for other materials. */
    public int getColor(ItemStack2 stack) {
        if (this.material != ArmorMaterial.CLOTH) {
            return -1;
        }
        // Undyed leather boots give 0xA06540; a pair whose display tag holds 0x3355FF gives
        // 0x3355FF.
        return this.hasColor(stack) ? stack.getTagCompound().getCompoundTag("display").getInteger("color") : DEFAULT_LEATHER_COLOR;
    }

    public void setColor(ItemStack2 stack, int color) {
        if (this.material != ArmorMaterial.CLOTH) {
            throw new UnsupportedOperationException("Can't dye non-leather!");
        }
        // Creates the tag and the display compound only when missing, so an existing display
        // compound keeps its other entries.
        if (!stack.hasTagCompound()) {
            stack.setTagCompound(new NBTTagCompound());
        }
        NBTTagCompound tag = stack.getTagCompound();
        if (!tag.hasKey("display", 10)) {
            tag.setTag("display", new NBTTagCompound());
        }
        tag.getCompoundTag("display").setInteger("color", color);
    }

    @Override
    public boolean getIsRepairable(ItemStack2 stack, ItemStack2 material) {
        // && binds tighter than ||, so leather mends leather armour; in every other case Item's
        // own check decides.
        return this.material == ArmorMaterial.CLOTH && material.getItem() == Items.leather || super.getIsRepairable(stack, material);
    }
}
