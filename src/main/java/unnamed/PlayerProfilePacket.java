/*
 * Carries a game profile as UUID text followed by a name. write sends the id string, or an empty
 * string when the id is null, and then the name. read takes strings of at most 36 and 16
 * characters and builds a new GameProfile from them. Handling passes the packet to a KeyOwner.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class PlayerProfilePacket extends Packet  {

	private GameProfile profile;

	public PlayerProfilePacket() {
		// Deserialization constructor
	}

	public PlayerProfilePacket(GameProfile profile) {
		this.profile = profile;
	}

	@Override
	public void read(PacketBuffer buffer) {
		String uuid = buffer.readString(36);
		String name = buffer.readString(16);
		// UUID.fromString throws IllegalArgumentException for text that is not in UUID form.
		UUID id = UUID.fromString(uuid);
		this.profile = new GameProfile(id, name);
	}

	@Override
	public void write(PacketBuffer buffer) {
		UUID id = profile.getId();
		buffer.writeString(id == null ? "" : id.toString());
		buffer.writeString(profile.getName());
	}

	public void handle(KeyOwner handler) {
		handler.handle(this);
	}

	@Override
	public boolean isPriority() {
		return true;
	}

	/**
	 * Assumes the listener is a KeyOwner (the client in the LOGIN state); any other type throws ClassCastException.
	 */
	@Override
	public void handle(PacketListener handler) {
		handle((KeyOwner) handler);
	}

	public GameProfile getProfile() {
		return this.profile;
	}
}
