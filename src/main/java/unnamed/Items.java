/*
 * Builds the item table when the class loads. The static block runs first and registers one
 * carried item for each block with a nonzero id, with the anvil done after the loop under its own
 * item class. The field initializers then register the remaining items in the order they are
 * written. Every registration goes through reg, which fills an id array, a name map, an identity
 * map back to ids and the ordered list ALL. The lookups getId, byId, byName and all only read
 * these structures. A taken id throws during class initialization, so the class then fails to
 * load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The item table: every kind of item with its id and name. Ids below 4096 that name a block hold
 * that block's item (one per block of the block table); the other items start at 256.
 */
public class Items {
    /**
     * Indexed directly by id, with null meaning the id is free. reg accepts only ids from 0 to
     * 31999, and any other id throws ArrayIndexOutOfBoundsException. The four table fields are
     * declared above the static block, so they already exist when the block calls reg; moving them
     * below it would make reg hit null fields.
     */
    private static final Item[] BY_ID = new Item[32000];
    /**
     * Only ids are checked for clashes. A second registration under an existing name replaces the
     * earlier item here, while BY_ID keeps both.
     */
    private static final Map<String, Item> BY_NAME = new HashMap<String, Item>();
    /**
     * Keyed by object identity, so an item's own equals or hashCode never affects the lookup. Only
     * the exact registered instance finds its id.
     */
    private static final Map<Item, Integer> IDS = new IdentityHashMap<Item, Integer>();
    /** Every registered item, blocks' items first; Item.itemRegistry is this list. */
    static final List<Item> ALL = new ArrayList<Item>();

    static {
        // Blocks2.all() sets the order in which block items enter ALL, and they all come before
        // every item registered in the fields below.
        for (Block block : Blocks2.all()) {
            int id = Block.getIdFromBlock(block);
            // Id 0 gets no item. The anvil is skipped here because registering it twice would
            // throw on the taken id when it is registered again after the loop.
            if (id != 0 && block != Blocks2.anvil) {
                // The registry name is the block's unlocalized name without the "tile." prefix,
                // for example "tile.stone" becomes "stone".
                reg(id, blockName(block), blockItem(block));
            }
        }
        // The anvil keeps its block id but is registered under the fixed name "anvil" with a
        // PistonHeadBlock item instead of the default block item.
        reg(Block.getIdFromBlock(Blocks2.anvil), "anvil", new PistonHeadBlock(Blocks2.anvil));
    }

    /**
     * Field initializers run in the order written, not in id order (268 comes after 278 below), so
     * ALL follows this textual order. This item stacks to 1 and has 250 durability.
     */
    public static final Item ironShovel = reg(256, "iron_shovel", new Item().setMaxStackSize(1).setMaxDamage(250));
    public static final Item ironPickaxe = reg(257, "iron_pickaxe", new PathCostRule(ToolMaterial.IRON));
    public static final Item flintAndSteel = reg(259, "flint_and_steel", new FireBlock3());
    public static final Item apple = reg(260, "apple", new FoodItem(4, 0.3F, false));
    public static final Item bow = reg(261, "bow", new BowItem());
    public static final Item arrow = reg(262, "arrow", new Item().setCreativeTab(ItemRegistry.combat));
    public static final Item coal = reg(263, "coal", new CharcoalItem());
    public static final Item diamond = reg(264, "diamond", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item ironIngot = reg(265, "iron_ingot", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item goldIngot = reg(266, "gold_ingot", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item ironSword = reg(267, "iron_sword", new WeaponItem(ToolMaterial.IRON));
    public static final Item woodenPickaxe = reg(270, "wooden_pickaxe", new PathCostRule(ToolMaterial.WOOD));
    public static final Item stonePickaxe = reg(274, "stone_pickaxe", new PathCostRule(ToolMaterial.STONE));
    public static final Item diamondPickaxe = reg(278, "diamond_pickaxe", new PathCostRule(ToolMaterial.EMERALD));
    public static final Item woodenSword = reg(268, "wooden_sword", new WeaponItem(ToolMaterial.WOOD));
    public static final Item stoneSword = reg(272, "stone_sword", new WeaponItem(ToolMaterial.STONE));
    public static final Item diamondSword = reg(276, "diamond_sword", new WeaponItem(ToolMaterial.EMERALD));
    public static final Item stick = reg(280, "stick", new Item().setFull3D().setCreativeTab(ItemRegistry.materials));
    public static final Item bowl = reg(281, "bowl", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item goldenSword = reg(283, "golden_sword", new WeaponItem(ToolMaterial.GOLD));
    public static final Item string = reg(287, "string", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item feather = reg(288, "feather", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item gunpowder = reg(289, "gunpowder", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item wheatSeeds = reg(295, "wheat_seeds", new SeedItem(Blocks2.wheat, Blocks2.farmland));
    public static final Item wheat = reg(296, "wheat", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item bread = reg(297, "bread", new FoodItem(5, 0.6F, false));
    public static final Item leatherHelmet = reg(298, "leather_helmet", new ItemArmor(ArmorMaterial.CLOTH, 0));
    public static final Item leatherChestplate = reg(299, "leather_chestplate", new ItemArmor(ArmorMaterial.CLOTH, 1));
    public static final Item leatherLeggings = reg(300, "leather_leggings", new ItemArmor(ArmorMaterial.CLOTH, 2));
    public static final Item leatherBoots = reg(301, "leather_boots", new ItemArmor(ArmorMaterial.CLOTH, 3));
    public static final Item ironChestplate = reg(307, "iron_chestplate", new ItemArmor(ArmorMaterial.IRON, 1));
    public static final Item flint = reg(318, "flint", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item porkchop = reg(319, "porkchop", new FoodItem(3, 0.3F, true));
    public static final Item cookedPorkchop = reg(320, "cooked_porkchop", new FoodItem(8, 0.8F, true));
    public static final Item goldenApple = reg(322, "golden_apple", new FoodItem(4, 1.2F, false));
    public static final Item woodenDoor = reg(324, "wooden_door", new ItemDoor());
    public static final Item bucket = reg(325, "bucket", new Item().setMaxStackSize(16).setCreativeTab(ItemRegistry.misc));
    public static final Item minecart = reg(328, "minecart", new BucketItem(0));
    public static final Item saddle = reg(329, "saddle", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.transportation));
    /** Redstone: it places the wire (RedstoneWireBlock) that drops it and that tripwire hooks read. */
    public static final Item redstone = reg(331, "redstone", new InteractableBlock(Blocks2.tripwire).setCreativeTab(ItemRegistry.redstone));
    /** Thrown, it flies as a ThrownSnowball. */
    public static final Item snowball = reg(332, "snowball", new Item() {
        @Override
        public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
            // Creative players keep the stack. Anyone else loses one per throw, and a stack can
            // reach size 0 here, which is returned as is for the caller to handle.
            if (!player.capabilities.isCreativeMode) {
                --stack.stackSize;
            }
            // The pitch is 0.4 / (r * 0.4 + 0.8) with r in [0, 1). For example, r = 0 gives 0.5
            // and r close to 1 gives about 0.333.
            world.playSoundAtEntity(player, "random.bow", 0.5F, 0.4F / (this.random.nextFloat() * 0.4F + 0.8F));
            // The sound plays on both sides, but the snowball entity is spawned only where the
            // world is not remote, so only one projectile exists.
            if (!world.isRemote) {
                world.spawnEntityInWorld(new ThrownSnowball(world, player));
            }
            return stack;
        }
    }.setMaxStackSize(16).setCreativeTab(ItemRegistry.misc));
    public static final Item boat = reg(333, "boat", new FlyingMoveController());
    public static final Item leather = reg(334, "leather", new Item().setCreativeTab(ItemRegistry.materials));
    /**
     * bucket must already be initialized when this line runs. Because fields initialize in the
     * order written, moving this declaration above bucket would pass null as the container item.
     */
    public static final Item milkBucket = reg(335, "milk_bucket", new Item().setMaxStackSize(1).setContainerItem(bucket).setCreativeTab(ItemRegistry.misc));
    public static final Item reeds = reg(338, "reeds", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item paper = reg(339, "paper", new Item().setCreativeTab(ItemRegistry.misc));
    public static final Item book = reg(340, "book", new Item() {
        /** A single book can be enchanted at the table. */
        @Override
        public boolean isItemTool(ItemStack2 stack) {
            // Only a single book counts as a tool for enchanting, so a stack of two or more is
            // refused.
            return stack.stackSize == 1;
        }

        @Override
        public int getItemEnchantability() {
            return 1;
        }
    }.setCreativeTab(ItemRegistry.misc));
    /**
     * Id 368 sits among the 340s in the file, so its place in ALL is between slime_ball's
     * neighbours, not after 367.
     */
    public static final Item enderPearl = reg(368, "ender_pearl", new Item().setMaxStackSize(16).setCreativeTab(ItemRegistry.misc));
    public static final Item slimeBall = reg(341, "slime_ball", new Item().setCreativeTab(ItemRegistry.misc));
    public static final Item compass = reg(345, "compass", new Item().setCreativeTab(ItemRegistry.tools));
    public static final Item fishingRod = reg(346, "fishing_rod", new Item().setMaxStackSize(1).setMaxDamage(64).setCreativeTab(ItemRegistry.tools));
    public static final Item glowstoneDust = reg(348, "glowstone_dust", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item dye = reg(351, "dye", new ColoredBlock());
    public static final Item fish = reg(349, "fish", new FoodItem(2, 0.1F, false).setHasSubtypes(true));
    public static final Item cookedFish = reg(350, "cooked_fished", new FoodItem(5, 0.6F, false).setHasSubtypes(true));
    public static final Item bone = reg(352, "bone", new Item().setFull3D().setCreativeTab(ItemRegistry.misc));
    public static final Item sugar = reg(353, "sugar", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final Item bed = reg(355, "bed", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.decorations));
    /**
     * reg is generic and returns the same subtype it was given, so fields such as this one keep
     * their exact type without a cast.
     */
    public static final MapScalingRule filledMap = reg(358, "filled_map", new MapScalingRule());
    public static final Item melon = reg(360, "melon", new FoodItem(2, 0.3F, false));
    public static final Item shears = reg(359, "shears", new Item().setMaxStackSize(1).setMaxDamage(238).setCreativeTab(ItemRegistry.tools));
    public static final Item beef = reg(363, "beef", new FoodItem(3, 0.3F, true));
    public static final Item cookedBeef = reg(364, "cooked_beef", new FoodItem(8, 0.8F, true));
    public static final Item rottenFlesh = reg(367, "rotten_flesh", new FoodItem(4, 0.1F, true));
    public static final Item blazeRod = reg(369, "blaze_rod", new Item().setFull3D().setCreativeTab(ItemRegistry.materials));
    public static final Item ghastTear = reg(370, "ghast_tear", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final ItemPotion potion = reg(373, "potion", new ItemPotion());
    public static final Item glassBottle = reg(374, "glass_bottle", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final Item spiderEye = reg(375, "spider_eye", new FoodItem(2, 0.8F, false));
    public static final Item fermentedSpiderEye = reg(376, "fermented_spider_eye", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final Item magmaCream = reg(378, "magma_cream", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final Item cauldron = reg(380, "cauldron", new Item().setCreativeTab(ItemRegistry.brewing));
    public static final Item enderEye = reg(381, "ender_eye", new SmokeBlockFeature());
    public static final Item spawnEgg = reg(383, "spawn_egg", new Item().setHasSubtypes(true).setCreativeTab(ItemRegistry.misc));
    public static final Item egg = reg(344, "egg", new BowDrawAction());
    public static final Item brewingStand = reg(379, "brewing_stand", new InteractableBlock(Blocks2.brewingStand).setCreativeTab(ItemRegistry.brewing));
    public static final Item fireCharge = reg(385, "fire_charge", new FireBlock());
    public static final Item writableBook = reg(386, "writable_book", new PagesValidator().setCreativeTab(ItemRegistry.misc));
    public static final Item writtenBook = reg(387, "written_book", new WrittenBookItem());
    public static final Item emerald = reg(388, "emerald", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item itemFrame = reg(389, "item_frame", new Item().setCreativeTab(ItemRegistry.decorations));
    public static final Item flowerPot = reg(390, "flower_pot", new InteractableBlock(Blocks2.flowerPot).setCreativeTab(ItemRegistry.decorations));
    public static final Item carrot = reg(391, "carrot", new BlockReplaceRule(4, 0.6F, Blocks2.carrots, Blocks2.farmland));
    public static final Item potato = reg(392, "potato", new BlockReplaceRule(1, 0.3F, Blocks2.potatoes, Blocks2.farmland));
    public static final Item map = reg(395, "map", new MapItemFunction());
    public static final Item goldenCarrot = reg(396, "golden_carrot", new FoodItem(6, 1.2F, false));
    public static final Item skull = reg(397, "skull", new Item().setHasSubtypes(true).setCreativeTab(ItemRegistry.decorations));
    public static final Item carrotOnAStick = reg(398, "carrot_on_a_stick", new RepeatFireAction());
    public static final Item netherStar = reg(399, "nether_star", new Item().setCreativeTab(ItemRegistry.materials));
    public static final Item fireworks = reg(401, "fireworks", new ItemFireworkRocket().setCreativeTab(ItemRegistry.misc));
    public static final ItemEnchantedBook enchantedBook = reg(403, "enchanted_book", new ItemEnchantedBook());
    public static final Item ironHorseArmor = reg(417, "iron_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.misc));
    public static final Item goldenHorseArmor = reg(418, "golden_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.misc));
    public static final Item diamondHorseArmor = reg(419, "diamond_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.misc));
    public static final Item lead = reg(420, "lead", new ContactTriggerRule());
    /**
     * Record ids lie far above the other items but still fit within the 32000 slots of BY_ID.
     */
    public static final Item record13 = reg(2256, "record_13", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.misc));
    public static final Item recordCat = reg(2257, "record_cat", new Item().setMaxStackSize(1).setCreativeTab(ItemRegistry.misc));

    // Upper-case names some callers use for the items above.
    public static final Item ARROW = arrow;
    /**
     * These names are aliases of the same instances and are never registered again. getId
     * therefore gives an alias the same id as the field it copies.
     */
    public static final Item BOW = bow;
    public static final Item COAL = coal;
    public static final Item BONE = bone;
    public static final Item SKULL = skull;
    public static final Item PORKCHOP = porkchop;
    public static final Item COOKED_PORKCHOP = cookedPorkchop;
    public static final Item SADDLE = saddle;
    public static final Item CARROT = carrot;
    public static final Item CARROT_ON_A_STICK = carrotOnAStick;
    public static final Item GOLDEN_SWORD = goldenSword;

    // Names the horse uses for the items above.
    public static final Item horseArmorIron = ironHorseArmor;
    public static final Item horseArmorGold = goldenHorseArmor;
    public static final Item horseArmorDiamond = diamondHorseArmor;
    public static final Item rotten_flesh = rottenFlesh;
    public static final Item spawn_egg = spawnEgg;
    public static final Item golden_apple = goldenApple;
    public static final Item golden_carrot = goldenCarrot;
    public static final Item sugar_cane = reeds;
    public static final Item wheat_seeds = wheatSeeds;
    /** The sword a nether skeleton is handed. */
    public static final Item SWORD = stoneSword;
    /** The stick: held in place of the rod while a fishing hook is out (PlayerRenderer). */
    public static final Item defaultItem = stick;
    /** The compass (its needle is an animated picture of the item atlas) and the filled map, as the item frame renderer names them. */
    public static final Item MAP = compass;
    /**
     * Declared with the MapScalingRule type so callers can use that class's members directly.
     */
    public static final MapScalingRule FILLED_MAP = filledMap;

    /**
     * Everything here is static, and the private constructor prevents instances.
     */
    private Items() {
    }

    /** The item a block of the table is carried as. */
    private static Item blockItem(Block block) {
        // A snow layer is carried as a TypedItemBlock that is given the block for both of its
        // arguments.
        if (block == Blocks2.snowLayer) {
            return new TypedItemBlock(block, block);
        }
        if (block == Blocks2.tallgrass || block == Blocks2.vine) {
            // Tall grass is built with the flag set to true and the three sub-names "shrub",
            // "grass" and "fern" in that order. Vine is built with the flag set to false and a
            // null name array.
            return new SubtypeItemBlock(block, block == Blocks2.tallgrass).setSubNames(block == Blocks2.vine ? null : new String[] {"shrub", "grass", "fern"});
        }
        // Every other block, apart from the special cases above and the anvil, is carried as an
        // InteractableBlock.
        return new InteractableBlock(block);
    }

    private static String blockName(Block block) {
        String name = block.getUnlocalizedName();
        // 5 is the length of "tile.". A name without that prefix is used unchanged.
        return name.startsWith("tile.") ? name.substring(5) : name;
    }

    private static <T extends Item> T reg(int id, String name, T item) {
        // The check runs before any table is touched, so a rejected registration leaves all four
        // structures exactly as they were.
        if (BY_ID[id] != null) {
            // The message names the item that already holds the id, using that item's unlocalized
            // name.
            throw new IllegalArgumentException("Item id " + id + " taken by " + BY_ID[id].getUnlocalizedName());
        }
        BY_ID[id] = item;
        BY_NAME.put(name, item);
        IDS.put(item, id);
        ALL.add(item);
        // The registry name becomes the item's unlocalized name, including for block items whose
        // names came from blockName.
        item.setUnlocalizedName(name);
        // The texture defaults to the registry name only when the item has not already set its own
        // icon string.
        if (item.iconString == null) {
            item.setTextureName(name);
        }
        // Returning the argument lets each field be assigned in the same expression that registers
        // it.
        return item;
    }

    /** The id of item in the table; -1 for an item not in it. */
    public static int getId(Item item) {
        // The lookup is by identity, so an equal but separate instance of a registered item gets
        // -1.
        Integer id = IDS.get(item);
        return id == null ? -1 : id;
    }

    /** The item with that id; null when the id names none. */
    public static Item byId(int id) {
        // The range check means negative ids or ids of 32000 and above give null instead of
        // throwing.
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    /** The item with that name (a "domain:" prefix is ignored; a decimal id also works); null when unknown. */
    public static Item byName(String name) {
        // Only the text after the first colon is used, so "a:b:c" looks up "b:c". A null name
        // throws NullPointerException here.
        int colon = name.indexOf(':');
        // A name found in the map wins over the decimal fallback, even when the name itself is
        // made of digits.
        Item item = BY_NAME.get(colon < 0 ? name : name.substring(colon + 1));
        if (item == null) {
            try {
                // The fallback parses the whole original string. "12" gives byId(12), but "x:12"
                // fails to parse and returns null.
                return byId(Integer.parseInt(name));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return item;
    }

    public static List<Item> all() {
        // The result is a read-only view over ALL, not a copy. It shows later registrations, and
        // calling add on it throws UnsupportedOperationException.
        return Collections.unmodifiableList(ALL);
    }
}
