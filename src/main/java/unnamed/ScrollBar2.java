package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Scrolls the content of a list element and draws its scroll bar. Callers pair the calls:
 * beginScroll pushes a GL matrix shifted by scrollOffset, the content is drawn, then
 * renderScrollBar pops it. Skipping one side leaves the GL matrix stack unbalanced. scrollOffset
 * runs from zero down to -(contentLength - inTile). handleWheel only adds to scrollVelocity, which
 * beginScroll turns into movement.
 */
public abstract class ScrollBar2 extends GuiElement {
   protected double scrollVelocity = 0.0D;
   public int scrollOffset = 0;
   protected int contentLength = 0;
   public int originY;
   protected int visibleHeight;
   public boolean clampEnabled = false;
   private boolean dragging = false;
   private float lastDragY;

   public ScrollBar2(float scale, int x, int y, int width, int height) {
      super(scale);
      // Here the x argument goes into originY and the y argument into visibleHeight. xTile and
      // yTile hold the position, zTile the width, and inTile the height.
      this.originY = x;
      this.visibleHeight = y;
      this.xTile = x;
      this.yTile = y;
      this.zTile = width;
      this.inTile = height;
   }

   @Override
   public void onMouseDragged(int mouseX, int mouseY, float partialTicks) {
   }

   @Override
   public void onMouseReleased(int mouseX, int mouseY, int button) {
   }

   public void beginScroll(int mouseX, int mouseY) {
      if (this.isHovered(mouseX, mouseY)) {
         // Moves one twenty-fifth of the remaining velocity per call. At velocity 60 the step is
         // round(2.4) = 2, so velocity drops to 58 and the offset grows by 2. Moving the cursor
         // off the element stops the motion.
         double step = (double)Math.round(this.scrollVelocity / 25.0D);
         this.scrollVelocity -= step;
         if (this.scrollVelocity != 0.0D) {
            this.scrollOffset = (int)((double)this.scrollOffset + step);
         }
      } else {
         this.scrollVelocity = 0.0D;
      }

      // clampEnabled is only set by renderScrollBar, so bounds apply here from the second frame
      // on. With content 300 and height 100, the offset stays within -200 to 0.
      if (this.clampEnabled) {
         if (this.scrollOffset < -this.contentLength + this.inTile) {
            this.scrollOffset = -this.contentLength + this.inTile;
            this.scrollVelocity = 0.0D;
         }

         if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
            this.scrollVelocity = 0.0D;
         }
      }

      GL11.glPushMatrix();
      GL11.glTranslatef(0.0F, (float)this.scrollOffset, 0.0F);
   }

   public void renderScrollBar(int mouseX, int mouseY) {
      // Must follow beginScroll, since it pops the matrix that call pushed.
      this.clampEnabled = true;
      GL11.glPopMatrix();
      boolean showBar = this.contentLength > this.inTile;
      // Dragging ends as soon as the left button is up or the cursor leaves the element.
      if (this.dragging && (!Mouse.isButtonDown(0) || !this.isHovered(mouseX, mouseY))) {
         this.dragging = false;
      }

      // The thumb is sized to the share of the content that is visible. With inTile 110 and
      // content 400: track 100, visiblePercent 25, thumb 25. An offset of -200 gives thumbOffset
      // -50, so the thumb's top sits at yTile+61. Mouse bounds are scaled by scaleFactor to match
      // the drawn size.
      double trackLength = (double)(this.inTile - 10);
      double contentSize = (double)this.contentLength;
      double visiblePercent = trackLength / contentSize * 100.0D;
      double thumbLength = trackLength / 100.0D * visiblePercent;
      double thumbOffset = (double)this.scrollOffset / 100.0D * visiblePercent;
      if (showBar) {
         int height = this.inTile;
         boolean thumbHovered = mouseX > (this.xTile + this.zTile - 9) * this.scaleFactor && mouseX < (this.xTile + this.zTile - 3) * this.scaleFactor && mouseY > (this.yTile + 11 - thumbOffset) * this.scaleFactor && mouseY < (this.yTile + 8 + thumbLength - thumbOffset) * this.scaleFactor;
         boolean trackHovered = mouseX > (this.xTile + this.zTile - 9) * this.scaleFactor && mouseX < (this.xTile + this.zTile - 3) * this.scaleFactor && mouseY > (this.yTile + 11) * this.scaleFactor && mouseY < (this.yTile + 6 + trackLength - 3) * this.scaleFactor;
         if (Mouse.isButtonDown(0) && !this.dragging && trackHovered) {
            this.dragging = true;
         }

         // While the track is held, step the content toward the cursor
         if (this.dragging && (this.scrollOffset == this.lastDragY || this.lastDragY == thumbLength / 2.0D || this.lastDragY == thumbLength / 2.0D + (double)(-this.contentLength + height))) {
            if (mouseY > (this.yTile + 11 + thumbLength - thumbLength / 4.0D - thumbOffset) * this.scaleFactor || mouseY < (this.yTile + 11 + thumbLength / 4.0D - thumbOffset) * this.scaleFactor) {
               this.lastDragY = 1.0F;
            }
         } else if (this.dragging) {
            // The cursor below the thumb's lower quarter moves the content up by a seventh of its
            // length; the cursor above the upper quarter moves it down.
            if (mouseY > (this.yTile + 11 + thumbLength - thumbLength / 4.0D - thumbOffset) * this.scaleFactor) {
               this.scrollOffset = (int)((double)this.scrollOffset - contentSize / 7.0D);
            } else if (mouseY < (this.yTile + 11 + thumbLength / 4.0D - thumbOffset) * this.scaleFactor) {
               this.scrollOffset = (int)((double)this.scrollOffset + contentSize / 7.0D);
            }

            this.lastDragY = (float)this.scrollOffset;
         }

         // Clamps again after the drag steps, with the same range as beginScroll.
         if (this.scrollOffset < -this.contentLength + height) {
            this.scrollOffset = -this.contentLength + height;
            this.scrollVelocity = 0.0D;
         }

         if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
            this.scrollVelocity = 0.0D;
         }

         // The track's colour changes while it is hovered off the thumb; the thumb's colour
         // changes while it is hovered or dragged.
         this.renderer.drawScaledBox(this.xTile + this.zTile - 6, this.yTile + 11, this.xTile + this.zTile - 4, this.yTile + 6 + trackLength - 3, 2, !trackHovered || thumbHovered ? 1056964608 : 1862270976);
         this.renderer.drawScaledBox(this.xTile + this.zTile - 7, this.yTile + 11 - thumbOffset, this.xTile + this.zTile - 3, this.yTile + 8 + thumbLength - thumbOffset, 4, thumbHovered || this.dragging ? -16629505 : -12418828);
      }

      // When the content fits, the view snaps back to the top.
      if (!showBar && this.scrollOffset != 0) {
         this.scrollOffset = 0;
      }

   }

   @Override
   public void handleWheel(int delta) {
      // Integer division halves the wheel delta, so a delta of 120 adds 60 to the velocity; a
      // delta of ±1 adds nothing.
      if (delta != 0 && this.contentLength >= this.inTile) {
         this.scrollVelocity += (double)(delta / 2);
      }

   }

   public abstract boolean isMouseOver(ListEntry entry);

   public abstract void drawEntry(ListEntry entry);
}
