/*
 * Passes a message and its format arguments unchanged to CommandSyntaxException.
 */
package unnamed;

public class FormattedException extends CommandSyntaxException {
    public FormattedException(String message, Object... idk) {
        super(message, idk);
    }
}
