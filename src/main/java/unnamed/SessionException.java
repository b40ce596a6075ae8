package unnamed;

/**
 * Every constructor passes the fixed code 1002 to the superclass, along with any given message and
 * cause.
 */
public class SessionException extends CodedException2 {
    private static final long serialVersionUID = -1426533877490484964L;

    public SessionException() {
        super(1002);
    }

    public SessionException(final String message, final Throwable cause) {
        super(1002, message, cause);
    }

    public SessionException(final String message) {
        super(1002, message);
    }

    public SessionException(final Throwable cause) {
        super(1002, cause);
    }
}
