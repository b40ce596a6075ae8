/*
 * Packet that carries only an entity id over the wire: read and write touch just entityId, so the
 * size, offset and flag fields keep their defaults on a received copy. handle casts the listener
 * to PacketHandler3 and passes this packet to its pickup method, and findIn looks the id up in a
 * World.
 */
package unnamed;

public class IdentifiedEntity extends Packet {
	protected int entityId;

    protected byte sizeX;
    protected byte sizeY;
    protected byte sizeZ;
    protected byte offsetX;
    protected byte offsetY;
    protected boolean flagged;

    public IdentifiedEntity() { }
    
    public IdentifiedEntity(int entityId2) {this.entityId = entityId2; }

    @Override
    public void read(final PacketBuffer data) {
		this.entityId = data.readInt();
	}
    
    @Override
    public void write(final PacketBuffer data) {
		data.writeInt(this.entityId);
		// We don't write rest of the variables
	}
    
    public void accept(final PacketHandler3 handler) {
    	handler.pickup(this);
    }
 
    @Override
    public String describe() {
		return String.format("id=%d", this.entityId);
	}
    
    @Override
    public String toString() {
    	 return "Entity_" + super.toString();
    }

    public Entity2 findIn(World args) {
		return args.getEntityById(entityId);
	}
    
    public byte getSizeX() {
		return sizeX;
	}
	
    public byte getSizeY() {
		return sizeY;
	}

	public byte getSizeZ() {
		return sizeZ;
	}

	/**
	 * Returns the offsetX field.
	 */
	public byte zTile() {
		return offsetX;
	}

	public byte getOffsetY() {
		return offsetY;
	}

	public boolean getFlagged() {
		return flagged;
	}
	
	@Override
	public void handle(PacketListener args) { this.accept((PacketHandler3)args); }
}
