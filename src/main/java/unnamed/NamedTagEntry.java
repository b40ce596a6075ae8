package unnamed;

/** Network packet describing a named score entry. */
public class NamedTagEntry extends Packet {

    /** Entry name. */
    private String name;
    /** Name of the objective the score is on. */
    private String typeName;
    /** Numeric value attached to the entry. */
    private int count;
    /** Update mode flag. */
    private int kind;

    /** Creates an empty packet for deserialisation. */
    public NamedTagEntry() {
        // Empty strings rather than null, so reading a mode 1 packet leaves the criteria name
        // non-null.
        this.name = "";
        this.typeName = "";
    }

    /** Creates a packet from the given score and mode. */
    public NamedTagEntry(Score score, int mode) {
        this.name = score.getName();
        this.typeName = score.getObjective().getName();
        this.count = score.getValue();
        this.kind = mode;
    }

    /** Creates a packet carrying only the given name, with mode 1. */
    public NamedTagEntry(String name) {
        this.name = name;
        this.typeName = "";
        this.count = 0;
        // Mode 1 sends only the name on the wire, so the zero count and empty criteria are never
        // transmitted.
        this.kind = 1;
    }

    /** Reads the packet from a wire buffer; mode 1 carries only the name. */
    @Override
    public void read(PacketBuffer buf) {
        // Names longer than 16 characters are rejected by the read limit, so writers must keep
        // names within it.
        this.name = buf.readString(16);
        this.kind = buf.readByte();

        // Read and write must test the same condition in the same field order, or the stream
        // desynchronises for every later field.
        if (kind != 1) {
            this.typeName = buf.readString(16);
            this.count = buf.readInt();
        }
    }

    /** Encodes the packet into a wire buffer; mode 1 carries only the name. */
    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(this.name);
        buf.writeByte(kind);

        if (kind != 1) {
            buf.writeString(this.typeName);
            buf.writeInt(count);
        }
    }

    /** Dispatches this packet to the handler. */
    public void acceptVisitor(PacketHandler3 nethandler) {
        nethandler.visit(this);
    }

    /** Returns the entry name. */
    public String getName() {
        return name;
    }

    /** Returns the scoreboard criteria name. */
    public String getTypeName() {
        return typeName;
    }

    /** Returns the numeric value attached to the entry. */
    public int getCount() {
        return count;
    }

    /** Returns the update mode flag. */
    public int getKind() {
        return kind;
    }

	/**
	 * Narrows the generic listener to the handler type; a listener of another type fails with a
	 * ClassCastException.
	 */
	@Override
	public void handle(PacketListener nethandler) {
		acceptVisitor((PacketHandler3)nethandler);
	}
}
