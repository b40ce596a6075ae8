package unnamed;

/** Texture sheets of the screens' small parts. */
public final class Textures {
    /** The book sheet, whose page-turn arrows (23x13 at v 192 and 205) ArrowButton draws. */
    public static final ResourceLocation ARROWS = new ResourceLocation("textures/gui/book.png");

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private Textures() {
    }
}
