/*
 * Carries one attack-or-use action as an entity id plus an ActionType, written as an int and one
 * byte and read back in the same order.
 */
package unnamed;

import java.io.IOException;

/**
 * The client attacks or uses an entity: the entity's id and the action.
 */
public class ActionPacket extends Packet
{
    private int entityId;
    private ActionType action;

    /**
     * Empty for the receiving side, which fills the fields through read.
     */
    public ActionPacket()
    {
    }

    public ActionPacket(Entity2 target, ActionType action)
    {
        this.entityId = target.getEntityId();
        this.action = action;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.entityId = buf.readInt();
        // The byte indexes ActionType.byId, the reverse of the typeId that write sends.
        this.action = ActionType.byId[buf.readByte() % ActionType.byId.length];
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeInt(this.entityId);
        buf.writeByte(this.action.typeId);
    }

    @Override
    public void handle(PacketListener listener)
    {
        ((PacketHandler) listener).handle(this);
    }

    /**
     * Resolves the id in the given world when the packet is handled, so the packet holds no entity
     * reference.
     */
    public Entity2 getEntity(World world)
    {
        return world.getEntityById(this.entityId);
    }

    /** The id of the entity acted on. */
    public int getEntityId()
    {
        return this.entityId;
    }

    public ActionType getAction()
    {
        return this.action;
    }
}
