/*
 * A thin, non-opaque block with a tile entity, no collision boxes and no drops. It sets unmounted
 * entities that touch it on fire on the server and gives off smoke particles. The static
 * fireSpreadDisabled flag is shared by every instance and is read only in onBlockAdded, which
 * removes the block as soon as it is placed outside dimension 0 unless the flag is set.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class FireBiome extends NeighborNotifyingBlock {
    public static boolean fireSpreadDisabled = false;

    protected FireBiome(Material material) {
        super(material);
        this.setHardness(1.0F);
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new ConnectedBlockVariant();
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess blockAccess, int x, int y, int z) {
        // thin layer, 1/16 of a block high
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.072916664F * 0.85714287F, 1.0F);
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess blockAccess, int x, int y, int z, int side) {
        // Only side 0 goes through the usual visibility check; every other face is always hidden.
        return side != 0 ? false : super.shouldSideBeRendered(blockAccess, x, y, z, side);
    }

    /**
     * Left empty so nothing collides with the block, while onEntityCollidedWithBlock still
     * receives contact.
     */
    @Override
    public void addCollisionBoxesToList(World world, int x, int y, int z, AxisAlignedBB mask, List boxes, Entity2 entity) {
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity2 entity) {
        // only unmounted entities are set alight, and only on the server
        if (entity.ridingEntity == null && entity.riddenByEntity == null && !world.isRemote) {
            entity.setFire(1);
        }

    }

    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random) {
        // The y offset is 19.333334 × 0.04137931 = 0.8, so smoke rises from 0.8 above the block
        // base at a random x and z inside the block.
        world.spawnParticle("smoke", x + random.nextFloat(), y + 19.333334F * 0.04137931F, z + random.nextFloat(), 0.0D, 0.0D, 0.0D);
    }

    @Override
    public int getTickRate(World world) {
        return -1;
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        // Any placement in a dimension other than 0 turns straight back to air unless the flag has
        // been set beforehand.
        if (!fireSpreadDisabled && world.provider.dimensionId != 0) {
            world.setBlockToAir(x, y, z);
        }

    }

    @Override
    public Item getItem(World world, int x, int y, int z) {
        return Item.getItemById(0);
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        // One icon, looked up as "portal", serves every face and meta.
        this.blockIcon = resolver.resolve("portal");
    }

    @Override
    public Kind getKind(int meta) {
        return Kind.NONE;
    }
}
