/*
 * Carries the session settings a joining client receives: entity id, game mode, hardcore flag,
 * dimension, difficulty, player cap and level type. write emits the fields in a fixed order and
 * width, and read consumes them in that same order. A change to either method therefore needs the
 * matching change in the other. Handling routes the packet to PacketHandler3.handleJoinGame.
 */
package unnamed;

public class JoinGamePacket extends Packet
{
    private int entityId;
    private boolean hardcore;
    private GameMode gameType;
    private int dimension;
    private Difficulty difficulty;
    private int maxPlayers;
    private WorldType levelType;

    /**
     * Leaves every field unset so that read can fill them in.
     */
    public JoinGamePacket()
    {
    }

    public JoinGamePacket(int entityId, GameMode gameType, boolean hardcore, int dimension, Difficulty difficulty, int maxPlayers, WorldType levelType)
    {
        this.entityId = entityId;
        this.dimension = dimension;
        this.difficulty = difficulty;
        this.gameType = gameType;
        this.maxPlayers = maxPlayers;
        this.hardcore = hardcore;
        this.levelType = levelType;
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        entityId = buffer.readInt();
        short readUnsignedByte = buffer.readUnsignedByte();
        // Bit 3 of the game type byte carries the hardcore flag
        hardcore = (readUnsignedByte & 8) == 8;
        // Masking with -9 clears only bit 3, so a byte of 9 decodes to hardcore true and game mode
        // id 1.
        gameType = GameMode.fromId(readUnsignedByte & -9);
        // Read as a signed byte, so negative dimension ids such as -1 come back unchanged.
        dimension = buffer.readByte();
        // Difficulty and max players are unsigned bytes, so each ranges from 0 to 255.
        difficulty = Difficulty.fromId(buffer.readUnsignedByte());
        maxPlayers = buffer.readUnsignedByte();
        // readString caps the level name at 16 characters. If fromName yields null, DEFAULT is
        // used instead.
        levelType = WorldType.fromName(buffer.readString(16));

        if (levelType == null)
        {
            levelType = WorldType.DEFAULT;
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeInt(this.entityId);
        int gameTypeId = gameType.getId();
        // Packs the hardcore flag into the same byte that read splits apart.
        if (hardcore) gameTypeId |= 8;
        buffer.writeByte(gameTypeId);
        buffer.writeByte(dimension);
        buffer.writeByte(difficulty.getId());
        buffer.writeByte(maxPlayers);
        buffer.writeString(levelType.getName());
    }

    public void handleJoinGame(PacketHandler3 handler)
    {
        handler.handleJoinGame(this);
    }

    @Override
    public String describe()
    {
        // The level type is not part of this description.
        return String.format("eid=%d, gameType=%d, hardcore=%b, dimension=%d, difficulty=%s, maxplayers=%d", entityId, gameType.getId(), hardcore, dimension, difficulty, maxPlayers);
    }

    public int getEntityId()
    {
        return entityId;
    }

    public boolean isHardcore()
    {
        return hardcore;
    }

    public GameMode getGameType()
    {
        return gameType;
    }

    public int getDimension()
    {
        return dimension;
    }

    public Difficulty getDifficulty()
    {
        return difficulty;
    }

    public int getMaxPlayers()
    {
        return maxPlayers;
    }

    public WorldType getLevelType()
    {
        return levelType;
    }

    /**
     * The listener must be a PacketHandler3, and any other type throws a ClassCastException.
     */
    @Override
    public void handle(PacketListener listener)
    {
        handleJoinGame((PacketHandler3) listener);
    }
}
