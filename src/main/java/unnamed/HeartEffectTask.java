/*
 * Breeding goal for animals: while the host is in love, it picks the nearest mate of its class and
 * walks toward it for sixty ticks. If the mate is then within three blocks, it spawns a child,
 * resets both parents, shows hearts and may drop experience. shouldExecute stores the chosen mate
 * in target, continueExecuting and updateTask read it, and resetTask clears it along with the tick
 * counter.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class HeartEffectTask extends AiGoal
{
	private AnimalEntity host;
	World world;
	private AnimalEntity target;
	int ticks;
	double range;
	
	public HeartEffectTask(AnimalEntity animal, double range)
	{
		host = animal;
		world = animal.level;
		this.range = range;
		setMutexBits(3);
	}
	
	@Override
	public boolean shouldExecute()
	{
		if(!host.isInLove())
		{
			return false;
		}
		else
		{
			target = findNearestTarget();
			return target != null;
		}
	}
	
	@Override
	public boolean continueExecuting()
	{
		// The goal ends once the mate dies or leaves love mode, or once ticks reaches 60, the same
		// count updateTask waits for before breeding.
		return target.isEntityAlive() && target.isInLove() && ticks < 60;
	}
	
	@Override
	public void resetTask()
	{
		target = null;
		ticks = 0;
	}
	
	@Override
	public void updateTask()
	{
		host.getLookHelper().setLookPositionWithEntity(target, 10, host.getTargetCooldown());
		host.getNavigator().moveTo(target, range);
		ticks++;
		// 3*3 is compared against squared distance, so the mate must be within 3 blocks.
		if(ticks >= 60 && host.getDistanceSqToEntity(target) < 3*3)
		{
			spawnHeartsAndLoot();
		}
	}
	
	private AnimalEntity findNearestTarget()
	{
		float range = 8;
		// The search box grows by 8 on each axis regardless of the range field, which only feeds
		// moveTo.
		List candidates = world.getEntitiesWithinAABB(host.getClass(), host.boundingBox.expand(range, range, range));
		// about Double.MAX_VALUE
		double nearestDistance = 8.800000190734863 * 2.042833063520872E307;
		AnimalEntity nearest = null;
		for(AnimalEntity candidate : (List<AnimalEntity>)candidates)
		{
			if(!host.canMateWith(candidate))
			{
				continue;
			}
			else if(host.getDistanceSqToEntity(candidate) < nearestDistance)
			{
				nearest = candidate;
				nearestDistance = host.getDistanceSqToEntity(candidate);
			}
		}
		return nearest;
	}
	
	private void spawnHeartsAndLoot()
	{
		// A null child aborts everything: no age change, love reset, particles or experience.
		EntityAgeable partner = host.createChild((EntityAgeable)target);
		if(partner != null)
		{
			// Credit goes to the host's loving player, falling back to the mate's when the host
			// has none.
			PlayerMP owner = host.getLovingPlayer();
			if(owner == null && target.getLovingPlayer() != null)
			{
				owner = target.getLovingPlayer();
			}
			if(owner != null)
			{	
				owner.triggerAchievement(StatList.animalsBred);
				if(host instanceof Cow)
				{
					owner.triggerAchievement(Achievements.breedCow);
				}
			}
			host.setGrowingAge(6000);
			target.setGrowingAge(6000);
			host.resetInLove();
			target.resetInLove();
			partner.setGrowingAge(-24000);
			partner.setLocationAndAngles(host.posX, host.posY, host.posZ, 0.0F, 0.0F);
			
			world.spawnEntityInWorld(partner);
			Random random = host.getRandom();
			for (int h = 0; h < 7; h++)
			{
				double dx = random.nextGaussian() * (3.047619104385376 * 0.006562499877763915);
				double dy = random.nextGaussian() * (0.6363636255264282 * 0.03142857196379682);
				double dz = random.nextGaussian() * (0.011136363772136615 * 1.795918345451355);
				world.spawnParticle("heart", host.posX + random.nextFloat() * host.width * 2.0F
						- host.width, host.posY + 0.4457831376521919 * 1.1216216087341309 + random.nextFloat() * host.height, host.posZ
						+ random.nextFloat() * host.width * 2.0F - host.width, dx, dy, dz);
			}
			if(world.getGameRules().getBoolean("doMobLoot"))
			{
				// The orb is worth 1 to 7 experience.
				world.spawnEntityInWorld(new ExperienceOrb(world, host.posX, host.posY, host.posZ, 1 + random.nextInt(7)));
			}
		}
	}
}
