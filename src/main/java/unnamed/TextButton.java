/*
 * Draws a text button as a gradient frame whose three colours each come from a StateColors pair
 * chosen by hover. Colour changes from the use methods are queued and copied in on the next draw.
 * All drawing happens in handleInput.
 */
package unnamed;

import java.awt.Color;

public class TextButton extends GuiWidget {


    private String label;

    private final StateColors defaultColors;
    private final StateColors hoverColors;
    private final StateColors pressedColors;

    /**
     * Null when nothing is queued; otherwise six ARGB values in normal and hovered pairs for
     * defaultColors, hoverColors and pressedColors, in that order.
     */
    private int[] pendingColors;

    public TextButton(String text) {
        this.label = text;

        this.defaultColors = new StateColors(
                new Color(38, 38, 38).getRGB(),
                new Color(80, 160, 92).getRGB()
        );

        this.hoverColors = new StateColors(
                new Color(50, 50, 50).getRGB(),
                new Color(100, 185, 110).getRGB()
        );

        this.pressedColors = new StateColors(
                new Color(42, 42, 42).getRGB(),
                new Color(85, 165, 98).getRGB()
        );
    }

    /**
     * Queues only; another use call before the next draw replaces this array.
     */
    public void useDefaultColors() {
        setPendingColors(new int[]{
                new Color(86, 86, 86).getRGB(),
                new Color(80, 160, 92).getRGB(),
                new Color(98, 98, 98).getRGB(),
                new Color(100, 185, 110).getRGB(),
                new Color(79, 79, 79).getRGB(),
                new Color(85, 165, 98).getRGB()
        });
    }

    public void useHoverColors() {
        setPendingColors(new int[]{
                new Color(80, 160, 92).getRGB(),
                new Color(80, 160, 92).getRGB(),
                new Color(100, 185, 110).getRGB(),
                new Color(100, 185, 110).getRGB(),
                new Color(85, 165, 98).getRGB(),
                new Color(85, 165, 98).getRGB()
        });
    }

    public void usePressedColors() {
        setPendingColors(new int[]{
                new Color(38, 38, 38).getRGB(),
                new Color(80, 160, 92).getRGB(),
                new Color(50, 50, 50).getRGB(),
                new Color(100, 185, 110).getRGB(),
                new Color(42, 42, 42).getRGB(),
                new Color(85, 165, 98).getRGB()
        });
    }

    private void setPendingColors(int[] values) {
        this.pendingColors = values;
    }


    @Override
    protected void handleInput(float mx, float my, boolean focus) {

        // An unfocused button always draws its normal colours.
        boolean hover = focus && contains(mx, my);

        // While defaultColors is disabled the queue is kept and retried each draw; clearing it
        // makes each request apply once.
        if (pendingColors != null && defaultColors.isEnabled()) {
            defaultColors.setNormalColor(pendingColors[0]);
            defaultColors.setHoveredColor(pendingColors[1]);

            hoverColors.setNormalColor(pendingColors[2]);
            hoverColors.setHoveredColor(pendingColors[3]);

            pressedColors.setNormalColor(pendingColors[4]);
            pressedColors.setHoveredColor(pendingColors[5]);

            pendingColors = null;
        }

        // The hover flag picks one colour from each StateColors for the frame's three colours.
        RenderUtil.drawGradientFrame(
                posX,
                posY,
                posX + width,
                posY + height,
                this.defaultColors.getColor(hover).getRGB(),
                this.hoverColors.getColor(hover).getRGB(),
                this.pressedColors.getColor(hover).getRGB()
        );

        // Text is centred on the horizontal centre and sits 2 pixels below the top.
        float textX = posX + width / 2.0F;
        float textY = posY + 2.0F;

        // Colour -1 is the ARGB int with every bit set, which is opaque white.
        ClientRefs.cb.fontRenderer.drawCenteredString(label, textX, textY, -1);
    }

    /**
     * Drawing alias for handleInput, as is renderText.
     */
    public void renderLabel(float mx, float my, boolean focus) {
        handleInput(mx, my, focus);
    }

    public void renderText(float mx, float my, boolean focus) {
        handleInput(mx, my, focus);
    }



    @Override
    public boolean onMousePressed(float mx, float my, int clicks, boolean focus) {
        // Both branches give false, so a press is never reported as handled.
        return !focus ? false : false;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
