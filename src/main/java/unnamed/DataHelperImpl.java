package unnamed;

/**
 * The spawner logic carried by a spawner minecart, placed where the cart is.
 */
class DataHelperImpl extends DataHelper {
    private final AbstractMinecart cart;

    DataHelperImpl(AbstractMinecart cart) {
        this.cart = cart;
    }

    @Override
    public World getWorld() {
        return this.cart.level;
    }

    @Override
    public double getX() {
        return this.cart.posX;
    }

    @Override
    public double getY() {
        return this.cart.posY;
    }

    @Override
    public double getZ() {
        return this.cart.posZ;
    }

    @Override
    protected void sendStatus(int status) {
        this.cart.level.setEntityState(this.cart, (byte) status);
    }
}
