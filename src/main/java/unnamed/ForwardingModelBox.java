/*
 * Model box bound to the current GameContext whose rendering hooks are all forwarded to a parent
 * ModelRenderer. Only the texture-offset getters read this box's own inherited fields.
 */
package unnamed;

public class ForwardingModelBox extends ModelBoxBase {
    private final ModelRenderer delegate;

    public ForwardingModelBox(ModelRenderer parent, int u, int v, int x, int y, int z) {
        // The game context is fetched here, so a box should only be built once a current context
        // exists.
        super(GameContext.current(), u, v, x, y, z);
        this.delegate = parent;
    }

    @Override
    protected int getTextureHeight() {
        return delegate.getBoxHeight();
    }

    @Override
    protected void setRotation(int a, boolean b, int c, int d) {
        delegate.setRotation(a, b, c, d);
    }

    @Override
    protected boolean isVisible(int a) {
        return delegate.isVisible(a);
    }

    @Override
    protected void compileDisplayList() {
        delegate.compileDisplayList();
    }

    @Override
    protected void addBox(int a, int b, int c, int d, Tessellator p, int e, int f) {
        // The Tessellator argument is dropped; the delegate receives only the six ints.
        delegate.addBox(a, b, c, d, e, f);
    }

    public int getTextureOffsetX() {
        return left;
    }

    public int getTextureOffsetY() {
        return top;
    }

    public int getTextureOffsetZ() {
        return bottom;
    }

    @Override
    protected int getBoxWidth() {
        // Width and height are both answered from the delegate's texture-offset getters.
        return delegate.getTextureOffsetX();
    }

    @Override
    protected int getBoxHeight() {
        return delegate.getTextureOffsetY();
    }
}
