/*
 * Packet that carries an entity id with a potion effect's id, amplifier and duration, stored in
 * fields named as deltas. read and write use the same order (int, byte, byte, short), and both
 * handle methods dispatch to a PacketHandler3.
 */
package unnamed;

public class EntityMovePacket extends Packet{
	private int 	entityId;
	private byte 	deltaX;
	private byte 	deltaY;
	private short 	deltaZ;
	
	public EntityMovePacket(){}
	public EntityMovePacket(final int entityIdIn, final PotionEffect effectIn){
		this.entityId = entityIdIn;
		// Masking with 255 keeps the low eight bits, so ids above 127 become negative bytes; for
		// example, 200 is stored as -56.
		this.deltaX = (byte)(effectIn.getEffectId() & 255);
		this.deltaY = (byte)(effectIn.getAmplifier() & 255);
		// Durations above 32767 are stored as Short.MAX_VALUE, which isDeltaClamped then reports
		// as true.
		if (effectIn.getDuration() > Short.MAX_VALUE){this.deltaZ = Short.MAX_VALUE;}
		else{this.deltaZ = (short)effectIn.getDuration();}
	}
	//read packet data from the buffer into the fields
	@Override
	public void read(final PacketBuffer dataIn){
		this.entityId = dataIn.readInt();
		this.deltaX = dataIn.readByte();
		this.deltaY = dataIn.readByte();
		this.deltaZ = dataIn.readShort();
	}
	//write packet data
	@Override
	public void write(final PacketBuffer dataOut){
		dataOut.writeInt(this.entityId);
		dataOut.writeByte(this.deltaX);
		dataOut.writeByte(this.deltaY);
		dataOut.writeShort(this.deltaZ);
	}
	public boolean isDeltaClamped(){return this.deltaZ == Short.MAX_VALUE;}
	public void handle(PacketHandler3 handler){handler.handle(this);}
	
	public int getEntityId(){return this.entityId;}
	public byte getDeltaX(){return this.deltaX;}
	public byte getDeltaY(){return this.deltaY;}
	public short getDeltaZ(){return this.deltaZ;}
	@Override
	public void handle(PacketListener listener) {
		// The listener is cast, so it must be a PacketHandler3.
		handle((PacketHandler3)listener);
		
	}
}
