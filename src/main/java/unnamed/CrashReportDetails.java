/*
 * Carries a crash report as five strings (id, version, OS info, memory info and stack trace) that
 * are written to and read from a packet buffer in one fixed order.
 */
package unnamed;

import java.beans.ConstructorProperties;

public class CrashReportDetails extends Packet2{

	private String crashId;
	private String version;
	private String osInfo;
	private String memoryInfo;
	private String stackTrace;
	
	@Override
	public void write(PacketBuffer buf) {
		buf.writeString(this.crashId);
		buf.writeString(this.version);
		buf.writeString(this.osInfo);
		buf.writeString(this.memoryInfo);
		buf.writeString(this.stackTrace);
	}

	@Override
	public void read(PacketBuffer buf) {
		this.crashId = buf.readString(100);
		this.version = buf.readString(100);
		this.osInfo = buf.readString(500);
		this.memoryInfo = buf.readString(500);
		this.stackTrace = buf.readString(10000);
	}

	@Override
	public void handle(ClientPacketHandler visitor) {
		
	}
	
	public CrashReportDetails() {
		
	}
	
	/**
	 * The annotation maps constructor parameters to property names so that java.beans tools can
	 * rebuild the object from its properties.
	 */
	@ConstructorProperties({"crashId", "version", "osInfo", "memoryInfo", "stackTrace"})
	public CrashReportDetails(String crashId, String version, String osInfo, String memoryInfo, String stackTrace) {
		this.crashId = crashId;
		this.version = version;
		this.osInfo = osInfo;
		this.memoryInfo = memoryInfo;
		this.stackTrace = stackTrace;
	}
	
}
