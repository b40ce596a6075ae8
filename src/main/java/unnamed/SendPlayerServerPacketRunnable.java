/*
 * Run from the client's scheduled tasks, it logs and then replaces the current screen with a
 * connecting screen for the packet's address and port, backed by a server selection screen over a
 * new main menu.
 */
package unnamed;

class SendPlayerServerPacketRunnable implements Runnable {
    final SendPlayerServerPacket owner;

    SendPlayerServerPacketRunnable(SendPlayerServerPacket par1) {
        this.owner = par1;
    }

    @Override
    public void run() {
        GameContext.logger.fatal("SENDING PLAYER!");
        ClientRefs.mc.displayGuiScreen(new ConnectingScreen(new ServerSelectionScreen(new MainMenuScreen()), ClientRefs.mc, SendPlayerServerPacket.getServerIP(this.owner), SendPlayerServerPacket.getServerPort(this.owner)));
    }
}
