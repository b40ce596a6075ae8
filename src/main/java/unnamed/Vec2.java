/*
 * Mutable horizontal X/Z vector whose methods change it in place, keep it within a rectangle, pick
 * a random point inside one, and look up terrain in the block column it falls in.
 */
package unnamed;

import java.util.Random;

class Vec2
{
	double x;
	double z;

	Vec2()
	{
		
	}
	
	Vec2(double x, double z)
	{
		this.x = x;
		this.z = z;
	}
	
	double distanceTo(Vec2 other)
	{
		double dx = x - other.x;
		double dz = z - other.z;
		
		return Math.sqrt((dx * dx) + (dz * dz));
	}
	
	void normalize()
	{
		double length = length();
		x /= length;
		z /= length;
	}
	
	float length()
	{
		return MathHelper.sqrt(x * x + z * z);
	}
	
	public void subtract(Vec2 other)
	{
		x -= other.x;
		z -= other.z;
	}
	
	/**
	 * Each axis is clamped separately; the result is true if either coordinate moved.
	 */
	public boolean clamp(double minX, double minZ, double maxX, double maxZ)
	{
		boolean changed = false;
		if(x < minX)
		{
			x = minX;
			changed = true;
		}
		else if(x > maxX)
		{
			x = maxX;
			changed = true;
		}
		if(z < minZ)
		{
			z = minZ;
			changed = true;
		}	
		else if(z > maxZ)
		{
			z = maxZ;
			changed = true;
		}
		return changed;
	}

	public int getTopSolidY(World world)
	{
		int blockX = MathHelper.floor(x);
		int blockZ = MathHelper.floor(z);
		
		// Scans y from 256 down to 1 and returns one above the first non-air block, or 257 if the
		// column is all air; y 0 is never checked.
		for(int y = 256; y > 0; y--)
		{
			if(world.getBlock(blockX, y, blockZ).getMaterial() != Material.air)
			{
				return y + 1;
			}
		}
		
		return 257;
	}

	public boolean hasGround(World world)
	{
		int blockX = MathHelper.floor(x);
		int blockZ = MathHelper.floor(z);
		int blockY = 256;
		
		if(blockY <= 0)
		{
			return false;
		}
		// Only the block at the top of the world is looked at
		Material material = world.getBlock(blockX, blockY, blockZ).getMaterial();
		return !material.isLiquid() && material != Material.fire;
	}

	public void randomize(Random random, double minX, double minZ, double maxX, double maxZ)
	{
		// Each coordinate is drawn independently between its own min and max.
		x = MathHelper.getRandomDoubleInRange(random, minX, maxX);
		z = MathHelper.getRandomDoubleInRange(random, minZ, maxZ);
	}
}
