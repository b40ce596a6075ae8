/*
 * Exception for bad packets; every constructor passes the fixed code 1002 to CodedException2 along
 * with any message or cause.
 */
package unnamed;

public class InvalidPacketException extends CodedException2 {
	private static final long pickup = -9016496369828887591L;

	public InvalidPacketException() {
		super(1002);
	}

	public InvalidPacketException(String arg0) {
		super(1002, arg0);
	}

	public InvalidPacketException(Throwable arg0) {
		super(1002, arg0);
	}

	public InvalidPacketException(String arg0, Throwable arg1) {
		super(1002, arg0, arg1);
	}

}
