/*
 * A horizontal slider that turns a mouse x position into a knob position from 0 to 1, and that
 * position into a value between a minimum and a maximum, optionally rounded to a step. Pressing
 * the mouse sets the position, reports the value through onValueChanged and starts dragging. Each
 * draw while dragging repeats this from the current mouse x, then moves the knob onto the reported
 * value. Releasing the mouse ends dragging.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class OptionSlider extends ChangeHandler {
    public float sliderValue;
    private final float minValue; 
    private final float maxValue;

    /**
     * True while the slider knob is being dragged.
     */
    public boolean dragging;

    private int step;

    /**
     * Passes an initial value of 0, a minimum of 1 and the given maximum, so the value starts
     * clamped to 1 and the knob starts at position 0.
     */
    public OptionSlider(int x, int y,
        int width, int height, int maxValue, int id) {
        this(x, y, width, height, id, 0, 1.0F, maxValue);
    }

    public OptionSlider(int x, int y,
        int width, int height, int id, int initialValue, float min, float max) {
        super(x, y, width, height, 20, "");
        this.sliderValue = 1.0F;
        this.minValue = min;
        this.maxValue = max;
        // With min 0, max 10 and initialValue 5, the knob starts at 0.5.
        this.sliderValue = this.valueToPosition(initialValue);
        this.getCell().displayString = this.getDisplayString();
    }

    public String getDisplayString() {
        return "";
    }

    /**
     * Maps a value to a slider position between 0 and 1.
     */
    public float valueToPosition(float value) {
        // The value is rounded and clamped before being scaled, so the result is the knob position
        // of a value the slider can actually hold.
        return MathHelper.clamp(
            (this.clampToRange(value) - this.minValue) 
                / (this.maxValue - this.minValue),
                0.0F, 1.0F);
    }

    public float positionToValue(float position) {
        return this.clampToRange(
            this.minValue + (this.maxValue - this.minValue)
                * MathHelper.clamp(position, 0.0F, 1.0F));
    }

    public float clampToRange(float value) {
        return MathHelper.clamp(
            this.snapToStep(value), this.minValue, this.maxValue);
    } 

    protected float snapToStep(float value) {
        if (this.step > 0) {
            // With step 5, the value 12 becomes round(2.4) * 5 = 10. A step of 0 or less leaves
            // the value unchanged.
            value = (float)(Math.round(value / this.step) * this.step); 
        }

        return value;
    }

    @Override
    public int getHoverState(boolean mouseOver) {
        return 0;
    }

    @Override
    public void drawButton(int mouseX, int mouseY) {
        if (this.getCell().visible) {
            if (this.dragging) {
                // The track is inset 4 pixels on each side. With xPosition 0, width 108 and mouseX
                // 54, the position is (54 - 4) / 100 = 0.5.
                this.sliderValue = (float)(mouseX
                    - (this.getCell().xPosition + 4))
                    / (float)(this.getCell().getWidth() - 8);

                if (this.sliderValue < 0.0F) {
                    this.sliderValue = 0.0F;
                } 

                if (this.sliderValue > 1.0F) {
                    this.sliderValue = 1.0F;
                }

                float value = this.positionToValue(this.sliderValue);
                this.onValueChanged(value);
                // Moves the knob onto the rounded value so it jumps between steps instead of
                // following the mouse freely.
                this.sliderValue = this.valueToPosition(value);
                this.getCell().displayString = this.getDisplayString();
            }

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.drawTexturedModalRect(
                this.getCell().xPosition 
                    + (int)(this.sliderValue * (this.getCell().getWidth() - 8)),
                    this.getCell().yPosition, 0, 66, 4, 20
            );
            // Draws the knob's right 4-pixel slice next to its left slice.
            this.drawTexturedModalRect(
                this.getCell().xPosition 
                    + (int) (this.sliderValue * (this.getCell().getWidth() - 8)) + 4,
                    this.getCell().yPosition, 196, 66, 4, 20
            );
        }
    }

    @Override
    public void mousePressed(int mouseX, int mouseY) {
        this.sliderValue = (float)(mouseX - (this.getCell().xPosition + 4))
            / (float)(this.getCell().getWidth() - 8);

        if (this.sliderValue < 0.0F) {
            this.sliderValue = 0.0F;
        } 

        if (this.sliderValue > 1.0F) {
            this.sliderValue = 1.0F;
        }

        this.onValueChanged(this.positionToValue(this.sliderValue));
        this.getCell().displayString = this.getDisplayString();
        this.dragging = true;
    }

    public void onValueChanged(float value) {

    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        this.dragging = false;
    }

}
