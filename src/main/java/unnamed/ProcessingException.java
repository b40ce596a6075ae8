/*
 * An unchecked exception with no extra state, so callers don't need to declare it.
 */
package unnamed;

public class ProcessingException extends RuntimeException {
	private static final long serialVersionUID = -785314021592982715L;
}
