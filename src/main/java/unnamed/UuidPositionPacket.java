/*
 * A packet carrying a UUID, a three-part position and a list of name strings. read takes the
 * fields back in exactly the order write puts them out. handle passes the packet on to the client
 * handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UuidPositionPacket extends Packet2 {
	private UUID uuid;
	private double posX;
	private double posY;
	private double posZ;
	/**
	 * This is a raw List, but write casts it to List<String>, so every element must be a String.
	 */
	private List names;

	public UuidPositionPacket() {
	}

	public UuidPositionPacket(UUID uuid, double posX, double posY, double posZ, List names) {
		this.uuid = uuid;
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
		this.names = names;
	}

	@Override
	public void write(PacketBuffer buf) {
		buf.writeUuid(uuid);
		buf.getBuf().writeDouble(posX);
		buf.getBuf().writeDouble(posY);
		buf.getBuf().writeDouble(posZ);
		// The count goes first so that read knows how many strings follow; an empty list writes
		// only 0.
		buf.writeVarInt(names.size());
		for (String s : (List<String>) names)
			buf.writeString(s);
	}

	@Override
	public void read(PacketBuffer buf) {
		this.uuid = buf.readUuid();
		posX = buf.getBuf().readDouble();
		posY = buf.getBuf().readDouble();
		posZ = buf.getBuf().readDouble();
		int size = buf.readVarInt();
		// read always builds a new ArrayList and does not reuse the list it had before.
		names = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			names.add(buf.readString());
		}
	}

	@Override
	public void handle(ClientPacketHandler handler) {
		((ClientPacketHandler) handler).handle(this);
	}

	public UUID getUuid() {
		return uuid;
	}

	public double getPosX() {
		return posX;
	}

	public double getPosY() {
		return posY;
	}

	public double getPosZ() {
		return posZ;
	}

	public List getNames() {
		return names;
	}
}
