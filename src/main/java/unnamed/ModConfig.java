package unnamed;

/**
 * The add-on's own global settings (GameClient.getSettings()); they are saved with the modules'
 * settings in the add-on's config file.
 */
public class ModConfig extends Module {
    public final ValueNode chatShadow;
    public final ValueNode unlimitedChat;
    /** Keeps the song panel on the HUD while no screen is open ("Pin" in the panel). */
    public final ValueNode showActionBar;
    public final ValueNode grabCursorOnClose;
    public final ValueNode optionEntry;

    public ModConfig() {
        super("Settings");
        this.chatShadow = new ValueNode(this, "Chat Text Shadow").setValue(true);
        this.unlimitedChat = new ValueNode(this, "Unlimited Chat History").setValue(false);
        this.showActionBar = new ValueNode(this, "Pin Song Panel").setValue(false);
        this.grabCursorOnClose = new ValueNode(this, "Grab Cursor On Close").setValue(true);
        // The volume is a Float from 0 to 1. Load reads it back as a Float because the current
        // value is one.
        this.optionEntry = new ValueNode(this, "Music Volume").setValue(0.5F).setRange(0.0F, 1.0F);
        // Module starts disabled, so this runs onEnable once.
        this.setEnabled(true);
    }

    /**
     * Field initializers run before the constructor body, even though they are declared below it.
     */
    private final RadarSettings radarSettings = new RadarSettings();

    /** Held-item sway (off by default). */
    public final ItemSwaySetting itemSway = new ItemSwaySetting();
    /** The "Hide Fire Overlay" module (ModuleManager.hideFire); set when the modules are made. */
    public Module fontRendererHolder;

    /** The minimap radar's settings. */
    public RadarSettings getRadarSettings() {
        return this.radarSettings;
    }
}
