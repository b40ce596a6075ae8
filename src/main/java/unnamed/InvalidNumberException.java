/*
 * Number error carrying a message key, with a generic invalid-number key by default.
 */
package unnamed;

public class InvalidNumberException extends FormattedException2 {
	public InvalidNumberException() {
		this("commands.generic.num.invalid");
	}

	public InvalidNumberException(String message, Object... args) {
		super(message, args);
	}
}
