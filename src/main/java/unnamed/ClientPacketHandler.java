package unnamed;

/**
 * Handles the add-on's own packets (Packet2) on one end of the add-on connection; one method per
 * packet type that does something on arrival.
 */
public interface ClientPacketHandler
{
    void handle(ServerPacket packet);

    void handle(ItemDataPacket packet);

    void handleMapRegion(MapRegion packet);

    void handle(PlayerRecord packet);

    void handle(StringTag2 packet);

    void handleTextBoolean(TextBooleanPacket packet);

    void handle(TimedRegionState packet);

    void handle(UuidMapPacket packet);

    void handle(UuidPositionPacket packet);

    void handleUuidComponent(UuidComponent packet);

    void visit(ByteArrayTag packet);

    void accept(WorldEntry packet);

    void visit(BooleanStringPacket packet);

    void handle(SignUpdatePacket packet);

    void handle(PlayerSession packet);

    void handle(MappingsPacket packet);

    void handle(CosmeticListPacket packet);
}
