/*
 * Registry of world generator types. Each constructor stores its instance in VALUES at its id, the
 * static constants fill that table when the class loads, and fromName looks types up by name.
 * Private builder-style setters mark flags on those constants during initialization.
 */
package unnamed;

public class WorldType
{
    /**
     * This must be declared before the constants, because static fields initialize in textual
     * order and each constructor writes into this array; ids must fall within 0 to 15.
     */
    public static final WorldType[] VALUES = new WorldType[16];
    public static final WorldType DEFAULT = (new WorldType(0, "default", 1)).markFlagged();
    public static final WorldType FLAT = new WorldType(1, "flat");
    public static final WorldType LARGE_BIOMES = new WorldType(2, "largeBiomes");
    public static final WorldType AMPLIFIED = (new WorldType(3, "amplified")).markCustomizable();
    public static final WorldType DEFAULT_1_1 = (new WorldType(8, "default_1_1", 0)).setHasInfo(false);
    /** Holds the ID of this world type. */
    private final int id;
    private final String name;
    /**
     * A version identifier for this world type.
     */
    private final int version;
    private boolean hasInfo;
    private boolean flagged;
    private boolean customizable;

    private WorldType(int id,String name)
    {
        // A type built without a version gets version 0.
        this(id, name, 0);
    }

    private WorldType(int id, String name, int version)
    {
        this.name = name;
        this.version = version;
        this.hasInfo = true;
        this.id = id;
        // A later type with the same id replaces the earlier one in the table.
        WorldType.VALUES[id] = this;

    }

    /**
     * Return the name of this world type.
     */
    public String getName()
    {
        return this.name;
    }

    public String getTranslationKey()
    {
        // For "flat" this gives "generator.flat", and the info key becomes "generator.flat.info".
        return "generator." + this.name;
    }

    public String getInfoTranslationKey()
    {
        return this.getTranslationKey() + ".info";
    }

    /**
     * Gets the generation version for this world type.
     */
    public int getVersion()
    {
        return this.version;
    }

    /**
     * Returns DEFAULT_1_1 for the default type at version 0, otherwise this type.
     */
    public WorldType withVersion(int version)
    {
        return this == WorldType.DEFAULT && version == 0 ? WorldType.DEFAULT_1_1 : this;
    }

    private WorldType setHasInfo(boolean hasInfo)
    {
        this.hasInfo = hasInfo;
        return this;
    }

    public boolean hasInfo()
    {
        return this.hasInfo;
    }

    private WorldType markFlagged()
    {
        this.flagged = true;
        return this;
    }

    public boolean isFlagged()
    {
        return this.flagged;
    }
    public static WorldType fromName(String name) {
        // The match ignores case and skips empty slots: "FLAT" returns FLAT, and an unknown name
        // returns null.
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] != null && VALUES[i].name.equalsIgnoreCase(name)) {
                return VALUES[i];
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    private WorldType markCustomizable() {
        this.customizable = true;
        return this;
    }
}
