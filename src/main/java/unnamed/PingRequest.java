/*
 * Sends a ServerStatus as one JSON string: write serializes it with a shared Gson, and read parses
 * the string back into a ServerStatus with the same Gson. Dispatch goes through a cast to
 * PacketListener2.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PingRequest extends Packet {
	
	/**
	 * Built once and shared by read and write, so both directions use the same registered
	 * adapters; Component is matched through its whole type hierarchy, so its subclasses use that
	 * adapter too.
	 */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(VersionInfo.class, new VersionTypeAdapter())
			.registerTypeAdapter(ServerPlayers.class, new ChatTypeAdapter())
			.registerTypeAdapter(ServerStatus.class, new StatusJsonAdapter())
			.registerTypeHierarchyAdapter(Component.class, new TextComponentUtil())
			.registerTypeAdapterFactory(new LowercaseEnumAdapterFactory()).create();

	private ServerStatus data;
	
	public PingRequest() {
		
	}
	
	public PingRequest(ServerStatus data) {
		this.data = data;
	}
	
	@Override
	public void read(PacketBuffer buffer) {
		this.data = GSON.fromJson(buffer.readString(32767), ServerStatus.class);
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeString(GSON.toJson(this.data));
	}
	
	public void handle(PacketListener2 listener) {
		listener.handle(this);
	}
	
	public ServerStatus getData() {
		return this.data;
	}
	
	@Override
	public boolean isPriority() {
		return true;
	}

	@Override
	public void handle(PacketListener listener) {
		this.handle((PacketListener2)listener);
	}

}
