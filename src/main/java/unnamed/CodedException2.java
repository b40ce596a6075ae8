/*
 * An unchecked exception that carries an integer code along with the usual message and cause. Each
 * constructor passes any message or cause on to RuntimeException and stores the code, which is 0
 * when none is given.
 */
package unnamed;

public class CodedException2 extends RuntimeException {
	private static final long serialVersionUID = 7906596804233893092L;
	private int code;

	public CodedException2(int code) {
		this.code = code;
	}
	
	public CodedException2() {
		code = 0;
	}
	
	public int getCode() {
		return code;
	}

	public CodedException2(int code, String message) {
		super(message);
		this.code = code;
	}

	public CodedException2(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public CodedException2(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}
}
