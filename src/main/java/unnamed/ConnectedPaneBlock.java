/*
 * A pane-like block that links to neighbouring blocks on the four horizontal sides. The same
 * neighbour test drives both the collision boxes and the single selection box, so both change
 * together. The block drops nothing when built without collision, and keeps its metadata when
 * silk-harvested. It resolves two icons at registration: the main block icon and a second one
 * exposed through a getter.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ConnectedPaneBlock extends Block {

    /**
     * Icon name resolved into the main block icon.
     */
    private final String registryName;
    private final boolean hasCollision;
    /**
     * Icon name resolved into connectionData.
     */
    private final String iconName;
    /**
     * Null until registerIcons has run.
     */
    private IIcon connectionData;

    protected ConnectedPaneBlock(String name, String iconName, Material material, boolean collision) {
        super(material);
        this.iconName = iconName;
        this.hasCollision = collision;
        this.registryName = name;
        this.setStepSound(BlockSounds.glass);
    }

    @Override
    public Item getItemDropped(int callId, Random random, int fortune) {
        // A block without collision drops no item; otherwise the parent's drop rule applies.
        return !this.hasCollision ? null : super.getItemDropped(callId, random, fortune);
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
    public int getRenderType() {
        return this.material == Material.glass ? 41 : 18;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess world, int x, int y, int z, int side) {
        // Faces touching another block of this same type are hidden, so a row of panes shows no
        // inner faces.
        return world.getBlock(x, y, z) == this ? false : super.shouldSideBeRendered(world, x, y, z, side);
    }

    @Override
    public void addCollisionBoxesToList(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity2 entity) {
        // Only the four horizontal neighbours at the same height are tested; blocks above and
        // below never affect the shape.
        boolean connectsNorth = this.canPaneConnectTo(world.getBlock(x, y, z - 1));
        boolean connectsSouth = this.canPaneConnectTo(world.getBlock(x, y, z + 1));
        boolean connectsWest = this.canPaneConnectTo(world.getBlock(x - 1, y, z));
        boolean connectsEast = this.canPaneConnectTo(world.getBlock(x + 1, y, z));
        // Set when both west and east connect, or when nothing connects. The box spans the full X
        // width as a thin slab. An isolated pane therefore gets both this slab and the full Z slab
        // below, forming a cross.
        if(connectsWest && connectsEast || !connectsWest && !connectsEast && !connectsNorth && !connectsSouth) {
            this.setBlockBounds(0.0F, 0.0F, 0.5273973F * 0.82954544F, 1.0F, 1.0F, 0.568299F * 0.9897959F);
            // Each setBlockBounds must come before its super call, because the parent adds a box
            // from the current bounds; that is why the bounds are set again before every add.
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        } else if(connectsWest && !connectsEast) {
            this.setBlockBounds(0.0F, 0.0F, 0.31867284F * 1.3728814F, 9.4F * 0.05319149F, 1.0F, 85.0F * 0.006617647F);
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        } else if(!connectsWest && connectsEast) {
            this.setBlockBounds(0.8773585F * 0.56989247F, 0.0F, 0.6328125F * 0.69135803F, 1.0F, 1.0F, 0.46874997F * 1.2F);
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        }

        // This mirrors the X logic along the Z axis. Up to two boxes can be added in one call, one
        // per axis.
        if(connectsNorth && connectsSouth || !connectsWest && !connectsEast && !connectsNorth && !connectsSouth) {
            this.setBlockBounds(1.4482758F * 0.30208334F, 0.0F, 0.0F, 0.04090909F * 13.75F, 1.0F, 1.0F);
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        } else if(connectsNorth && !connectsSouth) {
            this.setBlockBounds(0.35739437F * 1.2241379F, 0.0F, 0.0F, 2.7333333F * 0.20579268F, 1.0F, 0.5319149F * 0.94F);
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        } else if(!connectsNorth && connectsSouth) {
            this.setBlockBounds(0.39772725F * 1.1F, 0.0F, 1.0714285F * 0.46666667F, 11.5F * 0.048913043F, 1.0F, 1.0F);
            super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
        }

    }

    @Override
    public void setBlockBoundsForItemRender() {
        // The item form uses the whole cube, whatever the neighbours are.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        // These defaults are the thin centre column. Each connected side then pushes its bound out
        // to 0 or 1.
        float minX = 1.2857143F * 0.3402778F;
        float maxX = 0.7734375F * 0.72727275F;
        float minZ = 0.5860849F * 0.74647886F;
        float maxZ = 0.22851561F * 2.4615386F;
        boolean connectsNorth = this.canPaneConnectTo(world.getBlock(x, y, z - 1));
        boolean connectsSouth = this.canPaneConnectTo(world.getBlock(x, y, z + 1));
        boolean connectsWest = this.canPaneConnectTo(world.getBlock(x - 1, y, z));
        boolean connectsEast = this.canPaneConnectTo(world.getBlock(x + 1, y, z));
        // All sides merge into one box. For example, west and north alone give minX 0 and minZ 0,
        // while maxX and maxZ keep their centre defaults, so the box covers the north-west corner.
        if(connectsWest && connectsEast || !connectsWest && !connectsEast && !connectsNorth && !connectsSouth) {
            minX = 0.0F;
            maxX = 1.0F;
        } else if(connectsWest && !connectsEast) {
            minX = 0.0F;
        } else if(!connectsWest && connectsEast) {
            maxX = 1.0F;
        }

        if(connectsNorth && connectsSouth || !connectsWest && !connectsEast && !connectsNorth && !connectsSouth) {
            minZ = 0.0F;
            maxZ = 1.0F;
        } else if(connectsNorth && !connectsSouth) {
            minZ = 0.0F;
        } else if(!connectsNorth && connectsSouth) {
            maxZ = 1.0F;
        }

        this.setBlockBounds(minX, 0.0F, minZ, maxX, 1.0F, maxZ);
    }

    public IIcon getConnectionData() {
        return this.connectionData;
    }

    /**
     * The argument must not be null. The test is true for any opaque cube and for the listed
     * blocks. The instanceof check also covers this block itself and every other
     * ConnectedPaneBlock.
     */
    public final boolean canPaneConnectTo(Block callId) {
        return callId.isOpaqueCube() || callId == this || callId == Blocks2.glass || callId == Blocks2.ironBars || callId == Blocks2.glassPane || callId instanceof ConnectedPaneBlock;
    }

    @Override
    protected boolean canSilkHarvest() {
        return true;
    }

    @Override
    protected ItemStack2 createStackedBlock(int callId) {
        // The metadata value passes into the stack unchanged, so a silk-harvested block keeps its
        // variant.
        return new ItemStack2(Item.getItemFromBlock(this), 1, callId);
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        this.blockIcon = resolver.resolve(this.registryName);
        this.connectionData = resolver.resolve(this.iconName);
    }

}
