package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Toggle sprint and sneak: a tap of the sprint (or sneak) key switches sprinting (sneaking) on
 * until the next tap, instead of only while the key is held. The switching itself is done by the
 * player's movement input (BoostHud) from these settings, which are static because the movement
 * code reads them without the module at hand. The text settings are the status line the HUD
 * shows for each state (BoostHud.boostText, empty while "Show Status Text" is off).
 */
public class ToggleSprintModule extends HudElement {
    /**
     * Static so the movement code reads them without the module; building another module replaces
     * all eight with that module's nodes.
     */
    public static ValueNode toggleSprint;
    public static ValueNode toggleSneak;
    public static ValueNode doubleTapSprint;
    public static ValueNode boostEnabled;
    public static ValueNode flyBoost;
    public static ValueNode flyBoostAmount;
    public static ValueNode boostRequested;
    public static ValueNode showBoostAmount;
    /** Set to stop sprinting and clear the stored toggle on the player's next tick. */
    public static boolean sprintResetPending;

    public final ValueNode flyBoostText;
    public final ValueNode flyingText;
    public final ValueNode ridingText;
    public final ValueNode flySneakText;
    public final ValueNode rideSneakText;
    public final ValueNode sneakHeldText;
    public final ValueNode sneakToggledText;
    public final ValueNode boostPending;
    public final ValueNode boostSnapshot;
    public final ValueNode boostWasDown;

    public ToggleSprintModule() {
        super("ToggleSprint");
        toggleSprint = new ValueNode(this, "Toggle Sprint").setValue(true);
        toggleSneak = new ValueNode(this, "Toggle Sneak").setValue(false);
        doubleTapSprint = new ValueNode(this, "Double Tap Sprint").setValue(false);
        boostEnabled = new ValueNode(this, "Reset Sprint When Stopped").setValue(false);
        flyBoost = new ValueNode(this, "Fly Boost").setValue(false);
        // Kept within 2 to 8, default 4.
        flyBoostAmount = new ValueNode(this, "Fly Boost Amount").setValue(4).setRange(2, 8);
        boostRequested = new ValueNode(this, "Show Status Text").setValue(true);
        showBoostAmount = new ValueNode(this, "Show Fly Boost Amount").setValue(true);
        // %BOOST% marks where the boost amount stands in the shown text.
        this.flyBoostText = new ValueNode(this, "Fly Boost Text").setValue("[Flying (%BOOST%x boost)]");
        this.flyingText = new ValueNode(this, "Flying Text").setValue("[Flying]");
        this.ridingText = new ValueNode(this, "Riding Text").setValue("[Riding]");
        this.flySneakText = new ValueNode(this, "Descending Text").setValue("[Descending]");
        this.rideSneakText = new ValueNode(this, "Dismounting Text").setValue("[Dismounting]");
        this.sneakHeldText = new ValueNode(this, "Sneak Held Text").setValue("[Sneaking (Key Held)]");
        this.sneakToggledText = new ValueNode(this, "Sneak Toggled Text").setValue("[Sneaking (Toggled)]");
        this.boostPending = new ValueNode(this, "Sprint Held Text").setValue("[Sprinting (Key Held)]");
        this.boostSnapshot = new ValueNode(this, "Sprint Vanilla Text").setValue("[Sprinting (Vanilla)]");
        this.boostWasDown = new ValueNode(this, "Sprint Toggled Text").setValue("[Sprinting (Toggled)]");
        this.setEnabled(true);
        this.setAnchor(Anchor.LEFT_TOP);
        this.setPosition(0.0F, 0.0F);
        // The sample text gives the element a size before the first draw.
        this.setTextAndScale("[Sprinting (Toggled)]", 1.0F);
        // Drawn on each StateHolder2 event; renderStatus casts the event to it.
        this.subscribe(StateHolder2.class, this::renderStatus);
    }

    /** Only in a world: the status line is the player's. */
    @Override
    public boolean shouldRender() {
        return super.shouldRender() && GameContext.getInstance().player != null;
    }

    private void renderStatus(Object event) {
        // An empty status line draws nothing and leaves the last size unchanged.
        if (!this.shouldRender() || BoostHud.boostText.isEmpty()) {
            return;
        }
        // Push and pop keep the applied scale from reaching later drawing.
        GL11.glPushMatrix();
        this.applyScale(((StateHolder2) event).getState());
        // Width is what drawStringWithShadow returns, height a fixed 18; -1 is opaque white as
        // ARGB.
        this.setSize(GameClient.getInstance().fontRenderer.drawStringWithShadow(BoostHud.boostText, 0.0F, 0.0F, -1), 18.0F);
        GL11.glPopMatrix();
    }
}
