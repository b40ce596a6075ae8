/*
 * Lists the commands the sender may use, sorted and seven per page, each usage line clickable to
 * suggest that command. A non-numeric argument shows that command's usage instead.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpCommand extends CommandBase {

    @Override
    public String getName() {
        return "help";
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 0;
    }

    @Override
    public String getUsage(ICommandSender source) {
        return "commands.help.usage";
    }

    @Override
    public List getAliases() {
        return Arrays.asList("?");
    }

    @Override
    public void execute(ICommandSender sender, String[] args) {
        List sortedList = getSortedCommands(sender);

        int allCommandsPerPage = 7;
        // maxPages is the last zero-based page index: 15 commands give (15 - 1) / 7 = 2, so pages
        // 1 to 3. An empty list gives (0 - 1) / 7 = 0, still one page.
        int maxPages = (sortedList.size() - 1) / allCommandsPerPage;
        int page = 0;

        try {
            // The argument is one-based and limited to 1..maxPages + 1, then shifted down to a
            // zero-based index.
            page = args.length == 0 ? 0 : parseInt(sender, args[0], 1, maxPages + 1) - 1;
        } catch (InvalidNumberException invalidnumberexception) {
            // When the argument is not a valid page, it is looked up as a command name, and a
            // match throws that command's usage as the message.
            ICommand c = (ICommand) getCommandMap().get(args[0]);

            if (c != null) {
                throw new FormattedException(c.getUsage(sender));
            }

            // An argument that still parses as a number, such as an out-of-range page, rethrows
            // the original error instead of reporting an unknown command.
            if (MathHelper.parseIntWithDefault(args[0], -1) != -1) {
                throw invalidnumberexception;
            }

            throw new CommandNotFoundException();
        }

        // The end index is capped by the list size, so the last page can be short: page index 2 of
        // 15 commands runs from 14 up to min(21, 15) = 15, showing one entry.
        int index = Math.min((page + 1) * allCommandsPerPage, sortedList.size());
        ChatComponentTranslation title = new ChatComponentTranslation("commands.help.header", page + 1, maxPages + 1);

        title.getChatStyle().setColor(UuidHelper.DARK_GREEN);
        sender.addChatMessage(title);

        ICommand command;

        for (int i = page * allCommandsPerPage; i < index; ++i) {
            command = (ICommand) sortedList.get(i);
            ChatComponentTranslation commandTitle = new ChatComponentTranslation(command.getUsage(sender));

            commandTitle.getChatStyle().setChatClickEvent(new ClickEvent(ClickAction.SUGGEST_COMMAND, "/" + command.getName() + " "));
            sender.addChatMessage(commandTitle);
        }

        // The footer is shown only on the first page and only to players.
        if (page == 0 && sender instanceof PlayerMP) {
            ChatComponentTranslation footer = new ChatComponentTranslation("commands.help.footer");

            footer.getChatStyle().setColor(UuidHelper.GREEN);
            sender.addChatMessage(footer);
        }
    }

    protected List getSortedCommands(ICommandSender sender) {
        List sortedList = MinecraftServer.getInstance().getCommandManager().getPossibleCommands(sender);

        // Sorts the returned list in place using the commands' natural ordering.
        Collections.sort(sortedList);
        return sortedList;
    }

    protected Map getCommandMap() {
        return MinecraftServer.getInstance().getCommandManager().getCommands();
    }

}
