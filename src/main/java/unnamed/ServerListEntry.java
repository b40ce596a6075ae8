package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A row of a saved server in the server list: its name, then "Pinging...", the error, or the
 * players online, and the ping; the server is pinged once, on a worker thread, when the row is
 * first drawn. A double click joins it.
 */
public class ServerListEntry implements DrawingContext {
    /**
     * At most five pings run at once and the rest wait in the queue. Daemon threads don't keep the
     * game running at exit.
     */
    private static final ExecutorService PINGERS = Executors.newFixedThreadPool(5, r -> {
        Thread thread = new Thread(r, "Server Pinger");
        thread.setDaemon(true);
        return thread;
    });
    final ServerSelectionScreen pingManager;
    final ServerData serverData;
    private boolean pinged;

    public ServerListEntry(ServerSelectionScreen screen, ServerData serverData) {
        this.pingManager = screen;
        this.serverData = serverData;
    }

    public ServerData getServerData() {
        return this.serverData;
    }

    @Override
    public void drawTexturedQuad(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected) {
        // Set before submitting, so each row pings once however often it is drawn.
        if (!this.pinged) {
            this.pinged = true;
            // -2 means a ping is in flight and shows "Pinging..."; 0 or more is an answer; any
            // other value shows serverMOTD. The message is cleared here so no old text shows.
            this.serverData.pingToServer = -2L;
            this.serverData.serverMOTD = "";
            PINGERS.submit(new ServerPingTask(this));
        }
        FontRenderer font = GameContext.getInstance().fontRenderer;
        font.drawString(this.serverData.serverName, x + 2, y + 1, 16777215);
        String motd = this.serverData.pingToServer == -2L ? UuidHelper.GRAY + "Pinging..." : this.serverData.serverMOTD;
        if (this.serverData.pingToServer >= 0L) {
            // Answered: the players that PingHandler stored stand where "Pinging..." stood.
            motd = this.serverData.onlinePlayers == null ? "" : this.serverData.onlinePlayers + " players online";
            String ping = this.serverData.pingToServer + "ms";
            font.drawString(ping, x + width - font.getStringWidth(ping) - 6, y + 1, 8421504);
        }
        font.drawString(motd == null ? "" : motd, x + 2, y + 12, 8421504);
    }

    @Override
    public boolean isInside(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
        return false;
    }

    @Override
    public void drawRect(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
    }
}
