/*
 * Draws a fixed text string inset 6 pixels from the widget's position, picking one of its two
 * colors by whether the pointer is over it while enabled.
 */
package unnamed;

public class ColoredLabel extends GuiWidget {
   private final String text;
   private final StateColors color;

   public ColoredLabel(final String text) {
      this.text = text;
      this.color = new StateColors(-1879048193, -1);
   }

   @Override
   protected void handleInput(final float mouseX, final float mouseY, final boolean enabled) {
      GameClient.getInstance().fontRenderer.drawString(this.text, this.posX + 6, this.posY + 6, this.color.getColor(this.contains(mouseX, mouseY) && enabled).getRGB());
   }
}
