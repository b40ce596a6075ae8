package unnamed;

/**
 * The plain minecart a player or mob can ride.
 */
public class MinecartTypeDefault extends AbstractMinecart {
    public MinecartTypeDefault(World world) {
        super(world);
    }

    public MinecartTypeDefault(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /**
     * A player right-clicking an empty cart gets in (sneaking players do not).
     */
    @Override
    public boolean interact(PlayerMP player) {
        // When another player rides, the click counts as handled but nothing happens. A non-player
        // rider makes it unhandled.
        if (this.riddenByEntity != null && this.riddenByEntity instanceof PlayerMP && this.riddenByEntity != player) {
            return true;
        }
        if (this.riddenByEntity != null && this.riddenByEntity != player) {
            return false;
        }
        // Only the server mounts, and sneaking players never do.
        if (!this.level.isRemote && !player.isSneaking()) {
            player.mountEntity(this);
        }
        return true;
    }

    @Override
    public int getMinecartType() {
        return 0;
    }
}
