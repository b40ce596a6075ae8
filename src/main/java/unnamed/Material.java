/*
 * Describes what blocks are made of as shared constants. Each constant is built from three fixed
 * flags (solid, blocks movement, opaque) and then given more properties by private setters chained
 * onto the constructor. The setters are private, so a Material made with the public constructor
 * keeps not-replaceable, not-burning, no-tool-needed and mobility 0. Liquids are known by being
 * the water or lava object itself, not by a flag.
 */
package unnamed;

/**
 * What a block is made of: decides whether it is solid, liquid, blocks movement, can be replaced
 * by placement, and how a piston treats it (mobility 0 = pushed, 1 = broken, 2 = immovable).
 */
public class Material {
    /**
     * Arguments are solid, blocksMovement, opaque; air is none of these but is replaceable.
     */
    public static final Material air = new Material(false, false, false).setReplaceable();
    /**
     * The same object as air, so == comparisons against either name agree.
     */
    public static final Material AIR = air;
    public static final Material grass = new Material(true, true, true);
    public static final Material ground = new Material(true, true, true);
    public static final Material wood = new Material(true, true, true).setBurning();
    public static final Material rock = new Material(true, true, true).setRequiresTool();
    public static final Material iron = new Material(true, true, true).setRequiresTool();
    public static final Material anvil = new Material(true, true, true).setRequiresTool().setMobility(2);
    /**
     * Water and lava block movement without being solid, and a piston breaks them.
     */
    public static final Material water = new Material(false, true, false).setReplaceable().setMobility(1);
    /** The material water creatures spawn in. */
    public static final Material SPECIAL_MATERIAL = water;
    public static final Material lava = new Material(false, true, false).setReplaceable().setMobility(1);
    public static final Material leaves = new Material(true, true, false).setBurning().setMobility(1);
    public static final Material plant = new Material(false, false, false).setMobility(1);
    public static final Material vine = new Material(false, false, false).setBurning().setReplaceable().setMobility(1);
    public static final Material cloth = new Material(true, true, true).setBurning();
    public static final Material fire = new Material(false, false, false).setReplaceable().setMobility(1);
    public static final Material sand = new Material(true, true, true);
    /** Redstone parts, torches, rails and other thin things lying on a block. */
    public static final Material circuits = new Material(false, false, false).setMobility(1);
    public static final Material glass = new Material(true, true, false);
    public static final Material redstoneLight = new Material(true, true, true);
    public static final Material tnt = new Material(true, true, false).setBurning();
    public static final Material ice = new Material(true, true, false);
    /**
     * Snow is both replaceable and needs a tool, and is neither solid nor blocking.
     */
    public static final Material snow = new Material(false, false, false).setReplaceable().setRequiresTool().setMobility(1);
    public static final Material craftedSnow = new Material(true, true, true).setRequiresTool();
    public static final Material cactus = new Material(true, true, false).setMobility(1);
    public static final Material clay = new Material(true, true, true);
    public static final Material pumpkin = new Material(true, true, true).setMobility(1);
    /**
     * Portal, anvil and piston are the constants that take mobility 2.
     */
    public static final Material portal = new Material(false, false, false).setMobility(2);
    public static final Material cake = new Material(true, true, true).setMobility(1);
    public static final Material web = new Material(false, false, false).setRequiresTool().setMobility(1);
    public static final Material piston = new Material(true, true, true).setMobility(2);

    private final boolean solid;
    private final boolean blocksMovement;
    private final boolean opaque;
    /**
     * Not final because the chained setters change them after the constructor has run.
     */
    private boolean replaceable;
    private boolean burning;
    private boolean requiresTool;
    /**
     * Left at 0, meaning a piston pushes it, unless setMobility runs.
     */
    private int mobility;

    public Material(boolean solid, boolean blocksMovement, boolean opaque) {
        this.solid = solid;
        this.blocksMovement = blocksMovement;
        this.opaque = opaque;
    }

    /**
     * Each setter returns this so it can be chained in the constant definitions.
     */
    private Material setReplaceable() {
        this.replaceable = true;
        return this;
    }

    private Material setBurning() {
        this.burning = true;
        return this;
    }

    private Material setRequiresTool() {
        this.requiresTool = true;
        return this;
    }

    /**
     * No range check; the constants use only 1 and 2.
     */
    private Material setMobility(int mobility) {
        this.mobility = mobility;
        return this;
    }

    public boolean isLiquid() {
        // True only for these two objects; a new Material with the same flags still returns false.
        return this == water || this == lava;
    }

    public boolean isSolid() {
        return this.solid;
    }

    public boolean blocksMovement() {
        return this.blocksMovement;
    }

    public boolean isOpaque() {
        return this.opaque;
    }

    public boolean isReplaceable() {
        return this.replaceable;
    }

    public boolean getCanBurn() {
        return this.burning;
    }

    public boolean isToolNotRequired() {
        // Inverted: true when no tool is required.
        return !this.requiresTool;
    }

    /** 0: a piston pushes it, 1: a piston breaks it, 2: a piston cannot move it. */
    public int getMaterialMobility() {
        return this.mobility;
    }
}
