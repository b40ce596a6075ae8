package unnamed;

/**
 * The first packet of every connection: the client's protocol version, the host and port it
 * dialled, and the state it asks to go on in (STATUS or LOGIN).
 */
public class HandshakePacket extends Packet
{
    private int protocolVersion;
    private String host;
    private int port;
    private ConnectionState nextState;

    public HandshakePacket()
    {
    }

    public HandshakePacket(int protocolVersion, String host, int port, ConnectionState nextState)
    {
        this.protocolVersion = protocolVersion;
        this.host = host;
        this.port = port;
        this.nextState = nextState;
    }

    @Override
    public void read(PacketBuffer buf)
    {
        this.protocolVersion = buf.readVarInt();
        // The host is read up to 255 characters.
        this.host = buf.readString(255);
        // The port travels as a signed short. The mask gives back 0 to 65535, so -1 reads as
        // 65535.
        this.port = buf.readShort() & 0xFFFF;
        this.nextState = ConnectionState.getById(buf.readVarInt());
    }

    @Override
    public void write(PacketBuffer buf)
    {
        // Field order must match read: version, host, port, next state.
        buf.writeVarInt(this.protocolVersion);
        buf.writeString(this.host);
        buf.writeShort(this.port);
        // nextState must not be null here, because getId is called on it.
        buf.writeVarInt(this.nextState.getId());
    }

    @Override
    public void handle(PacketListener listener)
    {
        ((HandshakeNetHandler) listener).handlePacket(this);
    }

    /** Handled at once, so the next packet is already read in the state it asks for. */
    @Override
    public boolean isPriority()
    {
        return true;
    }

    public int getProtocolVersion()
    {
        return this.protocolVersion;
    }

    public String getHost()
    {
        return this.host;
    }

    public int getPort()
    {
        return this.port;
    }

    public ConnectionState getNextState()
    {
        return this.nextState;
    }
}
