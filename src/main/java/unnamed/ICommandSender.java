package unnamed;

/**
 * Whoever runs a command (the server console, a player, a command block): it has a name, a
 * position and world, receives chat replies and holds permission levels.
 */
public interface ICommandSender {
    String getName();

    /**
     * By default the name as plain text, without styling.
     */
    default Component getDisplayName() {
        return new TextComponent(getName());
    }

    void sendMessage(Component message);

    /** The same as sendMessage. */
    default void addChatMessage(Component message) {
        sendMessage(message);
    }

    /**
     * Asked with a level and a command name; each sender decides.
     */
    boolean canCommandSenderUseCommand(int permissionLevel, String commandName);

    BlockPos getCommandSenderPosition();

    World getEntityWorld();
}
