/*
 * Each tick on the server it sets fire in the block holding its position. Any hit on the server
 * kills it and sets off a fiery explosion of strength 6 there. It saves no state of its own.
 */
package unnamed;

/**
 * A floating crystal that keeps a fire burning in the block it stands in and explodes when hit.
 */
public class EntityEnderCrystal extends Entity2
{
	public EntityEnderCrystal(World world)
	{
		super(world);
		setSize(2.0F, 2.0F);
	}

	@Override
	protected void entityInit()
	{
	}

	@Override
	public void onUpdate()
	{
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		++ticksExisted;
		int x = MathHelper.floor(posX);
		int y = MathHelper.floor(posY);
		int z = MathHelper.floor(posZ);
		// The check comes first so that a fire already burning there is not set again every tick.
		if (!level.isRemote && level.getBlock(x, y, z) != Blocks2.fire)
		{
			level.setBlock(x, y, z, Blocks2.fire);
		}
	}

	@Override
	public boolean canBeCollidedWith()
	{
		return true;
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount)
	{
		if (!isDead && !level.isRemote)
		{
			setDead();
			level.createExplosion(null, posX, posY, posZ, 6.0F, true);
		}
		return true;
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound tag)
	{
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound tag)
	{
	}
}
