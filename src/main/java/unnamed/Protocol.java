/*
 * Gives each packet class a numeric id for each connection state and direction. The ids sit in two
 * EnumMaps of Guava BiMaps, so lookups work both ways: id to class when decoding, class to id when
 * encoding. The static block fills both tables once, when the class loads. An id is the number of
 * classes already registered under that state and direction, so the order of the calls sets every
 * id. getState finds a packet's state, getPacketId encodes it, and createPacket builds an empty
 * packet for a received id.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.EnumMap;
import java.util.Map;

/**
 * The protocol's packet table: for each connection state and direction, the id each packet class
 * travels under. The handshake, status and login ids are the ones every server of the protocol
 * uses, so the server list can ping any server.
 */
public final class Protocol
{
    /** Longest string a packet may carry. */
    public static final int STRING = 32767;

    /**
     * Packets sent to the server, keyed by state. A state gets its BiMap only when its first
     * packet is registered, so a state with none in a direction has no entry (HANDSHAKING has none
     * clientbound).
     */
    private static final Map<ConnectionState, BiMap<Integer, Class>> SERVERBOUND = new EnumMap<ConnectionState, BiMap<Integer, Class>>(ConnectionState.class);
    /**
     * Packets sent to the client, built the same way.
     */
    private static final Map<ConnectionState, BiMap<Integer, Class>> CLIENTBOUND = new EnumMap<ConnectionState, BiMap<Integer, Class>>(ConnectionState.class);

    /**
     * Within each state and direction, ids follow call order. Serverbound STATUS gives
     * StatusRequestPacket 0 and StatusPacket 1; clientbound LOGIN gives DisconnectPacket 0,
     * EncryptionRequestPacket 1 and PlayerProfilePacket 2. Inserting, removing or moving a line
     * changes the id of every later packet in that group.
     */
    static
    {
        serverbound(ConnectionState.HANDSHAKING, HandshakePacket.class);

        serverbound(ConnectionState.STATUS, StatusRequestPacket.class);
        serverbound(ConnectionState.STATUS, StatusPacket.class);
        clientbound(ConnectionState.STATUS, PingRequest.class);
        clientbound(ConnectionState.STATUS, ConnectionFinished.class);

        serverbound(ConnectionState.LOGIN, LoginStartPacket.class);
        serverbound(ConnectionState.LOGIN, EncryptionResponsePacket.class);
        clientbound(ConnectionState.LOGIN, DisconnectPacket.class);
        clientbound(ConnectionState.LOGIN, EncryptionRequestPacket.class);
        clientbound(ConnectionState.LOGIN, PlayerProfilePacket.class);

        // PLAY numbering starts again at 0 for each direction, so IntNbtData and JoinGamePacket
        // both get id 0.
        serverbound(ConnectionState.PLAY, IntNbtData.class);
        serverbound(ConnectionState.PLAY, TextMessage.class);
        serverbound(ConnectionState.PLAY, ValuePacket.class);
        serverbound(ConnectionState.PLAY, WidgetState.class);
        serverbound(ConnectionState.PLAY, PositionedEntity.class);
        serverbound(ConnectionState.PLAY, EntityDataPacket.class);
        serverbound(ConnectionState.PLAY, HitEffectPacket.class);
        serverbound(ConnectionState.PLAY, SignData.class);
        serverbound(ConnectionState.PLAY, ActionPacket.class);
        serverbound(ConnectionState.PLAY, HeldSlotPacket.class);
        serverbound(ConnectionState.PLAY, ButtonClickPacket.class);
        serverbound(ConnectionState.PLAY, ClickWindowPacket.class);
        serverbound(ConnectionState.PLAY, CreativeSlotPacket.class);
        serverbound(ConnectionState.PLAY, ClientStatusPacket.class);

        clientbound(ConnectionState.PLAY, JoinGamePacket.class);
        clientbound(ConnectionState.PLAY, ByteTag.class);
        clientbound(ConnectionState.PLAY, SpawnPacket.class);
        clientbound(ConnectionState.PLAY, AddMobPacket.class);
        clientbound(ConnectionState.PLAY, EntitySpawnPacket.class);
        clientbound(ConnectionState.PLAY, SpawnEntityPacket.class);
        clientbound(ConnectionState.PLAY, BlockActionPacket.class);
        clientbound(ConnectionState.PLAY, IdentifiedEntity.class);
        clientbound(ConnectionState.PLAY, SpatialPacket.class);
        clientbound(ConnectionState.PLAY, RotationData.class);
        clientbound(ConnectionState.PLAY, CoordinatePacket.class);
        clientbound(ConnectionState.PLAY, CoordinateData.class);
        clientbound(ConnectionState.PLAY, IntListPacket.class);
        clientbound(ConnectionState.PLAY, EntityMovePacket.class);
        clientbound(ConnectionState.PLAY, FloatIntPairPacket.class);
        clientbound(ConnectionState.PLAY, BlockChangePacket.class);
        clientbound(ConnectionState.PLAY, PositionUpdate.class);
        clientbound(ConnectionState.PLAY, SetSlotPacket.class);
        clientbound(ConnectionState.PLAY, SlotUpdatePacket.class);
        clientbound(ConnectionState.PLAY, PositionedEntity2.class);
        clientbound(ConnectionState.PLAY, PacketData.class);
        clientbound(ConnectionState.PLAY, CandidatesMetadata.class);
        clientbound(ConnectionState.PLAY, NamedTagEntry.class);
        clientbound(ConnectionState.PLAY, SegmentData.class);
        clientbound(ConnectionState.PLAY, IntArrayTag.class);
        clientbound(ConnectionState.PLAY, SettingsPacket.class);
        clientbound(ConnectionState.PLAY, GameStatePacket.class);
        clientbound(ConnectionState.PLAY, S19PacketEntityStatus.class);
        clientbound(ConnectionState.PLAY, S29PacketSoundEffect.class);
        clientbound(ConnectionState.PLAY, S27PacketExplosion.class);
        clientbound(ConnectionState.PLAY, NodeChange.class);
        clientbound(ConnectionState.PLAY, ChildChange.class);
        clientbound(ConnectionState.PLAY, EdgeChange.class);
        clientbound(ConnectionState.PLAY, TimeUpdate.class);
        clientbound(ConnectionState.PLAY, ChunkDataPacket.class);
        clientbound(ConnectionState.PLAY, PlayerPositionPacket.class);
        clientbound(ConnectionState.PLAY, ChatPacket.class);
        clientbound(ConnectionState.PLAY, StatisticsPacket.class);
    }

    /**
     * Holds only static tables and lookups, so it is never instantiated.
     */
    private Protocol()
    {
    }

    /** Gives the packet class the next free id of its state and direction. */
    private static void register(Map<ConnectionState, BiMap<Integer, Class>> table, ConnectionState state, Class packetClass)
    {
        BiMap<Integer, Class> ids = table.get(state);

        // A state's map is created on its first registration.
        if (ids == null)
        {
            ids = HashBiMap.create();
            table.put(state, ids);
        }

        // A class may appear under other states or the other direction, but only once per map.
        // HashBiMap.put would also refuse a value already bound to another key; this check names
        // the state in the message.
        if (ids.containsValue(packetClass))
        {
            throw new IllegalArgumentException(packetClass + " is already registered in " + state);
        }

        // The map's size before insertion is the next id, so ids in a group run 0, 1, 2 and so on
        // without gaps.
        ids.put(ids.size(), packetClass);
    }

    private static void serverbound(ConnectionState state, Class packetClass)
    {
        register(SERVERBOUND, state, packetClass);
    }

    private static void clientbound(ConnectionState state, Class packetClass)
    {
        register(CLIENTBOUND, state, packetClass);
    }

    /** The state whose table holds the packet's class, or null if it is in none. */
    public static ConnectionState getState(Packet packet)
    {
        // States are tried in ConnectionState declaration order and both directions are checked. A
        // class registered under two states reports the earlier one.
        for (ConnectionState state : ConnectionState.values())
        {
            if (SERVERBOUND.containsKey(state) && SERVERBOUND.get(state).containsValue(packet.getClass())
                    || CLIENTBOUND.containsKey(state) && CLIENTBOUND.get(state).containsValue(packet.getClass()))
            {
                return state;
            }
        }

        return null;
    }

    /** The id of the packet in the given state and direction, or null if it is not registered there. */
    public static Integer getPacketId(ConnectionState state, boolean clientbound, Packet packet)
    {
        // The flag picks the table. A state with nothing registered in that direction has no map,
        // so the result is null.
        BiMap<Integer, Class> ids = (clientbound ? CLIENTBOUND : SERVERBOUND).get(state);
        // inverse() is the class-to-id view of the same BiMap, so this lookup needs no scan.
        return ids == null ? null : ids.inverse().get(packet.getClass());
    }

    /** A new empty packet for the id in the given state and direction, or null for an unknown id. */
    public static Packet createPacket(ConnectionState state, boolean clientbound, int id)
    {
        BiMap<Integer, Class> ids = (clientbound ? CLIENTBOUND : SERVERBOUND).get(state);
        // A negative or too-large id misses the map and returns null, as does a state with no map.
        Class packetClass = ids == null ? null : ids.get(id);

        if (packetClass == null)
        {
            return null;
        }

        try
        {
            // Built through its no-argument constructor, so every registered class needs an
            // accessible one.
            return (Packet) packetClass.newInstance();
        }
        catch (Exception e)
        {
            // Reflection failures become an unchecked exception rather than a silent null, so a
            // bad registration shows up when its id is first received.
            throw new IllegalStateException("Cannot create packet " + packetClass, e);
        }
    }
}
