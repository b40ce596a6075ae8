/*
 * Static helpers that draw 2D shapes with OpenGL immediate mode and the Tessellator. They cover
 * textured quads, circles, rounded rectangles, ring arcs, lines and bordered frames, plus scissor
 * setup that turns top-left GUI coordinates into OpenGL's bottom-left window pixels. The static
 * offset supplies vertex depth for some shapes. The rounded-rectangle and frame methods halve the
 * scale, double their coordinates, then scale back by 2. Any method that enables blending disables
 * it on exit.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class RenderUtil {
   /**
    * Depth for the vertices of drawScaledBox and drawCircle; drawArc uses 0 instead.
    */
   protected static float offset = 0.0F;
   private static final double segments = 30.0D;
 
   public static void drawScaledBox(float x, float y, float u, float v, int w, int h) {
      // texture coordinates are normalized for a 256x256 texture
      float _scale = 3.875F * 0.0010080645F;
      Tessellator _buffer = Tessellator.instance;
      _buffer.startDrawingQuads();
      // Vertices run bottom-left, bottom-right, top-right, top-left, and the texture corners
      // match.
      _buffer.addVertexWithUV(x, y + (float)h, (double)offset, (double)(u * _scale), (double)((v + (float)h) * _scale));
      _buffer.addVertexWithUV(x + (float)w, y + (float)h, (double)offset, (double)((u + (float)w) * _scale), (double)((v + (float)h) * _scale));
      _buffer.addVertexWithUV(x + (float)w, y, (double)offset, (double)((u + (float)w) * _scale), (double)(v * _scale));
      _buffer.addVertexWithUV(x, y, (double)offset, (double)(u * _scale), (double)(v * _scale));
      _buffer.draw();
   }

   public static void applyScissor(int x1, int y1, int x2, int y2, ScreenScale screenScale) {
      // glScissor counts from the bottom, so y is flipped. With height 240, scale 2 and y2 = 100,
      // the box starts 280 pixels up.
      int _scale = screenScale.getScale();
      GL11.glScissor(x1 * _scale, (screenScale.getHeight() - y2) * _scale, (x2 - x1) * _scale, (y2 - y1) * _scale);
   }

   public static void drawTextureQuad(ResourceLocation texture, float size, float x, float y) {
      // The quad spans 2 * size each way. Texture coordinates run 0 to 1 because the tile offsets
      // are zero and are divided by size; size 0 would give NaN.
      float width = size * 2.0F;
      float height = size * 2.0F;
      float tileU = 0.0F;
      float tileV = 0.0F;
      GL11.glEnable(3042);
      GameContext.getInstance().getTextureManager().bindTexture(texture);
      GL11.glBegin(7);
      GL11.glTexCoord2d((double)(tileU / size), (double)(tileV / size));
      GL11.glVertex2d((double)x, (double)y);
      GL11.glTexCoord2d((double)(tileU / size), (double)((tileV + size) / size));
      GL11.glVertex2d((double)x, (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + size) / size), (double)((tileV + size) / size));
      GL11.glVertex2d((double)(x + width), (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + size) / size), (double)(tileV / size));
      GL11.glVertex2d((double)(x + width), (double)y);
      GL11.glEnd();
      GL11.glDisable(3042);
   }

   public static void drawIconQuad(ResourceLocation texture, float size, float x, float y) {
      // Draws exactly what drawTextureQuad draws.
      float width = size * 2.0F;
      float height = size * 2.0F;
      float tileU = 0.0F;
      float tileV = 0.0F;
      GL11.glEnable(3042);
      GameContext.getInstance().getTextureManager().bindTexture(texture);
      GL11.glBegin(7);
      GL11.glTexCoord2d((double)(tileU / size), (double)(tileV / size));
      GL11.glVertex2d((double)x, (double)y);
      GL11.glTexCoord2d((double)(tileU / size), (double)((tileV + size) / size));
      GL11.glVertex2d((double)x, (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + size) / size), (double)((tileV + size) / size));
      GL11.glVertex2d((double)(x + width), (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + size) / size), (double)(tileV / size));
      GL11.glVertex2d((double)(x + width), (double)y);
      GL11.glEnd();
      GL11.glDisable(3042);
   }

   public static void drawTextureRect(ResourceLocation texture, float x, float y, float width, float height) {
      // With zero tile offsets every texture coordinate is 0 or 1, so the full texture stretches
      // over width by height whatever texSize is.
      float texSize = width / 2.0F;
      float tileU = 0.0F;
      float tileV = 0.0F;
      GL11.glEnable(3042);
      GameContext.getInstance().getTextureManager().bindTexture(texture);
      GL11.glBegin(7);
      GL11.glTexCoord2d((double)(tileU / texSize), (double)(tileV / texSize));
      GL11.glVertex2d((double)x, (double)y);
      GL11.glTexCoord2d((double)(tileU / texSize), (double)((tileV + texSize) / texSize));
      GL11.glVertex2d((double)x, (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + texSize) / texSize), (double)((tileV + texSize) / texSize));
      GL11.glVertex2d((double)(x + width), (double)(y + height));
      GL11.glTexCoord2d((double)((tileU + texSize) / texSize), (double)(tileV / texSize));
      GL11.glVertex2d((double)(x + width), (double)y);
      GL11.glEnd();
      GL11.glDisable(3042);
   }

   public static void drawCircle(double x, double y, double r) {
      GL11.glEnable(3042);
      GL11.glDisable(3553);
      GL11.glBlendFunc(770, 771);
      Tessellator _buffer = Tessellator.instance;
      // Mode 6 is a triangle fan: the first vertex is the centre, and each following pair forms a
      // slice.
      _buffer.startDrawing(6);
      _buffer.addVertex(x, y, (double)offset);
      double _pi3 = 3.141592653589793D;
      double _pix2 = _pi3 * 2.0D;
      double _theta = _pix2 / 30.0D;

      // Starting one step below zero and stepping 2*pi/30 to just under 2*pi makes the rim close
      // the full turn. Negating the angle reverses the winding.
      for(double _phi = -_theta; _phi < _pix2; _phi += _theta) {
         _buffer.addVertex(x + r * Math.cos(-_phi), y + r * Math.sin(-_phi), (double)offset);
      }

      _buffer.draw();
      GL11.glEnable(3553);
      GL11.glDisable(3042);
   }

   public static void drawRoundedRect(double left, double top, double right, double bottom, double radius, int col1) {
      // Splits an ARGB colour: 0x80FF0000 gives alpha about 0.5 and red 1.0. The components are
      // passed to glColor4f reordered as red, green, blue, alpha.
      float _f1 = (float)(col1 >> 24 & 255) / 255.0F;
      float _f2 = (float)(col1 >> 16 & 255) / 255.0F;
      float _f3 = (float)(col1 >> 8 & 255) / 255.0F;
      float _f4 = (float)(col1 & 255) / 255.0F;
      GL11.glPushAttrib(0);
      // Each pair multiplies to 0.5. With the doubled coordinates below, the shape keeps the
      // caller's position at twice the resolution. radius is not doubled, so it shows at half
      // size.
      GL11.glScaled(1.476190447807312D * 0.33870968393182915D, 0.46794872796120124D * 1.068493127822876D, 1.0533332824707031D * 0.47468356722498867D);
      double _dX = left * 2.0D;
      double _dY = top * 2.0D;
      double _dZ = right * 2.0D;
      double _dW = bottom * 2.0D;
      GL11.glEnable(3042);
      GL11.glDisable(3553);
      GL11.glColor4f(_f2, _f3, _f4, _f1);
      GL11.glEnable(2848);
      // Mode 9 is GL_POLYGON. The loops add 31 points per corner, 3 degrees apart, in the order
      // top-left, bottom-left, bottom-right, top-right, tracing the outline once.
      GL11.glBegin(9);

      int _i;
      for(_i = 0; _i <= 90; _i += 3) {
         GL11.glVertex2d(_dX + radius + Math.sin((double)_i * 3.141592653589793D / 180.0D) * (radius * -1.0D), _dY + radius + Math.cos((double)_i * 3.141592653589793D / 180.0D) * (radius * -1.0D));
      }

      for(_i = 90; _i <= 180; _i += 3) {
         GL11.glVertex2d(_dX + radius + Math.sin((double)_i * 3.141592653589793D / 180.0D) * (radius * -1.0D), _dW - radius + Math.cos((double)_i * 3.141592653589793D / 180.0D) * (radius * -1.0D));
      }

      for(_i = 0; _i <= 90; _i += 3) {
         GL11.glVertex2d(_dZ - radius + Math.sin((double)_i * 3.141592653589793D / 180.0D) * radius, _dW - radius + Math.cos((double)_i * 3.141592653589793D / 180.0D) * radius);
      }

      for(_i = 90; _i <= 180; _i += 3) {
         GL11.glVertex2d(_dZ - radius + Math.sin((double)_i * 3.141592653589793D / 180.0D) * radius, _dY + radius + Math.cos((double)_i * 3.141592653589793D / 180.0D) * radius);
      }

      GL11.glEnd();
      GL11.glEnable(3553);
      GL11.glDisable(3042);
      GL11.glDisable(2848);
      GL11.glDisable(3042);
      GL11.glEnable(3553);
      // Undoes the 0.5 scale; glPushAttrib does not save the matrix.
      GL11.glScaled(2.0D, 2.0D, 2.0D);
      GL11.glPopAttrib();
   }

   public static void drawArc(double x, double y, double radiusLeft, double radiusRight, double startPoint, int fullNumSteps, double percFill) {
      GL11.glEnable(3042);
      GL11.glDisable(3553);
      GL11.glEnable(2848);
      // Wraps startPoint into 0..fullNumSteps for inputs down to -fullNumSteps: with 4 steps, -1
      // becomes 3.
      startPoint = (startPoint + (double)fullNumSteps) % (double)fullNumSteps;
      double _degPerStep = 360.0D / (double)fullNumSteps;
      double _curPos = _degPerStep * startPoint;
      // percFill counts steps, not a fraction. With 4 steps, startPoint 1 and percFill 0.5, the
      // arc runs from 90 to 135 degrees.
      double _maxPos = _degPerStep * (startPoint + percFill);
      Tessellator _buffer = Tessellator.instance;

      // Draws one quad per degree, joining angles p-1 and p across the band between radiusLeft and
      // radiusRight.
      for(double _p = _curPos; _p < _maxPos; ++_p) {
         double _v1Rad = _p * 3.141592653589793D / 180.0D;
         double _v2Rad = (_p - 1.0D) * 3.141592653589793D / 180.0D;
         double _v1x = Math.cos(_v1Rad) * radiusRight;
         double _v1y = -Math.sin(_v1Rad) * radiusRight;
         double _v2x = Math.cos(_v2Rad) * radiusRight;
         double _v2y = -Math.sin(_v2Rad) * radiusRight;
         double _v3x = Math.cos(_v2Rad) * radiusLeft;
         double _v3y = -Math.sin(_v2Rad) * radiusLeft;
         double _v4x = Math.cos(_v1Rad) * radiusLeft;
         double _v4y = -Math.sin(_v1Rad) * radiusLeft;
         _buffer.startDrawing(7);
         _buffer.addVertex(x + _v1x, y + _v1y, 0.0D);
         _buffer.addVertex(x + _v2x, y + _v2y, 0.0D);
         _buffer.addVertex(x + _v3x, y + _v3y, 0.0D);
         _buffer.addVertex(x + _v4x, y + _v4y, 0.0D);
         _buffer.draw();
      }

      GL11.glEnable(3553);
      GL11.glDisable(3042);
      GL11.glDisable(2848);
      GL11.glDisable(3042);
      GL11.glEnable(3553);
   }

   public static void drawHorizontalLine(float x, float x2, float y, int color) {
      // Ends may come in either order. Adding 1 to x2 means equal ends still fill a 1-unit-wide
      // rectangle.
      if(x2 < x) {
         float _swap = x;
         x = x2;
         x2 = _swap;
      }

      GuiRect.fillRect(x, y, x2 + 1.0F, y + 1.0F, color);
   }

   public static void drawVerticalLine(float x, float y, float y2, int color) {
      if(y2 < y) {
         float _swap = y;
         y = y2;
         y2 = _swap;
      }

      // Fills from y + 1 to y2 with width 1, so the top end is not covered.
      GuiRect.fillRect(x, y + 1.0F, x + 1.0F, y2, color);
   }

   public static void drawBorderedFrame(float left, float top, float right, float bottom, int borderColor, int fillColor) {
      float _x1 = left * 2.0F;
      float _y1 = top * 2.0F;
      float _x2 = right * 2.0F;
      float _y2 = bottom * 2.0F;
      // Each pair multiplies to 0.5, offsetting the doubled coordinates so the frame keeps its
      // position with a half-unit border.
      GL11.glScalef(0.53571427F * 0.93333334F, 0.6883117F * 0.7264151F, 0.28125F * 1.7777778F);
      // The fill is inset one unit per side, leaving room for the border.
      GuiRect.fillRect(_x1 + 1.0F, _y1 + 1.0F, _x2 - 1.0F, _y2 - 1.0F, fillColor);
      drawVerticalLine(_x1, _y1 + 1.0F, _y2 - 2.0F, borderColor);
      drawVerticalLine(_x2 - 1.0F, _y1 + 1.0F, _y2 - 2.0F, borderColor);
      // The edges stop short of each corner, and the single-point calls below fill the step,
      // clipping the corners.
      drawHorizontalLine(_x1 + 2.0F, (float)(_x2 - 3), _y1, borderColor);
      drawHorizontalLine(_x1 + 2.0F, (float)(_x2 - 3), _y2 - 1.0F, borderColor);
      drawHorizontalLine(_x1 + 1.0F, _x1 + 1.0F, _y1 + 1.0F, borderColor);
      drawHorizontalLine(_x2 - 2.0F, _x2 - 2.0F, _y1 + 1.0F, borderColor);
      drawHorizontalLine(_x2 - 2.0F, _x2 - 2.0F, _y2 - 2.0F, borderColor);
      drawHorizontalLine(_x1 + 1.0F, _x1 + 1.0F, _y2 - 2.0F, borderColor);
      // Restores the scale halved above.
      GL11.glScalef(2.0F, 2.0F, 2.0F);
   }

   public static void drawGradientFrame(float left, float top, float right, float bottom, int borderColor, int fillGradientStart, int fillGradientEnd) {
      float _x1 = left * 2.0F;
      float _y1 = top * 2.0F;
      float _x2 = right * 2.0F;
      float _y2 = bottom * 2.0F;
      // Uses the same 0.5 scale, doubling and border layout as drawBorderedFrame, with a fill
      // between the two gradient colours.
      GL11.glScalef(2.1333334F * 0.234375F, 0.7692308F * 0.65F, 0.87837833F * 0.5692308F);
      GuiRect.fillGradient(_x1 + 1.0F, _y1 + 1.0F, _x2 - 1.0F, _y2 - 1.0F, fillGradientStart, fillGradientEnd);
      drawVerticalLine(_x1, _y1 + 1.0F, _y2 - 2.0F, borderColor);
      drawVerticalLine(_x2 - 1.0F, _y1 + 1.0F, _y2 - 2.0F, borderColor);
      drawHorizontalLine(_x1 + 2.0F, (float)(_x2 - 3), _y1, borderColor);
      drawHorizontalLine(_x1 + 2.0F, (float)(_x2 - 3), _y2 - 1.0F, borderColor);
      drawHorizontalLine(_x1 + 1.0F, _x1 + 1.0F, _y1 + 1.0F, borderColor);
      drawHorizontalLine(_x2 - 2.0F, _x2 - 2.0F, _y1 + 1.0F, borderColor);
      drawHorizontalLine(_x2 - 2.0F, _x2 - 2.0F, _y2 - 2.0F, borderColor);
      drawHorizontalLine(_x1 + 1.0F, _x1 + 1.0F, _y2 - 2.0F, borderColor);
      GL11.glScalef(2.0F, 2.0F, 2.0F);
   }

   public static void applyScaledScissor(int minX, int minY, int maxX, int maxY, float scale, int maxHeight) {
      // Like applyScissor, but takes a float scale and a caller-given height. Each product
      // truncates to int, so 1.5 * 7 gives 10.
      GL11.glScissor((int)((float)minX * scale), (int)((float)(maxHeight - maxY) * scale), (int)((float)(maxX - minX) * scale), (int)((float)(maxY - minY) * scale));
   }

   /** applyScaledScissor under the name the add-on console uses. */
   public static void applyScissor(int minX, int minY, int maxX, int maxY, float scale, int maxHeight) {
      applyScaledScissor(minX, minY, maxX, maxY, scale, maxHeight);
   }

   /** Draws the whole texture stretched over the rectangle at (x, y). */
   public static void drawImage(ResourceLocation texture, float x, float y, float width, float height) {
      GL11.glEnable(3042);
      GameContext.getInstance().getTextureManager().bindTexture(texture);
      GL11.glBegin(7);
      GL11.glTexCoord2d(0.0D, 0.0D);
      GL11.glVertex2d((double)x, (double)y);
      GL11.glTexCoord2d(0.0D, 1.0D);
      GL11.glVertex2d((double)x, (double)(y + height));
      GL11.glTexCoord2d(1.0D, 1.0D);
      GL11.glVertex2d((double)(x + width), (double)(y + height));
      GL11.glTexCoord2d(1.0D, 0.0D);
      GL11.glVertex2d((double)(x + width), (double)y);
      GL11.glEnd();
      GL11.glDisable(3042);
   }

   /** drawGradientFrame under the name the account picker uses. */
   public static void drawColoredFrame(float left, float top, float right, float bottom, int borderColor, int fillGradientStart, int fillGradientEnd) {
      drawGradientFrame(left, top, right, bottom, borderColor, fillGradientStart, fillGradientEnd);
   }
}
