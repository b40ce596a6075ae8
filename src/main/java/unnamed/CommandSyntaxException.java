/*
 * Exception for command syntax errors; the no-argument form supplies a fixed message, and
 * replacements pass straight through to FormattedException2.
 */
package unnamed;

public class CommandSyntaxException extends FormattedException2 {
	public CommandSyntaxException() {
		this("commands.generic.snytax");
	}

	public CommandSyntaxException(final String message, final Object... replacements) {
		super(message, replacements);
	}
}
