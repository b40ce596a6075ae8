package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A module drawn on the in-game HUD. It sits in one cell of the screen (its Anchor) at an offset
 * (its position) and is drawn at the scale of its size setting; applyScale moves and scales the
 * GL matrix to that place before the element draws at (0, 0). The preview text is what the HUD
 * editor shows for it.
 */
public class HudElement extends Module {
    public final ValueNode sizeSetting;
    protected float width;
    protected float height;
    /** The width again (setSize), under the name ServerDisplayMod centres its text with. */
    protected float screenWidth;
    private Anchor anchor = Anchor.LEFT_TOP;
    private float posX;
    private float posY;
    private String previewText = "";

    public HudElement(String name) {
        super(name);
        // Scale starts at 1 and is kept within 0.5..3; getScreenPosition and applyScale read it
        // back as a Float.
        this.sizeSetting = new ValueNode(this, "Size").setValue(1.0F).setRange(0.5F, 3.0F);
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.screenWidth = width;
        this.height = height;
    }

    /**
     * Sets the text the HUD editor previews and the element's starting scale.
     */
    public void setTextAndScale(String previewText, float scale) {
        this.previewText = previewText;
        this.sizeSetting.setValue(scale);
    }

    public boolean shouldRender() {
        return this.isEnabled();
    }

    /**
     * Screen position of the element's top-left corner: the anchor's edge offset plus the
     * element's own offset.
     */
    public float[] getScreenPosition(ScreenScale screenScale) {
        float scale = (Float) this.sizeSetting.getValue();
        // Width, height and scale go into the anchor offset together; posX and posY are added
        // afterwards.
        float[] offset = PositionUtil.getElementOffset(this.anchor, screenScale, this.width, this.height, scale);
        return new float[] { offset[0] + this.posX, offset[1] + this.posY };
    }

    public void applyScale(ScreenScale screenScale) {
        float scale = (Float) this.sizeSetting.getValue();
        float[] position = this.getScreenPosition(screenScale);
        // Translate before scaling: the position is in screen units, and only the element's own
        // drawing is scaled. The matrix is not restored here.
        GL11.glTranslatef(position[0], position[1], 0.0F);
        GL11.glScalef(scale, scale, 1.0F);
    }
}
