/*
 * Keeps commands in two stores: a map from every name and alias to its command, which execute and
 * tab completion look words up in, and a set holding each command once, for listing what a sender
 * may use. The constructor registers the help and gamerule commands and hands itself to
 * CommandBase as its listener. execute strips a leading slash, splits on spaces, checks
 * permission, runs the command and turns any failure into a red chat reply, returning 1 or 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The server's command manager: registers the commands (help and gamerule) and runs typed
 * command lines, answering failures to the sender in red.
 */
public class ICommandManagerImpl implements ICommandManager {
    private static final Logger logger = LogManager.getLogger();
    /**
     * Maps each name and alias to its command, so a command with aliases appears once per key.
     */
    private final Map commandMap = new HashMap();
    /**
     * Holds each registered command once, however many keys map to it.
     */
    private final Set commandSet = new HashSet();

    public ICommandManagerImpl() {
        registerCommand(new HelpCommand());
        registerCommand(new GameRuleCommand());
        CommandBase.setCommandListener(this);
    }

    public ICommand registerCommand(ICommand command) {
        // The primary name always maps to the command, replacing whatever held that key.
        commandMap.put(command.getName(), command);
        commandSet.add(command);
        List aliases = command.getAliases();
        if (aliases != null) {
            for (Object alias : aliases) {
                ICommand existing = (ICommand) commandMap.get(alias);
                // An alias never displaces a command registered under that word as its own name,
                // but it does replace another command's alias, so a later command's alias wins
                // over an earlier one's.
                if (existing == null || !existing.getName().equals(alias)) {
                    commandMap.put(alias, command);
                }
            }
        }
        return command;
    }

    public int execute(ICommandSender sender, String line) {
        line = line.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        // Splits on single spaces: "/gamerule doFireTick false" gives name "gamerule" and args
        // [doFireTick, false].
        String[] words = line.split(" ");
        String name = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = (ICommand) commandMap.get(name);
        try {
            if (command == null) {
                // Thrown inside the try so that an unknown name is reported by the catch handlers
                // like any other failure.
                throw new CommandNotFoundException();
            }
            if (!command.canCommandSenderUseCommand(sender)) {
                Component denied = new ChatComponentTranslation("commands.generic.permission");
                denied.getStyle().setColor(UuidHelper.RED);
                sender.addChatMessage(denied);
                return 0;
            }
            command.execute(sender, args);
            return 1;
        } catch (FormattedException2 exception) {
            Component message = new ChatComponentTranslation(exception.getMessage(), exception.getArgs());
            message.getStyle().setColor(UuidHelper.RED);
            sender.addChatMessage(message);
        } catch (Throwable throwable) {
            Component message = new ChatComponentTranslation("commands.generic.exception");
            message.getStyle().setColor(UuidHelper.RED);
            sender.addChatMessage(message);
            logger.error("Couldn't process command: '" + line + "'", throwable);
        }
        return 0;
    }

    public List getPossibleCommands(ICommandSender sender, String line) {
        // The -1 limit keeps a trailing empty word: "gamerule " gives two words, so completion
        // moves on to the command's first argument with an empty prefix, while "gam" stays on name
        // completion.
        String[] words = line.split(" ", -1);
        String name = words[0];
        if (words.length == 1) {
            ArrayList list = new ArrayList();
            for (Iterator iterator = commandMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (CommandBase.doesStringStartWith(name, (String) entry.getKey()) && ((ICommand) entry.getValue()).canCommandSenderUseCommand(sender)) {
                    list.add(entry.getKey());
                }
            }
            return list;
        }
        ICommand command = (ICommand) commandMap.get(name);
        // Null when the first word names no command.
        return command != null ? command.getTabCompletions(sender, Arrays.copyOfRange(words, 1, words.length)) : null;
    }

    public List getPossibleCommands(ICommandSender sender) {
        ArrayList list = new ArrayList();
        // Walks the set rather than the map, so a command with aliases is listed once.
        for (Iterator iterator = commandSet.iterator(); iterator.hasNext();) {
            ICommand command = (ICommand) iterator.next();
            if (command.canCommandSenderUseCommand(sender)) {
                list.add(command);
            }
        }
        return list;
    }

    public Map getCommands() {
        // Returns the live map itself, so changes to it change lookup.
        return commandMap;
    }

    /** Tells the sender what the command did; a player's command is also logged by the server. */
    public void notifyOperators(ICommandSender sender, ICommand command, String key, Object... args) {
        sender.addChatMessage(new ChatComponentTranslation(key, args));
        MinecraftServer server = MinecraftServer.getInstance();
        // When the console is the sender it has already had the message, so only other senders
        // produce the gray italic notice sent to the server.
        if (server != null && sender != server) {
            Component notice = new ChatComponentTranslation("chat.type.admin", sender.getName(), new ChatComponentTranslation(key, args));
            notice.getStyle().setColor(UuidHelper.GRAY);
            notice.getStyle().withItalic(Boolean.TRUE);
            server.sendMessage(notice);
        }
    }
}
