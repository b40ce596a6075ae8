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
        // Keeps its own vector built from the coordinates, not the caller's object.
        this.hitVec = Vec3.create(hitVec.xCoord, hitVec.yCoord, hitVec.zCoord);
    }

    public HitResult(Entity2 entity) {
        this.typeOfHit = HitType.ENTITY;
        this.entityHit = entity;
        // An entity hit's point is the entity's position. underCrosshair replaces it with the
        // point on the ray.
        this.hitVec = Vec3.create(entity.posX, entity.posY, entity.posZ);
    }

    /**
     * The first entity or block that {@code mover} meets moving by its motion this tick, looked
     * for at {@code steps} even points along the way. Entities that cannot be collided with are
     * passed over, and so is {@code ignored} (a shooter the projectile is still leaving). The side
     * of a block hit is the face towards the point looked at before.
     */
    public static HitResult alongMotion(Entity2 mover, int steps, Entity2 ignored) {
        World world = mover.level;
        // Candidates are gathered once for the whole swept box, grown by 1, and every step tests
        // only that list.
        java.util.List<?> candidates = world.getEntitiesWithinAABBExcludingEntity(mover,
                mover.boundingBox.addCoord(mover.motionX, mover.motionY, mover.motionZ).expand(1.0D, 1.0D, 1.0D));
        for (int i = 1; i <= steps; ++i) {
            // t runs from 1/steps up to 1, so the start point is never tested. With steps 4 it is
            // 0.25, 0.5, 0.75 and 1. With steps 0 or less the result is null.
            double t = (double) i / steps;
            Vec3 point = Vec3.create(mover.posX + mover.motionX * t, mover.posY + mover.motionY * t, mover.posZ + mover.motionZ * t);
            for (Object o : candidates) {
                Entity2 entity = (Entity2) o;
                // At each point entities are tested before blocks. Entity boxes are grown by 0.3
                // on every side.
                if (entity.canBeCollidedWith() && entity != ignored && entity.boundingBox.expand(0.3D, 0.3D, 0.3D).isVecInside(point)) {
                    return new HitResult(entity);
                }
            }
            int bx = MathHelper.floor(point.xCoord);
            int by = MathHelper.floor(point.yCoord);
            int bz = MathHelper.floor(point.zCoord);
            Block block = world.getBlock(bx, by, bz);
            // Blocks without a collision box are passed through.
            AxisAlignedBB box = block == null ? null : block.getCollisionBoundingBox(world, bx, by, bz);
            if (box != null && box.isVecInside(point)) {
                double before = (double) (i - 1) / steps;
                int px = MathHelper.floor(mover.posX + mover.motionX * before);
                int py = MathHelper.floor(mover.posY + mover.motionY * before);
                int pz = MathHelper.floor(mover.posZ + mover.motionZ * before);
                // The block of the previous point is compared with the block hit, y first, then z,
                // then x. Coming from y 64 into y 65 gives 0, the bottom. When both points lie in
                // one block, the side is 5.
                int side = py < by ? 0 : py > by ? 1 : pz < bz ? 2 : pz > bz ? 3 : px < bx ? 4 : 5;
                return new HitResult(bx, by, bz, side, point);
            }
        }
        return null;
    }

    /**
     * What the viewer looks at within {@code reach}: the nearest entity that can be collided with
     * (its box grown by its border, looked for in steps of 0.05 along the view), else the block, or null.
     */
    public static HitResult underCrosshair(Entity2 viewer, double reach) {
        Vec3 eye = viewer.getPosition(1.0F).addVector(0.0D, viewer.getEyeHeight(), 0.0D);
        Vec3 look = viewer.getLook(1.0F);
        HitResult hit = viewer.level.rayTraceBlocks(eye, eye.addVector(look.xCoord * reach, look.yCoord * reach, look.zCoord * reach), false);
        // An entity counts only if it is nearer than the block hit or, failing that, the reach.
        double nearest = hit == null ? reach : hit.hitVec.distanceTo(eye);
        for (Object o : viewer.level.getEntitiesWithinAABBExcludingEntity(viewer, viewer.boundingBox.addCoord(look.xCoord * reach, look.yCoord * reach, look.zCoord * reach).expand(1.0D, 1.0D, 1.0D))) {
            Entity2 entity = (Entity2) o;
            double border = entity.getCollisionBorderSize();
            // Entities that cannot be collided with never enter the loop.
            for (double t = 0.0D; entity.canBeCollidedWith() && t < nearest; t += 0.05D) {
                Vec3 point = eye.addVector(look.xCoord * t, look.yCoord * t, look.zCoord * t);
                if (entity.boundingBox.expand(border, border, border).isVecInside(point)) {
                    // Setting nearest to t ends this entity's loop at its first point inside. It
                    // also narrows the range for the entities after it.
                    nearest = t;
                    hit = new HitResult(entity);
                    hit.hitVec = point;
                }
            }
        }
        return hit;
    }

    @Override
    public String toString() {
        return "HitResult{type=" + this.typeOfHit + ", x=" + this.blockX + ", y=" + this.blockY + ", z=" + this.blockZ
            + ", side=" + this.sideHit + ", vec=" + this.hitVec + ", entity=" + this.entityHit + "}";
    }
}
