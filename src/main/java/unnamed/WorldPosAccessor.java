/*
 * Adapts a holder's world and coordinates to WorldPosCallable. sendEvent queues a mob spawner
 * block event at that position, and setPosition marks the block for update after the parent
 * handles it.
 */
package unnamed;

class WorldPosAccessor extends WorldPosCallable
{
    WorldPosAccessor(WorldPosHolder holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public void sendEvent(int id)
    {
        holder.world.addBlockEvent(holder.x, holder.y, holder.z, Blocks2.mobSpawner, id, 0);
    }

    @Override
    public World getWorld()
    {
        return holder.world;
    }

    @Override
    public int getX()
    {
        return holder.x;
    }

    @Override
    public int getY()
    {
        return holder.y;
    }

    @Override
    public int getZ()
    {
        return holder.z;
    }

    @Override
    public void setPosition(BlockPos pos)
    {
        super.setPosition(pos);

        // Skips the update when no world is attached.
        if (getWorld() != null)
        {
            getWorld().markBlockForUpdate(holder.x, holder.y, holder.z);
        }
    }

    final WorldPosHolder holder;
}
