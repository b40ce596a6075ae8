package unnamed;

/** Thrown when a typed command name matches no command. */
public class CommandNotFoundException extends FormattedException2 {
    public CommandNotFoundException() {
        this("commands.generic.notFound");
    }

    public CommandNotFoundException(String message, Object... args) {
        super(message, args);
    }
}
