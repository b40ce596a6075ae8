/*
 * Holds a block while it moves: the pushed block, its metadata, a facing index, the direction, and
 * progress from 0 to 1. Each update advances progress by a fixed step and pushes entities in the
 * path while extending. Once lastProgress reaches 1, the tile entity removes itself and, if the
 * cell still holds pistonMoving, places the pushed block there and notifies neighbours.
 * finishMoving does the same at once. Renderers call getProgress and getOffset* with partial
 * ticks, and saves store lastProgress.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PistonMovingBlockEntity extends TileEntity {
   private Block pushedBlock;
   private int blockData;
   private int facing;
   private boolean extending;
   private boolean shouldHeadBeRendered;
   private float progress;
   private float lastProgress;
   /**
    * Scratch list, filled and emptied within each moveCollidedEntities call, so it is empty
    * between calls.
    */
   private List collidedEntities = new ArrayList();

   public PistonMovingBlockEntity() {
   }

   /**
    * The last argument sets whether the head is rendered with the moving block.
    */
   public PistonMovingBlockEntity(Block block, int data, int facing, boolean extending, boolean pistonHead) {
      this.pushedBlock = block;
      this.blockData = data;
      this.facing = facing;
      this.extending = extending;
      this.shouldHeadBeRendered = pistonHead;
   }

   public Block getBlock2() {
      return this.pushedBlock;
   }

   @Override
   public int getBlockData() {
      return this.blockData;
   }

   public boolean isExtending() {
      return this.extending;
   }

   public int getFacing() {
      return this.facing;
   }

   public boolean getShouldHeadBeRendered() {
      return this.shouldHeadBeRendered;
   }

   /**
    * Interpolates linearly between the last two ticks; only values above 1 are clamped. For
    * example, last 0.5, progress 1.0 and partial 0.5 give 0.75.
    */
   public float getProgress(float partialTicks) {
      if(partialTicks > 1.0F) {
         partialTicks = 1.0F;
      }
      return this.lastProgress + (this.progress - this.lastProgress) * partialTicks;
   }

   public float getOffsetX(float partialTicks) {
      // Offset is measured from the final cell. When extending it is (progress - 1) times the
      // facing unit, so progress 0.25 with offsetX 1 gives -0.75. When retracting it is 1 -
      // progress.
      return this.extending?(this.getProgress(partialTicks) - 1.0F) * FacingOffsets.offsetX[this.facing]:(1.0F - this.getProgress(partialTicks)) * FacingOffsets.offsetX[this.facing];
   }

   public float getOffsetY(float partialTicks) {
      return this.extending?(this.getProgress(partialTicks) - 1.0F) * FacingOffsets.offsetY[this.facing]:(1.0F - this.getProgress(partialTicks)) * FacingOffsets.offsetY[this.facing];
   }

   public float getOffsetZ(float partialTicks) {
      return this.extending?(this.getProgress(partialTicks) - 1.0F) * FacingOffsets.offsetZ[this.facing]:(1.0F - this.getProgress(partialTicks)) * FacingOffsets.offsetZ[this.facing];
   }

   private void moveCollidedEntities(float currentProgress, float velocity) {
      float offset;
      if(this.extending) {
         // The offset is mirrored from getOffset*: 1 - progress when extending, progress - 1 when
         // retracting.
         offset = 1.0F - currentProgress;
      } else {
         offset = currentProgress - 1.0F;
      }

      AxisAlignedBB box = Blocks2.pistonMoving.getMovingBoundingBox(this.world, this.posX, this.posY, this.posZ, this.pushedBlock, offset, this.facing);
      if(box != null) {
         // A null excluded entity means every entity inside the box is collected.
         List entities = this.world.getEntitiesWithinAABBExcludingEntity((Entity2)null, box);
         if(!entities.isEmpty()) {
            this.collidedEntities.addAll(entities);

            for(Entity2 entity : (List<Entity2>)this.collidedEntities) {
               // Every collected entity moves by the velocity times the facing unit vector.
               entity.moveEntity(velocity * FacingOffsets.offsetX[this.facing], velocity * FacingOffsets.offsetY[this.facing], velocity * FacingOffsets.offsetZ[this.facing]);
            }

            this.collidedEntities.clear();
         }
      }

   }

   public void finishMoving() {
      // The guard makes repeated calls, calls after completion, and calls on an unplaced tile
      // entity do nothing.
      if(this.lastProgress < 1.0F && this.world != null) {
         // Both fields are set to 1 so interpolation reports the end state.
         this.progress = this.lastProgress = 1.0F;
         this.world.removeTileEntity(this.posX, this.posY, this.posZ);
         this.markRemoved();
         // The pushed block is placed only if the cell still holds pistonMoving, so a block put
         // there meanwhile is not overwritten.
         if(this.world.getBlock(this.posX, this.posY, this.posZ) == Blocks2.pistonMoving) {
            this.world.setBlock(this.posX, this.posY, this.posZ, this.pushedBlock, this.blockData, 3);
            this.world.notifyBlockOfNeighborChange(this.posX, this.posY, this.posZ, this.pushedBlock);
         }
      }

   }

   @Override
   public void update() {
      // Copying before advancing keeps lastProgress one step behind, so completion happens on the
      // update after progress first hits 1.
      this.lastProgress = this.progress;
      if(this.lastProgress >= 1.0F) {
         // A final push at full progress with a fixed velocity runs before the block is restored.
         this.moveCollidedEntities(1.0F, 0.49038458F * 0.50980395F);
         this.world.removeTileEntity(this.posX, this.posY, this.posZ);
         this.markRemoved();
         if(this.world.getBlock(this.posX, this.posY, this.posZ) == Blocks2.pistonMoving) {
            this.world.setBlock(this.posX, this.posY, this.posZ, this.pushedBlock, this.blockData, 3);
            this.world.notifyBlockOfNeighborChange(this.posX, this.posY, this.posZ, this.pushedBlock);
         }
      } else {
         // A fixed step per tick, clamped so progress never exceeds 1.
         this.progress += 0.38636363F * 1.2941177F;
         if(this.progress >= 1.0F) {
            this.progress = 1.0F;
         }

         if(this.extending) {
            // Only extension pushes entities; the velocity is the step just taken plus a constant.
            this.moveCollidedEntities(this.progress, this.progress - this.lastProgress + 1.1777778F * 0.053066038F);
         }
      }

   }

   @Override
   public void readFromNbt(NBTTagCompound nbttagcompound) {
      super.readFromNbt(nbttagcompound);
      this.pushedBlock = Block.getBlockById(nbttagcompound.getInteger("blockId"));
      this.blockData = nbttagcompound.getInteger("blockData");
      this.facing = nbttagcompound.getInteger("facing");
      // Both fields take the saved value, so interpolation begins with no movement.
      this.lastProgress = this.progress = nbttagcompound.getFloat("progress");
      this.extending = nbttagcompound.getBoolean("extending");
   }

   @Override
   public void writeToNbt(NBTTagCompound nbttagcompound) {
      super.writeToNbt(nbttagcompound);
      nbttagcompound.setInteger("blockId", Block.getIdFromBlock(this.pushedBlock));
      nbttagcompound.setInteger("blockData", this.blockData);
      nbttagcompound.setInteger("facing", this.facing);
      // lastProgress is saved rather than progress, so a reload resumes from the last completed
      // tick.
      nbttagcompound.setFloat("progress", this.lastProgress);
      nbttagcompound.setBoolean("extending", this.extending);
   }
}
