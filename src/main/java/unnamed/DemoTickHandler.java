/*
 * Runs a timed demo on top of the base tick handler. Each tick it sends day messages and early
 * hint packets based on the world's total time. Once that time passes 120500, it blocks input,
 * movement and item use. The expired flag set in tick is what the other overrides read, and
 * expiredTicks, which counts up on each expired tick, paces the reminder they trigger.
 */
package unnamed;

public class DemoTickHandler extends TickHandler
{
	private boolean demoMessageSent;
	private boolean expired;
	private int expiredTicks;
	private int tickCount;

	public DemoTickHandler(final World world)
	{
		super(world);
	}

	@Override
	public void tick()
	{
		super.tick();

		tickCount++;

		final long time = world.getTotalWorldTime();
		final long day = time / 24000L + 1;

		// Sent once, after the first 20 ticks of this handler.
		if (!demoMessageSent && tickCount > 20)
		{
			demoMessageSent = true;

			player.playerNetServerHandler.sendPacket(new GameStatePacket(5, 0.0f));
		}

		// the demo is over once the fifth day has passed
		expired = time > 120500L;

		if (expired)
		{
			expiredTicks++;
		}

		// Days count from 1: at time 48500, 48500 / 24000 + 1 = 3 and 48500 % 24000 = 500, so
		// demo.day.3 is sent.
		if (time % 24000L == 500L)
		{
			if (day <= 6L)
			{
				player.addChatMessage(new TranslatedMessage("demo.day." + day));
			}
		}
		else if (day == 1L)
		{
			if (time == 100L)
			{
				player.playerNetServerHandler.sendPacket(new GameStatePacket(5, 101));
			}
			else if (time == 175L)
			{
				player.playerNetServerHandler.sendPacket(new GameStatePacket(5, 102));
			}
			else if (time == 250L)
			{
				player.playerNetServerHandler.sendPacket(new GameStatePacket(5, 103));
			}
		}
		else if (day == 5L && time % 24000L == 22000L)
		{
			player.addChatMessage(new TranslatedMessage("demo.day.warning"));
		}
	}

	/**
	 * Reminds at most once per more than 100 expired ticks, and only when input or item use calls
	 * it, then restarts the count.
	 */
	private void remindIfDue()
	{
		if (expiredTicks > 100)
		{
			player.addChatMessage(new TranslatedMessage("demo.reminder"));

			expiredTicks = 0;
		}
	}

	@Override
	public void handleInput(final int x, final int y, final int z, final int button)
	{
		if (expired)
		{
			remindIfDue();
		}
		else
		{
			super.handleInput(x, y, z, button);
		}
	}

	@Override
	public void handleMove(final int x, final int y, final int z)
	{
		if (!expired)
		{
			super.handleMove(x, y, z);
		}
	}

	@Override
	public boolean canUseAt(final int x, final int y, final int z)
	{
		return expired ? false : super.canUseAt(x, y, z);
	}

	@Override
	public boolean canUseItem(final PlayerMP player, final World world, final ItemStack2 item)
	{
		if (expired)
		{
			remindIfDue();

			return false;
		}

		return super.canUseItem(player, world, item);
	}

	@Override
	public boolean canUseItemAt(final PlayerMP player, final World world, final ItemStack2 item, final int x, final int y, final int z, final int face, final float hitX, final float hitY, final float hitZ)
	{
		if (expired)
		{
			remindIfDue();

			return false;
		}

		return super.canUseItemAt(player, world, item, x, y, z, face, hitX, hitY, hitZ);
	}
}
