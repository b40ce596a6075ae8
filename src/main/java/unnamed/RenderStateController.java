/*
 * Picks one of three prebuilt chest entities by block type and applies it through
 * RenderSystem.state, with every position argument and the last argument set to zero.
 */
package unnamed;

public class RenderStateController {
    public static RenderStateController INSTANCE = new RenderStateController();
    private ChestTileEntity bufferZero;
    private ChestTileEntity bufferOne;
    private ChestTileEntity2 emptyState;

    public RenderStateController() {
        this.bufferZero = new ChestTileEntity(0);
        this.bufferOne = new ChestTileEntity(1);
        this.emptyState = new ChestTileEntity2();
    }

    /**
     * AIR selects the empty state, SOLID selects the entity built with 1, and every other block
     * selects the one built with 0.
     */
    public void applyState(Block block, int bufferIndex, float xOffset) {
        if (block == Blocks2.AIR) {
            RenderSystem.state.apply(this.emptyState, 0.0, 0.0, 0.0, 0.0F);
        } else if (block == Blocks2.SOLID) {
            RenderSystem.state.apply(this.bufferOne, 0.0, 0.0, 0.0, 0.0F);
        } else {
            RenderSystem.state.apply(this.bufferZero, 0.0, 0.0, 0.0, 0.0F);
        }

    }
}
