package unnamed;

/**
 * Base for on-screen widgets that have a rectangular bound and do nothing by default on input.
 */
public abstract class GuiWidget {
    protected final GameContext tessellator = GameContext.getInstance();
    protected final GameClient sound = GameClient.getInstance();
    protected float posX;
    protected float posY;
    protected float width;
    protected float height;

    protected abstract void handleInput(float f, float f2, boolean z);

    public boolean onMousePressed(float x, float y, int button, boolean inside) {
        return false;
    }

    public boolean onMouseReleased(float x, float y, int button, boolean inside) {
        return false;
    }

    /** The mouse wheel turned over this widget; true when it used the turn. */
    public boolean mouseWheel(float x, float y, int wheel, boolean topmost) {
        return false;
    }

    /**
     * The bounds are exclusive, so points on the edge count as outside.
     */
    public boolean contains(float x, float y) {
        return x > this.posX && x < this.posX + this.width && y > this.posY && y < this.posY + this.height;
    }

    /**
     * Input is always handled before the hit test, even when the point lies outside the widget.
     */
    public boolean updateAndHitTest(float x, float y, boolean mouseDown) {
        handleInput(x, y, mouseDown);
        return contains(x, y);
    }

    /**
     * Width and height are added to posX and posY in contains, so negative values leave no point
     * inside.
     */
    public void setBounds(float x, float y, float w, float h) {
        this.posX = x;
        this.posY = y;
        this.width = w;
        this.height = h;
    }

    public void tick() {
    }

    protected boolean onMouseDragged(float x, float y, int clickedMouseButton) {
        return false;
    }

    public void onRelease() {
    }

    public void keyTyped(char c, int key) {
    }

    public void onUnfocus() {
    }

    public void setPosX(float posX2) {
        this.posX = posX2;
    }

    public void setPosY(float posY2) {
        this.posY = posY2;
    }

    public void setWidth(float width2) {
        this.width = width2;
    }

    public void setHeight(float height2) {
        this.height = height2;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
