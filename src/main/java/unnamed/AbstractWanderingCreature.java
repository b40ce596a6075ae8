/*
 * Drives a creature's per-tick AI, which acquires and attacks a target, follows or re-plans paths,
 * wanders to randomly sampled spots and handles being leashed. updateEntityActionState is the hub:
 * it reads the target, path, panic flag and timer, and either steers along the path itself or
 * falls back to the superclass when there is no path. wanderRandomly and getBlockPathWeight pick
 * wander destinations, and getBlockPathWeight also gates spawning. tickLeash ties the home
 * position and radius to the leash holder and adds or removes a goal as the leash is attached or
 * released.
 */
package unnamed;

import java.util.UUID;

public abstract class AbstractWanderingCreature extends EntityLiving {
    public AbstractWanderingCreature(World world) {
        super(world);
    }

    private Path path;
    protected Entity2 attackTarget2;
    protected boolean panicking;
    protected int panicTimer;
    private BlockPos homePosition = new BlockPos(0, 0, 0);
    /**
     * A value of -1 means no home restriction; isWithinHomeRadius then accepts every position.
     */
    private float homeRadius = -1;
    private AiGoal movementSpeed = new MoveTowardsHomeGoal(this, 1.0D);
    /**
     * Records whether the goal held in movementSpeed is in goalSelector, so tickLeash adds it only
     * once and removes it only after it was added.
     */
    private boolean fleeGoalAdded;

    /**
     * A fixed id gives one shared modifier instance that removeModifier can find when panicTimer
     * runs out.
     */
    public static final UUID fleeingSpeedModifierId = UUID.fromString("E199AD21-BA8A-4C53-8D13-6182D5C69D3A");
    public static final AttributeModifier fleeingSpeedModifier = new AttributeModifier(fleeingSpeedModifierId,
            "Fleeing speed bonus", 2, 2).setSaved(false);

    /**
     * Whether normal pathing toward the target is suspended this tick; false by default.
     */
    protected boolean restoreLeash() {
        return false;
    }

    @Override
    protected void updateEntityActionState() {
        this.level.profiler.startSection("ai");

        // The timer only ticks down while positive and removes the speed modifier on the tick it
        // hits zero; for example 1 becomes 0 and the modifier is removed, while 0 stays 0 and
        // nothing is removed.
        if (this.panicTimer > 0 && --this.panicTimer == 0) {
            this.getEntityAttribute(SharedMonsterAttributes.movementSpeed)
                    .removeModifier(fleeingSpeedModifier);
        }

        // The result of restoreLeash is stored as panicking, which blocks new paths below and
        // turns on strafing while following a path.
        this.panicking = this.restoreLeash();
        float range = 16;

        if (this.attackTarget2 == null) {
            this.attackTarget2 = this.findAttackTarget();

            if (this.attackTarget2 != null) {
                this.path = this.level.getPathToEntity(this,
                        this.attackTarget2, range, true, false, false, true);
            }
        } else if (this.attackTarget2.isEntityAlive()) {
            float distance = this.attackTarget2.getDistanceToEntity(this);

            if (this.canEntityBeSeen(this.attackTarget2)) {
                this.attackEntity(this.attackTarget2, distance);
            }
        } else {
            this.attackTarget2 = null;
        }

        // A creative-mode player is dropped as the target on every tick, after the attack step
        // above has run.
        if (this.attackTarget2 instanceof PlayerMP &&
                    ((PlayerMP)this.attackTarget2).capabilities.isCreativeMode) {
            this.attackTarget2 = null;
        }

        this.level.profiler.endSection();

        // Without panic, a held target is re-pathed when there is no path or on a 1-in-20 roll.
        // Otherwise, because && binds tighter than ||, a wander is tried when there is no path and
        // a 1-in-180 roll hits, on any 1-in-120 roll, or while panicTimer is positive.
        if (!this.panicking && this.attackTarget2 != null &&
                    (this.path == null || random.nextInt(20) == 0)) {
            this.path = this.level.getPathToEntity(this,
                    this.attackTarget2, range, true, false, false, true);
        } else if (!this.panicking && (this.path == null &&
                                              random.nextInt(180) == 0
                                           || random.nextInt(120) == 0 || this.panicTimer > 0)) {
            // Wandering happens only while entityAge is below 100.
            if (entityAge < 100) {
                this.wanderRandomly();
            }
        }

        int floorY = MathHelper.floor(this.boundingBox.minY + 0.7096773982048035 * 0.704545475542546);
        boolean wasInWater = this.isInWater();
        boolean inLava = this.isInLava();
        this.rotationPitch = 0.0F;

        // On a 1-in-100 roll the path is skipped for this tick and then cleared by the else
        // branch.
        if (this.path != null && random.nextInt(100) != 0) {
            this.level.profiler.startSection("followpath");
            Vec3 point = this.path.getCurrentPathPoint(this);
            double reach = this.width * 2.0F;

            // Points are passed once within reach horizontally, because the point's own y is used,
            // so height is ignored. For example, a width of 0.6 gives a reach of 1.2, so any point
            // closer than 1.44 in squared distance is skipped.
            while (point != null && point.distanceSquared(this.posX,
                    point.yCoord, this.posZ) < reach * reach) {
                this.path.incrementPathIndex();

                if (this.path.isFinished()) {
                    point = null;
                    this.path = null;
                } else {
                    point = this.path.getCurrentPathPoint(this);
                }
            }

            this.isJumping = false;

            if (point != null) {
                double dx = point.xCoord - this.posX;
                double dz = point.zCoord - this.posZ;
                double dy = point.yCoord - floorY;
                // The turn toward the next point is wrapped and then capped at 30 degrees each way
                // per tick, so large turns take several ticks.
                float yawDelta = MathHelper.wrapDegrees(
                        (float) (Math.atan2(dz, dx) * 180.0D / (2.037789881879538 * 1.5416666269302368)) - 90.0F - this.rotationYaw);
                this.moveForward = (float) getEntityAttribute(
                        SharedMonsterAttributes.movementSpeed).getAttributeValue();


                if (yawDelta > 30.0F) {
                    yawDelta = 30.0F;
                }

                if (yawDelta < -30.0F) {
                    yawDelta = -30.0F;
                }

                this.rotationYaw += yawDelta;




                // While panicking, the creature faces the target instead, and its forward speed is
                // split into strafe and forward parts using the angle between the old and new yaw.
                // The total speed is kept and only its direction relative to the body changes.
                if (this.panicking && this.attackTarget2 != null) {
                    double ex = this.attackTarget2.posX - this.posX;
                    double ez = this.attackTarget2.posZ - this.posZ;
                    float oldYaw = this.rotationYaw;
                    this.rotationYaw = (float) (Math.atan2(ez, ex) * 180.0D / (1.1142857074737549 * 2.8193780396880737)) - 90.0F;
                    float angle = (oldYaw - this.rotationYaw + 90.0F) * (0.83908045F * 3.74409F) / 180.0F;
                    this.moveStrafing = -MathHelper.sin(angle) *
                            this.moveForward * 1.0F;
                    this.moveForward = MathHelper.cos(angle) * this.moveForward *
                                                 1.0F;
                }

                // It jumps when the next point lies above floorY.
                if (dy > 0.0D) {
                    this.isJumping = true;
                }
            }

            if (this.attackTarget2 != null) {
                faceEntity(this.attackTarget2, 30.0F,
                        30.0F);
            }

            // The path may have been cleared by the loop above, so a blocked creature with no path
            // left still jumps.
            if (this.isCollidedHorizontally && !this.hasPath()) {
                this.isJumping = true;
            }

            if (random.nextFloat() < 0.074074075F * 10.8F &&
                        (wasInWater || inLava)) {
                this.isJumping = true;
            }

            this.level.profiler.endSection();
        } else {
            super.updateEntityActionState();
            this.path = null;
        }
    }

    protected void wanderRandomly() {
        this.level.profiler.startSection("stroll");
        boolean valid = false;
        int bestX = -1;
        int bestY = -1;
        int bestZ = -1;
        float bestWeight = -99999.0F;

        // Ten candidates are sampled within 6 blocks horizontally and 3 vertically. Because only a
        // strictly greater weight replaces the best, the first of several equal weights wins; with
        // the default weight of 0 the first sample is chosen.
        for (int attempt = 0; attempt < 10; ++attempt) {
            int x = MathHelper.floor(this.posX +
                                             random.nextInt(13) - 6);
            int y = MathHelper.floor(this.posY +
                                             random.nextInt(7) - 3);
            int z = MathHelper.floor(this.posZ +
                                             random.nextInt(13) - 6);
            float weight = this.getBlockPathWeight(x, y, z);

            if (weight > bestWeight) {
                bestWeight = weight;
                bestX = x;
                bestY = y;
                bestZ = z;
                valid = true;
            }
        }

        // valid becomes false only if every weight is at or below -99999, and then the current
        // path is left unchanged.
        if (valid) {
            this.path = this.level.getEntityPathToXYZ(this, bestX, bestY, bestZ, 10, true,
                    false, false, true);
        }

        this.level.profiler.endSection();
    }

    protected void attackEntity(Entity2 target, float distance) {
    }

    public float getBlockPathWeight(int x, int y, int z) {
        return 0.0F;
    }

    protected Entity2 findAttackTarget() {
        return null;
    }

    @Override
    public boolean canSpawnHere() {
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.boundingBox.minY);
        int z = MathHelper.floor(this.posZ);
        // A spot is allowed only if the superclass allows it and its path weight is not negative.
        // The default weight of 0 passes.
        return super.canSpawnHere() && this.getBlockPathWeight(x, y, z) >= 0.0F;
    }

    /**
     * Returns true if mob has a path to move on.
     */
    public boolean hasPath() {
        return this.path != null;
    }

    /**
     * Sets the path the mob follows.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /** Same as setPath. */
    public void setPathToEntity(Path path) {
        this.setPath(path);
    }

    /**
     * Returns the current attack target.
     */
    public Entity2 getEntityToAttack() {
        return this.attackTarget2;
    }

    /**
     * Sets the current attack target.
     */
    public void setTarget(Entity2 target) {
        this.attackTarget2 = target;
    }

    public boolean isWithinHome() {
        return this.isWithinHomeRadius(MathHelper.floor(this.posX),
                MathHelper.floor(this.posY),
                MathHelper.floor(this.posZ));
    }

    public boolean isWithinHomeRadius(int x, int y, int z) {
        // homePosition.getDistanceSquared is compared with the radius squared, and the comparison
        // is strict. With a radius of 5, a value of 24 is inside and 25 is outside.
        return this.homeRadius == -1 ? true : this.homePosition.getDistanceSquared(x, y, z) < this.homeRadius * this.homeRadius;
    }

    public void setHomePosition(int x, int y, int z, int radius) {
        this.homePosition.set(x, y, z);
        this.homeRadius = radius;
    }

    public BlockPos getHomePosition() {
        return this.homePosition;
    }

    public float getHomeRadius() {
        return this.homeRadius;
    }

    public void clearHomeRadius() {
        this.homeRadius = -1;
    }

    public boolean hasHomeRadius() {
        return this.homeRadius != -1;
    }

    /**
     * Tries to make the entity leash move towards the holder at a set distance. Breaks leash if distance is too big.
     */
    @Override
    protected void tickLeash() {
        super.tickLeash();

        if (this.isLeashed() && this.getLeashHolder() != null &&
                    this.getLeashHolder().level == this.level) {
            Entity2 holder = this.getLeashHolder();
            // The home follows the holder every tick. The (int) casts truncate toward zero, so x =
            // -2.7 becomes -2 rather than -3.
            this.setHomePosition((int) holder.posX, (int) holder.posY,
                    (int) holder.posZ, 5);
            float distance = this.getDistanceToEntity(holder);

            // Sitting tamed entities skip the pull and goal logic and are only unleashed past 10 blocks.
            if (this instanceof TameableAnimal &&
                    ((TameableAnimal)this).isSitting()) {
                if (distance > 10.0F) {
                    this.unleash(true, true);
                }

                return;
            }

            // On the first leashed tick the goal is added at priority 2 and water avoidance is
            // turned off. Both are undone in the else branch once the leash is gone.
            if (!this.fleeGoalAdded) {
                this.goalSelector.addTask(2, this.movementSpeed);
                this.getNavigator().setAvoidsWater(false);
                this.fleeGoalAdded = true;
            }

            this.onPanicUpdate(distance);

            // The distance bands stack. Past 4 blocks the navigator heads to the holder, past 6
            // blocks velocity is pushed as well, and past 10 blocks the leash breaks.
            if (distance > 4.0F) {
                this.getNavigator().moveTo(holder, 1.0D);
            }

            if (distance > 6.0F) {
                // Each normalized axis is multiplied by its own absolute value, which keeps its
                // sign but squares its size. A mostly horizontal pull with dx = 0.9 and dy = 0.1
                // therefore pushes about 81 times more on x than on y, before the separate scale
                // factors are applied.
                double dx = (holder.posX - this.posX) / distance;
                double dyd = (holder.posY - this.posY) / distance;
                double dz = (holder.posZ - this.posZ) / distance;
                this.motionX +=
                        dx * Math.abs(dx) * (0.09292928934851409 * 4.304347991943359);
                this.motionY +=
                        dyd * Math.abs(dyd) * (0.017241379246115685 * 23.200000086426737);
                this.motionZ +=
                        dz * Math.abs(dz) * (0.09787234092201244 * 4.08695650100708);
            }

            if (distance > 10.0F) {
                this.unleash(true, true);
            }
        } else if (!this.isLeashed() && this.fleeGoalAdded) {
            this.fleeGoalAdded = false;
            this.goalSelector.removeTask(this.movementSpeed);
            this.getNavigator().setAvoidsWater(true);
            this.clearHomeRadius();
        }
    }

    /**
     * Called each tick while leashed, with the distance to the leash holder.
     */
    protected void onPanicUpdate(float distance) {

    }
}
