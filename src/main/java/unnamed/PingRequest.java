package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PingRequest extends Packet {
	
	/**
	 * Shared, built once; adapters decide how status JSON maps to PingData and back.
	 */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(VersionInfo.class, new VersionTypeAdapter())
			.registerTypeAdapter(ChatType.class, new ChatTypeAdapter())
			.registerTypeAdapter(PingData.class, new StatusJsonAdapter())
			.registerTypeHierarchyAdapter(TextComponent.class, new TextComponentUtil())
			.registerTypeHierarchyAdapter(ComponentHolder.class, new ComponentHolderAdapter())
			.registerTypeAdapterFactory(new LowercaseEnumAdapterFactory()).create();

	private PingData data;
	
	public PingRequest() {
		
	}
	
	public PingRequest(PingData data) {
		this.data = data;
	}
	
	@Override
	public void readFromBuffer(PacketBuffer2 buffer) {
		// JSON is read as a string of at most 32767 characters; longer input fails in readString.
		this.data = GSON.fromJson(buffer.readString(32767), PingData.class);
	}

	@Override
	public void writeToBuffer(PacketBuffer2 buffer) {
		buffer.writeString(GSON.toJson(this.data));
	}
	
	public void handle(PacketListener2 listener) {
		listener.handle(this);
	}
	
	public PingData getData() {
		return this.data;
	}
	
	@Override
	public boolean isAsync() {
		// Reported as async so it may be handled off the main thread.
		return true;
	}

	@Override
	public void handle(PacketListener listener) {
		// Casts to PacketListener2; any other listener type throws ClassCastException.
		this.handle((PacketListener2)listener);
	}

}
