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
    /** The left and top edge under the names the add-on's panels and list rows use; every bounds setter keeps them equal to posX and posY. */
    protected float x;
    protected float y;

    protected abstract void handleInput(float f, float f2, boolean z);

    public boolean onMousePressed(float x, float y, int button, boolean inside) {
        return false;
    }

    public boolean onMouseReleased(float x, float y, int button, boolean inside) {
        return false;
    }

    /** A press anywhere on the screen, after no widget took it (a field outside it lets go of its focus); true when it was used. */
    public boolean mouseClicked(float x, float y, int button) {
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
        this.x = x;
        this.y = y;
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
        this.x = posX2;
    }

    public void setPosY(float posY2) {
        this.posY = posY2;
        this.y = posY2;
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

    /** Draws the widget: the name the add-on screens use for handleInput. */
    public void render(float x, float y, boolean focus) {
        handleInput(x, y, focus);
    }

    /** A press at x/y; focus is false when another widget lies on top. */
    public boolean mouseClicked(float x, float y, int button, boolean focus) {
        return onMousePressed(x, y, button, focus);
    }

    public boolean isHovered(float x, float y) {
        return contains(x, y);
    }

    public void update() {
        tick();
    }

    /** Draws the widget (handleInput), under the other names the add-on's panels use. */
    public void draw(float x, float y, boolean focus) {
        handleInput(x, y, focus);
    }

    public void drawScreen(float x, float y, boolean focus) {
        handleInput(x, y, focus);
    }

    protected void drawContent(float x, float y, boolean focus) {
        handleInput(x, y, focus);
    }

    /**
     * Places the widget like setBounds, but without going through an override of setBounds, so a
     * panel that lays out its children in draw can route setBounds here.
     */
    public void draw(float x, float y, float w, float h) {
        this.posX = x;
        this.posY = y;
        this.width = w;
        this.height = h;
        this.x = x;
        this.y = y;
    }

    /** A press (onMousePressed) under the name the console uses. */
    public boolean handleMouse(float x, float y, int button, boolean focus) {
        return onMousePressed(x, y, button, focus);
    }

    public boolean mouseReleased(float x, float y, int button, boolean focus) {
        return onMouseReleased(x, y, button, focus);
    }

    public boolean isMouseOver(float x, float y) {
        return contains(x, y);
    }

    /** Reads the current mouse wheel event (onUnfocus), under the names the add-on's panels use. */
    public void handleMouseInput() {
        onUnfocus();
    }

    public void onResize() {
        onUnfocus();
    }

    /** Hooks for when the screen holding the widget opens or closes; nothing by default. */
    public void init() {
    }

    public void close() {
    }

    public void onOpen() {
    }

    public void onClose() {
    }
}
