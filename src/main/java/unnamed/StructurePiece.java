/*
 * Base for a generated structure made of child pieces that each have their own bounding box, plus
 * an overall box. processChildren places the children that overlap an area, updateBoundingBox
 * rebuilds the overall box from the children, and the two adjust methods shift the box and all
 * children by one vertical offset. writeToNbt and readFromNbt save and restore the chunk
 * coordinates, box and children, and subclasses add their own fields through the Additional hooks.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public abstract class StructurePiece {
    protected LinkedList children;
    protected BoundingBox boundingBox;
    private int chunkX;
    private int chunkZ;

    public StructurePiece() {
        this.children = new LinkedList();
    }

    public StructurePiece(int chunkX, int chunkZ) {
        this.children = new LinkedList();
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public LinkedList getChildren() {
        return this.children;
    }

    public void processChildren(World world, Random random, BoundingBox boundingBox) {
        Iterator iterator = this.children.iterator();

        while(iterator.hasNext()) {
            ChildPiece childPiece = (ChildPiece)iterator.next();
            // Children outside the area stay as they are; a child that overlaps the area but whose
            // addComponentParts returns false is removed through the iterator.
            if (childPiece.getBoundingBox().intersects(boundingBox) && !childPiece.addComponentParts(world, random, boundingBox)) {
                iterator.remove();
            }
        }

    }

    protected void updateBoundingBox() {
        // Starts empty and grows to enclose each child in turn, so with no children the box stays
        // empty.
        this.boundingBox = BoundingBox.createEmpty();
        ChildPiece childPiece;
        for(Iterator iterator = this.children.iterator(); iterator.hasNext(); this.boundingBox.expandTo(childPiece.getBoundingBox())) {
            childPiece = (ChildPiece)iterator.next();
        }

    }

    public NBTTagCompound writeToNbt(int chunkX, int chunkZ) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.putString("id", StructureRegistry.getId(this));
        nbt.putInt("ChunkX", chunkX);
        nbt.putInt("ChunkZ", chunkZ);
        nbt.put("BB", this.boundingBox.toIntArray());
        NbtList listTag = new NbtList();
        ChildPiece childPiece;
        for(Iterator iterator = this.children.iterator(); iterator.hasNext(); listTag.add(childPiece.toTag())) {
            childPiece = (ChildPiece)iterator.next();
        }

        nbt.put("Children", listTag);
        this.writeAdditional(nbt);
        return nbt;
    }

    public void readFromNbt(World world, NBTTagCompound nbt) {
        this.chunkX = nbt.getInt("ChunkX");
        this.chunkZ = nbt.getInt("ChunkZ");
        if (nbt.hasKey("BB")) {
            this.boundingBox = new BoundingBox(nbt.getIntArray("BB"));
        }

        NbtList listTag = nbt.getList("Children", 10);

        for(int i = 0; i < listTag.size(); ++i) {
            // Children are appended to the existing list rather than replacing it.
            this.children.add(StructureRegistry.createPiece(listTag.getCompound(i), world));
        }

        this.readAdditional(nbt);
    }

    public void readAdditional(NBTTagCompound nbt) {
    }

    public void writeAdditional(NBTTagCompound nbt) {
    }

    protected void adjustToGround(World world, Random random, int idk2) {
        // Example: idk2 3, with getMaxY and maxY both 40, gives target 60 and start 41. Because 41
        // < 60, a random 0..18 is added, so the start is 41..59. The box and every child then move
        // up by 1..19.
        int idk = 63 - idk2;
        int idk3 = this.boundingBox.getMaxY() + 1;
        if (idk3 < idk) {
            idk3 += random.nextInt(idk - idk3);
        }

        int idk4 = idk3 - this.boundingBox.maxY;
        this.boundingBox.offset(0, idk4, 0);

        ChildPiece piece;
        for(Iterator iterator = this.children.iterator(); iterator.hasNext(); piece.getBoundingBox().offset(0, idk4, 0)) {
            piece = (ChildPiece)iterator.next();
        }

    }

    protected void adjustVertically(World world, Random random, int minY, int maxY) {
        int offset1 = 1;
        // Example: minY 10, maxY 40, getMaxY 20 gives range 11 and a start of 10..20. When range
        // is 1 or less, the start is just minY. The group then shifts by the start minus the box's
        // minY.
        int range = maxY - minY + 1 - this.boundingBox.getMaxY();
        int offset2;
        if (range > 1) {
            offset2 = minY + random.nextInt(range);
        } else {
            offset2 = minY;
        }

        int offset3 = offset2 - this.boundingBox.minY;
        this.boundingBox.offset(0, offset3, 0);

        ChildPiece piece;
        for(Iterator iterator = this.children.iterator(); iterator.hasNext(); piece.getBoundingBox().offset(0, offset3, 0)) {
            piece = (ChildPiece)iterator.next();
        }

    }

    public boolean isSaveable() {
        return true;
    }

    public int getChunkX() {
        return this.chunkX;
    }

    public int getChunkZ() {
        return this.chunkZ;
    }
}
