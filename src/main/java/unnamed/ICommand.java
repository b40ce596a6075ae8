package unnamed;

import java.util.List;

/** A chat command: a name, aliases, a usage key, and the work it does with its arguments. */
public interface ICommand extends Comparable {
    String getName();

    /**
     * Returns a translation key, not the finished text.
     */
    String getUsage(ICommandSender sender);

    List getAliases();

    void execute(ICommandSender sender, String[] args);

    /**
     * Checked before execute and before a name is offered for completion.
     */
    boolean canCommandSenderUseCommand(ICommandSender sender);

    List getTabCompletions(ICommandSender sender, String[] args);
}
