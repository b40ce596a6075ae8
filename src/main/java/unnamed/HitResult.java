package unnamed;

/** Where a ray trace ended: a block (position and side hit) or an entity, and the point hit. */
public class HitResult {
    public HitType typeOfHit;
    public int blockX;
    public int blockY;
    public int blockZ;
    /** The side of the block hit: 0 bottom, 1 top, 2 north (-z), 3 south, 4 west (-x), 5 east. */
    public int sideHit;
    public Vec3 hitVec;
    public Entity2 entityHit;

    public HitResult(int x, int y, int z, int side, Vec3 hitVec) {
        this.typeOfHit = HitType.BLOCK;
        this.blockX = x;
        this.blockY = y;
        this.blockZ = z;
        this.sideHit = side;
        this.hitVec = Vec3.create(hitVec.xCoord, hitVec.yCoord, hitVec.zCoord);
    }

    public HitResult(Entity2 entity) {
        this.typeOfHit = HitType.ENTITY;
        this.entityHit = entity;
        this.hitVec = Vec3.create(entity.posX, entity.posY, entity.posZ);
    }

    @Override
    public String toString() {
        return "HitResult{type=" + this.typeOfHit + ", x=" + this.blockX + ", y=" + this.blockY + ", z=" + this.blockZ
            + ", side=" + this.sideHit + ", vec=" + this.hitVec + ", entity=" + this.entityHit + "}";
    }
}
