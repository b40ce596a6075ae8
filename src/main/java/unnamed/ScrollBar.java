/*
 * Vertical scroll bar that shifts a parent's content and draws itself. Each frame a caller first
 * calls beginScroll (top-anchored) or endScroll (bottom-anchored), which applies pending wheel
 * momentum, clamps the offset and pushes a GL matrix translated by it. The content is then drawn,
 * and handleInput or drawScrollBarBottom pops that matrix, handles a click on the bar and draws
 * the track and thumb untranslated. Each start must be followed by its matching draw, or the GL
 * matrix stack goes out of balance. Wheel events feed scrollMomentum through onUnfocus, and
 * presses on the bar arrive through onMousePressed.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ScrollBar extends GuiWidget {
    protected final GuiWidget parent;
    /**
     * Accumulated wheel movement; the next beginScroll or endScroll moves the offset by an eighth
     * of it and resets it to zero.
     */
    protected double scrollMomentum = 0;
    /**
     * Content translation: 0 shows the top, and the lowest allowed value is -(contentHeight -
     * height), e.g. -300 for 400 of content in a 100-high bar.
     */
    protected float scrollOffset;
    protected float contentHeight;
    protected boolean dragging;
    /**
     * Set by the first bar draw; until then beginScroll and endScroll skip clamping.
     */
    protected boolean drawn = false;
    protected float lastOffset;
    private float dragStartY;
    /**
     * True from a press on the bar until the left button is released; while true, the pointer's
     * height along the bar sets the offset each frame.
     */
    private boolean clickedInside = false;

    public ScrollBar(GuiWidget p) {
        this.parent = p;
    }

    @Override
    public boolean contains(float x, float y) {
        return x >= posX &&
            x <= posX + width &&
            y > posY &&
            y < posY + height;
    }

    @Override
    public void handleInput(float mouseX, float mouseY, boolean inputallowed) {
        drawn = true;

        // Pops the matrix pushed by beginScroll, so the bar is drawn untranslated.
        GL11.glPopMatrix();

        boolean isScrollable = isScrollable();

        if(dragging) {
            // Dragging ends when the left button is up, the pointer leaves the bar or input is
            // blocked.
            if(!Mouse.isButtonDown(0) || !contains(mouseX, mouseY) || !inputallowed) {
                dragging = false;
            }
        }

        if(clickedInside && !Mouse.isButtonDown(0)) {
            clickedInside = false;
        }


        float h = height;
        float sh = contentHeight;
        // Thumb size as a percentage of the bar: a 100-high bar over 400 of content gives m = 25,
        // a 25-high thumb, and an offset of -300 maps to a thumb offset of -75, putting the thumb
        // at the bar's bottom.
        float m = h / sh * 100;
        float height = (h / 100) * m;
        float offset = (scrollOffset / 100) * m;

        // Jumps so the clicked point lands mid-thumb: clicking halfway down that bar gives -200 +
        // 12.5 = -187.5, clamped below if needed.
        if (Mouse.isButtonDown(0) && clickedInside) {
            float py = mouseY - posY;

            float per = py / this.height;
            scrollOffset = -(contentHeight * per) + height / 2;
        }

        if (isScrollable) {
            float vheight = this.height;
            boolean scrollfront = mouseX >= posX && mouseX <= posX + width && mouseY > posY - offset && mouseY < posY + height - offset;
            boolean scrollbar = mouseX >= posX && mouseX <= posX + width && mouseY > posY && mouseY < posY + h - 3;

            if (Mouse.isButtonDown(0) && !dragging && scrollbar) {
            }

            if (dragging) {
                if (scrollOffset != lastOffset &&
                    lastOffset != height / 2 &&
                    lastOffset != height / 2 + -contentHeight + vheight) {
                    if (mouseY > posY + height - height / 4 - offset) {
                        scrollOffset -= sh / 7;
                    } else if (mouseY < posY + height / 4 - offset) {
                        scrollOffset += sh / 7;

                    }
                    lastOffset = scrollOffset;
                } else if (mouseY > posY + height - height / 4 - offset || mouseY < posY + height / 4 -
                    offset) {
                    lastOffset = 1;
                }
            }

            // Keeps the offset between -(contentHeight - height) and 0 and stops momentum at
            // either end.
            if (scrollOffset < -contentHeight + vheight) {
                scrollOffset = -contentHeight + vheight;
                scrollMomentum = 0;
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
                scrollMomentum = 0;
            }

            // Draws the track, then the thumb shifted down by -offset; the thumb takes the second
            // colour while hovered or dragged.
            GuiRect.drawRect((float) posX, (float) posY, (float) (posX + width), (float) (posY + this.height),
                0xFF373737);
            GuiRect
                .drawRect((float) posX, (float) (posY - offset), (float) (posX + width), (float) (posY + height -
                    offset), !scrollfront && !dragging ? 0xFFC03434 : 0xFFFF3333);
        }
        // Content that fits the bar always shows from its top.
        if (!isScrollable) {
            if (scrollOffset != 0) {
                scrollOffset = 0;
            }
        }

    }

    /**
     * Momentum is applied only when input is allowed and the pointer is over the parent, or there
     * is no parent; otherwise it is kept for a later frame.
     */
    public void beginScroll(float mouseX, float mouseY, boolean inputallowed) {
        if (inputallowed && (parent == null || parent.contains(mouseX, mouseY))) {
            if (scrollMomentum != 0) {
                scrollOffset += scrollMomentum / 8;
                scrollMomentum = 0;
            }
        }
        if (drawn) {
            if (scrollOffset < -contentHeight + height) {
                scrollOffset = -contentHeight + height;
                scrollMomentum = 0;
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
                scrollMomentum = 0;
            }
        }
        // Pushes the matrix that handleInput pops; content drawn between the two is moved by the
        // offset.
        GL11.glPushMatrix();
        GL11.glTranslatef(0, scrollOffset, 0);
    }

    // Bottom-anchored variant: the thumb is measured from the lower edge of the bar.
    public void drawScrollBarBottom(float mouseX, float mouseY, boolean inputallowed) {
        drawn = true;

        // Pops the matrix pushed by endScroll.
        GL11.glPopMatrix();

        boolean isScrollable = isScrollable();

        if(dragging) {
            if(!Mouse.isButtonDown(0) || !contains(mouseX, mouseY) || !inputallowed) {
                dragging = false;
            }
        }

        if(clickedInside && !Mouse.isButtonDown(0)) {
            clickedInside = false;
        }


        float h = height;
        float sh = contentHeight;
        float m = h / sh * 100;
        float height = (h / 100) * m;
        float offset = (scrollOffset / 100) * m;

        // Same click mapping measured from the bottom: halfway down a 100-high bar over 400 of
        // content gives -(400 - 50) + 200 + 12.5 = -137.5.
        if (Mouse.isButtonDown(0) && clickedInside) {
            float py = mouseY - posY;

            float per = py / this.height;
            scrollOffset = -(contentHeight - (this.height / 2)) + (contentHeight * per) + height / 2;
        }

        if (isScrollable) {
            float vheight = this.height;
            boolean scrollfront = mouseX >= posX && mouseX <= posX + width && mouseY > posY - offset && mouseY < posY + height - offset;
            boolean scrollbar = mouseX >= posX && mouseX <= posX + width && mouseY > posY && mouseY < posY + h - 3;
            if (Mouse.isButtonDown(0) && !dragging && scrollbar) {
            }

            if (dragging) {
                if (scrollOffset != lastOffset &&
                    lastOffset != height / 2 &&
                    lastOffset != height / 2 + -contentHeight + vheight) {
                    if (mouseY > posY + this.height - height - height / 4 + offset) {
                        scrollOffset = sh / 7;
                    } else if (mouseY < posY + this.height - height / 4 + offset) {
                        scrollOffset += sh / 7;

                    }
                    lastOffset = scrollOffset;
                } else if (mouseY > posY + h - height - height / 4 + offset || mouseY < posY + h - height / 4 -
                    offset) {
                    lastOffset = 1;
                }
            }

            if (scrollOffset < -contentHeight + vheight) {
                scrollOffset = -contentHeight + vheight;
                scrollMomentum = 0;
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
                scrollMomentum = 0;
            }

            GuiRect.drawRect((float) posX, (float) posY, (float) (posX + width), (float) (posY + this.height),
                0xFF373737);
            // The thumb is drawn upward from the bar's lower edge, moved by offset.
            GuiRect
                .drawRect((float) posX, (float) (posY + this.height + offset), (float) (posX + width), (float) (posY + this.height - height + offset), !scrollfront && !dragging ? 0xFFC03434 : 0xFFFF3333);
        }
        if (!isScrollable) {
            if (scrollOffset != 0) {
                scrollOffset = 0;
            }
        }

    }

    /**
     * Mirror of beginScroll: momentum is subtracted and the matrix is translated by -scrollOffset,
     * so pair it with drawScrollBarBottom.
     */
    public void endScroll(float mouseX, float mouseY, boolean inputallowed) {
        if (inputallowed && (parent == null || parent.contains(mouseX, mouseY))) {
            if (scrollMomentum != 0) {
                scrollOffset -= scrollMomentum / 8;
                scrollMomentum = 0;
            }
        }
        if (drawn) {
            if (scrollOffset < -contentHeight + height) {
                scrollOffset = -contentHeight + height;
                scrollMomentum = 0;
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
                scrollMomentum = 0;
            }
        }
        GL11.glPushMatrix();
        GL11.glTranslatef(0, -scrollOffset, 0);
    }

    /**
     * Raw offset, 0 or negative once clamped.
     */
    public float getScrollOffset() {
        return scrollOffset;
    }

    public float getScroll() {
        return getScrollOffset();
    }

    /** Starts the scrolled content: pushes the translated matrix that render later pops. */
    public void updateDrag(float mouseX, float mouseY, boolean inputallowed) {
        beginScroll(mouseX, mouseY, inputallowed);
    }

    /**
     * Strictly greater: content exactly as tall as the bar isn't scrollable.
     */
    public boolean isScrollable() {
        return contentHeight > height;
    }

    @Override
    public boolean onMousePressed(float x, float y, int button, boolean inputallowed) {
        // Records where in the bar the press fell; the method returns false whatever happens.
        if (contains(x, y) && inputallowed) {
            this.dragStartY = y - posY;
            clickedInside = true;
        }
        return false;
    }

    // Turns mouse wheel movement into scroll momentum.
    @Override
    public void onUnfocus() {
        // Reads the wheel delta of the current LWJGL event, so call this while that event is
        // processed; a delta of 120 adds about 68.6, which the next scroll call turns into a move
        // of about 8.6. Content equal to the bar height still gathers momentum, but clamping then
        // holds the offset at 0.
        int wh = Mouse.getEventDWheel();
        if (wh != 0 && (contentHeight >= height)) {
            scrollMomentum += wh / (0.48387095f * 3.6166668f);
        }
    }

    public GuiWidget getParent() {
        return parent;
    }

    /**
     * The offset range and thumb size are derived from this height, in the same units as the bar's
     * own height.
     */
    public void setContentHeight(float h) {
        contentHeight = h;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isClickedInside() {
        return clickedInside;
    }

    // Names the add-on's lists and console use.

    /** Starts the scrolled content (beginScroll); the bar's draw later pops the matrix. */
    public void mouseClicked(float mouseX, float mouseY, boolean inputallowed) {
        beginScroll(mouseX, mouseY, inputallowed);
    }

    /** Draws the bar (handleInput), closing the content started by beginScroll. */
    public void drawHandle(float mouseX, float mouseY, boolean inputallowed) {
        handleInput(mouseX, mouseY, inputallowed);
    }

    /** Starts bottom-anchored scrolled content (endScroll), e.g. the console's newest-last lines. */
    @Override
    public void drawScreen(float mouseX, float mouseY, boolean inputallowed) {
        endScroll(mouseX, mouseY, inputallowed);
    }

    /** Draws the bottom-anchored bar (drawScrollBarBottom), closing what drawScreen started. */
    public void drawScreen2(float mouseX, float mouseY, boolean inputallowed) {
        drawScrollBarBottom(mouseX, mouseY, inputallowed);
    }
}
