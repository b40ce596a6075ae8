/*
 * Pong packet; the second constructor copies the ping id from a ping.
 */
package unnamed;

public class PongPacket extends BasePacket {

	public PongPacket() {
		super( BlockPos2.PONG );
	}

	public PongPacket( final PingPacket in ) {
		super( BlockPos2.PONG );
		this.setPingId( in.getPingId() );
	}

}
