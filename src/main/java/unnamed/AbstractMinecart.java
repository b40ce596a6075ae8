/*
 * Shared behaviour of rail carts. A factory picks the concrete cart from a type number. Each tick,
 * onUpdate decays the hit and damage values kept in the data watcher and runs portal travel on the
 * server. On the remote side it then eases the cart toward the pose stored by
 * setPositionAndRotation2; on the server it runs physics. Physics finds the rail under the cart
 * and hands it to moveAlongTrack, which snaps the cart onto the segment described by railPaths,
 * handles slope, braking and boosting, and moves it; off a rail, clampVelocity moves it instead.
 * getRailPosition and getRailSlope map arbitrary points onto the same rail geometry, while
 * collision, damage, NBT and packed display-tile accessors share the watcher slots set up in
 * entityInit.
 */
package unnamed;

import java.util.List;

public abstract class AbstractMinecart extends Entity2 {

    /**
     * Toggled in onUpdate whenever the yaw swings by 170 degrees or more in one tick; while set,
     * 180 is added to the travel angle so the cart's facing stays continuous when it reverses.
     */
    private boolean flipped;

    /**
     * Null means unnamed. Set by setCustomName or, when non-empty, by readEntityFromNBT. It is
     * copied onto the item dropped in killMinecart, and its presence makes a creative-mode hit
     * drop an item instead of only removing the cart.
     */
    private String customName;
    // Start and end block offsets of each rail shape, indexed by rail metadata.
    private static final int[][][] railPaths = {
            {
                    {
                            0, 0, -1
                    },
                    {
                            0, 0, 1
                    }
            },
            {
                    {
                            -1, 0, 0
                    },
                    {
                            1, 0, 0
                    }
            },
            {
                    {
                            -1, -1, 0
                    },
                    {
                            1, 0, 0
                    }
            },
            {
                    {
                            -1, 0, 0
                    },
                    {
                            1, -1, 0
                    }
            },
            {
                    {
                            0, 0, -1
                    },
                    {
                            0, -1, 1
                    }
            },
            {
                    {
                            0, -1, -1
                    },
                    {
                            0, 0, 1
                    }
            },
            {
                    {
                            0, 0, 1
                    },
                    {
                            1, 0, 0
                    }
            },
            {
                    {
                            0, 0, 1
                    },
                    {
                            -1, 0, 0
                    }
            },
            {
                    {
                            0, 0, -1
                    },
                    {
                            -1, 0, 0
                    }
            },
            {
                    {
                            0, 0, -1
                    },
                    {
                            1, 0, 0
                    }
            }
    };
    /**
     * Remote-side interpolation ticks left. Each onUpdate moves the pose 1/lerpSteps of the way to
     * the target and then decrements, so the target is reached exactly when this hits zero.
     */
    private int lerpSteps;
    /**
     * Target pose received through setPositionAndRotation2; read only while lerpSteps is positive.
     */
    private double targetX;
    private double targetY;
    private double targetZ;
    private double targetYaw;
    private double targetPitch;
    /**
     * Last velocity passed to setVelocity, restored by setPositionAndRotation2 so that a pose
     * update does not discard the motion that arrived separately.
     */
    private double savedMotionX;
    private double savedMotionY;
    private double savedMotionZ;

    public AbstractMinecart(World world) {
        super(world);
        this.preventEntitySpawning = true;
        this.setSize(0.8630137F * 1.1355556F, 1.7405405F * 0.4021739F);
        // yOffset is half the box height; moveAlongTrack adds it back when placing the cart on the
        // rail height.
        this.yOffset = this.height / 2.0F;
    }

    /**
     * Any type other than 1 to 6 falls through to the default cart, so for example type 7 or -1
     * gives the same result as type 0.
     */
    public static AbstractMinecart createMinecart(World world, double x, double y, double z, int type) {
        switch (type) {
            case 1:
                return new MinecartType1(world, x, y, z);
            case 2:
                return new MinecartType2(world, x, y, z);
            case 3:
                return new PrimedTnt(world, x, y, z);
            case 4:
                return new FireballEntity(world, x, y, z);
            case 5:
                return new HopperMinecart(world, x, y, z);
            case 6:
                return new SyncedEntity(world, x, y, z);
            case 0:
            default:
                return new MinecartTypeDefault(world, x, y, z);
        }
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    protected void entityInit() {
        this.dataWatcher.addObject(17, new Integer(0));
        this.dataWatcher.addObject(18, new Integer(1));
        this.dataWatcher.addObject(19, new Float(0.0F));
        this.dataWatcher.addObject(20, new Integer(0));
        this.dataWatcher.addObject(21, new Integer(6));
        this.dataWatcher.addObject(22, (byte) 0);
    }

    @Override
    public AxisAlignedBB getCollisionBox(Entity2 entity) {
        return entity.canBeCollidedWith() ? entity.boundingBox : null;
    }

    @Override
    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    /**
     * prevPos is set equal to the start position so the first server tick measures no displacement
     * and keeps the initial yaw.
     */
    public AbstractMinecart(World world, double x, double y, double z) {
        this(world);
        this.setPosition(x, y, z);
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
    }

    @Override
    public double getMountedYOffset() {
        // The height term is multiplied by zero, so the rider offset is one fixed negative value
        // whatever the box height.
        return (double) this.height * 0.0D - 1.6511627435684204 * 0.1816901532507826;
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (!this.level.isRemote && !this.isDead) {
            if (this.isEntityInvulnerable()) {
                return false;
            } else {
                this.setRollingAmplitude(-this.getRollingAmplitude());
                this.setTimeSinceHit(10);
                this.setBeenAttacked();
                this.setDamage(this.getDamage() + amount * 10.0F);

                // A hit from a creative-mode player breaks the cart at once, regardless of
                // accumulated damage.
                boolean instantBreak = source.getEntity() instanceof PlayerMP && ((PlayerMP) source.getEntity()).capabilities.isCreativeMode;

                if (instantBreak || this.getDamage() > 40.0F) {
                    if (this.riddenByEntity != null) {
                        // The passenger's mountEntity is called with this cart before the cart
                        // goes away.
                        this.riddenByEntity.mountEntity(this);
                    }


                    // An unnamed cart broken by a creative player disappears with no drop. Every
                    // other break goes through killMinecart and drops an item.
                    if (instantBreak && !this.hasCustomName()) {
                        this.setDead();
                    } else {
                        this.killMinecart(source);
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Marks the cart dead and drops one minecart item at the cart's position. A custom name is
     * carried over to the item so it survives the break.
     */
    public void killMinecart(DamageSource source) {
        this.setDead();
        ItemStack2 drop = new ItemStack2(Items.minecart, 1);
        if (this.customName != null) {
            drop.setStackDisplayName(this.customName);
        }

        this.entityDropItem(drop, 0.0F);
    }

    @Override
    public void performHurtAnimation() {
        this.setRollingAmplitude(-this.getRollingAmplitude());
        this.setTimeSinceHit(10);
        this.setDamage(this.getDamage() + this.getDamage() * 10.0F);
    }

    @Override
    public boolean canBePushed() {
        return !this.isDead;
    }

    @Override
    public void setDead() {
        super.setDead();
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void onUpdate() {
        if (this.getTimeSinceHit() > 0) {
            // Both values count down by one per tick while positive. Hits in attackEntityFrom must
            // therefore outpace this decay to reach the break threshold.
            this.setTimeSinceHit(this.getTimeSinceHit() - 1);
        }

        if (this.getDamage() > 0.0F) {
            this.setDamage(this.getDamage() - 1.0F);
        }

        // A cart that falls below y = -64 is killed, but the rest of this tick still runs.
        if (this.posY < -64) {
            this.kill();
        }

        // Portal handling runs on the server only and is wrapped in its own profiler section.
        if (!this.level.isRemote && this.level instanceof ServerWorld) {
            this.level.profiler.startSection("portal");
            MinecraftServer server = ((ServerWorld) this.level).getServer();
            int maxPortalTime = this.getMaxInPortalTime();
            if (this.inPortal) {
                if (server.shouldTickWorld()) {
                    // portalCounter counts ticks spent in a portal while the cart rides nothing.
                    // When it reaches the limit it is clamped there, a cooldown starts, and the
                    // cart travels: from dimension -1 it goes to 0, and from any other it goes to
                    // -1.
                    if (this.ridingEntity == null && this.portalCounter++ >= maxPortalTime) {
                        this.portalCounter = maxPortalTime;
                        this.timeUntilPortal = this.getPortalCooldown();
                        int dir;
                        if (this.dimension == -1) {
                            dir = 0;
                        } else {
                            dir = -1;
                        }
                        this.travelToDimension(dir);
                    }
                    // inPortal is cleared each ticking tick, so it has to be set again for the
                    // cart to keep counting.
                    this.inPortal = false;
                }
            } else {
                // Outside a portal the counter drains by 4 per tick and is clamped at zero; 10
                // becomes 6, then 2, then -2, which is clamped to 0.
                if (this.portalCounter > 0) {
                    this.portalCounter -= 4;
                }

                if (this.portalCounter < 0) {
                    this.portalCounter = 0;
                }
            }

            if (this.timeUntilPortal > 0) {
                --this.timeUntilPortal;
            }

            this.level.profiler.endSection();
        }

        if (this.level.isRemote) {
            // Linear easing. For example, with posX 0, targetX 10 and lerpSteps 5, x moves by 2
            // each tick and lands on 10 after five ticks. wrapDegrees makes yaw turn the short
            // way, so 350 toward 10 turns +20 degrees rather than -340.
            if (this.lerpSteps > 0) {
                double nx = this.posX + (this.targetX - this.posX) / (double) this.lerpSteps;
                double ny = this.posY + (this.targetY - this.posY) / (double) this.lerpSteps;
                double nz = this.posZ + (this.targetZ - this.posZ) / (double) this.lerpSteps;


                double dyaw = MathHelper.wrapDegrees(this.targetYaw - (double) this.rotationYaw);
                this.rotationYaw = (float) ((double) this.rotationYaw + dyaw / (double) this.lerpSteps);
                this.rotationPitch = (float) ((double) this.rotationPitch + (this.targetPitch - (double) this.rotationPitch) / (double) this.lerpSteps);
                --this.lerpSteps;

                this.setPosition(nx, ny, nz);
                this.setRotation(rotationYaw, rotationPitch);
            } else {
                // With no steps pending, the current pose is simply applied again.
                this.setPosition(this.posX, this.posY, this.posZ);
                this.setRotation(rotationYaw, rotationPitch);
            }

        } else {
            // prevPos is saved before any movement; the yaw below is derived from the displacement
            // from these values.
            this.prevPosX = this.posX;
            this.prevPosY = this.posY;
            this.prevPosZ = this.posZ;
            this.motionY -= 0.10204081982374191 * 0.39199997780323104;

            int blockX = MathHelper.floor(this.posX);
            int blockY = MathHelper.floor(this.posY);
            int blockZ = MathHelper.floor(this.posZ);

            // When the block under the cart's feet is a rail, that rail is the one followed. This
            // lets a cart whose position sits in the block above the rail stay on it.
            if (BaseSlabBlock.isConnectable(this.level, blockX, blockY - 1, blockZ)) {
                --blockY;
            }

            double maxSpeed = 1.7599999475479142 * 0.22727273404598236;
            double slopeSpeed = 2.2857143878936768 * 0.003417968597204897;
            Block block = this.level.getBlock(blockX, blockY, blockZ);

            // Bit 8 of the rail metadata is passed as the powered state for activator rails.
            if (BaseSlabBlock.isConnectableBlock(block)) {
                int meta = this.level.getBlockMetadata(blockX, blockY, blockZ);
                this.moveAlongTrack(blockX, blockY, blockZ, maxSpeed, slopeSpeed, block, meta);
                if (block == Blocks2.activatorRail) {
                    this.onActivatorRail(blockX, blockY, blockZ, (meta & 8) != 0);
                }
            } else {
                this.clampVelocity(maxSpeed);
            }

            this.doBlockCollisions();
            // Yaw follows horizontal travel only when the cart moved past a small threshold, so a
            // stationary cart keeps its facing.
            this.rotationPitch = 0.0F;
            double dx = this.prevPosX - this.posX;
            double dz = this.prevPosZ - this.posZ;

            if (dx * dx + dz * dz > 0.0010156249990541256 * 0.9846153855323792) {
                this.rotationYaw = (float) (Math.atan2(dz, dx) * 180.0D / (15.75 * 0.19946620022792338));
                if (this.flipped) {
                    this.rotationYaw += 180.0F;
                }
            }


            // A change of 170 degrees or more in one tick is treated as a reversal. For example,
            // prevYaw 0 and a new travel angle of 180 wrap to 180, so the yaw gets another 180 and
            // flipped toggles, leaving the visible facing unchanged.
            double dyaw = MathHelper.wrapDegrees(this.rotationYaw - this.prevRotationYaw);

            if (dyaw < -170.0D || dyaw >= 170.0D) {
                this.rotationYaw += 180.0F;
                this.flipped = !this.flipped;
            }

            this.setRotation(rotationYaw, rotationPitch);
            // The box is widened horizontally only. Each nearby cart other than the passenger
            // receives applyEntityCollision with this cart as the argument.
            List list = this.level.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(3.882352828979492 * 0.05151515377153494, 0.0D, 0.24137930572032928 * 0.8285714567924037));

            if (list != null && !list.isEmpty()) {
                for (int index = 0; index < list.size(); ++index) {
                    Entity2 other = (Entity2) list.get(index);

                    if (other != this.riddenByEntity && other.canBeCollidedWith() && other instanceof AbstractMinecart) {
                        other.applyEntityCollision(this);
                    }
                }
            }

            // A dead passenger is detached from both sides of the link, so neither entity keeps a
            // reference to the other.
            if (this.riddenByEntity != null && this.riddenByEntity.isDead) {
                if (this.riddenByEntity.ridingEntity == this) {
                    this.riddenByEntity.ridingEntity = null;
                }
                this.riddenByEntity = null;
            }
        }
    }

    /**
     * Hook called on each server tick while the cart is on an activator rail; it does nothing at
     * this level.
     */
    public void onActivatorRail(int blockX, int blockY, int blockZ, boolean powered) {

    }


    /**
     * Used off rails. Horizontal components are capped at plus or minus maxSpeed, while vertical
     * motion is not capped. Ground friction is applied before the move, and air drag is applied
     * after it only if the cart is still airborne.
     */
    protected void clampVelocity(double maxSpeed) {
        if (this.motionX < -maxSpeed) {
            this.motionX = -maxSpeed;
        }

        if (this.motionX > maxSpeed) {
            this.motionX = maxSpeed;
        }

        if (this.motionZ < -maxSpeed) {
            this.motionZ = -maxSpeed;
        }

        if (this.motionZ > maxSpeed) {
            this.motionZ = maxSpeed;
        }

        if (this.onGround) {
            this.motionX *= 0.3579545362413794 * 1.3968254327774048;
            this.motionY *= 0.6071428493881713 * 0.8235294222831726;
            this.motionZ *= 0.5D;
        }

        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        if (!this.onGround) {
            this.motionX *= 4.041666507720947 * 0.23505155268606412;
            this.motionY *= 0.7124999698251495 * 1.3333333730697632;
            this.motionZ *= 0.04222222169240316 * 22.5;
        }
    }

    /**
     * Rail physics for one tick. Metadata must index railPaths (0 to 9). startPos is sampled
     * before moving so the height lost or gained can be turned into speed afterwards. Rails whose
     * canConnectToSelf is true (except activator rails) boost when bit 8 is set and brake when it
     * is clear.
     */
    protected void moveAlongTrack(int blockX, int blockY, int blockZ, double maxSpeed, double slopeSpeed, Block block, int meta) {
        this.fallDistance = 0.0F;
        Vec3 startPos = this.getRailPosition(this.posX, this.posY, this.posZ);
        this.posY = (double) blockY;
        boolean boosterRail = false;
        boolean braking = false;
        if (block != Blocks2.activatorRail && ((BaseSlabBlock) block).canConnectToSelf()) {
            boosterRail = (meta & 8) != 0;
            braking = !boosterRail;
        }

        if (((BaseSlabBlock) block).canConnectToSelf()) {
            // On such rails only the low three bits give the shape, which leaves bit 8 free for
            // the powered state.
            meta &= 7;
        }

        // Shapes 2 to 5 are slopes. Per railPaths, the end with y -1 is lower, and slopeSpeed
        // pushes toward it: shape 2 dips at -X so motionX drops, shape 3 dips at +X, shape 4 at
        // +Z, and shape 5 at -Z.
        if (meta >= 2 && meta <= 5) {
            this.posY = (double) (blockY + 1);
        }

        if (meta == 2) {
            this.motionX -= slopeSpeed;
        }

        if (meta == 3) {
            this.motionX += slopeSpeed;
        }

        if (meta == 4) {
            this.motionZ += slopeSpeed;
        }

        if (meta == 5) {
            this.motionZ -= slopeSpeed;
        }

        // Horizontal motion is redirected along the rail in the sense it already had. Example for
        // shape 0, direction (0, 2): motion (0.1, -0.3) gives heading -0.6, so the direction flips
        // to (0, -2). The speed is sqrt(0.1) or about 0.316, and the motion becomes (0, -0.316).
        // Speed is capped at 2.
        int[][] path = railPaths[meta];
        double dirX = path[1][0] - path[0][0];
        double dirZ = path[1][2] - path[0][2];
        double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        double heading = this.motionX * dirX + this.motionZ * dirZ;
        if (heading < 0.0D) {
            dirX = -dirX;
            dirZ = -dirZ;
        }

        double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        if (speed > 2.0D) {
            speed = 2.0D;
        }

        this.motionX = speed * dirX / dirLength;
        this.motionZ = speed * dirZ / dirLength;
        // A rider pressing forward adds a push along the rider's yaw, but only when the cart is
        // nearly stopped. This also cancels braking for the tick.
        if (this.riddenByEntity != null && this.riddenByEntity instanceof EntityLiving && ((EntityLiving) this.riddenByEntity).moveForward > 0.0F) {
            double pushX = -Math.sin((double) (this.riddenByEntity.rotationYaw * (0.9361702F * 3.3557923F) / 180.0F));
            double pushZ = Math.cos((double) (this.riddenByEntity.rotationYaw * (19.666666F * 0.15974201F) / 180.0F));
            if (this.motionX * this.motionX + this.motionZ * this.motionZ < 0.6666666865348816 * 0.014999999552965177) {
                this.motionX += pushX * (0.5263158082962036 * 0.18999999320507074);
                this.motionZ += pushZ * (0.13265305757522583 * 0.7538461745843386);
                braking = false;
            }
        }

        double currentSpeed;
        // Braking stops the cart outright below a small speed threshold. Above it, the cart is
        // slowed, and vertical motion is zeroed either way.
        if (braking) {
            currentSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            if (currentSpeed < 0.04714285794569523 * 0.6363636255264282) {
                this.motionX *= 0.0D;
                this.motionY *= 0.0D;
                this.motionZ *= 0.0D;
            } else {
                this.motionX *= 0.2788461525676519 * 1.7931034564971924;
                this.motionY *= 0.0D;
                this.motionZ *= 1.0307692289352417 * 0.48507462772873733;
            }
        }

        currentSpeed = 0.0D;
        // Start and end points of the segment inside the block, offset from the block corner
        // toward each endpoint from railPaths.
        double startX = (double) blockX + 0.5476190351845188 * 0.9130434989929199 + (double) path[0][0] * (0.9285714030265808 * 0.5384615532745275);
        double startZ = (double) blockZ + 0.6904761791229248 * 0.7241379429412372 + (double) path[0][2] * (1.8444443941116333 * 0.271084344746984);
        double endX = (double) blockX + 6.25 * 0.08 + (double) path[1][0] * 0.5D;
        double endZ = (double) blockZ + 1.1136363744735718 * 0.44897958746754796 + (double) path[1][2] * (1.350000023841858 * 0.37037036382939437);
        dirX = endX - startX;
        dirZ = endZ - startZ;
        double progress;
        // The cart is projected onto the segment. Along Z, x is fixed and progress is the fraction
        // of z into the block. Along X, z is fixed and progress is the fraction of x. Diagonals
        // use the dot product onto the direction, doubled.
        if (dirX == 0.0D) {
            this.posX = (double) blockX + 0.5D;
            progress = this.posZ - (double) blockZ;
        } else if (dirZ == 0.0D) {
            this.posZ = (double) blockZ + 0.8152173757553101 * 0.6133333450317385;
            progress = this.posX - (double) blockX;
        } else {
            progress = ((this.posX - startX) * dirX + (this.posZ - startZ) * dirZ) * 2.0D;
        }

        this.posX = startX + dirX * progress;
        this.posZ = startZ + dirZ * progress;
        // posY holds the rail base height here, so yOffset is added back to place the box on the
        // rail.
        this.setPosition(this.posX, this.posY + (double) this.yOffset, this.posZ);
        double moveX = this.motionX;
        double moveZ = this.motionZ;
        // The actual move is a copy of the motion, reduced when carrying a rider and capped per
        // axis at maxSpeed. Its y is zero because height comes from the rail, not from motion.
        if (this.riddenByEntity != null) {
            moveX *= 0.7279411968887889 * 1.0303030014038086;
            moveZ *= 0.4946808560826003 * 1.5161290168762207;
        }

        if (moveX < -maxSpeed) {
            moveX = -maxSpeed;
        }

        if (moveX > maxSpeed) {
            moveX = maxSpeed;
        }

        if (moveZ < -maxSpeed) {
            moveZ = -maxSpeed;
        }

        if (moveZ > maxSpeed) {
            moveZ = maxSpeed;
        }

        this.moveEntity(moveX, 0.0D, moveZ);

        // Leaving a slope through its lower end, whose y offset is -1, drops the cart by that
        // offset so it meets the rail in the next block.
        if (path[0][1] != 0 && MathHelper.floor(this.posX) - blockX == path[0][0] && MathHelper.floor(this.posZ) - blockZ == path[0][2]) {
            this.setPosition(this.posX, this.posY + (double) path[0][1], this.posZ);
        } else if (path[1][1] != 0 && MathHelper.floor(this.posX) - blockX == path[1][0] && MathHelper.floor(this.posZ) - blockZ == path[1][2]) {
            this.setPosition(this.posX, this.posY + (double) path[1][1], this.posZ);
        }

        this.applyDrag();
        Vec3 endPos = this.getRailPosition(this.posX, this.posY, this.posZ);
        if (endPos != null && startPos != null) {
            // Height lost since startPos is added to speed and height gained is subtracted,
            // keeping the direction. The cart's y is then snapped to the rail point.
            double slopeBoost = (startPos.yCoord - endPos.yCoord) * (0.029797979510933662 * 1.6779661178588867);
            currentSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            if (currentSpeed > 0.0D) {
                this.motionX = this.motionX / currentSpeed * (currentSpeed + slopeBoost);
                this.motionZ = this.motionZ / currentSpeed * (currentSpeed + slopeBoost);
            }

            this.setPosition(this.posX, endPos.yCoord, this.posZ);
        }

        int newBlockX = MathHelper.floor(this.posX);
        int newBlockZ = MathHelper.floor(this.posZ);
        // On entering a new block, motion is realigned to the axis of the block change. For
        // example, speed 0.3 moving from x block 5 to 6 gives motion (0.3, 0), and a diagonal step
        // to a block differing in both x and z gives (0.3, 0.3).
        if (newBlockX != blockX || newBlockZ != blockZ) {
            currentSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            this.motionX = currentSpeed * (double) (newBlockX - blockX);
            this.motionZ = currentSpeed * (double) (newBlockZ - blockZ);
        }

        // A moving cart on a powered booster gains a fixed amount of speed along its direction. A
        // nearly stopped cart on a straight booster (shape 0 or 1) is kicked away from a solid
        // block at one end; for shape 1, a cube at -X sends it toward +X.
        if (boosterRail) {
            currentSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            if (currentSpeed > 0.004038461390331658 * 2.4761905670166016) {
                double boost = 0.699999988079071 * 0.08571428717399132;
                this.motionX += this.motionX / currentSpeed * boost;
                this.motionZ += this.motionZ / currentSpeed * boost;
            } else {
                if (meta == 1) {
                    if (this.level.getBlock(blockX - 1, blockY, blockZ).isNormalCube()) {
                        this.motionX = 1.0800000429153442 * 0.018518517782658735;
                    } else if (this.level.getBlock(blockX + 1, blockY, blockZ).isNormalCube()) {
                        this.motionX = -0.06080000057983399 * 0.32894736528396606;
                    }
                } else if (meta == 0) {
                    if (this.level.getBlock(blockX, blockY, blockZ - 1).isNormalCube()) {
                        this.motionZ = 0.5833333134651184 * 0.0342857154534788;
                    } else if (this.level.getBlock(blockX, blockY, blockZ + 1).isNormalCube()) {
                        this.motionZ = -0.0302564106263431 * 0.6610169410705566;
                    }
                }

            }
        }
    }

    /**
     * Applied once per rail tick. Horizontal drag differs for ridden and empty carts, and vertical
     * motion is always cleared.
     */
    protected void applyDrag() {
        if (this.riddenByEntity != null) {
            this.motionX *= 1.5272727012634277 * 0.6527976164272448;
            this.motionY *= 0.0D;
            this.motionZ *= 3.9167856985634684 * 0.2545454502105713;
        } else {
            this.motionX *= 0.7836734366188548 * 1.225000023841858;
            this.motionY *= 0.0D;
            this.motionZ *= 1.8560000322659824 * 0.517241358757019;
        }
    }

    /**
     * Returns the rail point reached by moving the given distance along the rail at the given
     * location, or null when no rail is there. The direction is the unit start-to-end vector of
     * the shape, never the cart's travel sense, so a negative distance looks backward.
     */
    public Vec3 getRailSlope(double x, double y, double z, double slope) {
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);
        if (BaseSlabBlock.isConnectable(this.level, blockX, blockY - 1, blockZ)) {
            --blockY;
        }
        Block block = this.level.getBlock(blockX, blockY, blockZ);
        if (!BaseSlabBlock.isConnectableBlock(block)) {
            return null;
        }
        int meta = this.level.getBlockMetadata(blockX, blockY, blockZ);

        if (((BaseSlabBlock) block).canConnectToSelf()) {
            meta &= 7;
        }

        double railY = (double) blockY;

        if (meta >= 2 && meta <= 5) {
            railY = (double) (blockY + 1);
        }

        int[][] path = railPaths[meta];
        double dirX = path[1][0] - path[0][0];
        double dirZ = path[1][2] - path[0][2];
        double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        dirX /= dirLength;
        dirZ /= dirLength;

        x += dirX * slope;
        z += dirZ * slope;

        // As in moveAlongTrack, a point that lands over the lower endpoint of a slope has its base
        // height lowered before projection.
        if (path[0][1] != 0 && MathHelper.floor(x) - blockX == path[0][0] && MathHelper.floor(z) - blockZ == path[0][2]) {
            railY += (double) path[0][1];
        } else if (path[1][1] != 0 && MathHelper.floor(x) - blockX == path[1][0] && MathHelper.floor(z) - blockZ == path[1][2]) {
            railY += (double) path[1][1];
        }

        return getRailPosition(x, railY, z);
    }

    /**
     * Projects a point onto the centre line of the rail at that location and returns it, or
     * returns null when there is no rail. Vertical change along the segment is doubled like the
     * diagonal progress. Descending segments lift the result by a whole block and ascending ones
     * by a smaller fixed amount.
     */
    public Vec3 getRailPosition(double x, double y, double z) {
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);

        if (BaseSlabBlock.isConnectable(this.level, blockX, blockY - 1, blockZ)) {
            --blockY;
        }

        Block block = this.level.getBlock(blockX, blockY, blockZ);
        if (BaseSlabBlock.isConnectableBlock(block)) {
            int meta = this.level.getBlockMetadata(blockX, blockY, blockZ);
            y = (double) blockY;

            if (((BaseSlabBlock) block).canConnectToSelf()) {
                meta &= 7;
            }

            if (meta >= 2 && meta <= 5) {
                y = (double) (blockY + 1);
            }

            int[][] path = railPaths[meta];
            double progress = 0.0D;
            double startX = (double) blockX + 0.4897959232330322 * 1.0208333231922655 + (double) path[0][0] * (1.3437500050058588 * 0.3720930218696594);
            double startY = (double) blockY + 1.1666666269302368 * 0.42857144316848494 + (double) path[0][1] * (1.1707316800854455 * 0.4270833432674408);
            double startZ = (double) blockZ + 0.27551020542217863 * 1.814814805984497 + (double) path[0][2] * (0.21212121844291687 * 2.357142786894528);
            double endX = (double) blockX + 0.5D + (double) path[1][0] * (0.09836065769195557 * 5.083333232336576);
            double endY = (double) blockY + 0.5D + (double) path[1][1] * (2.470588207244873 * 0.20238095467863712);
            double endZ = (double) blockZ + 0.7461538680488548 * 0.6701030731201172 + (double) path[1][2] * (1.8461538553237915 * 0.2708333319880896);
            double dirX = endX - startX;
            double dirY = (endY - startY) * 2.0D;
            double dirZ = endZ - startZ;
            double snapped;

            if (dirX == 0.0D) {
                snapped = (double) blockX + 1.0256410005608338 * 0.48750001192092896;
                progress = z - (double) blockZ;
            } else if (dirZ == 0.0D) {
                snapped = (double) blockZ + 0.16847825912311534 * 2.9677419662475586;
                progress = x - (double) blockX;
            } else {
                progress = ((x - startX) * dirX + (z - startZ) * dirZ) * 2.0D;
            }

            x = startX + dirX * progress;
            y = startY + dirY * progress;
            z = startZ + dirZ * progress;

            if (dirY < 0.0D) {
                y += 1.0D;
            }

            if (dirY > 0.0D) {
                y += 2.566666603088379 * 0.19480519963066795;
            }

            return Vec3.create(x, y, z);
        } else {
            return null;
        }
    }

    /**
     * The display tile is applied before the display data. Each setter reads the other half of
     * slot 20, so this order leaves both values as saved. A name is read only when it is a string
     * tag and non-empty.
     */
    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        if (tag.getBoolean("CustomDisplayTile")) {
            this.setDisplayTile(tag.getInteger("DisplayTile"));
            this.setDisplayData(tag.getInteger("DisplayData"));
            this.setDisplayOffset(tag.getInteger("DisplayOffset"));
        }

        if (tag.hasKey("CustomName", 8) && tag.getString("CustomName").length() > 0) {
            this.customName = tag.getString("CustomName");
        }

    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        if (this.hasDisplayTile()) {
            tag.setBoolean("CustomDisplayTile", true);
            tag.setInteger("DisplayTile", this.getDisplayTile().getMaterial() == Material.air ? 0 : Block.getIdFromBlock(this.getDisplayTile()));
            tag.setInteger("DisplayData", this.getDisplayData());
            tag.setInteger("DisplayOffset", this.getDisplayOffset());
        }

        if (this.customName != null && this.customName.length() > 0) {
            tag.setString("CustomName", this.customName);
        }

    }

    @Override
    public float getEyeHeight() {
        return 0.0F;
    }

    @Override
    public void applyEntityCollision(Entity2 entity) {
        if (!this.level.isRemote && entity != this.riddenByEntity) {
            if (entity instanceof EntityLiving && !(entity instanceof PlayerMP) && !(entity instanceof IronGolemEntity) && this.getMinecartType() == 0 && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.5961538553237915 * 0.016774193290369076 && this.riddenByEntity == null && entity.ridingEntity == null) {
                entity.mountEntity(this);
            }
            double dx = entity.posX - this.posX;
            double dz = entity.posZ - this.posZ;
            double distSq = dx * dx + dz * dz;

            if (distSq >= 1.2820513248443604 * 7.799999542602353e-05) {
                double dist = (double) MathHelper.sqrt(distSq);
                double pushX = dx / dist;
                double pushZ = dz / dist;
                double scale = 1.0D / dist;

                if (scale > 1.0D) {
                    scale = 1.0D;
                }

                pushX *= scale;
                pushZ *= scale;
                pushX *= 1.1666666269302368 * 0.08571428991093942;
                pushZ *= 4.333333492279053 * 0.02307692257433955;
                pushX *= 1.0F - this.entityCollisionReduction;
                pushZ *= 1.0F - this.entityCollisionReduction;
                pushX *= 0.707317054271698 * 0.7068965706119361;
                pushZ *= 0.3378378450870514 * 1.479999968242646;

                if (entity instanceof AbstractMinecart) {
                    // Carts meeting side by side do not push each other.
                    if (Math.abs(Vec3.create(entity.posX - this.posX, 0.0D, entity.posZ - this.posZ).normalize().dotProduct(Vec3.create(MathHelper.cos(this.rotationYaw * (0.6315789F * 4.974189F) / 180F), 0.0D, MathHelper.sin(this.rotationYaw * (0.69813174F * 4.5F) / 180F)).normalize())) < 0.2046511613013875 * 3.909090995788574) {
                        return;
                    }
                    // Summed velocities feed the equal-type case below, where each cart is left
                    // with their average.
                    double sumX = entity.motionX + this.motionX;
                    double sumZ = entity.motionZ + this.motionZ;

                    // When exactly one of the two carts is type 2, the other cart is heavily
                    // damped and takes the type 2 cart's velocity, while the type 2 cart keeps
                    // most of its own. When neither or both are type 2, both are damped and given
                    // the average velocity, plus or minus the push, so they separate.
                    if (((AbstractMinecart) entity).getMinecartType() == 2 && this.getMinecartType() != 2) {
                        this.motionX *= 0.47567569808946103 * 0.4204545319080353;
                        this.motionZ *= 0.257894744730227 * 0.7755101919174194;
                        this.addVelocity(entity.motionX - pushX, 0.0D, entity.motionZ - pushZ);
                        entity.motionX *= 0.395061731338501 * 2.404687451908831;
                        entity.motionZ *= 1.2307692766189575 * 0.7718749615596622;
                    } else if (((AbstractMinecart) entity).getMinecartType() != 2 && this.getMinecartType() == 2) {
                        entity.motionX *= 2.9000000953674316 * 0.06896551600109245;
                        entity.motionZ *= 0.10625000118743627 * 1.8823529481887817;
                        entity.addVelocity(this.motionX + pushX, 0.0D, this.motionZ + pushZ);
                        this.motionX *= 0.838235289477147 * 1.1333333253860474;
                        this.motionZ *= 0.9109588688769701 * 1.0428571701049805;
                    } else {
                        sumX /= 2.0D;
                        sumZ /= 2.0D;
                        this.motionX *= 1.561403512954712 * 0.12808988920600256;
                        this.motionZ *= 0.17826087175954716 * 1.1219512224197388;
                        this.addVelocity(sumX - pushX, 0.0D, sumZ - pushZ);
                        entity.motionX *= 0.28947368264198303 * 0.6909091049482016;
                        entity.motionZ *= 0.20000000298023224D;
                        entity.addVelocity(sumX + pushX, 0.0D, sumZ + pushZ);
                    }
                } else {
                    // A non-cart entity gets a quarter of the push that the cart receives in the
                    // opposite direction.
                    this.addVelocity(-pushX, 0.0D, -pushZ);
                    entity.addVelocity(pushX / 4.0D, 0.0D, pushZ / 4.0D);
                }
            }
        }
    }

    @Override
    public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        this.lerpSteps = steps + 2;
        this.motionX = this.savedMotionX;
        this.motionY = this.savedMotionY;
        this.motionZ = this.savedMotionZ;
    }

    @Override
    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.savedMotionX = x;
        this.motionY = y;
        this.savedMotionY = y;
        this.motionZ = z;
        this.savedMotionZ = z;
    }

    /**
     * Damage, hit timer and rolling amplitude live in watcher slots 19, 17 and 18, so both sides
     * read the same values.
     */
    public void setDamage(float damage) {
        this.dataWatcher.updateObject(19, Float.valueOf(damage));
    }

    public float getDamage() {
        return this.dataWatcher.getFloat(19);
    }

    public void setTimeSinceHit(int time) {
        this.dataWatcher.updateObject(17, Integer.valueOf(time));
    }

    public int getTimeSinceHit() {
        return this.dataWatcher.getInt(17);
    }

    public void setRollingAmplitude(int amplitude) {
        this.dataWatcher.updateObject(18, Integer.valueOf(amplitude));
    }

    public int getRollingAmplitude() {
        return this.dataWatcher.getInt(18);
    }

    /**
     * Type 0 enables auto-mounting in applyEntityCollision, and type 2 gets asymmetric handling in
     * cart-to-cart collisions.
     */
    public abstract int getMinecartType();

    /**
     * The tile id is the low 16 bits of slot 20; without the flag, the default tile is returned.
     */
    public Block getDisplayTile() {
        if (!this.hasDisplayTile()) {
            return this.getDefaultDisplayTile();
        } else {
            return Block.getBlockById(this.getDataWatcher().getInt(20) & '\uffff');
        }
    }

    public Block getDefaultDisplayTile() {
        return Blocks2.air;
    }

    /**
     * The high bits hold the data. Example: a packed value of 196613 gives data 3 and tile id 5.
     */
    public int getDisplayData() {
        return !this.hasDisplayTile() ? this.getDefaultDisplayData() : this.getDataWatcher().getInt(20) >> 16;
    }

    public int getDefaultDisplayData() {
        return 0;
    }

    public int getDisplayOffset() {
        return !this.hasDisplayTile() ? this.getDefaultDisplayOffset() : this.getDataWatcher().getInt(21);
    }

    public int getDefaultDisplayOffset() {
        return 6;
    }

    public void setDisplayTile(int id) {
        // Keeps the current display data. Before the flag is set, that is the default data, so the
        // first call packs id with 0.
        this.getDataWatcher().updateObject(20, Integer.valueOf(id & '\uffff' | this.getDisplayData() << 16));
        this.setHasDisplayTile(true);
    }

    public void setDisplayData(int data) {
        // Keeps the current tile id. Before the flag is set, that is the id of the default tile.
        this.getDataWatcher().updateObject(20, Integer.valueOf(Block.getIdFromBlock(this.getDisplayTile()) & '\uffff' | data << 16));
        this.setHasDisplayTile(true);
    }

    public void setDisplayOffset(int offset) {
        this.getDataWatcher().updateObject(21, Integer.valueOf(offset));
        this.setHasDisplayTile(true);
    }

    public boolean hasDisplayTile() {
        // The flag is a byte in slot 22; only the value 1 counts as set.
        return this.getDataWatcher().getByte(22) == 1;
    }

    public void setHasDisplayTile(boolean hasTile) {
        this.getDataWatcher().updateObject(22, (byte) (hasTile ? 1 : 0));
    }

    /**
     * Any value is accepted, and an empty string still makes hasCustomName true.
     */
    public void setCustomName(String customName) {
        this.customName = customName;
    }

    @Override
    public String getCommandSenderName() {
        return this.customName != null ? this.customName : super.getCommandSenderName();
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public String getCustomName() {
        return this.customName;
    }

}
