package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the chat commands: permission check, number parsing, completion helpers and the
 * notice sent to operators after a command runs.
 */
public abstract class CommandBase implements ICommand {
    private static ICommandManagerImpl commandListener;

    public int getRequiredPermissionLevel() {
        return 4;
    }

    public List getAliases() {
        return null;
    }

    public boolean canCommandSenderUseCommand(ICommandSender sender) {
        return sender.canCommandSenderUseCommand(getRequiredPermissionLevel(), getName());
    }

    public List getTabCompletions(ICommandSender sender, String[] args) {
        return null;
    }

    public static int parseInt(ICommandSender sender, String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException exception) {
            throw new InvalidNumberException("commands.generic.num.invalid", text);
        }
    }

    /** A number outside min..max fails like a word that is no number. */
    public static int parseInt(ICommandSender sender, String text, int min, int max) {
        int value = parseInt(sender, text);
        if (value < min) {
            throw new InvalidNumberException("commands.generic.num.tooSmall", value, min);
        } else if (value > max) {
            throw new InvalidNumberException("commands.generic.num.tooBig", value, max);
        }
        return value;
    }

    public static String joinNiceString(Object[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(i == values.length - 1 ? " and " : ", ");
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    public static boolean doesStringStartWith(String prefix, String text) {
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static List getListOfStringsMatchingLastWord(String[] args, String... candidates) {
        String last = args[args.length - 1];
        ArrayList list = new ArrayList();
        for (String candidate : candidates) {
            if (doesStringStartWith(last, candidate)) {
                list.add(candidate);
            }
        }
        return list;
    }

    public static List getListOfStringsFromIterableMatchingLastWord(String[] args, Collection candidates) {
        String last = args[args.length - 1];
        ArrayList list = new ArrayList();
        for (Iterator iterator = candidates.iterator(); iterator.hasNext();) {
            String candidate = (String) iterator.next();
            if (doesStringStartWith(last, candidate)) {
                list.add(candidate);
            }
        }
        return list;
    }

    /** Reports what a command did to its sender and, through the command manager, to the log. */
    public static void notifyOperators(ICommandSender sender, ICommand command, String key, Object... args) {
        if (commandListener != null) {
            commandListener.notifyOperators(sender, command, key, args);
        }
    }

    public static void setCommandListener(ICommandManagerImpl listener) {
        commandListener = listener;
    }

    public int compareTo(Object other) {
        return getName().compareTo(((ICommand) other).getName());
    }
}
