/*
 * Exception fixed to code 1009, with or without a message, passed to CodedException2.
 */
package unnamed;

public class ResponseException extends CodedException2 {

    private static final long serialVersionUID = 6908339749836826785L;

    public ResponseException() {
        super(1009);
    }

    public ResponseException(String msg) {
        super(1009, msg);
    }
}
