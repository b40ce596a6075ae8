/*
 * Draws the current frame rate as a HUD element anchored to the top right, redrawn on every 2D
 * render event it subscribes to in its constructor. Four settings control the background, colors
 * and shadow. With a background it uses a fixed 56x18 box and centers the text in it. Without one
 * it adds brackets and takes its width from the draw call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class FpsCounterHud extends HudElement
{
    private ValueNode showBackground;
    private ValueNode textColor;
    private ValueNode backgroundColor;
    private ValueNode textShadow;

    public FpsCounterHud()
    {
        super("FPS");
        this.setAnchor(Anchor.RIGHT_TOP);
        this.setPosition(0.0f, 0.0f);
        this.setEnabled(false);
        this.showBackground = new ValueNode(this, "Show Background").setValue(true);
        // The range spans every int, so any packed ARGB color is accepted, including those with
        // the high alpha bit set, which are negative.
        this.backgroundColor = new ValueNode(this, "Background Color").setValue(0x6F000000).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.textColor = new ValueNode(this, "Text Color").setValue(-1).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.textShadow = new ValueNode(this, "Text Shadow").setValue(false);
        this.setTextAndScale("[144 FPS]", 1.4f);
        this.subscribe(StateHolder2.class, this::one);
    }

    // Draws the FPS counter on each 2D render event
    private void one(final Object object) {
        final StateHolder2 render2DEvent = (StateHolder2)object;
        if (this.isEnabled()) {
            GL11.glPushMatrix();
            // The scale is applied between push and pop, so it does not carry over to later HUD
            // drawing.
            this.applyScale(render2DEvent.getState());
            if ((boolean)this.showBackground.getValue()) {
                this.setSize(56.0f, 18.0f);
                GuiRect.drawRect(0.0f, 0.0f, 56.0f, 13.0f, this.backgroundColor.getColor());
                final String text = GameContext.fps + " FPS";
                if ((boolean)this.textShadow.getValue()) {
                    // Centering puts half the string width left of the middle, e.g. width 56 and
                    // text width 30 give x = 28 - 15 = 13.
                    GameClient.getInstance().fontRenderer.drawStringWithShadow(text, (int)(this.width / 2.0f - GameClient.getInstance().fontRenderer.getStringWidth(text) / 2), 3.0f, this.textColor.getColor());
                }
                else {
                    GameClient.getInstance().fontRenderer.drawString(text, (int)(this.width / 2.0f - GameClient.getInstance().fontRenderer.getStringWidth(text) / 2), 3, this.textColor.getColor());
                }
            }
            else {
                final String text = "[" + GameContext.fps + " FPS]";
                if ((boolean)this.textShadow.getValue()) {
                    // The centering uses the width stored on the previous frame, and the width the
                    // draw call returns becomes the new size. Layout therefore trails a change in
                    // text length by one frame.
                    this.setSize(GameClient.getInstance().fontRenderer.drawStringWithShadow(text, this.width / 2.0f - GameClient.getInstance().fontRenderer.getStringWidth(text) / 2, 0.0f, this.textColor.getColor()), 18.0f);
                }
                else {
                    this.setSize(GameClient.getInstance().fontRenderer.drawString(text, this.width / 2.0f - GameClient.getInstance().fontRenderer.getStringWidth(text) / 2, 0.0f, this.textColor.getColor()), 18.0f);
                }
            }
            GL11.glPopMatrix();
        }
    }
}
