/*
 * Builds the block registry when the class loads. The static fields initialise top to bottom, and
 * each reg call stores its block in the id array, the name map, the identity map back to the id
 * and the registration-order list, then names the block. Because initialisers run in textual
 * order, a block built from another (the stairs from planks, cobblestone or sandstone, the wall
 * from cobblestone) must be declared after it, or it would receive null. The plain alias fields
 * register nothing: they give the same instances other names, so == holds across them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The block table: every kind of block with its id (the number worlds store) and its name.
 * Loading this class builds the table; Block.getBlockById / getIdFromBlock read it.
 */
public class Blocks2 {
    /**
     * Indexed directly by id, so ids run from 0 to 4095. reg with an id outside that range throws
     * ArrayIndexOutOfBoundsException, while byId and byName check the range first. Slots never
     * registered, such as 19 and 25, stay null.
     */
    private static final Block[] BY_ID = new Block[4096];
    /**
     * Keys are the bare names given to reg, without any domain prefix; byName strips a prefix
     * before looking here.
     */
    private static final Map<String, Block> BY_NAME = new HashMap<String, Block>();
    /**
     * Compares keys by identity rather than equals, so each instance, including every anonymous
     * subclass built below, maps to its own id even if a Block subclass overrides equals.
     */
    private static final Map<Block, Integer> IDS = new IdentityHashMap<Block, Integer>();
    /**
     * Holds registration order, which is not id order here: standingSign (63) is followed by
     * wallSign (68) and then woodenDoor (64), and enderChest (130) comes after doublePlant (175).
     */
    private static final List<Block> ALL = new ArrayList<Block>();

    /**
     * Air gets render type -1, which BlockRenderPass.renderBlock treats as nothing to draw. It is
     * also not opaque, not collidable, has no collision box and drops nothing when broken.
     * BlockStorage compares against this instance to keep its counts.
     */
    public static final Block air = reg(0, "air", new Block(Material.air) {
        @Override
        public int getRenderType() {
            return -1;
        }

        @Override
        public boolean isOpaqueCube() {
            return false;
        }

        @Override
        public boolean isCollidable() {
            return false;
        }

        @Override
        public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
            return null;
        }

        @Override
        public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float chance, int fortune) {
        }
    });
    public static final Block stone = reg(1, "stone", new ConstantFeature().setHardness(1.5F).setResistance(10.0F).setStepSound(BlockSounds.stone));
    public static final GrassBlock grass = reg(2, "grass", new GrassBlock());
    public static final Block dirt = reg(3, "dirt", plain(Material.ground, 0.5F, 0.0F, BlockSounds.gravel));
    public static final Block cobblestone = reg(4, "cobblestone", plain(Material.rock, 2.0F, 10.0F, BlockSounds.stone));
    public static final Block planks = reg(5, "planks", plain(Material.wood, 2.0F, 5.0F, BlockSounds.wood));
    public static final Block sapling = reg(6, "sapling", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));
    /**
     * Hardness -1 with resistance 6000000; the end portal frame and the end portal use the same
     * pair, and plain applies the resistance because it is above zero.
     */
    public static final Block bedrock = reg(7, "bedrock", plain(Material.rock, -1.0F, 6000000.0F, BlockSounds.stone));
    /**
     * Flowing and still water, and the two lava blocks below, come from the same fluid helper and
     * differ only in id and name.
     */
    public static final Block flowingWater = reg(8, "flowing_water", fluid(Material.water));
    public static final Block water = reg(9, "water", fluid(Material.water));
    public static final Block flowingLava = reg(10, "flowing_lava", fluid(Material.lava));
    public static final Block lava = reg(11, "lava", fluid(Material.lava));
    public static final Block sand = reg(12, "sand", new FallingBlock(Material.sand).setHardness(0.5F).setStepSound(BlockSounds.sand));
    public static final Block gravel = reg(13, "gravel", new FallingBlock(Material.sand).setHardness(0.6F).setStepSound(BlockSounds.gravel));
    public static final Block goldOre = reg(14, "gold_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block ironOre = reg(15, "iron_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block coalOre = reg(16, "coal_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block log = reg(17, "log", new WoodTypeGenerator());
    /**
     * Light opacity 1 for leaves and cobweb; fluid gives water 3 and lava 255, ice sets 3 and the
     * snow layer 0.
     */
    public static final Block leaves = reg(18, "leaves", plain(Material.leaves, 0.2F, 0.0F, BlockSounds.grass).setLightOpacity(1));
    public static final Block glass = reg(20, "glass", new AbstractBlock("glass", Material.glass, false).setHardness(0.3F).setStepSound(BlockSounds.glass));
    public static final Block lapisOre = reg(21, "lapis_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block lapisBlock = reg(22, "lapis_block", plain(Material.iron, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block dispenser = reg(23, "dispenser", new DispenserBlock(false));
    public static final Block sandstone = reg(24, "sandstone", plain(Material.rock, 0.8F, 0.0F, BlockSounds.stone));
    public static final Block goldenRail = reg(27, "golden_rail", plain(Material.circuits, 0.7F, 0.0F, BlockSounds.metal));
    public static final Block detectorRail = reg(28, "detector_rail", plain(Material.circuits, 0.7F, 0.0F, BlockSounds.metal));
    public static final PistonBaseBlock stickyPiston = reg(29, "sticky_piston", new PistonBaseBlock(true));
    public static final Block web = reg(30, "web", plain(Material.web, 4.0F, 0.0F, BlockSounds.stone).setLightOpacity(1));
    public static final Block tallgrass = reg(31, "tallgrass", new ShrubBlock().setHardness(0.0F).setStepSound(BlockSounds.grass));
    public static final Block deadBush = reg(32, "deadbush", new PlantBlock(Material.vine).setStepSound(BlockSounds.grass));
    public static final PistonBaseBlock pistonBase = reg(33, "piston", new PistonBaseBlock(false));
    public static final Block pistonHead = reg(34, "piston_head", new PistonHeadBlock2());
    public static final Block wool = reg(35, "wool", plain(Material.cloth, 0.8F, 0.0F, BlockSounds.cloth));
    public static final PistonBlock pistonMoving = reg(36, "piston_extension", new PistonBlock());
    public static final Block yellowFlower = reg(37, "yellow_flower", new Flower(0).setStepSound(BlockSounds.grass));
    public static final Block redFlower = reg(38, "red_flower", new Flower(1).setStepSound(BlockSounds.grass));
    public static final Block brownMushroom = reg(39, "brown_mushroom", mushroom());
    public static final Block redMushroom = reg(40, "red_mushroom", mushroom());
    public static final Block goldBlock = reg(41, "gold_block", plain(Material.iron, 3.0F, 10.0F, BlockSounds.metal));
    public static final Block ironBlock = reg(42, "iron_block", plain(Material.iron, 5.0F, 10.0F, BlockSounds.metal));
    public static final Block doubleStoneSlab = reg(43, "double_stone_slab", stoneSlab(true));
    public static final Block stoneSlab = reg(44, "stone_slab", stoneSlab(false));
    public static final Block brickBlock = reg(45, "brick_block", plain(Material.rock, 2.0F, 10.0F, BlockSounds.stone));
    public static final Block tnt = reg(46, "tnt", plain(Material.tnt, 0.0F, 0.0F, BlockSounds.grass));
    public static final Block bookshelf = reg(47, "bookshelf", plain(Material.wood, 1.5F, 0.0F, BlockSounds.wood));
    public static final Block mossyCobblestone = reg(48, "mossy_cobblestone", plain(Material.rock, 2.0F, 10.0F, BlockSounds.stone));
    public static final Block obsidian = reg(49, "obsidian", plain(Material.rock, 50.0F, 2000.0F, BlockSounds.stone));
    /**
     * The torch's light level of 0.9375 sits just below fire's 1.0; both use the wood step sound.
     */
    public static final Block torch = reg(50, "torch", new FireBlock2().setHardness(0.0F).setLightLevel(0.9375F).setStepSound(BlockSounds.wood));
    public static final Block fire = reg(51, "fire", new FlameBlock().setLightLevel(1.0F).setStepSound(BlockSounds.wood));
    /** The monster spawner: its tile entity (MobSpawnerTileEntity) does the spawning. */
    public static final Block mobSpawner = reg(52, "mob_spawner", new NeighborNotifyingBlock(Material.rock) {
        @Override
        public TileEntity createTileEntity(World world, int meta) {
            return new MobSpawnerTileEntity();
        }
    }.setHardness(5.0F).setStepSound(BlockSounds.metal));
    /**
     * Takes planks as its base, so planks must already be initialised above; the stone and
     * sandstone stairs likewise follow cobblestone and sandstone.
     */
    public static final Block oakStairs = reg(53, "oak_stairs", new StairsBlockWrapper(planks, 0));
    /**
     * Hands ContainerBlock a supplier of ChestTileEntity(0); the trapped chest (id 146) passes 1
     * instead, which is the only difference between the two besides id and name.
     */
    public static final Block chest = reg(54, "chest", new ContainerBlock(Material.wood, () -> new ChestTileEntity(0)).setHardness(2.5F).setStepSound(BlockSounds.wood));
    public static final Block redstoneWire = reg(55, "redstone_wire", plain(Material.circuits, 0.0F, 0.0F, BlockSounds.stone));
    public static final Block diamondOre = reg(56, "diamond_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block diamondBlock = reg(57, "diamond_block", plain(Material.iron, 5.0F, 10.0F, BlockSounds.metal));
    /** The crafting table: its use opens the 3x3 crafting screen (ContainerWorkbench). */
    public static final Block craftingTable = reg(58, "crafting_table", new Block(Material.wood) {
        @Override
        public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
            // Only the server side (isRemote false) opens the crafting screen, but both sides
            // return true, so the click counts as handled on the client too.
            if (!world.isRemote) {
                player.displayWorkbench(x, y, z);
            }
            return true;
        }
    }.setHardness(2.5F).setStepSound(BlockSounds.wood));
    public static final Block wheat = reg(59, "wheat", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));
    public static final Block farmland = reg(60, "farmland", plain(Material.ground, 0.6F, 0.0F, BlockSounds.gravel));
    public static final Block furnace = reg(61, "furnace", new ContainerBlock(Material.rock, FurnaceTileEntity::new).setHardness(3.5F).setStepSound(BlockSounds.stone));
    /**
     * Both signs come from sign(), each call making a new instance. They are registered one after
     * the other although their ids, 63 and 68, are not adjacent.
     */
    public static final Block standingSign = reg(63, "standing_sign", sign());
    public static final Block wallSign = reg(68, "wall_sign", sign());
    public static final Block woodenDoor = reg(64, "wooden_door", new PortalTile(Material.wood).setHardness(3.0F).setStepSound(BlockSounds.wood));
    public static final Block ladder = reg(65, "ladder", plain(Material.circuits, 0.4F, 0.0F, BlockSounds.ladder));
    /**
     * The texture name is set before reg runs, and reg fills in a texture name only while
     * textureName is still null, so rail keeps rail_normal rather than rail. The tripwire
     * (trip_wire) and the skull work the same way.
     */
    public static final Block rail = reg(66, "rail", new HalfSlabBlock().setHardness(0.7F).setStepSound(BlockSounds.metal).setTextureName("rail_normal"));
    public static final Block stoneStairs = reg(67, "stone_stairs", new StairsBlockWrapper(cobblestone, 0));
    public static final Block lever = reg(69, "lever", new RedstoneWire().setHardness(0.5F));
    public static final Block redstoneOre = reg(73, "redstone_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final Block litRedstoneOre = reg(74, "lit_redstone_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone).setLightLevel(0.625F));
    public static final Block stoneButton = reg(77, "stone_button", new SimpleWorldProvider().setHardness(0.5F));
    public static final Block snowLayer = reg(78, "snow_layer", plain(Material.snow, 0.1F, 0.0F, BlockSounds.snow).setLightOpacity(0));
    public static final Block ice = reg(79, "ice", new AbstractBlock("ice", Material.ice, false).setHardness(0.5F).setLightOpacity(3).setStepSound(BlockSounds.glass));
    /** The snow block a snow golem is built on (PumpkinBlock). */
    public static final Block snowBlock = reg(80, "snow", new TickingBlock().setHardness(0.2F).setStepSound(BlockSounds.snow));
    public static final Block cactus = reg(81, "cactus", new PlantBlock(Material.cactus) {
        @Override
        protected boolean canPlaceBlockOn(Block ground) {
            return ground == Blocks2.sand || ground == this;
        }
    }.setHardness(0.4F).setStepSound(BlockSounds.cloth));
    public static final Block clay = reg(82, "clay", plain(Material.clay, 0.6F, 0.0F, BlockSounds.gravel));
    public static final Block reeds = reg(83, "reeds", new ReedBlock().setStepSound(BlockSounds.grass));
    public static final Block jukebox = reg(84, "jukebox", new IconBlock().setHardness(2.0F).setResistance(10.0F).setStepSound(BlockSounds.stone));
    public static final Block fence = reg(85, "fence", plain(Material.wood, 2.0F, 5.0F, BlockSounds.wood));
    public static final Block pumpkin = reg(86, "pumpkin", plain(Material.pumpkin, 1.0F, 0.0F, BlockSounds.wood));
    public static final Block netherrack = reg(87, "netherrack", plain(Material.rock, 0.4F, 0.0F, BlockSounds.stone));
    public static final Block soulSand = reg(88, "soul_sand", plain(Material.sand, 0.5F, 0.0F, BlockSounds.sand));
    public static final Block glowstone = reg(89, "glowstone", plain(Material.glass, 0.3F, 0.0F, BlockSounds.glass).setLightLevel(1.0F));
    public static final Block portal = reg(90, "portal", new PortalBlock().setHardness(-1.0F).setStepSound(BlockSounds.glass).setLightLevel(0.75F));
    public static final Block litPumpkin = reg(91, "lit_pumpkin", plain(Material.pumpkin, 1.0F, 0.0F, BlockSounds.wood).setLightLevel(1.0F));
    public static final Block cake = reg(92, "cake", new ConnectedSideBlock().setHardness(0.5F).setStepSound(BlockSounds.cloth));
    public static final Block stainedGlass = reg(95, "stained_glass", new AbstractBlock("glass", Material.glass, false).setHardness(0.3F).setStepSound(BlockSounds.glass));
    public static final Block monsterEgg = reg(97, "monster_egg", new SilverfishBlocks().setHardness(0.75F).setStepSound(BlockSounds.stone));
    public static final Block stonebrick = reg(98, "stonebrick", plain(Material.rock, 1.5F, 10.0F, BlockSounds.stone));
    public static final Block ironBars = reg(101, "iron_bars", new ConnectedPaneBlock("iron_bars", "iron_bars", Material.iron, true).setHardness(5.0F).setResistance(10.0F).setStepSound(BlockSounds.metal));
    public static final Block glassPane = reg(102, "glass_pane", new ConnectedPaneBlock("glass", "glass_pane_top", Material.glass, false).setHardness(0.3F).setStepSound(BlockSounds.glass));
    public static final Block vine = reg(106, "vine", plain(Material.vine, 0.2F, 0.0F, BlockSounds.grass));
    /**
     * Registered after vine (106) although its id is 103; reg checks only that the id slot is
     * free, not the order.
     */
    public static final Block melonBlock = reg(103, "melon_block", new ForestBiomeDecor().setHardness(1.0F).setStepSound(BlockSounds.wood));
    public static final Block mycelium = reg(110, "mycelium", plain(Material.grass, 0.6F, 0.0F, BlockSounds.grass));
    public static final Block netherBrick = reg(112, "nether_brick", plain(Material.rock, 2.0F, 10.0F, BlockSounds.stone));
    public static final Block netherBrickFence = reg(113, "nether_brick_fence", plain(Material.rock, 2.0F, 10.0F, BlockSounds.stone));
    public static final Block enchantingTable = reg(116, "enchanting_table", new EnchantingTableBlock().setHardness(5.0F).setResistance(2000.0F));
    public static final Block brewingStand = reg(117, "brewing_stand", new BlockPistonMoving().setHardness(0.5F).setLightLevel(0.125F));
    public static final Block endStone = reg(121, "end_stone", plain(Material.rock, 3.0F, 15.0F, BlockSounds.stone));
    /**
     * The end portal (119) is registered after end stone (121) and before its frame (120).
     */
    public static final Block endPortal = reg(119, "end_portal", new FireBiome(Material.portal).setHardness(-1.0F).setResistance(6000000.0F));
    /** The frame an end portal is lit in: metadata bits 0-1 its facing, bit 4 set once an eye of ender sits in it. */
    public static final Block endPortalFrame = reg(120, "end_portal_frame", plain(Material.rock, -1.0F, 6000000.0F, BlockSounds.glass).setLightLevel(0.125F));
    public static final Block doubleWoodSlab = reg(125, "double_wooden_slab", new BlockWood(true).setHardness(2.0F).setResistance(5.0F).setStepSound(BlockSounds.wood));
    public static final Block woodSlab = reg(126, "wooden_slab", new BlockWood(false).setHardness(2.0F).setResistance(5.0F).setStepSound(BlockSounds.wood));
    public static final Block cocoa = reg(127, "cocoa", new CropBlock().setHardness(0.2F).setResistance(5.0F).setStepSound(BlockSounds.wood));
    public static final Block sandstoneStairs = reg(128, "sandstone_stairs", new StairsBlockWrapper(sandstone, 0));
    public static final Block emeraldOre = reg(129, "emerald_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    public static final TripwireHookBlock tripwireHook = reg(131, "tripwire_hook", new TripwireHookBlock());
    public static final Block tripwire = reg(132, "tripwire", new RedstoneWireBlock().setTextureName("trip_wire"));
    public static final Block emeraldBlock = reg(133, "emerald_block", plain(Material.iron, 5.0F, 10.0F, BlockSounds.metal));
    /**
     * Uses setBlockUnbreakable plus resistance 6000000, rather than the hardness -1 used for
     * bedrock.
     */
    public static final Block commandBlock = reg(137, "command_block", new PoweredTileBlock().setBlockUnbreakable().setResistance(6000000.0F));
    public static final Block beacon = reg(138, "beacon", new BeaconBlock().setLightLevel(1.0F));
    public static final Block cobblestoneWall = reg(139, "cobblestone_wall", new CobbleWallBlock(cobblestone));
    public static final Block carrots = reg(141, "carrots", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));
    public static final Block potatoes = reg(142, "potatoes", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));
    public static final Block flowerPot = reg(140, "flower_pot", new FenceBlock().setHardness(0.0F).setStepSound(BlockSounds.stone));
    public static final Block woodenButton = reg(143, "wooden_button", new AbstractRedstoneComponent(true) {
    }.setHardness(0.5F));
    public static final Block skull = reg(144, "skull", new PumpkinBlock().setHardness(1.0F).setStepSound(BlockSounds.stone).setTextureName("skull"));
    /** The anvil: its use opens the repair screen. */
    public static final Block anvil = reg(145, "anvil", new Block(Material.anvil) {
        @Override
        public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
            // Same pattern as the crafting table: only the server opens the repair screen through
            // displayAnvil, and both sides return true.
            if (!world.isRemote) {
                player.displayAnvil(x, y, z);
            }
            return true;
        }
    }.setHardness(5.0F).setResistance(2000.0F).setStepSound(BlockSounds.anvil));
    public static final Block redstoneBlock = reg(152, "redstone_block", plain(Material.iron, 5.0F, 10.0F, BlockSounds.metal));
    public static final Block quartzOre = reg(153, "quartz_ore", plain(Material.rock, 3.0F, 5.0F, BlockSounds.stone));
    /**
     * An iron-material block with the wood step sound; each call of the HopperTileEntity::new
     * supplier makes a new tile entity.
     */
    public static final Block hopper = reg(154, "hopper", new ContainerBlock(Material.iron, HopperTileEntity::new).setHardness(3.0F).setResistance(8.0F).setStepSound(BlockSounds.wood));
    public static final Block quartzBlock = reg(155, "quartz_block", new QuartzBlock().setHardness(0.8F).setStepSound(BlockSounds.stone));
    /**
     * The dropper is DispenserBlock(true) and the dispenser (id 23) is DispenserBlock(false); it
     * is registered before activatorRail although its id, 158, is higher.
     */
    public static final Block dropper = reg(158, "dropper", new DispenserBlock(true));
    public static final Block activatorRail = reg(157, "activator_rail", plain(Material.circuits, 0.7F, 0.0F, BlockSounds.metal));
    public static final Block log2 = reg(162, "log2", plain(Material.wood, 2.0F, 0.0F, BlockSounds.wood));
    public static final Block hayBlock = reg(170, "hay_block", plain(Material.grass, 0.5F, 0.0F, BlockSounds.grass));
    public static final Block stainedHardenedClay = reg(159, "stained_hardened_clay", plain(Material.rock, 1.25F, 7.0F, BlockSounds.stone));
    public static final Block hardenedClay = reg(172, "hardened_clay", plain(Material.rock, 1.25F, 7.0F, BlockSounds.stone));
    public static final Block packedIce = reg(174, "packed_ice", plain(Material.ice, 0.5F, 0.0F, BlockSounds.glass));
    public static final Block doublePlant = reg(175, "double_plant", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));

    // Upper-case names some callers use for the blocks above.
    public static final Block STONE = stone;
    /**
     * Each alias points at an instance registered above and registers nothing: Blocks2.STONE ==
     * Blocks2.stone, and getId on either gives 1.
     */
    public static final Block STANDING_SIGN = standingSign;
    public static final Block CHEST = chest;
    public static final Block PUMPKIN = pumpkin;
    public static final Block LIT_PUMPKIN = litPumpkin;
    public static final Block MONSTER_EGG = monsterEgg;
    /** Grass: its block particles keep their own color instead of the tint (ExplosionBase). */
    public static final Block untinted = grass;
    /** The four rail blocks, which join into one track (BaseSlabBlock). */
    public static final Block CONNECTABLE_1 = rail;
    public static final Block CONNECTABLE_2 = goldenRail;
    public static final Block CONNECTABLE_3 = detectorRail;
    public static final Block CONNECTABLE_4 = activatorRail;
    /** The snow layer that falls where it snows (ServerWorld) and a horse steps on (HorseEntity). */
    public static final Block snow = snowLayer;
    /** The end portal, which eyes of ender light inside a full frame (SmokeBlockFeature). */
    public static final Block SMOKE = endPortal;
    /** The snow layer a snow golem leaves behind and a snowball item piles up. */
    public static final Block TARGET_BLOCK = snowLayer;
    /** The block no mob spawns on. */
    public static final Block EXCLUDED_BLOCK = bedrock;
    // Other names some callers use.
    public static final Block wood = log;
    public static final Block sugarCane = reeds;
    public static final Block door = woodenDoor;
    /** The steps of a stronghold's straight stairs (BuildingPiece) and the blocks they rest on. */
    public static final Block primaryBlock = stoneStairs;
    public static final Block secondaryBlock = stonebrick;
    /** The blocks an enderman (TeleportingMob) may pick up, in the order its table lists them. */
    public static final Block carriableBlock0 = grass;
    public static final Block carriableBlock1 = dirt;
    public static final Block carriableBlock2 = sand;
    public static final Block carriableBlock3 = gravel;
    public static final Block carriableBlock4 = yellowFlower;
    public static final Block carriableBlock5 = redFlower;
    public static final Block carriableBlock6 = brownMushroom;
    public static final Block carriableBlock7 = redMushroom;
    public static final Block carriableBlock8 = tnt;
    public static final Block carriableBlock9 = cactus;
    public static final Block carriableBlock10 = clay;
    /** The pumpkin: carriable, and worn as a head it hides a player's stare from an enderman. */
    public static final Block headBlock = pumpkin;
    public static final Block carriableBlock12 = melonBlock;
    public static final Block carriableBlock13 = mycelium;
    /** No block: what an enderman leaves behind and carries when its hands are empty. */
    public static final Block emptyBlock = air;
    public static final Block hay_block = hayBlock;
    /** The ender chest and the trapped chest (tile-entity chests, drawn in hand by RenderStateController). */
    public static final Block enderChest = reg(130, "ender_chest", new NeighborNotifyingBlock(Material.rock) {
        @Override
        public TileEntity createTileEntity(World world, int meta) {
            return new ChestTileEntity2();
        }
    }.setHardness(22.5F).setResistance(1000.0F).setStepSound(BlockSounds.stone).setLightLevel(0.5F));
    public static final Block trappedChest = reg(146, "trapped_chest", new ContainerBlock(Material.wood, () -> new ChestTileEntity(1)).setHardness(2.5F).setStepSound(BlockSounds.wood));
    /** The ender chest: drawn in hand as the empty (ender) chest model. */
    public static final Block AIR = enderChest;
    /** The trapped chest: drawn in hand as a chest of type 1. */
    public static final Block SOLID = trappedChest;
    /** The fire block: its second flame icon is drawn over the view while the player burns. */
    public static final Block blockAtlas = fire;
    /** The oak planks: item frames draw their border with its icons. */
    public static final Block zTile = planks;
    /** The burning furnace and the bed: with the chest, the spots an ocelot sits on (NearestTargetTask). */
    public static final Block litFurnace = reg(62, "lit_furnace", plain(Material.rock, 3.5F, 0.0F, BlockSounds.stone).setLightLevel(0.875F));
    public static final Block bed = reg(26, "bed", plain(Material.cloth, 0.2F, 0.0F, BlockSounds.wood));
    /** The lily pad: a boat (EntityFishHook) breaks it, with drops, as it passes. */
    public static final Block waterlily = reg(111, "waterlily", plain(Material.plant, 0.0F, 0.0F, BlockSounds.grass));
    /** The names the ocelot's sit task (NearestTargetTask) uses for the bed and the burning furnace. */
    public static final Block WATER = bed;
    public static final Block LAVA = litFurnace;

    private Blocks2() {
    }

    /**
     * Builds an ordinary Block. Hardness and step sound are always set, but resistance only when
     * above zero, so a 0.0 argument (as for dirt) leaves resistance as the constructor and
     * setHardness left it. For example, plain(Material.rock, 3.0F, 5.0F, stone) yields hardness 3
     * and resistance 5.
     */
    private static Block plain(Material material, float hardness, float resistance, SoundType sound) {
        Block block = new Block(material).setHardness(hardness).setStepSound(sound);
        return resistance > 0.0F ? block.setResistance(resistance) : block;
    }

    /** A mushroom: a small plant that stands on any whole solid block. */
    private static Block mushroom() {
        return new PlantBlock(Material.plant) {
            @Override
            protected boolean canPlaceBlockOn(Block ground) {
                return ground.isNormalCube();
            }
        }.setStepSound(BlockSounds.grass);
    }

    /** A sign (standing or on a wall): its tile entity holds the four lines that SignEditScreen edits. */
    private static Block sign() {
        return new NeighborNotifyingBlock(Material.wood) {
            @Override
            public TileEntity createTileEntity(World world, int meta) {
                return new SignTileEntity();
            }
        }.setHardness(1.0F).setStepSound(BlockSounds.wood);
    }

    /**
     * One helper serves all four fluid blocks: water gets hardness 100 and light opacity 3, and
     * lava gets hardness 0, opacity 255 and light level 1.0. The empty braces make an anonymous
     * FluidBlock subclass that overrides nothing.
     */
    private static Block fluid(Material material) {
        Block block = new FluidBlock(material) {
        }.setHardness(material == Material.water ? 100.0F : 0.0F).setLightOpacity(material == Material.water ? 3 : 255);
        return material == Material.lava ? block.setLightLevel(1.0F) : block;
    }

    private static Block stoneSlab(boolean isDouble) {
        return new SlabBlock(isDouble, Material.rock) {
            // Eight variant names indexed by meta & 7. For example, meta 11 (binary 1011) gives 3,
            // so the name ends in .cobble; the top metadata bit is ignored here.
            private final String[] names = {"stone", "sand", "wood", "cobble", "brick", "smoothStoneBrick", "netherBrick", "quartz"};

            @Override
            public String getVariantName(int meta) {
                int variant = meta & 7;
                return super.getUnlocalizedName() + "." + names[variant < names.length ? variant : 0];
            }
        }.setHardness(2.0F).setResistance(10.0F).setStepSound(BlockSounds.stone);
    }

    private static <T extends Block> T reg(int id, String name, T block) {
        // A taken id throws, with a message naming the block that already holds it. Because reg
        // runs during static initialisation, the exception surfaces as ExceptionInInitializerError
        // and Blocks2 fails to load, so a clash shows at first use of the class.
        if (BY_ID[id] != null) {
            throw new IllegalArgumentException("Block id " + id + " taken by " + BY_ID[id].getUnlocalizedName());
        }
        BY_ID[id] = block;
        // Only ids are checked for clashes: a repeated name would silently replace the earlier
        // entry in BY_NAME, while both blocks stay in BY_ID, IDS and ALL.
        BY_NAME.put(name, block);
        IDS.put(block, id);
        ALL.add(block);
        // Each block's unlocalized name becomes its registry name. Its texture name does too,
        // unless the block has set one already, as rail, tripwire and skull do.
        block.setBlockName(name);
        if (block.textureName == null) {
            block.setTextureName(name);
        }
        // Returns the same block typed as T, so fields such as grass, stickyPiston and
        // tripwireHook keep their subclass type.
        return block;
    }

    /** The id of block in the table; -1 for a block not in it. */
    public static int getId(Block block) {
        // Unboxes the stored id; a block never passed to reg, such as a new Block built outside
        // this class, gives -1.
        Integer id = IDS.get(block);
        return id == null ? -1 : id;
    }

    /** The block with that id; air for an id that names none. */
    public static Block byId(int id) {
        // Out-of-range ids (negative, or 4096 and above) and empty slots such as 19 both give air,
        // so the result is never null.
        Block block = id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
        return block == null ? air : block;
    }

    /** The block with that name (a "domain:" prefix is ignored; a decimal id also works); null when unknown. */
    public static Block byName(String name) {
        // Only the text after the first colon is looked up, so "minecraft:stone" finds stone. A
        // prefixed number such as "x:1" misses the map and then fails parseInt on the whole
        // string, so it gives null.
        int colon = name.indexOf(':');
        Block block = BY_NAME.get(colon < 0 ? name : name.substring(colon + 1));
        if (block == null) {
            try {
                // Falls back to a decimal id, so "1" gives stone. Unlike byId, an unused or
                // out-of-range id such as "19" or "-5" gives null, not air.
                int id = Integer.parseInt(name);
                block = id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return block;
    }

    /** Every registered block, in id order of registration. */
    public static List<Block> all() {
        // A read-only view over ALL: writes through it throw UnsupportedOperationException. Every
        // reg call happens during class initialisation, so the list is complete by the time any
        // caller can obtain it.
        return Collections.unmodifiableList(ALL);
    }
}
