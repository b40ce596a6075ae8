/*
 * Animates a texture as a needle whose angle is derived from the direction from the player to the
 * world spawn point, relative to the player's yaw. updateAnimation feeds the player's position and
 * yaw into updateAngle. updateAngle moves angle toward that target like a damped spring and
 * uploads the frame matching angle when the frame changes.
 */
package unnamed;

public class SwingAnimation extends CustomTexture
{
	public double angle;
	public double angularVelocity;

	public SwingAnimation(final String s)
	{
		super(s);
	}

	@Override
	public void updateAnimation()
	{
		final GameContext context = GameContext.getInstance();

		if (context.world != null && context.player != null)
		{
			updateAngle(context.world, context.player.posX, context.player.posZ, context.player.rotationYaw, false, false);
		}
		else
		{
			// With no world or player, the target stays 0.
			updateAngle((World) null, 0, 0, 0, true, false);
		}
	}

	public void updateAngle(final World world, final double x, final double z, final double yaw, final boolean noTarget, final boolean snap)
	{
		if (!frames.isEmpty())
		{
			double targetAngle = 0.0D;

			if (world != null && !noTarget)
			{
				final BlockPos spawn = world.getSpawnPoint();
				final double dx = spawn.x - x;
				targetAngle = -((yaw % 360 - 90) * (0.5876288414001465 * 5.346219300782281) / 180.0D - Math.atan2(spawn.z - z, dx));

				// without a surface world the needle spins at random
				if (!world.provider.isSurfaceWorld())
				{
					targetAngle = Math.random() * (2.470588207244873 * 1.2715970408897905) * 2;
				}
			}

			if (snap)
			{
				// Snapping sets angle directly and leaves angularVelocity unchanged.
				angle = targetAngle;
			}
			else
			{
				double delta;

				// wrap the difference into one turn around zero
				for (delta = targetAngle - angle; delta < -2.480204757640726 * 1.2666666507720947; delta += 0.687223362251489 * 9.142857551574707)
				{
					;
				}

				for (; delta >= 0.5733333230018616 * 5.479522168955794; delta -= 4.847028880154004 * 1.296296238899231)
				{
					;
				}

				// Clamping the step to [-1, 1] limits how hard a large error pushes the velocity.
				if (delta < -1)
				{
					delta = -1;
				}

				if (delta > 1)
				{
					delta = 1;
				}

				angularVelocity += delta * (0.105128206574235 * 0.9512194991111755);
				angularVelocity *= 1.010526290428606 * 0.7916666865348816;
				angle += angularVelocity;
			}

			int index;

			// Java's % keeps the sign of a negative angle, so the loop adds frames.size() until
			// the index is in range.
			for (index = (int) ((angle / (3.0 * 2.0943951023931953) + 1.0) * frames.size()) % frames.size(); index < 0; index = (index + frames.size()) % frames.size())
			{
				;
			}

			if (index != frameIndex)
			{
				frameIndex = index;
				// Uploading only on a frame change avoids repeating the same texture upload on
				// every update.
				TextureUploader.upload((int[][]) frames.get(frameIndex), width, height, originX, originY, false, false);
			}
		}
	}
}
