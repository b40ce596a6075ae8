/*
 * Holds fixed mod identification constants, a mutable enabled switch and a static reference to the
 * most recently constructed instance.
 */
package unnamed;

public class ModInfo {
    public static final String MOD_NAME = "VoxelMap No Radar";
    public static final String MOD_ID = "voxelmap";
    public static final String VERSION = "1.7.10";
    public static final boolean ENABLED_FLAG = true;
    private boolean enabled = true;
    /**
     * Resolved once during class initialization; Class.forName also initializes the named class
     * when it is found.
     */
    static final boolean FORGE_PRESENT = classExists("net.minecraftforge.common.MinecraftForge");
    public static ModInfo instance;

    public ModInfo() {
        instance = this;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only ClassNotFoundException maps to false; any other error raised while loading propagates.
     */
    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
