package unnamed;

import java.util.List;
import java.util.Map;

/** Holds the commands and runs typed command lines. */
public interface ICommandManager {
    /** Runs a command line; returns how many times the command succeeded. */
    int execute(ICommandSender sender, String line);

    /** Completions for a partly typed command line, or null. */
    List getPossibleCommands(ICommandSender sender, String line);

    /** The commands this sender may use. */
    List getPossibleCommands(ICommandSender sender);

    /** Every command under its name and each alias. */
    Map getCommands();
}
