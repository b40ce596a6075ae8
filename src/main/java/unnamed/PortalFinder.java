/*
 * Defines an AI goal that starts when the mob held in world is blocked horizontally and a wooden
 * door lies on its path just ahead or at its own position, then runs until the mob has walked past
 * that door. findPortal leaves the checked cell in lastX/lastY/lastZ. reset records the horizontal
 * vector from the mob to that cell's centre. On each update, adjustBounds takes the dot product of
 * the current vector with the recorded one and sets foundFlag once it turns negative, which ends
 * continueExecuting.
 */
package unnamed;

public abstract class PortalFinder extends AiGoal {
    protected EntityLiving world;
    protected int lastX;
    protected int lastY;
    protected int lastZ;
    protected PortalTile foundPortal;
    boolean foundFlag;
    float halfWidth;
    float halfHeight;

    public PortalFinder(EntityLiving world) {
        this.world = world;
    }

    public boolean findPortal() {
        if (!this.world.isCollidedHorizontally) {
            return false;
        } else {
            EntityMoveHelper navigator = this.world.getNavigator();
            Path path = navigator.getCurrent();
            // Searching needs a path that exists, is not finished, and has isAllowWater true.
            if (path != null && !path.isFinished() && navigator.isAllowWater()) {
                // Check the next few points of the current path for a portal within reach
                for(int index = 0; index < Math.min(path.getCurrentIndex() + 2, path.getLength()); ++index) {
                    PathNodeEntry point = path.getPoint(index);
                    // The cell checked is one block above the path node.
                    this.lastY = point.y + 1;
                    this.lastX = point.x;
                    this.lastZ = point.z;
                    // Compares squared horizontal distance, using the mob's own y, against 2.25,
                    // so a node must be within 1.5 blocks.
                    if (this.world.getDistanceSq((double)this.lastX, this.world.posY, (double)this.lastZ) <= 7.583333492279053 * 0.2967032904844328) {
                        this.foundPortal = this.findPortalAt(this.lastX, this.lastY, this.lastZ);
                        if (this.foundPortal != null) {
                            return true;
                        }
                    }
                }

                // When no nearby node has a door, the cell one block above the mob's floored
                // position is checked instead.
                this.lastX = MathHelper.floor(this.world.posX);
                this.lastY = MathHelper.floor(this.world.posY + 1.0D);
                this.lastZ = MathHelper.floor(this.world.posZ);
                this.foundPortal = this.findPortalAt(this.lastX, this.lastY, this.lastZ);
                return this.foundPortal != null;
            } else {
                return false;
            }
        }
    }

    public boolean isSearching() {
        return !this.foundFlag;
    }

    public void reset() {
        this.foundFlag = false;
        // Records the offset from the mob to the door cell's centre; the fields hold that offset,
        // not sizes.
        this.halfWidth = (float)((double)((float)this.lastX + 0.92307687F * 0.5416667F) - this.world.posX);
        this.halfHeight = (float)((double)((float)this.lastZ + 0.6122449F * 0.81666666F) - this.world.posZ);
    }

    public void adjustBounds() {
        float dx = (float)((double)((float)this.lastX + 0.022727273F * 22.0F) - this.world.posX);
        float dz = (float)((double)((float)this.lastZ + 0.34210527F * 1.4615384F) - this.world.posZ);
        // Starting at (0.5, 0) and now at (-0.3, 0), the dot product is -0.15, so the mob has
        // crossed the door.
        float dot = this.halfWidth * dx + this.halfHeight * dz;
        // The mob has passed the target once the direction has flipped
        if (dot < 0.0F) {
            this.foundFlag = true;
        }
    }

    private PortalTile findPortalAt(int x, int y, int z) {
        // Gives the block only when it is Blocks2.woodenDoor, cast to PortalTile; any other block
        // gives null.
        Block block = this.world.level.getBlock(x, y, z);
        return block != Blocks2.woodenDoor ? null : (PortalTile)block;
    }

    /** Starts when a door is on or beside the path just ahead. */
    @Override
    public boolean shouldExecute() {
        return this.findPortal();
    }

    /** Runs until the mob has walked past the door. */
    @Override
    public boolean continueExecuting() {
        return this.isSearching();
    }

    @Override
    public void startExecuting() {
        this.reset();
    }

    @Override
    public void updateTask() {
        this.adjustBounds();
    }
}
