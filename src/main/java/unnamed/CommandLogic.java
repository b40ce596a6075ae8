package unnamed;

/**
 * A command that can be edited: what the command-block editor reads and writes (see
 * CommandBlockLogic, which also runs it).
 */
public abstract class CommandLogic {
    public abstract String getCommand();

    public abstract void setCommand(String command);
}
