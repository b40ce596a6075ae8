/*
 * Shows one volume slider per sound category, with master first, in a two-column grid. A Done
 * button saves the game settings and returns to the parent screen. getDisplayString turns a
 * category's level into a slider label.
 */
package unnamed;

public class SoundOptionsScreen extends Screen {
   private final Screen parent;
   final GameSettings provider;
   protected String title = "Options";
   private String offText;

   public SoundOptionsScreen(Screen parentScreen, GameSettings volumeProvider) {
      parent = parentScreen;
      provider = volumeProvider;
   }

   @Override
   public void initGui() {
      int slider = 0;
      title = Translations.translate("options.sounds.title");
      offText = Translations.translate("options.off");
      // Slot i is placed at x = centre - 155 + (i % 2) * 160 and y = height/6 - 12 + 24 * (i / 2);
      // master takes slot 0.
      buttonList.add(new VolumeSlider(this, SoundCategory.MASTER.getId(), width / 2 - 155 + slider % 2 * 160, height / 6 - 12 + 24 * (slider >> 1), SoundCategory.MASTER, true));
      // Starting the others at slot 2 skips slot 1, so master sits alone on the first row and the
      // other categories begin on the second.
      int counter = slider + 2;
      SoundCategory[] arr = SoundCategory.values();

      for (SoundCategory category : arr) {
         if (category != SoundCategory.MASTER) {
            // Index 3 gives x = centre + 5 and y = height/6 + 12, the right column of row one.
            buttonList.add(new VolumeSlider(this, category.getId(), width / 2 - 155 + counter % 2 * 160, height / 6 - 12 + 24 * (counter >> 1), category, false));
            ++counter;
         }
      }

      // Id 200 is the id that actionPerformed checks for.
      buttonList.add(new Button3(200, width / 2 - 100, height / 6 + 168, Translations.translate("gui.done")));
   }

   @Override
   protected void actionPerformed(Button3 button) {
      // Only an enabled button with id 200 acts, so saving happens before the parent screen is
      // shown again.
      if (button.enabled && button.id == 200) {
         mc.gameSettings.saveOptions();
         mc.displayGuiScreen(parent);
      }

   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      drawDefaultBackground();
      drawCenteredString(fontRenderer, title, width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   protected String getDisplayString(SoundCategory category) {
      float slider = provider.getSoundLevel(category);
      // Zero shows the off text. Otherwise the percent is truncated: 0.456 gives (int)45.6 = 45,
      // which shows as "45%", and 0.004 shows as "0%".
      return slider == 0.0F ? offText : (int)(slider * 100.0F) + "%";
   }
}
