/*
 * A button that, when its element is visible, plays the button press sound and hides the element.
 * A hidden element cannot be pressed.
 */
package unnamed;

@Deprecated
public class SoundButton extends ButtonBase {
   public SoundButton(int id, float value, int x, int y, int width, int height) {
      super(id, value, x, y, width, height);
   }

   @Override
   public boolean canPress(HudElement element) {
      return element.isVisible();
   }

   @Override
   public void onPress(HudElement element) {
      // Visibility is checked again here, so a press on a hidden element neither plays the sound
      // nor changes anything.
      if(element.isVisible()) {
         GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
         element.setVisible(false);
      }

   }
}
