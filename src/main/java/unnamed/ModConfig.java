package unnamed;

/**
 * The add-on's own global settings (GameClient.getSettings()); they are saved with the modules'
 * settings in the add-on's config file.
 */
public class ModConfig extends Module {
    public final ValueNode chatShadow;
    public final ValueNode unlimitedChat;
    public final ValueNode showActionBar;
    public final ValueNode grabCursorOnClose;
    public final ValueNode optionEntry;

    public ModConfig() {
        super("Settings");
        this.chatShadow = new ValueNode(this, "Chat Text Shadow").setValue(true);
        this.unlimitedChat = new ValueNode(this, "Unlimited Chat History").setValue(false);
        this.showActionBar = new ValueNode(this, "Show Friend Notices").setValue(true);
        this.grabCursorOnClose = new ValueNode(this, "Grab Cursor On Close").setValue(true);
        this.optionEntry = new ValueNode(this, "Music Volume").setValue(0.5F).setRange(0.0F, 1.0F);
        this.setEnabled(true);
    }
}
