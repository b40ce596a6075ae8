package unnamed;

import java.util.List;

/**
 * Light that moves with entities (when Config.dynamicLights is on): a burning entity lights its
 * surroundings like a fire (15), an entity holding a light-giving block in hand like that block.
 * The light fades by one level per block of distance, as block light does.
 */
public class DynamicLights
{
	/**
	 * The packed light value (sky light << 20 | block light << 4) with its block light raised to
	 * what moving light sources near x, y, z give, when that is brighter.
	 */
	public static int getCombinedLight(int x, int y, int z, int packedLight)
	{
		GameContext game = GameContext.getInstance();
		// With no game or no world there is nothing to add, and the light passes through
		// unchanged.
		World world = game == null ? null : game.world;
		if (world == null)
		{
			return packedLight;
		}
		int blockLight = packedLight >> 4 & 15;
		List entities = world.loadedEntityList;
		for (int i = 0; i < entities.size(); ++i)
		{
			Entity2 entity = (Entity2) entities.get(i);
			int level = lightLevelOf(entity);
			// A source no brighter than the current level cannot raise it even at distance 0, so
			// the distance is not worked out.
			if (level <= blockLight)
			{
				continue;
			}
			double dx = entity.posX - (x + 0.5D);
			double dy = entity.posY - (y + 0.5D);
			double dz = entity.posZ - (z + 0.5D);
			// Distance is counted per axis and rounded. A burning entity 3.4 blocks off in x and 1
			// in y reaches 15 - round(4.4) = 11.
			int reached = level - (int) Math.round(Math.abs(dx) + Math.abs(dy) + Math.abs(dz));
			if (reached > blockLight)
			{
				blockLight = reached;
			}
		}
		// Only block light (bits 4-7) is replaced; the sky light and the other bits are kept.
		return packedLight & ~(15 << 4) | blockLight << 4;
	}

	private static int lightLevelOf(Entity2 entity)
	{
		// Burning gives full light, whatever the entity holds.
		if (entity.isBurning())
		{
			return 15;
		}
		if (entity instanceof EntityLivingBase)
		{
			ItemStack2 held = ((EntityLivingBase) entity).getHeldItem();
			if (held != null && held.getItem() != null)
			{
				Block block = Block.getBlockFromItem(held.getItem());
				// An item with no block form gives no light.
				return block == null ? 0 : block.getLightValue();
			}
		}
		return 0;
	}
}
