/*
 * Gives the client's play-state packets a listener type. Because it extends PacketListener, a
 * connection can hold an implementation as its listener and also tell it of state changes and
 * disconnects. Methods with an empty body may be left alone; those without a body must be written
 * by every implementing class.
 */
package unnamed;

/**
 * The client's listener for the packets the server sends during play; one method per packet type.
 * A packet with a default (empty) method is ignored by a listener that does not take it.
 */
public interface PacketHandler3 extends PacketListener
{
    /**
     * Several methods share the names handle, accept, pickup and visit. Java picks the overload by
     * the argument's compile-time type, so changing a parameter type changes which method a call
     * with that packet reaches.
     */
    default void handle(AddMobPacket packet)
    {
    }

    default void handleBlockAction(BlockActionPacket packet)
    {
    }

    default void pickup(BlockChangePacket packet)
    {
    }

    default void accept(ByteTag packet)
    {
    }

    default void accept(FloatIntPairPacket packet)
    {
    }

    default void accept(CandidatesMetadata packet)
    {
    }

    default void handle(CoordinateData packet)
    {
    }

    default void accept(CoordinatePacket packet)
    {
    }

    default void handle(EntityMovePacket packet)
    {
    }

    default void accept(EntitySpawnPacket packet)
    {
    }

    default void pickup(IdentifiedEntity packet)
    {
    }

    default void handleIntListPacket(IntListPacket packet)
    {
    }

    default void visit(IntArrayTag packet)
    {
    }

    /**
     * Unlike its neighbours this has no default, so every listener must handle the join packet.
     */
    void handleJoinGame(JoinGamePacket packet);

    default void visit(NamedTagEntry packet)
    {
    }

    default void handle(PacketData packet)
    {
    }

    default void accept(PositionUpdate packet)
    {
    }

    default void accept(PositionedEntity2 packet)
    {
    }

    default void handle(SegmentData packet)
    {
    }

    default void accept(SetSlotPacket packet)
    {
    }

    default void handleSettings(SettingsPacket packet)
    {
    }

    /**
     * From here down most methods have no default body, so a method added here without one must be
     * supplied by each implementing class.
     */
    void handle(SlotUpdatePacket packet);

    void accept(SpawnEntityPacket packet);

    default void handle(SpawnPacket packet)
    {
    }

    void handleGameState(GameStatePacket packet);

    void handleEntityStatus(S19PacketEntityStatus packet);

    void handleParticles(S29PacketSoundEffect packet);

    void handleExplosion(S27PacketExplosion packet);

    void handleDisplaySlot(ChildChange packet);

    void handleObjective(NodeChange packet);

    void handleTeams(EdgeChange packet);

    void handleTimeUpdate(TimeUpdate packet);

    void handleChunkData(ChunkDataPacket packet);

    void handlePlayerPosition(PlayerPositionPacket packet);

    void handleChat(ChatPacket packet);

    void handleStatistics(StatisticsPacket packet);
}
