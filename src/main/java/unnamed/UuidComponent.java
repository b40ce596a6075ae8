/*
 * A packet that carries one UUID. write and read move it through the buffer as a single value, and
 * handle passes the decoded packet to the client handler.
 */
package unnamed;

import java.util.UUID;

public class UuidComponent extends Packet2 {
	private UUID uuid;

	public UuidComponent() {
	}
	
	public UuidComponent(UUID uuid) {
		this.uuid = uuid;
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeUuid(uuid);
	}

	@Override
	public void read(PacketBuffer buffer) {
		uuid = buffer.readUuid();
	}

	@Override
	public void handle(ClientPacketHandler handler) {
		handler
				.handleUuidComponent(this);
	}

	public UUID getUuid() {
		return uuid;
	}
}
