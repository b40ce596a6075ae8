package unnamed;

/**
 * The client's listener for the packets the server sends during play; one method per packet type.
 */
public interface PacketHandler3 extends PacketListener
{
    void handle(AddMobPacket packet);

    void handleBlockAction(BlockActionPacket packet);

    void pickup(BlockChangePacket packet);

    void accept(ByteTag packet);

    void accept(FloatIntPairPacket packet);

    void accept(CandidatesMetadata packet);

    void handle(CoordinateData packet);

    void accept(CoordinatePacket packet);

    void handle(EntityMovePacket packet);

    void accept(EntitySpawnPacket packet);

    void pickup(IdentifiedEntity packet);

    void handleIntListPacket(IntListPacket packet);

    void visit(IntArrayTag packet);

    void handleJoinGame(JoinGamePacket packet);

    void visit(NamedTagEntry packet);

    void handle(PacketData packet);

    void accept(PositionUpdate packet);

    void accept(PositionedEntity2 packet);

    void handle(SegmentData packet);

    void accept(SetSlotPacket packet);

    void handleSettings(SettingsPacket packet);

    void handle(SlotUpdatePacket packet);

    void accept(SpawnEntityPacket packet);

    void handle(SpawnPacket packet);

    void handleGameState(GameStatePacket packet);

    void handleEntityStatus(S19PacketEntityStatus packet);

    void handleBlockEvent(S24PacketBlockAction packet);

    void handleParticles(S29PacketSoundEffect packet);

    void handleExplosion(S27PacketExplosion packet);

    void handleScoreUpdate(Change packet);

    void handleDisplaySlot(ChildChange packet);

    void handleObjective(NodeChange packet);

    void handleTeams(EdgeChange packet);

    void handleTimeUpdate(TimeUpdate packet);
}
