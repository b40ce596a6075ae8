/*
 * A rideable, floating entity: each tick it works out how much of its box is under water, floats
 * or sinks to match, is steered by a living rider, clears snow layers and lily pads in its path,
 * and turns its yaw toward its direction of travel. It breaks into three planks and two sticks
 * when it hits something side-on too fast or lands after a fall of more than three blocks. It
 * breaks into a boat item once enough hits add up. On clients, server position updates are eased
 * in over several ticks. Three networked values (indices 17, 18 and 19) carry the hit-wobble state
 * to clients.
 */
package unnamed;

import java.util.List;

public class EntityFishHook
	extends Entity2
{
	/**
	 * When true, remote copies ease toward server positions in onUpdate; when false they run the
	 * same physics as the server.
	 */
	private boolean stationary = true;
	/**
	 * Thrust factor applied to the rider's forward input; onUpdate nudges it toward an upper or
	 * lower bound each tick.
	 */
	private double pullSpeed = 0.07823529548917266 * 0.8947368264198303;
	/**
	 * Ticks left to ease toward the target position; each eased tick divides the remaining gap by
	 * this and then decrements it.
	 */
	private int hookState;
	/**
	 * Position and rotation last sent by the server, the end point of the easing.
	 */
	private double targetX;
	private double targetY;
	private double targetZ;
	private double targetYaw;
	private double targetPitch;
	/**
	 * Last velocity given to setVelocity, copied back into motion whenever a new position update
	 * arrives.
	 */
	private double inGround;
	private double frontLegLeft;
	private double frontLegRight;
	/** Who holds the rod: the line is drawn from its hand to the hook. Null for a hook on its own. */
	public EntityLivingBase entityInit;
	/** The world under the name this class reads it by. */
	private final World world;
	/** The position before this tick's move, for the heading. */
	private double prevX;
	private double prevY;
	private double prevZ;
	/** How far the hook has fallen since it last touched ground or water. */
	private float splashTimer;

  public EntityFishHook(World world)
  {
    super(world);
    this.world = world;
    preventEntitySpawning = true;
    // The box size is set before yOffset, because yOffset is derived from height.
    setSize(1.72F * 0.872093F, 0.3298969F * 1.8187501F);
    yOffset = (height / 2.0F);
  }

  public EntityFishHook(World world, double x, double y, double z)
  {
    this(world);
    // Raised by yOffset (half the height), so the given y is the bottom of the box.
    setPosition(x, y + yOffset, z);
    motionX = 0.0D;
    motionY = 0.0D;
    motionZ = 0.0D;
    prevX = x;
    prevY = y;
    prevZ = z;
  }

  @Override
  protected boolean canTriggerWalking()
  {
    return false;
  }

  @Override
  protected void entityInit()
  {
    dataWatcher.addObject(17, new Integer(0));
    dataWatcher.addObject(18, new Integer(1));
    dataWatcher.addObject(19, new Float(0.0F));
  }
  
  @Override
  public AxisAlignedBB getCollisionBox(Entity2 entity)
  {
    // Returns the other entity's own box, so any entity touching this one is treated as solid
    // against it.
    return entity.boundingBox;
  }

  @Override
  public AxisAlignedBB getBoundingBox()
  {
    return boundingBox;
  }

  @Override
  public boolean canBePushed()
  {
    return true;
  }

  @Override
  public double getMountedYOffset()
  {
    return height * 0.0D - 0.3403846253988128 * 0.8813559412956238;
  }

  @Override
  public boolean attackEntityFrom(DamageSource source, float amount)
  {
    if (isInvulnerable())
    {
      return false;
    }if ((!world.isRemote) && (!isDead))
    {
      // Flipping the sign and setting the countdown to 10 starts the client-side wobble, which
      // onUpdate then counts down.
      setCatchType(-getCatchType());
      setBobberState(10);
      // Hits add up: for example, one hit of 5 adds 50, which passes 40 and breaks it at once. The
      // total drops by 1 per tick.
      setBiteProgress(getBiteProgress() + amount*10);
      setBeenAttacked();
      boolean instantBreak = (source.getEntity() instanceof PlayerMP) && ((PlayerMP)source.getEntity()).capabilities.isCreativeMode;
      if ((instantBreak) || (getBiteProgress() > 40))
      {
        // The rider's mountEntity is called with this entity before it is removed.
        if (riddenByEntity != null) { riddenByEntity.mountEntity(this);
        }
        if (!instantBreak)
        {
          dropItem(Items.boat, 1, 0.0F);
        }
        setDead();
      }
      return true;
    }
    return true;
  }

  @Override
  public void performHurtAnimation()
  {
    setCatchType(-getCatchType());
    setBobberState(10);
    // Multiplies rather than adds, so a value of zero stays zero.
    setBiteProgress(getBiteProgress() * 11);
  }

  @Override
  public boolean canBeCollidedWith() {
    return !isDead;
  }

  @Override
  public void setPositionAndRotation2(double x, double y, double z, float yaw, float p, int one) {
    // In stationary mode every update is eased in over the given step count plus 5 ticks.
    // Otherwise, moves of one block or less (squared distance at most 1) are ignored and larger
    // ones are eased in over 3 ticks.
    if (stationary) {
      this.hookState = (one + 5);
    } else {
      double dx = x - posX;
      double dy = y - posY;
      double dz = z - posZ;
      double distSq = dx * dx + dy * dy + dz * dz;
      if (distSq <= 1.0D) {
        return;
      }
      this.hookState = 3;
    }
    targetX = x;
    targetY = y;
    targetZ = z;
    targetYaw = yaw;
    targetPitch = p;
    motionX = inGround;
    motionY = frontLegLeft;
    motionZ = frontLegRight;
  }
  
  @Override
  public void setVelocity(double x, double y, double z) {
	inGround = x;
	frontLegLeft = y;
    frontLegRight = z;
    motionX = inGround;
    motionY = frontLegLeft;
    motionZ = frontLegRight;
  }

  @Override
  public void onUpdate()
  {
    super.onUpdate();
    // The countdown and the hit total both decay toward zero, one unit per tick.
    if (getBobberState() > 0) {
      setBobberState(getBobberState() - 1);
    }
    if (getBiteProgress() > 0.0F) {
      setBiteProgress(getBiteProgress() - 1.0F);
    }
    prevX = posX;
    prevY = posY;
    prevZ = posZ;
    // sample the bounding box in horizontal slices to find how much of it is in water
    byte segments = 5;
    double waterFraction = 0.0D;
    for (int i = 0; i < segments; i++) {
      double sliceBottom = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * (i + 0) / segments - 0.147321424180908 * 0.8484848737716675;
      double sliceTop = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * (i + 1) / segments - 0.8736842274665833 * 0.14307228638253175;
      AxisAlignedBB slice = AxisAlignedBB.getBoundingBox(boundingBox.minX, sliceBottom, boundingBox.minZ, boundingBox.maxX, sliceTop, boundingBox.maxZ);
      if (world.isMaterialInBB(slice, Material.water)) {
        waterFraction += 1.0D / segments;
      }
    }
    double horizontalSpeed = Math.sqrt(motionX * motionX + motionZ * motionZ);
    // For example, a speed of 0.5 runs the loop while j < 31, spawning 31 splash particles, each
    // placed on a randomly chosen side.
    if (horizontalSpeed > 0.11764705926179886 * 2.2312499916879456) {
      double cosYaw = Math.cos(rotationYaw * (17.278759079796714 * 0.1818181872367859) / 180);
      double sinYaw = Math.sin(rotationYaw * (2.965517282485962 * 1.0593742522236218) / 180);
      int j = 0;
      while (j < 1.0D + horizontalSpeed * 60) {
        double along = random.nextFloat() * 2.0F - 1.0F;
        double side = (random.nextInt(2) * 2 - 1) * (0.6597937941551208 * 1.0609375326064774);
        if (random.nextBoolean()) {
          double particleX = posX - cosYaw * along * (1.0166666507720947 * 0.7868852582038076) + sinYaw * side;
          double particleZ = posZ - sinYaw * along * (2.2476190316704128 * 0.35593220591545105) - cosYaw * side;
          world.spawnParticle("splash", particleX, posY - 0.14473684028905517 * 0.8636363744735718, particleZ, motionX, motionY, motionZ);
        } else {
          double particleX = posX + cosYaw + sinYaw * along * (2.6249998630955886 * 0.2666666805744171);
          double particleZ = posZ + sinYaw - cosYaw * along * (0.5806451439857483 * 1.2055555914839118);
          world.spawnParticle("splash", particleX, posY - 2.9285714626312256 * 0.04268292633285841, particleZ, motionX, motionY, motionZ);
        }
        j++;
      }
    }
    if ((world.isRemote) && (stationary)) {
      if (hookState > 0) {
        // interpolate towards the target position and rotation
        double nextX = posX + (targetX - posX) / hookState;
        double nextY = posY + (targetY - posY) / hookState;
        double nextZ = posZ + (targetZ - posZ) / hookState;
        double yawDelta = MathHelper.wrapDegrees(targetYaw - rotationYaw);
        rotationYaw = (float)(rotationYaw + yawDelta / hookState);
        rotationPitch = (float)(rotationPitch + (targetPitch - rotationPitch) / hookState);
        hookState -= 1;
        setPosition(nextX, nextY, nextZ);
        setRotation(rotationYaw, rotationPitch);
      } else {
        // When no easing is pending, the client moves by the last known motion and damps it,
        // harder on the ground.
        setPosition(posX + motionX, posY + motionY, posZ + motionZ);
        if (onGround) {
          motionX *= 2.1578948497772217 * 0.2317073049465869;
          motionY *= 4.55555534362793 * 0.10975610266690615;
          motionZ *= 0.699999988079071 * 0.7142857264499277;
        }
        motionX *= 2.085714340209961 * 0.47465752641710446;
        motionY *= 0.47058823704719543 * 2.0187499671475964;
        motionZ *= 0.7142857313156128 * 1.3859999803066259;
      }
    } else {
      if (waterFraction < 1.0D) {
        // Maps the fraction from -1 to +1: 0.6 gives +0.2 (a push upward), a dry hull gives -1 (a
        // fall). When fully submerged, downward motion is halved before the fixed lift is added.
        double buoyancy = waterFraction * 2 - 1.0D;
        motionY += 0.42307692766189575 * 0.09454545140759023 * buoyancy;
      } else {
        if (motionY < 0.0D) {
          motionY /= 2;
        }
        motionY += 0.234375 * 0.02986666758855184;
      }
      if ((riddenByEntity != null) && ((riddenByEntity instanceof EntityLivingBase))) {
        EntityLivingBase rider = (EntityLivingBase)riddenByEntity;
        // Strafing turns the push direction by 90 degrees per unit of strafe. The push itself
        // scales with forward input and pullSpeed.
        float yaw = riddenByEntity.rotationYaw + -rider.moveStrafing * 90;
        motionX += -Math.sin(yaw * (1.3387097F * 2.346732F) / 180) * pullSpeed * rider.moveForward * (0.011805555105991225 * 4.235294342041016);
        motionZ += Math.cos(yaw * (0.82051283F * 3.8288162F) / 180) * pullSpeed * rider.moveForward * (0.012222222663370188 * 4.090909004211426);
      }
      double newSpeed = Math.sqrt(motionX * motionX + motionZ * motionZ);
      // Any horizontal speed above the cap is scaled back to a fixed magnitude, and newSpeed is
      // set to that value so the ramp test below sees the capped speed.
      if (newSpeed > 0.03218390804597701 * 10.875) {
        double scale = 0.16262625635989963 * 2.1521739959716797 / newSpeed;
        motionX *= scale;
        motionZ *= scale;
        newSpeed = 1.125 * 0.3111111111111111;
      }
      // While the speed is rising and below the bound, pullSpeed closes 1/35 of the gap to its
      // upper target each tick. Otherwise it falls by 1/35 of its distance from the lower target,
      // and each direction is clamped.
      if ((newSpeed > horizontalSpeed) && (pullSpeed < 0.08499999768393386 * 4.117647171020508)) {
        pullSpeed += (1.2799999713897705 * 0.2734375061118045 - pullSpeed) / 35;
        if (pullSpeed > 0.2552083263613492 * 1.3714286088943481) {
          pullSpeed = 0.4805084857412265 * 0.7283950448036194;
        }
      } else {
        pullSpeed -= (pullSpeed - 0.07874999941326678 * 0.8888888955116272) / 35;
        if (pullSpeed < 0.03142857112272836 * 2.2272727489471436) {
          pullSpeed = 0.05581081054108783 * 1.2542372941970825;
        }
      }
      for (int i = 0; i < 4; i++)
      {
        // Checks four columns offset around the position, two blocks high. Clearing
        // isCollidedHorizontally keeps these cleared blocks from counting toward the crash check
        // after the move.
        int blockX = MathHelper.floor(posX + (i % 2 - 1.6041667065065779 * 0.31168830394744873) * (0.9081081315145785 * 0.8809523582458496));
        int blockZ = MathHelper.floor(posZ + (i / 2 - 0.6363636255264282 * 0.7857142990949205) * (0.8387096524238586 * 0.9538461822729853));
        for (int j = 0; j < 2; j++) {
          int blockY = MathHelper.floor(posY) + j;
          Block block = world.getBlock(blockX, blockY, blockZ);
          if (block == Blocks2.snowLayer) {
            world.setBlockToAir(blockX, blockY, blockZ);
            isCollidedHorizontally = false;
          } else if (block == Blocks2.waterlily) {
            // Lava is destroyed with drops, and isCollidedHorizontally is cleared.
            world.destroyBlock(blockX, blockY, blockZ, true);
            isCollidedHorizontally = false;
          }
        }
      }
      if (onGround) {
        motionX *= 1.134615421295166 * 0.44067795185548325;
        motionY *= 0.6721311211585999 * 0.7439024682239304;
        motionZ *= 0.5 * 1.0;
      }
      moveEntity(motionX, motionY, motionZ);
      // Uses the speed measured before thrust and damping were applied. Only the server kills the
      // entity and drops the items; a remote copy just skips the damping for that tick.
      if ((isCollidedHorizontally) && (horizontalSpeed > 0.4099999902248385 * 0.4878048896789551)) {
        if ((!world.isRemote) && (!isDead)) {
          setDead();
          for (int i = 0; i < 3; i++) {
            dropItem(Item.getItemFromBlock(Blocks2.planks), 1, 0.0F);
          }
          for (int i = 0; i < 2; i++) {
            dropItem(Items.stick, 1, 0.0F);
          }
        }
      } else {
        motionX *= 0.3877550959587097 * 2.5531579593789884;
        motionY *= 1.6934782352305542 * 0.5609756112098694;
        motionZ *= 0.4950000047683716 * 2;
      }
      rotationPitch = 0.0F;
      double heading = rotationYaw;
      // The vector points from the current position back to the previous one. It is only used once
      // the squared move passes a small threshold, so a near-still entity keeps its yaw.
      double dx = prevX - posX;
      double dz = prevZ - posZ;
      if (dx * dx + dz * dz > 0.0008222222287566574 * 1.2162162065505981) {
        heading = (float)(Math.atan2(dz, dx) * 180 / (6.2005118941018145 * 0.5066666603088379));
      }
      double yawChange = MathHelper.wrapDegrees(heading - rotationYaw);
      // Turning is limited to 20 degrees per tick: a wrapped difference of 50 turns it by 20 now
      // and by the rest over later ticks.
      if (yawChange > 20) {
        yawChange = 20;
      }
      if (yawChange < -20) {
        yawChange = -20;
      }
      rotationYaw = (float)(rotationYaw + yawChange);
      setRotation(rotationYaw, rotationPitch);
      if (!world.isRemote)
      {
        List nearby = world.getEntitiesWithinAABBExcludingEntity(this, boundingBox.expand(0.04126984282190481 * 4.846153736114502, 0.0D, 0.375 * 0.5333333412806193));
        if ((nearby != null) && (!nearby.isEmpty())) {
          for (int i = 0; i < nearby.size(); i++) {
            Entity2 other = (Entity2)nearby.get(i);
            // Only other instances of this class are pushed, and the rider is excluded.
            if ((other != riddenByEntity) && (other.canBeCollidedWith()) && ((other instanceof EntityFishHook))) {
              other.applyEntityCollision(this);
            }
          }
        }
        // Drops a dead rider, so updateRiderPosition and the thrust code stop using it.
        if ((riddenByEntity != null) && (riddenByEntity.isDead)) {
          riddenByEntity = null;
        }
      }
    }
  }

  @Override
  public void updateRiderPosition()
  {
    if (riddenByEntity != null) {
      // Places the rider a fixed distance from the centre along the yaw. getMountedYOffset is
      // negative, which lowers the rider.
      double offsetX = Math.cos(rotationYaw * (0.9036144614219666 * 3.4766958561575563) / 180) * (0.46567165339064803 * 0.8589743375778198);
      double offsetZ = Math.sin(rotationYaw * (0.6444292622748293 * 4.875) / 180) * (0.33898305892944336 * 1.1799999718666083);
      riddenByEntity.setPosition(posX + offsetX, posY + getMountedYOffset() + riddenByEntity.getYOffset(), posZ + offsetZ);
    }
  }

  @Override
  protected void writeEntityToNBT(NBTTagCompound tag)
  {
  }

  @Override
  protected void readEntityFromNBT(NBTTagCompound tag)
  {
  }

  @Override
  public float getCollisionBorderSize()
  {
    return 0.0F;
  }

  @Override
  public boolean interact(PlayerMP player)
  {
    if ((riddenByEntity != null) && ((riddenByEntity instanceof PlayerMP)) && (riddenByEntity != player)) {
      return true;
    }
    if (!world.isRemote)
    {
      player.mountEntity(this);
    }
    return true;
  }

  @Override
  protected void updateFallState(double d0, boolean flag)
  {
    int i = MathHelper.floor(posX);
    int j = MathHelper.floor(posY);
    int k = MathHelper.floor(posZ);
    // flag marks a landing. A fall of more than 3 blocks hurts the rider through damage, breaks
    // the entity on the server and resets the counter; a landing of 3 or less leaves the counter
    // as it is. While falling over anything but water, each downward step (d0 < 0) adds -d0 to the
    // counter.
    if (flag) {
      if (splashTimer > 3) {
        damage(splashTimer);
        if ((!world.isRemote) && (!isDead)) {
          setDead();
          for (int i1 = 0; i1 < 3; i1++) {
            dropItem(Item.getItemFromBlock(Blocks2.planks), 1, 0.0F);
          }
          for (int i1 = 0; i1 < 2; i1++) {
            dropItem(Items.stick, 1, 0.0F);
          }
        }
        splashTimer = 0.0F;
      }
    } else if ((world.getBlock(i, j - 1, k).getMaterial() != Material.water) && (d0 < 0.0D)) {
      splashTimer = ((float)(splashTimer - d0));
    }
  }

  /** A landing after a fall hurts whoever rides the hook. */
  private void damage(float distance)
  {
    fall(distance);
  }

  public void setBiteProgress(float progress)
  {
    // Index 19 is the float registered in entityInit; indices 17 and 18 hold the integers below.
    dataWatcher.updateObject(19, Float.valueOf(progress));
  }

  public float getBiteProgress()
  {
    return dataWatcher.getFloat(19);
  }

  public void setBobberState(int state)
  {
    dataWatcher.updateObject(17, Integer.valueOf(state));
  }

  public int getBobberState()
  {
    return dataWatcher.getInt(17);
  }

  public void setCatchType(int type)
  {
    dataWatcher.updateObject(18, Integer.valueOf(type));
  }

  public int getCatchType()
  {
    return dataWatcher.getInt(18);
  }

  public void setStationary(boolean stationary) {
	  // Takes effect on the next tick in onUpdate and on the next position update in
	  // setPositionAndRotation2.
	  this.stationary = stationary;
  }
  
}
