/*
 * Connects the client to a server and shows progress until login or cancellation. The constructors
 * record the previous screen, work out host and port, store a display address on GameClient and
 * start a numbered ServerConnectThread. This screen shares the volatile cancelled and connection
 * fields with that thread. While connection is null the screen reads "Connecting"; once it is set,
 * updateScreen ticks it each frame and the text becomes "Logging in". updateScreen also marks the
 * servers queued in pendingConnections as ready, on the game thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shown while the client connects to a server: a ServerConnectThread opens the connection and
 * starts the login; this screen lets the connection handle its packets each tick and can cancel.
 */
public class ConnectingScreen extends Screen
{
    static final Logger logger = LogManager.getLogger();
    /**
     * Gives each connect thread a distinct number in its name, starting at 1.
     */
    private static final AtomicInteger CONNECTION_COUNTER = new AtomicInteger(0);
    /**
     * Servers whose connect thread waits for the game thread before it connects; updateScreen
     * marks them ready.
     */
    static final List pendingConnections = Collections.synchronizedList(new ArrayList());
    final Screen previousScreen;
    /**
     * Set by Cancel and volatile, so a connect thread running elsewhere sees the change.
     */
    volatile boolean cancelled;
    volatile PacketHandler2 connection;

    public ConnectingScreen(Screen previousScreen, GameContext mc, ServerData serverData)
    {
        this.mc = mc;
        this.previousScreen = previousScreen;
        mc.serverData = serverData;
        String address = serverData.serverIp;
        int colon = address.lastIndexOf(':');

        // A port is split off only when the address has exactly one colon and it is not the first
        // character. For example, "host:2000" gives host and 2000. An address with several colons,
        // or a leading one, is used whole with port 25565.
        if (colon > 0 && address.indexOf(':') == colon)
        {
            this.connect(address.substring(0, colon), ArrayUtil.parseIntOr(address.substring(colon + 1), 25565));
        }
        else
        {
            this.connect(address, 25565);
        }
    }

    public ConnectingScreen(Screen previousScreen, GameContext mc, String host, int port)
    {
        this.mc = mc;
        this.previousScreen = previousScreen;
        this.connect(host, port);
    }

    private void connect(String host, int port)
    {
        logger.info("Connecting to " + host + ", " + port);
        // What the server display and the chat app's presence show until the world is left.
        GameClient.getInstance().serverAddress = port == 25565 ? host : host + ":" + port;
        // Each connection attempt gets its own thread, so the screen keeps drawing while the
        // connection is opened.
        new ServerConnectThread(this, "Server Connector #" + CONNECTION_COUNTER.incrementAndGet(), host, port).start();
    }

    @Override
    public void updateScreen()
    {
        // Iterating a synchronized list requires holding its lock. Otherwise another thread adding
        // a server during the loop could break the iteration.
        synchronized (pendingConnections)
        {
            Iterator iterator = pendingConnections.iterator();

            while (iterator.hasNext())
            {
                ((ServerData) iterator.next()).ready = true;
                iterator.remove();
            }
        }

        // Nothing is ticked until a connection exists, and then only while its channel is open.
        if (this.connection != null)
        {
            if (this.connection.isChannelOpen())
            {
                this.connection.tick();
            }
        }
    }

    /**
     * Overridden as empty so that typed keys have no effect; the only way out is the Cancel
     * button.
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
    }

    @Override
    public void initGui()
    {
        this.buttonList.clear();
        this.buttonList.add(new Button3(0, this.width / 2 - 100, this.height / 2 + 50, "Cancel"));
    }

    @Override
    protected void actionPerformed(Button3 button)
    {
        if (button.id == 0)
        {
            // The flag is set before the channel is closed, so a cancel is recorded even while
            // connection is still null and there is nothing to close.
            this.cancelled = true;

            if (this.connection != null)
            {
                this.connection.closeChannel(new TextComponent("Aborted"));
            }

            this.mc.displayGuiScreen(this.previousScreen);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.drawDefaultBackground();
        // The text follows the connection field, which is set once the connect thread has a
        // connection.
        this.drawCenteredString(this.fontRenderer, this.connection == null ? "Connecting to the server..." : "Logging in...", this.width / 2, this.height / 2 - 50, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
