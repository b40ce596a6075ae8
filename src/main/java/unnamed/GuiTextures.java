package unnamed;

/** Texture sheets of container screens' buttons. */
public final class GuiTextures {
    /** The trading sheet, whose 12x19 page arrows (u 176, one row per direction) ToggleButton draws. */
    public static final ResourceLocation buttons = new ResourceLocation("textures/gui/container/villager.png");

    /**
     * Holds constants only, so it is never instantiated.
     */
    private GuiTextures() {
    }
}
