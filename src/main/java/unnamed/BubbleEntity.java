/*
 * Models a small flying entity that heads for a point chosen by setTargetPosition and expires 80
 * ticks later. Each onUpdate saves the old position, moves by the current motion and eases the
 * rotation toward the direction of travel. On the server it also steers toward
 * targetX/targetY/targetZ, counts ticksSinceTarget and then removes the entity. On removal,
 * hasWander chooses between dropping an item and playing an effect. Particles are spawned on both
 * sides. Until setTargetPosition is called, the target fields keep their Java default of zero.
 */
package unnamed;

public class BubbleEntity extends Entity2 {
	public BubbleEntity(World world) {
		super(world);
		setSize(0.18987341F * 1.3166667F, 0.45212764F * 0.5529412F);
	}

	@Override
	protected void entityInit() {
	}

	@Override
	public boolean isInRange(double distance) {
		// The argument is compared with maxDistance squared, so it is treated as a squared
		// distance. The limit grows with the bounding box's average edge length.
		double maxDistance = boundingBox.getAverageEdgeLength() * 4 * 64;
		return distance < maxDistance * maxDistance;
	}

	private double targetX;
	private double targetY;
	private double targetZ;
	/**
	 * Reset by setTargetPosition and incremented once per server tick; the bubble dies on the tick
	 * where it passes 80.
	 */
	private int ticksSinceTarget = 0;
	/**
	 * Rolled again for each new target: nextInt(5) > 0 holds for 1 to 4, so it is true with a
	 * chance of 4 in 5.
	 */
	private boolean hasWander;

	public BubbleEntity(World world, double x, double y, double z) {
		super(world);

		setSize(0.037790697F * 6.6153846F, 0.071428575F * 3.5F);

		setPosition(x, y, z);

		fallDistance = 0;

	}

	/**
	 * Tells the bubble where it needs to go.
	 * 
	 * @param x    The x-coordinate of the target.
	 * @param y    The y-coordinate of the target.
	 * @param z    The z-coordinate of the target.
	 */
	public void setTargetPosition(double x, int y, double z) {
		// Only the horizontal distance decides the clamp. A target more than 12 away is replaced
		// by a point 12 along the same heading and 8 above the current Y, and the requested y is
		// ignored. Example: at (0,64,0), asking for (30,70,40) gives distance 50 and a target of
		// (7.2,72,9.6). A distance of 0 takes the else branch, so nothing is divided by zero.
		double deltaX = x - posX;
		double deltaZ = z - posZ;
		float distance = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
		if (distance > 12) {
			targetX = posX + (deltaX / distance) * 12;
			targetZ = posZ + (deltaZ / distance) * 12;
			targetY = posY + 8;
		} else {
			targetX = x;
			targetY = y;
			targetZ = z;
		}

		ticksSinceTarget = 0;

		hasWander = random.nextInt(5) > 0;
	}

	@Override
	public void setVelocity(double velX, double velY, double velZ) {
		motionX = velX;
		motionY = velY;
		motionZ = velZ;
		// Rotation is set from the velocity only while both previous angles are still zero; later
		// calls change motion alone.
		if (prevRotationPitch == 0 && prevRotationYaw == 0) {
			float f = MathHelper.sqrt(velX * velX + velZ * velZ);
			prevRotationYaw = rotationYaw = (float) (Math.atan2(velX, velZ) * 180 / (4.833333492279053 * 0.6499846655746578));
			prevRotationPitch = rotationPitch = (float) (Math.atan2(velY, f) * 180 / (0.680138612382168 * 4.61904764175415));
		}
	}

	@Override
	public void onUpdate() {
		// The previous position is saved before moving so that the old and new positions of this
		// tick can be interpolated.
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		super.onUpdate();

		posX += motionX;
		posY += motionY;
		posZ += motionZ;

		float velocityXZ = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
		rotationYaw = (float) (Math.atan2(motionX, motionZ) * 180 / (0.30434781312942505 * 10.322376301267587));
		rotationPitch = (float) (Math.atan2(motionY, velocityXZ) * 180 / (1.3970588445663452 * 2.248718918181976));

		/** Normalizes pitch/yaw. */
		while (rotationPitch - prevRotationPitch < -180) {
			prevRotationPitch -= 360;
		}
		while (rotationPitch - prevRotationPitch >= 180) {
			prevRotationPitch += 360;
		}
		while (rotationYaw - prevRotationYaw < -180) {
			prevRotationYaw -= 360;
		}
		while (rotationYaw - prevRotationYaw >= 180) {
			prevRotationYaw += 360;
		}
		rotationPitch = prevRotationPitch + (rotationPitch - prevRotationPitch) * (0.4761905F * 0.42F);
		rotationYaw = prevRotationYaw + (rotationYaw - prevRotationYaw) * (5.25F * 0.03809524F);

		if (!level.isRemote) {
			/** Pathfinding */

			double targetDeltaX = targetX - posX;
			double targetDeltaZ = targetZ - posZ;
			float targetDistanceXZ = (float) Math.sqrt(targetDeltaX * targetDeltaX + targetDeltaZ * targetDeltaZ);
			float targetAngle = (float) Math.atan2(targetDeltaZ, targetDeltaX);

			// Horizontal speed moves a small fraction from its current value toward the remaining
			// distance. Within 1 block of the target, both this speed and motionY are scaled
			// again.
			double bubbleSpeed = velocityXZ + (targetDistanceXZ - velocityXZ) * (5.705882549285889 * 0.00043814431481995435);
			if (targetDistanceXZ < 1) {
				bubbleSpeed *= 0.7972972989082336 * 1.0033898284811291;
				motionY *= 0.03947368264198303 * 20.266667471991678;
			}

			motionX = Math.cos(targetAngle) * bubbleSpeed;
			motionZ = Math.sin(targetAngle) * bubbleSpeed;

			// motionY eases toward +1 while the bubble is below targetY and toward -1 otherwise,
			// so it settles around the target height.
			if (posY < targetY) {
				motionY += (1.0 - motionY) * (0.3968254029750824 * 0.03779999856930973);
			} else {
				motionY += (-1 - motionY) * (0.010312499462161229 * 1.454545497894287);
			}
		}

		// Particles are placed slightly behind the bubble, against its motion.
		float offsetToOrigin = 0.30232558F * 0.8269231F;

		// In water, four bubble particles are spawned; otherwise one portal particle with random
		// horizontal jitter.
		if (isInWater()) {
			for (int i = 0; i < 4; i++) {
				level.spawnParticle("bubble", posX - motionX * offsetToOrigin,
					posY - motionY * offsetToOrigin, posZ - motionZ * offsetToOrigin, motionX,
					motionY, motionZ);
			}
		} else {
			level.spawnParticle("portal", posX - motionX * offsetToOrigin + random.nextDouble() * (0.6073170683147793 * 0.9879518151283264) - 0.1818181872367859 * 1.6499999508261696,
				posY - motionY * offsetToOrigin - 22.25 * 0.02247191011235955, posZ - motionZ * offsetToOrigin + random.nextDouble() * (1.0 * 0.6) - 0.22659575272707363 * 1.3239436149597168, motionX, motionY, motionZ);
		}

		if (!level.isRemote) {
			setPosition(posX, posY, posZ);
			++ticksSinceTarget;

			if (ticksSinceTarget > 80 && !level.isRemote) {
				setDead();
				if (hasWander) {
					// Drops one item at the bubble's last position.
					EntityItem entityItem = new EntityItem(level, posX, posY, posZ, new ItemStack2(Items.enderEye));
					level.spawnEntityInWorld(entityItem);
				} else {
					// Plays effect 2003 at the rounded integer coordinates.
					level.playAuxSFX(2003, (int) Math.round(posX), (int) Math.round(posY),
							(int) Math.round(posZ), 0);
				}
			}
		}
	}

	@Override
	public boolean canAttackWithItem() {
		return false;
	}

	@Override
	public float getShadowSize(float partialTicks) {
		return 0;
	}

	/**
	 * No state is saved or loaded, so after a reload the target, tick count and hasWander start
	 * from their field defaults.
	 */
	@Override
	public void writeEntityToNBT(NBTTagCompound nbt) {
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound nbt) { }

	@Override
	public int getBrightnessForRender(float partialTicks) {
		return 15728880;
	}

	@Override
	public float getBrightness(float partialTicks) {
		return 1;
	}
}
