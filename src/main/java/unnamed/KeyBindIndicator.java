/*
 * Draws one on-screen key box whose fill follows whether its key or mouse button is held. Each
 * draw call polls the input and, on a press or release, stores the time and the two colours to
 * blend in shared fields. For a short window after that it fades from the old colour to the new
 * one, then uses the plain idle or pressed colour. The key bound to jumping gets a short bar
 * instead of a text label.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class KeyBindIndicator {
   private String label;
   private int keyCode;
   private float width;
   private float height;
   private boolean pressed;
   private long lastToggleTime;
   private Color activeColor;
   private Color inactiveColor;

   public KeyBindIndicator(String label, int keyCode, float width, float height) {
      super();
      this.label = label;
      this.keyCode = keyCode;
      this.width = width;
      this.height = height;
   }

   public void draw(float x, float y, int textColor, int pressedTextColor, int idleColor, int pressedColor) {
      GameContext context = GameContext.getInstance();
      // key codes -99 and -100 stand for mouse buttons 0 and 1
      int mouseButton = this.keyCode != -99 && this.keyCode != -100?-1:(this.keyCode == -99?0:1);
      // Input only counts while no screen is open or the chat screen is; any other screen reads as
      // released.
      boolean down = context.currentScreen == null || context.currentScreen instanceof ChatScreen?(mouseButton == -1?Keyboard.isKeyDown(this.keyCode):Mouse.isButtonDown(mouseButton)):false;
      // On a press the fade runs from idleColor to pressedColor, and on a release the reverse; the
      // colours captured at that moment are reused for the whole fade.
      if (down && !this.pressed) {
         this.pressed = true;
         this.lastToggleTime = System.currentTimeMillis();
         this.activeColor = new Color(idleColor, true);
         this.inactiveColor = new Color(pressedColor, true);
      } else if (this.pressed && !down) {
         this.pressed = false;
         this.lastToggleTime = System.currentTimeMillis();
         this.activeColor = new Color(pressedColor, true);
         this.inactiveColor = new Color(idleColor, true);
      }

      // Fade length in milliseconds; since lastToggleTime starts at zero, the blend branch isn't
      // taken before the first press, while both colour fields are still unset.
      float fadeDuration = 75;
      int fillColor;
      // blend between the two colours for a short time after each state change
      if (System.currentTimeMillis() - this.lastToggleTime < fadeDuration) {
         // progress runs from 0 to 1 across the fade, and each channel is a linear mix: 30 ms in
         // gives 0.4, so red going from 0 to 200 becomes 0.4*200 + 0.6*0 = 80.
         float progress = (float)(System.currentTimeMillis() - this.lastToggleTime) / fadeDuration;
         int red = (int)Math.abs(progress * (float)this.inactiveColor.getRed() + (1.0F - progress) * (float)this.activeColor.getRed());
         int green = (int)Math.abs(progress * (float)this.inactiveColor.getGreen() + (1.0F - progress) * (float)this.activeColor.getGreen());
         int blue = (int)Math.abs(progress * (float)this.inactiveColor.getBlue() + (1.0F - progress) * (float)this.activeColor.getBlue());
         int alpha = (int)Math.abs(progress * (float)this.inactiveColor.getAlpha() + (1.0F - progress) * (float)this.activeColor.getAlpha());
         Color blended = new Color(red, green, blue, alpha);
         fillColor = blended.getRGB();
      } else {
         // Outside the fade the fill simply matches the current state.
         fillColor = down?pressedColor:idleColor;
      }

      GuiRect.fill(x, y, x + this.width, y + this.height, fillColor);
      if (this.keyCode == context.gameSettings.jumpKey.getKeyCode()) {
         // A bar a quarter of the box wide, centred, one unit tall near the top; OR-ing 0xFF000000
         // makes the chosen text colour fully opaque.
         GuiRect.fill(x + this.width / 2.0F - this.width / 8.0F, y + 3.0F, x + this.width / 2.0F + this.width / 8.0F, y + 4.0F, -16777216 | (down?pressedTextColor:textColor));
      } else {
         // The label is centred on the box, lifted by half the font height and then lowered by one
         // unit.
         context.fontRenderer.drawCenteredString(this.label, x + this.width / 2.0F, y + this.height / 2.0F - (float)(context.fontRenderer.fontHeight / 2) + 1.0F, down?pressedTextColor:textColor);
      }

   }

   /**
    * pressed is not reset here, so the next draw compares the new key's state against the old one.
    */
   public void setKeyCode(int keyCode) {
      this.keyCode = keyCode;
   }

   public String getLabel() {
      return this.label;
   }

   public float getWidth() {
      return this.width;
   }

   public float getHeight() {
      return this.height;
   }

   public int getKeyCode() {
      return this.keyCode;
   }
}
