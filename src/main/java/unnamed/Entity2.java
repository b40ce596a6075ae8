/*
 * Gives each entity an id from a static counter, plus a position, motion, rotation and a bounding
 * box that stays in step with the position. The constructor places the entity at the origin and
 * registers watched slots 0 (flags) and 1 (air, 300). It then runs entityInit, registerData and
 * initData in that order. Each tick, onEntityUpdate saves the previous values and handles water,
 * lava, fire and the void. moveEntity moves the box against block and entity boxes and reads the
 * position back from it. mountEntity links rider and mount both ways. Saving writes the shared
 * fields, then writeEntityToNBT and writeEntityData; loading reads them in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Base of everything that moves in a world: position, motion, rotation and bounding box, the
 * per-tick update with movement and block collision, riding, fire, water, and NBT save/load.
 */
public abstract class Entity2 {
    /**
     * A shared counter that gives each new entity the next id; only the field initialiser below
     * changes it.
     */
    private static int nextEntityId;

    /**
     * equals and hashCode use only this id, so setEntityId changes how the entity compares and
     * hashes in sets and maps.
     */
    private int entityId = nextEntityId++;
    /**
     * May be null. Movement, sounds, drops and the fire and water checks test for that.
     * isInsideOfMaterial, isInRain, getWorldScoreboard and pushOutOfBlocks need it set.
     */
    public World level;
    public double posX;
    public double posY;
    public double posZ;
    /**
     * Position at the start of the current tick, copied in onEntityUpdate; getPosition blends from
     * here to posX/Y/Z by partialTicks.
     */
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    /**
     * In this class, set only by setLocationAndAngles and readFromNBT.
     */
    public double lastTickPosX;
    public double lastTickPosY;
    public double lastTickPosZ;
    /**
     * Velocity per tick. moveEntity zeroes each axis on which the move was cut short, and
     * addVelocity also marks the entity airborne.
     */
    public double motionX;
    public double motionY;
    public double motionZ;
    /** On the client: the position (1/32 block) the server last sent, to which relative moves add. */
    public int serverPosX, serverPosY, serverPosZ;
    public float rotationYaw;
    public float rotationPitch;
    public float prevRotationYaw;
    public float prevRotationPitch;
    /**
     * Final and changed in place. setPosition, setSize and moveEntity keep it matched to the
     * position, with its bottom at posY - yOffset.
     */
    public final AxisAlignedBB boundingBox = AxisAlignedBB.getBoundingBox(0, 0, 0, 0, 0, 0);
    public boolean onGround;
    public boolean isCollidedHorizontally;
    public boolean isCollidedVertically;
    public boolean isCollided;
    public boolean isDead;
    public boolean isAirBorne;
    public boolean noClip;
    /**
     * Box size in blocks; change it through setSize so the box follows.
     */
    public float width = 0.6F;
    public float height = 1.8F;
    /**
     * Gap between posY and the box bottom: the box starts at posY - yOffset, and
     * setLocationAndAngles adds it to the y it is given.
     */
    public float yOffset;
    /**
     * Tallest ledge moveEntity climbs in one move when blocked sideways; 0 turns the step attempt
     * off.
     */
    public float stepHeight;
    /**
     * Grows with each downward move while airborne and is handed to fall on landing. Water and
     * webs reset it, and lava halves it.
     */
    public float fallDistance;
    /**
     * Grows by 0.6 of each horizontal move; a step sound plays when its whole-number part rises
     * while on the ground.
     */
    public float distanceWalkedModified;
    public float prevDistanceWalkedModified;
    public int ticksExisted;
    public int fireResistance = 1;
    /**
     * Burn time left, in ticks. It counts down in onEntityUpdate and is zeroed by water and on
     * remote worlds, where flag bit 0 shows burning instead.
     */
    private int fire;
    protected boolean inWater;
    public boolean isImmuneToFire;
    public int hurtResistantTime;
    public int dimension;
    /**
     * Portal cooldown in ticks. It counts down each tick, and setInPortal restarts it while it is
     * still positive.
     */
    public int timeUntilPortal;
    protected int portalCounter;
    protected boolean inPortal;
    /**
     * The two links of a ride; mountEntity keeps both sides pointing at each other.
     */
    public Entity2 riddenByEntity;
    public Entity2 ridingEntity;
    public boolean addedToChunk;
    public int chunkX;
    public int chunkY;
    public int chunkZ;
    public boolean forceSpawn;
    public boolean preventEntitySpawning;
    /** Drawn even when its box lies outside the camera's view (a display that follows the camera). */
    public boolean visible;
    public float entityCollisionReduction;
    /**
     * Scales the draw range in isInRange: 2.0 doubles it.
     */
    public double renderDistanceWeight = 1.0D;
    protected Random random = new Random();
    /**
     * Slot 0 is the flag byte (bit 0 burning, 1 sneaking, 3 sprinting, 5 invisible) and slot 1 the
     * air supply.
     */
    protected DataWatcher dataWatcher = new DataWatcher();
    /**
     * Random at creation; readFromNBT replaces it only when the tag has UUIDMost.
     */
    protected UUID uniqueID = UUID.randomUUID();
    /**
     * The mount's turning that is still pending. updateRidden adds to it and takes off up to 10
     * degrees a tick, and mountEntity clears it.
     */
    private double entityRiderPitchDelta;
    private double entityRiderYawDelta;

    /**
     * setPosition runs first with the default 0.6 by 1.8 size, so the box is valid before the
     * hooks run. The hooks are virtual calls made during construction, so the subclass's own field
     * initialisers have not run yet when they execute.
     */
    public Entity2(World world) {
        this.level = world;
        this.setPosition(0.0D, 0.0D, 0.0D);
        this.dataWatcher.addObject(0, Byte.valueOf((byte) 0));
        this.dataWatcher.addObject(1, Short.valueOf((short) 300));
        this.entityInit();
        this.registerData();
        this.initData();
    }

    protected abstract void entityInit();

    /** Further watched data of subclasses that name it so, run by the constructor right after entityInit. */
    protected void registerData() {
    }

    /** Further set-up of subclasses, run by the constructor after registerData. */
    protected void initData() {
    }

    /** Extra data of subclasses, saved right after writeEntityToNBT. */
    public void writeEntityData(NBTTagCompound tag) {
    }

    /** Extra data of subclasses, read right after readEntityFromNBT. */
    public void readEntityData(NBTTagCompound tag) {
    }

    protected abstract void readEntityFromNBT(NBTTagCompound tag);

    protected abstract void writeEntityToNBT(NBTTagCompound tag);

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int id) {
        this.entityId = id;
    }

    public UUID getUniqueID() {
        return this.uniqueID;
    }

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public Random getRandom() {
        return this.random;
    }

    public void setDead() {
        this.isDead = true;
    }

    public boolean isEntityAlive() {
        return !this.isDead;
    }

    /**
     * Only the max corners move, so the box grows from its min corner and stays off-centre until
     * the next setPosition. For example, changing width from 0.6 to 0.9 at posX 10 gives maxX 10.6
     * but keeps minX 9.7.
     */
    protected void setSize(float width, float height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            this.boundingBox.maxX = this.boundingBox.minX + width;
            this.boundingBox.maxZ = this.boundingBox.minZ + width;
            this.boundingBox.maxY = this.boundingBox.minY + height;
        }
    }

    /**
     * Java's % keeps the sign, so -370 becomes -10 and results lie strictly between -360 and 360.
     */
    protected void setRotation(float yaw, float pitch) {
        this.rotationYaw = yaw % 360.0F;
        this.rotationPitch = pitch % 360.0F;
    }

    /**
     * Moves the entity to the point, centring the bounding box on x/z with its bottom at y - yOffset.
     */
    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        // For example, x 5.5 with width 0.6 gives x from 5.2 to 5.8, and y 64 with yOffset 1.62
        // and height 1.8 gives y from 62.38 to 64.18.
        float half = this.width / 2.0F;
        double bottom = y - this.yOffset;
        this.boundingBox.setBounds(x - half, bottom, z - half, x + half, bottom + this.height, z + half);
    }

    /**
     * Sets the previous values too, so rendering does not blend from the old spot. The angles skip
     * the % wrap of setRotation, and lastTickPos is left as it was.
     */
    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        this.prevPosX = this.posX = x;
        this.prevPosY = this.posY = y;
        this.prevPosZ = this.posZ = z;
        this.prevRotationYaw = this.rotationYaw = yaw;
        this.prevRotationPitch = this.rotationPitch = pitch;
        this.setPosition(x, y, z);
    }

    /**
     * The given y is raised by yOffset, which setPosition then subtracts again, so the box bottom
     * lands exactly at y. Previous and last-tick values match, so nothing is blended.
     */
    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        this.lastTickPosX = this.prevPosX = this.posX = x;
        this.lastTickPosY = this.prevPosY = this.posY = y + this.yOffset;
        this.lastTickPosZ = this.prevPosZ = this.posZ = z;
        this.rotationYaw = yaw;
        this.rotationPitch = pitch;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    /**
     * Client-side position update from the server; plain entities jump there at once.
     */
    public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
        // steps is ignored here.
        this.setPosition(x, y, z);
        this.setRotation(yaw, pitch);
    }

    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
    }

    public void addVelocity(double x, double y, double z) {
        this.motionX += x;
        this.motionY += y;
        this.motionZ += z;
        this.isAirBorne = true;
    }

    /**
     * Turns by input deltas scaled by 0.15, clamps pitch to ±90, and shifts the previous angles by
     * the same change so the blend shows no jump. For example, pitch 85 with pitchDelta -100 gives
     * 100, clamped to 90, and prevRotationPitch rises by 5.
     */
    public void setAngles(float yawDelta, float pitchDelta) {
        float pitch = this.rotationPitch;
        float yaw = this.rotationYaw;
        this.rotationYaw = (float) (this.rotationYaw + yawDelta * 0.15D);
        this.rotationPitch = (float) (this.rotationPitch - pitchDelta * 0.15D);
        this.rotationPitch = Math.max(-90.0F, Math.min(90.0F, this.rotationPitch));
        this.prevRotationPitch += this.rotationPitch - pitch;
        this.prevRotationYaw += this.rotationYaw - yaw;
    }

    /**
     * The per-tick entry point that subclasses override; here it only runs the shared tick.
     */
    public void onUpdate() {
        this.onEntityUpdate();
    }

    /**
     * The common part of every entity's tick: previous values, riding, portal, water, fire, void.
     */
    public void onEntityUpdate() {
        // A dead mount is dropped first; the mount's riddenByEntity is left as it was.
        if (this.ridingEntity != null && this.ridingEntity.isDead) {
            this.ridingEntity = null;
        }
        // Saves last tick's values before anything moves; getPosition and getLook blend between
        // these and the new ones.
        this.prevDistanceWalkedModified = this.distanceWalkedModified;
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.prevRotationPitch = this.rotationPitch;
        this.prevRotationYaw = this.rotationYaw;
        if (this.timeUntilPortal > 0) {
            --this.timeUntilPortal;
        }
        // Cleared each tick, so it is true only while setInPortal keeps being called.
        this.inPortal = false;
        this.handleWaterMovement();
        // Clients never count fire down. On a server, fire 60 deals 1 damage at 60, 40 and 20 and
        // runs out after 60 ticks. A fire-immune entity loses 4 ticks of fire a tick and takes no
        // damage.
        if (this.level != null && this.level.isRemote) {
            this.fire = 0;
        } else if (this.fire > 0) {
            if (this.isImmuneToFire) {
                this.fire -= 4;
                if (this.fire < 0) {
                    this.fire = 0;
                }
            } else {
                if (this.fire % 20 == 0) {
                    this.attackEntityFrom(DamageSource.ON_FIRE, 1.0F);
                }
                --this.fire;
            }
        }
        if (this.handleLavaMovement()) {
            this.setOnFireFromLava();
            this.fallDistance *= 0.5F;
        }
        // Below y -64 the entity is removed through kill, which subclasses can override.
        if (this.posY < -64.0D) {
            this.kill();
        }
        // Only the server writes bit 0, the bit isBurning reads on remote worlds.
        if (this.level != null && !this.level.isRemote) {
            this.setFlag(0, this.fire > 0);
        }
        ++this.ticksExisted;
    }

    /**
     * 4 damage plus at least 15 seconds of fire; fire-immune entities get neither.
     */
    protected void setOnFireFromLava() {
        if (!this.isImmuneToFire) {
            this.attackEntityFrom(DamageSource.lava, 4.0F);
            this.setFire(15);
        }
    }

    protected void kill() {
        this.setDead();
    }

    /**
     * Never shortens a longer burn: setFire(8) with 200 ticks left keeps 200, and 0 seconds
     * changes nothing.
     */
    public void setFire(int seconds) {
        int ticks = seconds * 20;
        if (this.fire < ticks) {
            this.fire = ticks;
        }
    }

    public void extinguish() {
        this.fire = 0;
    }

    /** Whether a fire block reaches into the entity's box. */
    public boolean isInFire() {
        return this.level != null && this.level.isMaterialInBB(this.boundingBox, Material.fire);
    }

    /**
     * Servers use the fire counter; remote worlds, where onEntityUpdate keeps it at 0, use flag
     * bit 0. Fire-immune entities never report burning.
     */
    public boolean isBurning() {
        boolean remote = this.level != null && this.level.isRemote;
        return !this.isImmuneToFire && (this.fire > 0 || remote && this.getFlag(0));
    }

    public boolean isImmuneToFire() {
        return this.isImmuneToFire;
    }

    /**
     * Moves by the given offsets, stopping at the blocks (and solid entities) in the way, and sets
     * onGround and the collision flags. Motion along a blocked axis is zeroed.
     */
    public void moveEntity(double dx, double dy, double dz) {
        // noClip moves straight through everything, with no collision flags, fall or step
        // handling.
        if (this.noClip) {
            this.boundingBox.offset(dx, dy, dz);
            this.resetPositionToBB();
            return;
        }
        // Only the x and z starting points are kept, for the walk distance. The want values keep
        // the requested move so that later checks can tell which axes were cut short.
        double startX = this.posX;
        double startZ = this.posZ;
        double wantX = dx;
        double wantY = dy;
        double wantZ = dz;
        // The search box spans the whole requested move, so boxes anywhere along the path are
        // collected once up front.
        double[] moved = this.moveAgainst(this.getCollidingBoxes(this.boundingBox.addCoord(dx, dy, dz)), dx, dy, dz);
        dx = moved[0];
        dy = moved[1];
        dz = moved[2];

        // Stepping is tried only when on the ground or when this move just landed, and then only
        // if a sideways axis was cut short.
        boolean landed = this.onGround || wantY != dy && wantY < 0.0D;
        if (this.stepHeight > 0.0F && landed && (wantX != dx || wantZ != dz)) {
            // Try the move again raised by stepHeight and keep it when it gets further.
            double flatX = dx;
            double flatY = dy;
            double flatZ = dz;
            // A copy of the box after the plain move, restored if stepping does no better.
            AxisAlignedBB flat = this.boundingBox.copy();
            this.boundingBox.setBB(flat);
            // Undo the plain move so the raised try starts from the original spot.
            this.boundingBox.offset(-dx, -dy, -dz);
            List<AxisAlignedBB> stepBoxes = this.getCollidingBoxes(this.boundingBox.addCoord(wantX, this.stepHeight, wantZ));
            // moveAgainst goes Y first, so the box rises by up to stepHeight before moving
            // sideways, which lets it clear the ledge.
            double[] step = this.moveAgainst(stepBoxes, wantX, this.stepHeight, wantZ);
            double sx = step[0];
            double sy = step[1];
            double sz = step[2];
            // moveAgainst also moves the box, so this drops it back by the amount climbed onto
            // whatever lies below; dy becomes the net rise.
            double down = this.moveAgainst(stepBoxes, 0.0D, -sy, 0.0D)[1];
            // The longer horizontal result wins, compared by squared length, and ties keep the
            // flat move. For example, a flat move cut to 0 by a ledge against a raised move of 0.3
            // along x keeps the step.
            if (flatX * flatX + flatZ * flatZ >= sx * sx + sz * sz) {
                this.boundingBox.setBB(flat);
                dx = flatX;
                dy = flatY;
                dz = flatZ;
            } else {
                dx = sx;
                dy = sy + down;
                dz = sz;
            }
        }

        // The position is read back from the box, so every cut from the collisions shows in
        // posX/Y/Z.
        this.resetPositionToBB();
        this.isCollidedHorizontally = wantX != dx || wantZ != dz;
        this.isCollidedVertically = wantY != dy;
        // onGround is true only when a downward move was cut short; a cut upward move sets
        // isCollidedVertically but not onGround.
        this.onGround = wantY != dy && wantY < 0.0D;
        this.isCollided = this.isCollidedHorizontally || this.isCollidedVertically;
        this.updateFallState(dy, this.onGround);
        if (this.level != null) {
            this.doBlockCollisions();
        }
        // Only axes that were cut short lose their motion, so sliding along a wall keeps the part
        // along the wall.
        if (wantX != dx) {
            this.motionX = 0.0D;
        }
        if (wantY != dy) {
            this.motionY = 0.0D;
        }
        if (wantZ != dz) {
            this.motionZ = 0.0D;
        }
        double movedX = this.posX - startX;
        double movedZ = this.posZ - startZ;
        if (this.canTriggerWalking() && this.ridingEntity == null && this.level != null) {
            // Whole units walked before this move, used to spot when the count crosses into the
            // next whole number.
            int stepped = (int) this.distanceWalkedModified;
            this.distanceWalkedModified += (float) Math.sqrt(movedX * movedX + movedZ * movedZ) * 0.6F;
            int x = MathHelper.floor(this.posX);
            // Samples the block 0.2 below the box bottom, which is posY - yOffset.
            int y = MathHelper.floor(this.posY - 0.20000000298023224D - this.yOffset);
            int z = MathHelper.floor(this.posZ);
            Block below = this.level.getBlock(x, y, z);
            // At most one sound per whole unit of distanceWalkedModified, which is about every
            // 1.67 blocks walked given the 0.6 factor.
            if (this.onGround && (int) this.distanceWalkedModified > stepped && below != null && below.getMaterial() != Material.air) {
                this.playStepSound(x, y, z, below);
            }
        }
    }

    /**
     * Moves the bounding box by the offsets, along Y, then X, then Z, each cut short by the boxes in
     * the way; returns the offsets actually moved.
     */
    private double[] moveAgainst(List<AxisAlignedBB> boxes, double dx, double dy, double dz) {
        // Changes the entity's own box, which moveEntity relies on. Y goes first, and each later
        // axis is tested against the box already moved along the earlier ones. Each box gets the
        // offset left by the boxes before it.
        for (AxisAlignedBB box : boxes) {
            dy = box.calculateYOffset(this.boundingBox, dy);
        }
        this.boundingBox.offset(0.0D, dy, 0.0D);
        for (AxisAlignedBB box : boxes) {
            dx = box.calculateXOffset(this.boundingBox, dx);
        }
        this.boundingBox.offset(dx, 0.0D, 0.0D);
        for (AxisAlignedBB box : boxes) {
            dz = box.calculateZOffset(this.boundingBox, dz);
        }
        this.boundingBox.offset(0.0D, 0.0D, dz);
        return new double[] {dx, dy, dz};
    }

    /**
     * Undoes setPosition: x and z come from the box centre and posY from the bottom plus yOffset.
     */
    private void resetPositionToBB() {
        this.posX = (this.boundingBox.minX + this.boundingBox.maxX) / 2.0D;
        this.posY = this.boundingBox.minY + this.yOffset;
        this.posZ = (this.boundingBox.minZ + this.boundingBox.maxZ) / 2.0D;
    }

    /**
     * The collision boxes of the blocks and of the solid entities that overlap the box.
     */
    public List<AxisAlignedBB> getCollidingBoxes(AxisAlignedBB box) {
        List<AxisAlignedBB> boxes = new ArrayList<AxisAlignedBB>();
        if (this.level == null) {
            return boxes;
        }
        // maxX + 1 floored, used as an exclusive bound, covers every block the box touches; for
        // example, minX 9.7 and maxX 10.3 give blocks 9 and 10. The y loop starts one block lower
        // so that collision boxes reaching up from below are found.
        int x0 = (int) Math.floor(box.minX);
        int x1 = (int) Math.floor(box.maxX + 1.0D);
        int y0 = (int) Math.floor(box.minY);
        int y1 = (int) Math.floor(box.maxY + 1.0D);
        int z0 = (int) Math.floor(box.minZ);
        int z1 = (int) Math.floor(box.maxZ + 1.0D);
        for (int x = x0; x < x1; ++x) {
            for (int z = z0; z < z1; ++z) {
                for (int y = y0 - 1; y < y1; ++y) {
                    Block block = this.level.getBlock(x, y, z);
                    if (block == null) {
                        continue;
                    }
                    AxisAlignedBB blockBox = block.getCollisionBoundingBox(this.level, x, y, z);
                    if (blockBox != null && blockBox.intersectsWith(box)) {
                        boxes.add(blockBox);
                    }
                }
            }
        }
        // Entities within 0.25 of the box are looked up, but only boxes that intersect the box
        // itself are kept. Both getBoundingBox and getCollisionBox return null in this class, so
        // only subclasses that override them add entity boxes.
        for (Object o : this.level.getEntitiesWithinAABBExcludingEntity(this, box.expand(0.25D, 0.25D, 0.25D))) {
            Entity2 other = (Entity2) o;
            AxisAlignedBB otherBox = other.getBoundingBox();
            if (otherBox != null && otherBox.intersectsWith(box)) {
                boxes.add(otherBox);
            }
            otherBox = this.getCollisionBox(other);
            if (otherBox != null && otherBox.intersectsWith(box)) {
                boxes.add(otherBox);
            }
        }
        return boxes;
    }

    /**
     * Lets every block the entity touches react to it (pressure plates, webs, portals...).
     */
    protected void doBlockCollisions() {
        // The 0.001 inset leaves out blocks that the box only touches at a face; for example, a
        // box ending exactly at y 64.0 does not reach block 64.
        int x0 = MathHelper.floor(this.boundingBox.minX + 0.001D);
        int y0 = MathHelper.floor(this.boundingBox.minY + 0.001D);
        int z0 = MathHelper.floor(this.boundingBox.minZ + 0.001D);
        int x1 = MathHelper.floor(this.boundingBox.maxX - 0.001D);
        int y1 = MathHelper.floor(this.boundingBox.maxY - 0.001D);
        int z1 = MathHelper.floor(this.boundingBox.maxZ - 0.001D);
        for (int x = x0; x <= x1; ++x) {
            for (int y = y0; y <= y1; ++y) {
                for (int z = z0; z <= z1; ++z) {
                    Block block = this.level.getBlock(x, y, z);
                    if (block != null) {
                        block.onEntityCollidedWithBlock(this.level, x, y, z, this);
                    }
                }
            }
        }
    }

    /**
     * Shows on a client that the entity was hit; entities with a hit animation override it.
     */
    public void performHurtAnimation() {
    }

    /**
     * dy is the move actually made. Distance builds up only while airborne and moving down and is
     * paid out once on landing: three airborne ticks of -0.5 each, then landing, call fall(1.5).
     */
    protected void updateFallState(double dy, boolean onGround) {
        if (onGround) {
            if (this.fallDistance > 0.0F) {
                this.fall(this.fallDistance);
                this.fallDistance = 0.0F;
            }
        } else if (dy < 0.0D) {
            this.fallDistance = (float) (this.fallDistance - dy);
        }
    }

    /**
     * Here it is only passed on, so a ridden mount's fall also reaches its rider.
     */
    protected void fall(float distance) {
        if (this.riddenByEntity != null) {
            this.riddenByEntity.fall(distance);
        }
    }

    /**
     * The sound of walking on the block.
     */
    protected void playStepSound(int x, int y, int z, Block block) {
        // The volume is cut to 0.15 of the block sound's volume.
        SoundType sound = block.stepSound;
        if (sound != null) {
            this.playSound(sound.getStepSound(), sound.getVolume() * 0.15F, sound.getPitch());
        }
    }

    protected boolean canTriggerWalking() {
        return true;
    }

    public boolean isInWater() {
        return this.inWater;
    }

    /**
     * Checks whether the entity stands in water, pushing it with the current, and puts out fire.
     */
    public boolean handleWaterMovement() {
        // The box is shrunk vertically and by 0.001 on each side, so touching water only at its
        // edges does not count.
        if (this.level != null && this.isMaterialInBB(this.boundingBox.expand(0.0D, -0.4D, 0.0D).contract(0.001D, 0.001D, 0.001D), Material.water)) {
            // The splash plays only on entering the water, not on every tick in it. Being in water
            // also clears fire and fall distance each tick.
            if (!this.inWater && !this.isImmuneToFire) {
                this.playSound(this.getSwimSplashSound(), 0.2F, 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.4F);
            }
            this.fallDistance = 0.0F;
            this.inWater = true;
            this.fire = 0;
        } else {
            this.inWater = false;
        }
        return this.inWater;
    }

    public boolean handleLavaMovement() {
        // The lava test shrinks the box 0.1 on each side and vertically, so grazing lava does not
        // count.
        return this.level != null && this.isMaterialInBB(this.boundingBox.expand(-0.1D, -0.4D, -0.1D), Material.lava);
    }

    protected String getSwimSound() {
        return "game.neutral.swim";
    }

    protected String getSwimSplashSound() {
        return "game.neutral.swim.splash";
    }

    /**
     * Repeats the box test on every call; no lava state is stored the way inWater is.
     */
    public boolean isInLava() {
        return this.handleLavaMovement();
    }

    protected boolean isMaterialInBB(AxisAlignedBB box, Material material) {
        return this.level.isMaterialInBB(box, material);
    }

    public boolean isInsideOfMaterial(Material material) {
        // Tests only the one block at eye level; with getEyeHeight 0 here, that is the block at
        // the feet.
        double eyeY = this.posY + this.getEyeHeight();
        Block block = this.level.getBlock((int) Math.floor(this.posX), (int) Math.floor(eyeY), (int) Math.floor(this.posZ));
        return block != null && block.getMaterial() == material;
    }

    /**
     * Returns the value handleWaterMovement left this tick; rain is not counted.
     */
    public boolean isWet() {
        return this.inWater;
    }

    /** Whether rain falls on the entity's block: raining and open to the sky. */
    public boolean isInRain() {
        int x = (int) Math.floor(this.posX);
        int y = (int) Math.floor(this.posY);
        int z = (int) Math.floor(this.posZ);
        // Checks the block at the feet and the block a whole number of heights up, since the
        // height is truncated; 1.8 checks one block up.
        return this.level.canLightningStrike(x, y, z) || this.level.canLightningStrike(x, y + (int) this.height, z);
    }

    public float getEyeHeight() {
        return 0.0F;
    }

    public double getYOffset() {
        return this.yOffset;
    }

    public double getMountedYOffset() {
        // For example, a height of 1.6 puts the rider 1.2 above posY, before the rider's own
        // getYOffset is added in updateRiderPosition.
        return this.height * 0.75D;
    }

    /**
     * Moves the entity along the ground by strafe/forward input, scaled by the friction factor.
     */
    public void moveFlying(float strafe, float forward, float friction) {
        // Input longer than 1 is normalised, shorter input keeps its size, and the result is then
        // scaled by friction. Input 1,1 becomes 0.707 each times friction. At yaw 0, forward adds
        // to +Z and strafe to +X. A squared length under 0.0001 changes nothing.
        float length = strafe * strafe + forward * forward;
        if (length >= 1.0E-4F) {
            length = (float) Math.sqrt(length);
            if (length < 1.0F) {
                length = 1.0F;
            }
            length = friction / length;
            strafe *= length;
            forward *= length;
            double rad = this.rotationYaw * Math.PI / 180.0D;
            double sin = Math.sin(rad);
            double cos = Math.cos(rad);
            this.motionX += strafe * cos - forward * sin;
            this.motionZ += forward * cos + strafe * sin;
        }
    }

    public float getBrightness(float partialTicks) {
        int x = (int) Math.floor(this.posX);
        int z = (int) Math.floor(this.posZ);
        int y = (int) Math.floor(this.posY + this.getEyeHeight());
        // Samples the eye-level block and gives 0 when there is no world.
        return this.level == null ? 0.0F : this.level.getLightBrightness(x, y, z);
    }

    public int getBrightnessForRender(float partialTicks) {
        int x = (int) Math.floor(this.posX);
        int z = (int) Math.floor(this.posZ);
        int y = (int) Math.floor(this.posY + this.getEyeHeight());
        return this.level == null ? 0 : this.level.getLightBrightnessForSkyBlocks(x, y, z, 0);
    }

    public float getDistanceToEntity(Entity2 other) {
        return (float) Math.sqrt(this.getDistanceSqToEntity(other));
    }

    public double getDistanceSqToEntity(Entity2 other) {
        double dx = this.posX - other.posX;
        double dy = this.posY - other.posY;
        double dz = this.posZ - other.posZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistanceSq(Entity2 other) {
        return this.getDistanceSqToEntity(other);
    }

    public double getDistanceSq(double x, double y, double z) {
        double dx = this.posX - x;
        double dy = this.posY - y;
        double dz = this.posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistance(double x, double y, double z) {
        return Math.sqrt(this.getDistanceSq(x, y, z));
    }

    /**
     * Pushes this entity and the other apart when they overlap, unless one rides the other.
     */
    public void applyEntityCollision(Entity2 other) {
        if (other.riddenByEntity == this || other.ridingEntity == this) {
            return;
        }
        double dx = other.posX - this.posX;
        double dz = other.posZ - this.posZ;
        // The larger axis distance, square-rooted, both sets the direction and weakens the push,
        // and pairs within 0.01 are left alone. For example, dx 0.5 and dz 0 give max 0.707, scale
        // 1, and a push of about 0.035 each way.
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max >= 0.01D) {
            max = Math.sqrt(max);
            dx /= max;
            dz /= max;
            double scale = Math.min(1.0D, 1.0D / max);
            dx *= scale * 0.05D;
            dz *= scale * 0.05D;
            // Equal and opposite pushes; addVelocity marks both entities airborne.
            this.addVelocity(-dx, 0.0D, -dz);
            other.addVelocity(dx, 0.0D, dz);
        }
    }

    protected void setBeenAttacked() {
        this.isAirBorne = true;
    }

    /**
     * The base class never takes damage and always returns false, so fire, lava and lightning only
     * hurt subclasses that override it.
     */
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable()) {
            return false;
        }
        this.setBeenAttacked();
        return false;
    }

    /**
     * Whether a player's melee hit reaches this entity (dropped items and the like say no).
     */
    public boolean canAttackWithItem() {
        return true;
    }

    /**
     * Pushes the entity out of a solid block it is stuck in, towards the nearest open side;
     * true when it was stuck.
     */
    protected boolean pushOutOfBlocks(double x, double y, double z) {
        // Does nothing unless the block holding the point is a normal cube.
        int bx = MathHelper.floor(x);
        int by = MathHelper.floor(y);
        int bz = MathHelper.floor(z);
        if (!this.isSolidAt(bx, by, bz)) {
            return false;
        }
        double fx = x - bx;
        double fy = y - by;
        double fz = z - bz;
        int side = -1;
        double best = 9999.0D;
        // Distances to the six faces, matching the neighbour offsets -x, +x, -y, +y, -z, +z.
        double[] distances = {fx, 1.0D - fx, fy, 1.0D - fy, fz, 1.0D - fz};
        int[][] offsets = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        for (int i = 0; i < 6; ++i) {
            // Index 2 (downward) is skipped, so the entity is never pushed down.
            if (i == 2) {
                continue;
            }
            if (!this.isSolidAt(bx + offsets[i][0], by + offsets[i][1], bz + offsets[i][2]) && distances[i] < best) {
                best = distances[i];
                side = i;
            }
        }
        // The push speed is random from 0.1 to just under 0.3.
        float push = this.random.nextFloat() * 0.2F + 0.1F;
        // With no open side, the push goes up.
        if (side < 0) {
            side = 3;
        }
        // Only the chosen axis changes. For example, a point at x 5.1 with an open block at x 4
        // and no nearer open face picks side 0 and sets motionX to minus the push.
        this.motionX = side == 0 ? -push : side == 1 ? push : this.motionX;
        this.motionY = side == 3 ? push : this.motionY;
        this.motionZ = side == 4 ? -push : side == 5 ? push : this.motionZ;
        return true;
    }

    private boolean isSolidAt(int x, int y, int z) {
        Block block = this.level.getBlock(x, y, z);
        return block != null && block.isNormalCube();
    }

    /** Same as isEntityInvulnerable. */
    public boolean isInvulnerable() {
        return this.isEntityInvulnerable();
    }

    public boolean isEntityInvulnerable() {
        return false;
    }

    /**
     * How much the block resists this entity's explosion; primed TNT in carts overrides this.
     */
    public float getExplosionResistance(Explosion explosion, World world, int x, int y, int z, Block block) {
        return block.getExplosionResistance(this);
    }

    public boolean canExplodeBlock(Explosion explosion, World world, int x, int y, int z, Block block, float strength) {
        return true;
    }

    /**
     * Whether a viewer this far away (squared) still draws the entity: 64 times its size.
     */
    /** Whether the entity is near enough to x/y/z to be drawn (see isInRange). */
    public boolean isWithinBounds(double x, double y, double z) {
        double dx = this.posX - x;
        double dy = this.posY - y;
        double dz = this.posZ - z;
        return this.isInRange(dx * dx + dy * dy + dz * dz);
    }

    /**
     * The draw range is 64 times the mean box side, scaled by renderDistanceWeight and compared
     * squared. A 0.6 by 1.8 by 0.6 box has a mean side of 1.0, so it is drawn within 64 blocks.
     */
    public boolean isInRange(double distanceSq) {
        double size = ((this.boundingBox.maxX - this.boundingBox.minX) + (this.boundingBox.maxY - this.boundingBox.minY)
                + (this.boundingBox.maxZ - this.boundingBox.minZ)) / 3.0D * 64.0D * this.renderDistanceWeight;
        return distanceSq < size * size;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean canBePushed() {
        return false;
    }

    public AxisAlignedBB getCollisionBox(Entity2 other) {
        return null;
    }

    /**
     * Null here, not boundingBox, so other entities moving through getCollidingBoxes pass through
     * base entities.
     */
    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    public float getCollisionBorderSize() {
        return 0.1F;
    }

    public void onCollideWithPlayer(PlayerMP player) {
    }

    public boolean interact(PlayerMP player) {
        return false;
    }

    /**
     * Called when the chunk holding the entity is unloaded.
     */
    public void onChunkUnload() {
    }

    public Entity2[] getParts() {
        return null;
    }

    /**
     * Deals 5 fire damage through attackEntityFrom and adds one tick to fire; setFire(8) runs only
     * if that leaves fire at exactly 0.
     */
    public void onStruckByLightning(LightningBolt bolt) {
        this.attackEntityFrom(DamageSource.IN_FIRE, 5.0F);
        ++this.fire;
        if (this.fire == 0) {
            this.setFire(8);
        }
    }

    public void onKillEntity(EntityLivingBase victim) {
    }

    /**
     * While the cooldown runs, standing in a portal only restarts it at getPortalCooldown;
     * otherwise inPortal is set for this tick.
     */
    public void setInPortal() {
        if (this.timeUntilPortal > 0) {
            this.timeUntilPortal = this.getPortalCooldown();
        } else {
            this.inPortal = true;
        }
    }

    public int getPortalCooldown() {
        return 300;
    }

    /**
     * Ticks the entity must stand in a portal before it travels.
     */
    public int getMaxInPortalTime() {
        return 0;
    }

    /**
     * Moves the entity to the world of the other dimension (a copy is spawned there, positions
     * scaled by 8 between the nether and the others) and removes it here.
     */
    public void travelToDimension(int dim) {
        // Only server worlds move entities; on clients, for dead entities or without a world,
        // nothing changes.
        if (this.level == null || this.level.isRemote || this.isDead || !(this.level instanceof ServerWorld)) {
            return;
        }
        ServerWorld target = ((ServerWorld) this.level).getServer().getWorldServer(dim);
        String name = EntityFactory.getEntityString(this);
        if (target == null || name == null) {
            return;
        }
        // The scale is 8 when leaving dimension -1 for another, 1/8 when entering it, and 1
        // otherwise, and y is never scaled. For example, x 100 in -1 arrives at x 800.
        double scale = this.dimension == -1 && dim != -1 ? 8.0D : this.dimension != -1 && dim == -1 ? 0.125D : 1.0D;
        NBTTagCompound tag = new NBTTagCompound();
        // The copy is built from a full save, so subclass data and the UUID carry over through
        // writeEntityToNBT and writeEntityData.
        this.writeToNBT(tag);
        Entity2 copy = EntityFactory.createEntityByName(name, target);
        if (copy != null) {
            copy.readFromNBT(tag);
            // Dimension and position are set after the load, because the tag still holds the old
            // ones.
            copy.dimension = dim;
            copy.setLocationAndAngles(this.posX * scale, this.posY, this.posZ * scale, this.rotationYaw, this.rotationPitch);
            target.spawnEntityInWorld(copy);
        }
        // The original dies even when no copy was created; without a target world or registry name
        // it returned earlier and stays alive.
        this.setDead();
    }

    public boolean isRiding() {
        return this.ridingEntity != null;
    }

    /**
     * Mounts the entity, or dismounts when passed null or the entity already ridden.
     */
    public void mountEntity(Entity2 mount) {
        // With null, the rider is placed on top of its mount's box (minY + height) and both links
        // are cleared.
        this.entityRiderPitchDelta = 0.0D;
        this.entityRiderYawDelta = 0.0D;
        if (mount == null) {
            if (this.ridingEntity != null) {
                this.setLocationAndAngles(this.ridingEntity.posX, this.ridingEntity.boundingBox.minY + this.ridingEntity.height,
                        this.ridingEntity.posZ, this.rotationYaw, this.rotationPitch);
                this.ridingEntity.riddenByEntity = null;
            }
            this.ridingEntity = null;
        } else {
            // Any earlier ride of this entity is ended and the mount's current rider is thrown
            // off, so each mount has at most one rider and each rider one mount.
            if (this.ridingEntity != null) {
                this.ridingEntity.riddenByEntity = null;
            }
            if (mount.riddenByEntity != null) {
                mount.riddenByEntity.ridingEntity = null;
            }
            this.ridingEntity = mount;
            mount.riddenByEntity = this;
        }
    }

    /**
     * Ticks a riding entity: it follows the mount and turns with it.
     */
    public void updateRidden() {
        // Needs ridingEntity to be set. A dead mount ends the ride without ticking the rider this
        // time.
        if (this.ridingEntity.isDead) {
            this.ridingEntity = null;
            return;
        }
        // The rider's own motion is cleared so its tick does not drift it; updateRiderPosition
        // then places it on the mount.
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        this.onUpdate();
        // onUpdate may have ended the ride, since onEntityUpdate drops a dead mount, hence the
        // second null check.
        if (this.ridingEntity != null) {
            this.ridingEntity.updateRiderPosition();
            this.entityRiderYawDelta += this.ridingEntity.rotationYaw - this.ridingEntity.prevRotationYaw;
            this.entityRiderPitchDelta += this.ridingEntity.rotationPitch - this.ridingEntity.prevRotationPitch;
            // Half the pending turn, capped at ±10 degrees, is taken off the pending amount each
            // tick; 30 pending leaves 20, then 10, 5 and 2.5.
            double yawStep = Math.max(-10.0D, Math.min(10.0D, this.entityRiderYawDelta * 0.5D));
            double pitchStep = Math.max(-10.0D, Math.min(10.0D, this.entityRiderPitchDelta * 0.5D));
            this.entityRiderYawDelta -= yawStep;
            this.entityRiderPitchDelta -= pitchStep;
        }
    }

    /**
     * Puts the rider's posY at this posY + getMountedYOffset + the rider's getYOffset; setPosition
     * then sets the rider's box bottom yOffset below that.
     */
    public void updateRiderPosition() {
        if (this.riddenByEntity != null) {
            this.riddenByEntity.setPosition(this.posX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ);
        }
    }

    /**
     * The bit is an index into watched byte 0; bit 3 tests mask 8.
     */
    protected boolean getFlag(int bit) {
        return (this.dataWatcher.getByte(0) & 1 << bit) != 0;
    }

    /**
     * Reads and rewrites the whole byte so that only the given bit changes; flags 0b0010 with
     * setFlag(3, true) becomes 0b1010.
     */
    protected void setFlag(int bit, boolean value) {
        byte flags = this.dataWatcher.getByte(0);
        this.dataWatcher.updateObject(0, Byte.valueOf((byte) (value ? flags | 1 << bit : flags & ~(1 << bit))));
    }

    public boolean isSneaking() {
        return this.getFlag(1);
    }

    public void setSneaking(boolean sneaking) {
        this.setFlag(1, sneaking);
    }

    public boolean isSprinting() {
        return this.getFlag(3);
    }

    public void setSprinting(boolean sprinting) {
        this.setFlag(3, sprinting);
    }

    public boolean isInvisible() {
        return this.getFlag(5);
    }

    /** Whether the player cannot see this entity (it is invisible). */
    public boolean isInvisibleTo(PlayerMP player) {
        return this.isInvisible();
    }

    /** The entity's type name as the entity registry knows it (EntityFactory), or null. */
    public String getEntityTypeKey() {
        return EntityFactory.getEntityString(this);
    }

    /** The scoreboard of the entity's world. */
    public Scoreboard getWorldScoreboard() {
        return this.level.getScoreboard();
    }

    /** The name shown for the entity (the same as getCommandSenderName). */
    public String getEntityName() {
        return this.getCommandSenderName();
    }

    public void setInvisible(boolean invisible) {
        this.setFlag(5, invisible);
    }

    /**
     * Watched slot 1, which starts at 300 from the constructor.
     */
    public int getAir() {
        return this.dataWatcher.getShort(1);
    }

    public void setAir(int air) {
        // Cast to short, so values outside the short range wrap.
        this.dataWatcher.updateObject(1, Short.valueOf((short) air));
    }

    public void playSound(String name, float volume, float pitch) {
        if (this.level != null) {
            this.level.playSoundAtEntity(this, name, volume, pitch);
        }
    }

    public EntityItem dropItem(Item item, int count) {
        return this.dropItem(item, count, 0.0F);
    }

    public EntityItem dropItem(Item item, int count, float yOffset) {
        return this.entityDropItem(new ItemStack2(item, count, 0), yOffset);
    }

    /**
     * Drops the stack as an item entity at the entity's feet raised by yOffset.
     */
    public EntityItem entityDropItem(ItemStack2 stack, float yOffset) {
        // An empty stack or no world gives null and drops nothing; a pickup delay of 10 is set
        // before spawning.
        if (stack.stackSize == 0 || this.level == null) {
            return null;
        }
        EntityItem item = new EntityItem(this.level, this.posX, this.posY + yOffset, this.posZ, stack);
        item.pickupDelay = 10;
        this.level.spawnEntityInWorld(item);
        return item;
    }

    /**
     * The name shown for the entity: its type name from the entity table.
     */
    /** The name shown for the entity; most entities name themselves through getCommandSenderName. */
    public String getName() {
        return this.getCommandSenderName();
    }

    /**
     * Falls back to "generic" for types the registry does not name.
     */
    public String getCommandSenderName() {
        String name = EntityFactory.getEntityString(this);
        return name == null ? "generic" : name;
    }

    public Component getDisplayName() {
        return new TextComponent(this.getCommandSenderName());
    }

    public void handleHealthUpdate(byte status) {
    }

    /**
     * Called on a client when the server changed the watched value with this id.
     */
    public void handleStatusUpdate(int dataValueId) {
    }

    public Vec3 getLookVec() {
        return this.getLook(1.0F);
    }

    public Vec3 getLook(float partialTicks) {
        float yaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * partialTicks;
        float pitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * partialTicks;
        double cosYaw = Math.cos(-yaw * Math.PI / 180.0D - Math.PI);
        double sinYaw = Math.sin(-yaw * Math.PI / 180.0D - Math.PI);
        double cosPitch = -Math.cos(-pitch * Math.PI / 180.0D);
        double sinPitch = Math.sin(-pitch * Math.PI / 180.0D);
        // Blends yaw and pitch by partialTicks and returns a unit vector: yaw 0 and pitch 0 point
        // along +Z, and pitch 90 points straight down.
        return Vec3.create(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
    }

    public Vec3 getPosition(float partialTicks) {
        // Linear blend from prevPos to pos: partialTicks 0 gives the tick's start and 1 its end.
        return Vec3.create(this.prevPosX + (this.posX - this.prevPosX) * partialTicks,
                this.prevPosY + (this.posY - this.prevPosY) * partialTicks,
                this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks);
    }

    /**
     * Saves the entity with its type name under "id"; false when the entity cannot be saved.
     */
    public boolean writeToNBTOptional(NBTTagCompound tag) {
        String id = EntityFactory.getEntityString(this);
        // Dead, unnamed or currently ridden entities write nothing and return false; otherwise the
        // type name goes in first under "id".
        if (this.isDead || id == null || this.riddenByEntity != null) {
            return false;
        }
        tag.setString("id", id);
        this.writeToNBT(tag);
        return true;
    }

    /**
     * The shared fields come first, then writeEntityToNBT and writeEntityData, the order
     * readFromNBT uses; fire and air are stored as shorts.
     */
    public void writeToNBT(NBTTagCompound tag) {
        tag.setDouble("PosX", this.posX);
        tag.setDouble("PosY", this.posY);
        tag.setDouble("PosZ", this.posZ);
        tag.setDouble("MotionX", this.motionX);
        tag.setDouble("MotionY", this.motionY);
        tag.setDouble("MotionZ", this.motionZ);
        tag.setFloat("Yaw", this.rotationYaw);
        tag.setFloat("Pitch", this.rotationPitch);
        tag.setFloat("FallDistance", this.fallDistance);
        tag.setShort("Fire", (short) this.fire);
        tag.setShort("Air", (short) this.getAir());
        tag.setBoolean("OnGround", this.onGround);
        tag.setInteger("Dimension", this.dimension);
        tag.setInteger("PortalCooldown", this.timeUntilPortal);
        tag.setLong("UUIDMost", this.uniqueID.getMostSignificantBits());
        tag.setLong("UUIDLeast", this.uniqueID.getLeastSignificantBits());
        this.writeEntityToNBT(tag);
        this.writeEntityData(tag);
    }

    public void readFromNBT(NBTTagCompound tag) {
        this.motionX = tag.getDouble("MotionX");
        this.motionY = tag.getDouble("MotionY");
        this.motionZ = tag.getDouble("MotionZ");
        // Previous and last-tick positions equal the loaded one, so nothing blends from an old
        // spot.
        this.prevPosX = this.lastTickPosX = this.posX = tag.getDouble("PosX");
        this.prevPosY = this.lastTickPosY = this.posY = tag.getDouble("PosY");
        this.prevPosZ = this.lastTickPosZ = this.posZ = tag.getDouble("PosZ");
        this.prevRotationYaw = this.rotationYaw = tag.getFloat("Yaw");
        this.prevRotationPitch = this.rotationPitch = tag.getFloat("Pitch");
        this.fallDistance = tag.getFloat("FallDistance");
        this.fire = tag.getShort("Fire");
        this.setAir(tag.getShort("Air"));
        this.onGround = tag.getBoolean("OnGround");
        this.dimension = tag.getInteger("Dimension");
        this.timeUntilPortal = tag.getInteger("PortalCooldown");
        // Tags without UUIDMost keep the random UUID from construction.
        if (tag.hasKey("UUIDMost")) {
            this.uniqueID = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        }
        // The box is rebuilt from the loaded position and the angles are wrapped before the
        // subclass reads its own data.
        this.setPosition(this.posX, this.posY, this.posZ);
        this.setRotation(this.rotationYaw, this.rotationPitch);
        this.readEntityFromNBT(tag);
        this.readEntityData(tag);
    }

    @Override
    public boolean equals(Object other) {
        // Only the numeric id counts, so two Entity2 objects of different types with the same id
        // are equal.
        return other instanceof Entity2 && ((Entity2) other).entityId == this.entityId;
    }

    @Override
    public int hashCode() {
        return this.entityId;
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(),
                this.getCommandSenderName(), this.entityId, this.level == null ? "~NULL~" : "world", this.posX, this.posY, this.posZ);
    }

    /** The entity's random source (same as getRandom()). */
    public Random getRNG() {
        return this.getRandom();
    }

    /** Same as isInsideOfMaterial. */
    public boolean isInMaterial(Material material) {
        return this.isInsideOfMaterial(material);
    }

    /** Same as getDistanceSqToEntity. */
    public double distanceSq(Entity2 other) {
        return this.getDistanceSqToEntity(other);
    }

    /**
     * Called each tick the entity is inside a web: it stops falling. Entities that walk through
     * webs freely (spiders) override it.
     */
    public void setInWeb() {
        this.fallDistance = 0.0F;
    }

    /** The size of the shadow drawn under the entity. */
    public float getShadowSize(float partialTicks) {
        // Half the height: 1.8 gives 0.9.
        return this.height / 2.0F;
    }

    /** Same as entityDropItem. */
    public EntityItem dropItemStack(ItemStack2 stack, float yOffset) {
        return this.entityDropItem(stack, yOffset);
    }

    /** Same as moveEntity. */
    public void move(double dx, double dy, double dz) {
        this.moveEntity(dx, dy, dz);
    }
}
