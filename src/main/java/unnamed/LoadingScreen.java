/*
 * Draws a startup loading screen into an offscreen render target and then shows it on the display.
 * Each frame has a white background, a centred logo, an optional lowercase status line and a
 * progress bar. setStatus advances progress by one and redraws at once, on the caller's thread.
 * transitionLogo redraws many times while it fades the logo. drawScreen binds the target and sets
 * the projection, draws, copies the target to the display, and then presents the frame.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class LoadingScreen extends EffectManager {
   private final ResourceLocation defaultLogo;
   private ResourceLocation currentLogo;
   private final GameContext resolution;
   private final ScreenScale scaledResolution;
   /**
    * Sized in pixels as scaled width and height times the scale levels. This is computed once, so
    * a later resize is not picked up.
    */
   private final RenderTarget framebuffer;
   private final int maxProgress;
   private int progress;
   private float logoOpacity;
   private String statusText;
   private final FontRenderer fontRenderer;

   public LoadingScreen(int maxProgress) {
      this.defaultLogo = new ResourceLocation("client/logo_108.png");
      this.currentLogo = new ResourceLocation("client/protocol_logo_182.png");
      this.logoOpacity = 1.0F;
      this.resolution = GameContext.getInstance();
      GameClient cb = ClientRefs.cb;
      this.fontRenderer = new FontRenderer(GameClient.getDefaultFont(), 14.0F);
      this.maxProgress = maxProgress;
      this.scaledResolution = new ScreenScale(this.resolution, this.resolution.displayWidth, this.resolution.displayHeight);
      int levels = this.scaledResolution.getLevels();
      this.framebuffer = new RenderTarget(this.scaledResolution.getWidth() * levels, this.scaledResolution.getHeight() * levels, true);
   }

   public void setStatus(String status) {
      this.statusText = status;
      // The increment comes before the redraw, so the first call already shows one step. For
      // example, 1 of 10 fills 16 of 160 units.
      ++this.progress;
      this.drawScreen(0.0F, 0.0F);
   }

   private void drawLogo(double width, double height) {
      float size = 27.0F;
      // This compares references, so only the exact default instance counts. Any other logo is
      // drawn larger (36.4 against 27) and 2 units higher, because height is reduced by 4 before
      // it is halved.
      if (this.currentLogo != this.defaultLogo) {
         height -= 4.0;
         size = 36.4F;
      }

      double x = width / 2.0 - (double)size;
      double y = height / 2.0 - (double)size;
      GL11.glColor4f(1.0F, 1.0F, 1.0F, this.logoOpacity);
      RenderUtil.drawIconQuad(this.currentLogo, size, (float)x, (float)y);
   }

   private void setupOrtho() {
      this.framebuffer.bindFramebuffer(false);
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0, (double)this.scaledResolution.getWidth(), (double)this.scaledResolution.getHeight(), 0.0, 1000.0, 3000.0);
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
      GL11.glDisable(2896);
      GL11.glDisable(2912);
      GL11.glDisable(2929);
      GL11.glEnable(3553);
      GL11.glEnable(3008);
   }

   // Fades the current logo out, swaps to the default logo and fades it back in.
   public void transitionLogo() {
      while(this.logoOpacity > 0.0F) {
         // A step of 0.0005 means about 2000 blocking redraws for each fade. The float steps can
         // leave opacity slightly past 0 or 1.
         this.logoOpacity -= 5.0E-4F;
         this.drawScreen(0.0F, 0.0F);
      }

      // The swap happens at zero opacity, so the new logo appears faded out.
      this.currentLogo = this.defaultLogo;

      while(this.logoOpacity < 1.0F) {
         this.logoOpacity += 5.0E-4F;
         this.drawScreen(0.0F, 0.0F);
      }

   }

   private void drawFramebuffer() {
      int levels = this.scaledResolution.getLevels();
      GL11.glDisable(2896);
      GL11.glDisable(2912);
      this.framebuffer.unbindFramebuffer();
      this.framebuffer.renderFramebuffer(this.scaledResolution.getWidth() * levels, this.scaledResolution.getHeight() * levels);
      GL11.glAlphaFunc(516, 0.1F);
      GL11.glFlush();
   }

   @Override
   public void drawScreen(float mouseX, float mouseY) {
      this.setupOrtho();
      double width = (double)this.scaledResolution.getScaledWidth();
      double height = (double)this.scaledResolution.getScaledHeight();
      GuiRect.drawRect(0.0F, 0.0F, (float)width, (float)height, -1);
      this.drawLogo(width, height);
      float barWidth = 160.0F;
      // This centres the bar. For a width of 320, barX is 80.
      float barX = (float)width / 2.0F - barWidth / 2.0F;
      float barY = (float)height - 40.0F;
      RenderUtil.drawRoundedRect(barX, barY, barX + 160.0F, barY + 10.0F, 8.0, -657931);
      float progressWidth = barWidth * ((float)this.progress / (float)this.maxProgress);
      if (this.statusText != null) {
         this.fontRenderer.drawCenteredString(this.statusText.toLowerCase(), (float)width / 2.0F, barY - 11.0F, -3092272);
      }

      // The fill is drawn after the track so that it covers it.
      RenderUtil.drawRoundedRect(barX, barY, barX + progressWidth, barY + 10.0F, 8.0, -2473389);
      this.drawFramebuffer();
      // Presents the frame immediately, because nothing else drives redraws during loading.
      this.resolution.updateDisplay();
   }

   @Override
   protected void mouseClicked(float mouseX, float mouseY, int mouseButton) {
   }

   @Override
   public void mouseReleased(float mouseX, float mouseY, int mouseButton) {
   }
}
