/*
 * Base screen that keeps a list of GuiWidget objects, draws them in a scaled coordinate space and
 * routes input to them. The integer drawScreen and mouse handlers divide by getScale and call the
 * abstract float versions that subclasses implement. The widgets list is also the stacking order,
 * with the last entry on top: isTopmost reads it from the end and dispatchMouseClick reorders it.
 * setWidgets must run first, and setPinnedWidgets must run before any click is dispatched, because
 * the helpers read both lists directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public abstract class EffectManager extends Screen {
    /**
     * Later entries sit above earlier ones, and a click can move an entry to the end.
     */
    protected List<GuiWidget> widgets;
    /**
     * dispatchMouseClick never raises these widgets to the top, though they still receive clicks.
     */
    protected List<GuiWidget> pinnedWidgets;
    private float scaledWidth;
    private float scaledHeight;
    private ScreenScale screenScale;

    /**
     * Holds the list size right after setWidgets; addWidgets and removeWidgets leave it unchanged.
     */
    protected int initialWidgetCount = 0;

    @Override
    public void setWorldAndResolution(GameContext crashApp, int width,
                      int height) {
        this.mc = crashApp;
        this.fontRenderer = mc.fontRenderer;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        // Scale must be rebuilt before getScale, since getScale reads it; scaledWidth and scaledHeight then
        // hold the size in scaled units.
        this.screenScale =
                new ScreenScale(mc, mc.displayWidth, mc.displayHeight);
        float scale = this.getScale();
        this.scaledWidth = (float) width / scale;
        this.scaledHeight = (float) height / scale;
        this.initGui();
    }

    protected void setWidgets(GuiWidget... widgets){
        // Builds a new list, so later add and remove calls leave the caller's array alone.
        this.widgets = new ArrayList<GuiWidget>();
        this.widgets.addAll(Arrays.asList(widgets));
        this.initialWidgetCount = this.widgets.size();
    }

    public void addWidgets(GuiWidget... widgets){
        // Needs setWidgets to have run first, and initGui reruns after each change.
        this.widgets.addAll(Arrays.asList(widgets));
        this.initGui();
    }

    public void removeWidgets(GuiWidget... widgets){
        // Drops every entry equal to any argument, duplicates included.
        this.widgets.removeAll(Arrays.asList(widgets));
        this.initGui();
    }

    protected void setPinnedWidgets(GuiWidget... widgets){
        this.pinnedWidgets = new ArrayList<GuiWidget>();
        this.pinnedWidgets.addAll(Arrays.asList(widgets));
    }

    @Override
    public void drawScreen(int x, int y,
                           float partialTicks) {
        // At level 4 getScale is 0.5, so drawing is halved and a mouse x of 100 becomes 200, which
        // matches a scaledWidth of twice the width.
        float factor = this.getScale();
        GL11.glPushMatrix();
            GL11.glScalef(factor, factor, factor);
            this.drawScreen(x / factor, y / factor);
        GL11.glPopMatrix();
    }

    @Override
    protected void mouseClicked(int x, int y, int button) {
        float factor = this.getScale();
        this.mouseClicked(x / factor, y / factor, button);
    }

    @Override
    protected void mouseReleased(int x, int y, int button) {
        float factor = this.getScale();
        this.mouseReleased(x / factor, y / factor, button);
    }

    public abstract void drawScreen(float xCoord, float yCoord);

    protected abstract void mouseClicked(float x, float y, int button);

    public abstract void mouseReleased(float x, float y, int button);

    /**
     * Levels 1 to 4 map to 0.5, 1, 1.5 and 2, and the reciprocal is returned, so level 1 gives 2
     * and level 4 gives 0.5. Any other level returns 1.
     */
    public float getScale() {
        float factor = 1;
        switch (screenScale.getLevels()){
            case 1 -> factor = 0.5F;
            case 2 -> factor = 1F;
            case 3 -> factor = 1.5F;
            case 4 -> factor = 2F;
        }
        return 1F/factor;
    }

    public float getScaledWidth() {
        return this.scaledWidth;
    }

    public float getScaledHeight() {
        return this.scaledHeight;
    }

    protected void drawWidgets(){
        // Each widget gets position (-1, -1) with topmost false, not the real mouse position.
        this.widgets.forEach(w -> w.handleInput(-1, -1, false));
    }

    protected void tickWidgets(){
        this.widgets.forEach(GuiWidget::tick);
    }

    protected void keyTyped(char character, int keyCode) {
        Iterator iterator = this.widgets.iterator();

        while(iterator.hasNext()) {
            GuiWidget widget = (GuiWidget)iterator.next();
            widget.keyTyped(character, keyCode);
        }
    }

    protected void closeWidgets(){
        this.widgets.forEach(GuiWidget::onUnfocus);
    }

    /**
     * Excluded widgets get no call, but they still count when isTopmost checks the other widgets.
     */
    protected void mouseMoved(float x, float y, GuiWidget... exceptionSet) {
        List<GuiWidget> exceptions = Arrays.asList(exceptionSet);
        Iterator iterator = this.widgets.iterator();

        while(iterator.hasNext()) {
            GuiWidget widget = (GuiWidget)iterator.next();
            if (!exceptions.contains(widget)) {
                widget.handleInput(x, y, this.isTopmost(widget, x, y));
            }
        }

    }

    /**
     * Walks from the bottom of the stack up, and the first widget under the point whose mouseWheel
     * returns true ends the walk.
     */
    protected void mouseWheel(float x, float y, int wheel) {
        Iterator iterator = this.widgets.iterator();

        while(iterator.hasNext()) {
            GuiWidget widget = (GuiWidget)iterator.next();
            if (widget.contains(x, y) && widget.mouseWheel(x, y, wheel, this.isTopmost(widget, x, y))) {
                break;
            }
        }

    }

    /**
     * Two passes: the first offers the click with a topmost flag and stops at the first widget
     * that accepts. If none accepts, the last hit widget not in pinnedWidgets is moved to the front
     * and every widget is offered the click again without the flag. Widgets in exceptionSet are
     * skipped only in the first pass.
     */
    protected void dispatchMouseClick(float x, float y, int button, GuiWidget... exceptionSet) {
        List<GuiWidget> exceptions = Arrays.asList(exceptionSet);
        // Ends up as the last hit non-pinned widget in list order, which is the highest one under
        // the point.
        GuiWidget baseCandidate = null;
        Iterator iterator = this.widgets.iterator();

        boolean done = false;
        GuiWidget widget;
        while(iterator.hasNext()) {
            widget = (GuiWidget)iterator.next();
            if (!exceptions.contains(widget) && widget.contains(x, y)) {
                if (!this.pinnedWidgets.contains(widget)) {
                    baseCandidate = widget;
                }

                // The exclusions are also passed to isTopmost, so skipped widgets cannot cover the
                // widgets beneath them.
                if (widget.onMousePressed(x, y, button, this.isTopmost(widget, x, y, exceptionSet))) {
                    done = true;
                    break;
                }
            }
        }

        if (!done) {
            // move the clicked widget to the end of the list so it is on top
            if (baseCandidate != null) {
                // remove(int) returns the widget it removed, and add appends it to the end.
                this.widgets.add(this.widgets.remove(this.widgets.indexOf(baseCandidate)));
            }

            iterator = this.widgets.iterator();

            // There is no hit test here; the walk stops at the first widget whose mouseClicked
            // returns true.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                widget = (GuiWidget)iterator.next();
            } while(!widget.mouseClicked(x, y, button));

        }
    }

    /**
     * Walks down from the top until it reaches the widget itself. Example: with [A, B, C] and the
     * point inside A and C, isTopmost(A) meets C first and returns false, while isTopmost(C)
     * returns true at once. A widget not in the list is topmost only if no non-excluded widget
     * contains the point.
     */
    protected boolean isTopmost(GuiWidget widget, float x, float y, GuiWidget... exclude) {
        List<GuiWidget> exceptions = Arrays.asList(exclude);
        boolean result = true;

        for(int i = this.widgets.size() - 1; i >= 0; --i) {
            GuiWidget check = (GuiWidget)this.widgets.get(i);
            if (check == widget) {
                break;
            }

            if (!exceptions.contains(check) && check.contains(x, y)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getWidgets(){
        return this.widgets;
    }

    public ScreenScale getDisplay() {
        return getScreenScale();
    }

    /**
     * Returns ScreenScale's integer scale, unlike the float from getScale.
     */
    public int getScaleFactor() {
        return getScreenScale().getScale();
    }

    public ScreenScale getScreenScale() {
        return this.screenScale;
    }

    /**
     * The next setWorldAndResolution call replaces this with a newly built ScreenScale.
     */
    public void setScreenScale(ScreenScale screenScale){
        this.screenScale = screenScale;
    }

}
