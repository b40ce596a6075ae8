package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * The game client: one instance for the whole program. It opens the window, owns the world the
 * player is in, the settings, the renderers and the open screen, and runs the loop: each tick
 * advances the screen, the world and the player; each frame draws the world, then the add-on's
 * 2D layer, then the open screen.
 */
public class GameContext {
    public static final Logger logger = LogManager.getLogger();
    public static GameContext instance = null;
    /** Frames drawn in the last whole second. */
    public static int fps;

    public final File gameDirectory;
    public int displayWidth;
    public int displayHeight;
    public GameSettings gameSettings;
    public FontRenderer fontRenderer;
    public World world;
    public PortalPlayerEntity player;
    public EntityLivingBase renderViewEntity;
    /** The world renderer: the shown world's blocks, entities and particles; made with the first world. */
    public ParticleManager pathContext;
    /** The shown world and its renderer under the names the client player uses (set with them in loadWorld). */
    public World clientWorld;
    public ParticleManager particleManager;
    /** Grabs and lets go of the mouse. */
    public final MouseHelper mouseHelper = new MouseHelper();
    /** The same as world: the shown world, as the in-hand renderer reads it. */
    public World blockAccess;
    public PlayerInteractionController playerController;
    public HitResult objectMouseOver;
    public Screen currentScreen;
    /** Hides the 2D layer and labels (F1). */
    public boolean hideGui;
    private final Timer timer = new Timer(20.0F);
    private TextureManager textureManager;
    private final ResourcePackSource metadataSerializer = new ResourcePackSource();
    private final BundledResources defaultResourcePack = new BundledResources();
    private ResourcePackManager resourcePackRepository;
    private PackResourceManager resourceManager;
    private LanguageManager languageManager;
    private EmptyResult soundHandler;
    private SkinManager skinManager;
    private volatile boolean running = true;
    private int frameCounter;
    private long lastFpsTime;

    public GameContext(File gameDirectory, int width, int height) {
        this.gameDirectory = gameDirectory;
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /** Makes the one game client, in the "game.dir" directory (the working directory by default), unless it is made already. */
    public static GameContext create() {
        if (instance == null) {
            // The window starts at 854 by 480. Resizes later replace these sizes.
            instance = new GameContext(new File(System.getProperty("game.dir", ".")), 854, 480);
            ClientRefs.mc = instance;
        }
        return instance;
    }

    public static GameContext getInstance() {
        return instance;
    }

    /** The running game client (the same as getInstance). */
    public static GameContext current() {
        return instance;
    }

    /** Milliseconds of the system timer. */
    public static long getTime() {
        // Timer ticks are turned into milliseconds, multiplying first to keep precision. E.g. 5000
        // ticks at a resolution of 10000 per second give 500 ms.
        return Sys.getTime() * 1000L / Sys.getTimerResolution();
    }

    /** Whether labels and the 2D layer are drawn (the GUI is not hidden). */
    public static boolean isRenderingNames() {
        // This is false before the game client exists.
        return instance != null && !instance.hideGui;
    }

    /** Opens the window and makes the parts that the loop runs. */
    public void startGame() throws LWJGLException {
        // The window, and with it the GL context, is made before any texture is read.
        Display.setDisplayMode(new DisplayMode(this.displayWidth, this.displayHeight));
        Display.setTitle("Client");
        Display.setResizable(true);
        Display.create();
        this.gameDirectory.mkdirs();
        this.gameSettings = new GameSettings(this.gameDirectory);
        this.startResources();
        LoadingScreen loading = new LoadingScreen(2);
        loading.setStatus("Loading fonts");
        this.fontRenderer = new FontRenderer(GameClient.getDefaultFont(), 16.0F);
        loading.setStatus("Starting the add-on");
        // The add-on client is made only after the settings, resources and font. Its init reads
        // the game directory, the session and the window size.
        GameClient.create();
        DelayedLaunchThread launch = new DelayedLaunchThread();
        // The launch thread is a daemon, so it never keeps the program open after the loop ends.
        launch.setDaemon(true);
        launch.start();
        this.displayGuiScreen(new MainMenuScreen());
        // The FPS clock starts after loading, so load time is not counted as a slow first second.
        this.lastFpsTime = getTime();
    }

    /**
     * The resources: the default pack and the chosen packs of the resourcepacks folder, then the
     * language, textures, skins and sounds read from them (each loads again on every reload).
     */
    void startResources() {
        this.metadataSerializer.registerMetadataSectionType(new PackMetadataSection.Serializer(), PackMetadataSection.class);
        this.metadataSerializer.registerMetadataSectionType(new LanguageMetadataSection.Serializer(), LanguageMetadataSection.class);
        this.resourcePackRepository = new ResourcePackManager(new File(this.gameDirectory, "resourcepacks"), this.defaultResourcePack, this.metadataSerializer);
        // Only packs named in the settings are chosen. Their order follows the folder listing, not
        // the settings list.
        List chosen = new ArrayList();
        for (Object entry : this.resourcePackRepository.getRepositoryEntriesAll()) {
            if (this.gameSettings.resourcePacks.contains(((ResourcePackFile) entry).getSourceName())) {
                chosen.add(entry);
            }
        }
        this.resourcePackRepository.setRepositories(chosen);
        this.resourceManager = new PackResourceManager(this.metadataSerializer);
        this.languageManager = new LanguageManager(this.metadataSerializer, this.gameSettings.language);
        // The packs are loaded into the resource manager before the texture manager, skins and
        // sounds are made on it.
        this.refreshResources();
        this.resourceManager.register(this.languageManager);
        this.textureManager = new TextureManager(this.resourceManager);
        this.resourceManager.register(this.textureManager);
        // The block and item atlases, read now and at every reload; the tickable textures move their animations on.
        this.textureManager.loadTexture(TextureManager.locationBlocksTexture, new RenderStage(0));
        this.textureManager.loadTexture(TextureManager.locationItemsTexture, new RenderStage(1));
        TextureUtils.registerTickableTextures();
        this.resourceManager.register(RenderStage.textureManager);
        this.resourceManager.register(RenderStage.itemTextures);
        this.skinManager = new SkinManager(this.textureManager, new File(this.gameDirectory, "assets/skins"));
        this.soundHandler = new EmptyResult(this.resourceManager, this.gameSettings);
        this.resourceManager.register(this.soundHandler);
    }

    /** Reads the packs again: languages they offer, then every resource listener. */
    public void refreshResources() {
        List packs = this.resourcePackRepository.getResourcePacks();
        this.languageManager.loadLanguages(packs);
        this.resourceManager.reloadResources(packs);
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    public ResourcePackManager getResourcePackRepository() {
        return this.resourcePackRepository;
    }

    public LanguageManager getLanguageManager() {
        return this.languageManager;
    }

    public EmptyResult getSoundHandler() {
        return this.soundHandler;
    }

    public SkinManager getSkinManager() {
        return this.skinManager;
    }

    /** The sound handler under the name the add-on screens use for their click sounds. */
    public EmptyResult getEffectHandler() {
        return this.getSoundHandler();
    }

    public void displayScreen(Screen screen) {
        this.displayGuiScreen(screen);
    }

    /** The in-game overlay's tick clock (chat line ages). */
    public final IngameGui ingameGUI = new IngameGui(this);
    /** The same in-game overlay, under the name the client player prints chat through. */
    public final IngameGui hud = this.ingameGUI;
    /** The server being joined or played on; null in the menus. */
    public ServerData serverData;

    /** Same as the serverData field. */
    public ServerData getCurrentServerData() {
        return this.serverData;
    }

    /**
     * The outside services the game signs in through, as the status page names them, with the
     * label its notices use; ServerStatusFetcher polls them.
     */
    public final List<ServiceEntry> servers = new ArrayList<ServiceEntry>(java.util.Arrays.asList(new ServiceEntry("session", "Session"), new ServiceEntry("auth", "Auth")));
    private UserSession session;
    private NetworkConnection netHandler;

    /** Makes the account the signed-in player (the add-on's account picker). */
    public void setSession(UserSession session) {
        this.session = session;
    }

    /** The renderer of the game view: the post shader chain over it (the add-on's motion blur). */
    public final GameRenderer entityRenderer = new GameRenderer(this);
    /** Lines of the add-on console: the player's commands ("> ...") and the answers to them. */
    private final List<String> chatHistory = new ArrayList<>();

    /** The console's lines (live list, oldest first). */
    public List<String> getChatHistory() {
        return this.chatHistory;
    }

    /** True while connected to a server, where the console's lines go. */
    public boolean isChatOpen() {
        return this.netHandler != null;
    }

    /** The signed-in player (getSession) under the name the friends screen uses. */
    public UserSession getPlayer() {
        return this.getSession();
    }

    /** The signed-in player; offline, named by the "game.username" property ("Player" by default). */
    public UserSession getSession() {
        if (this.session == null) {
            String name = System.getProperty("game.username", "Player");
            this.session = new UserSession(name, "", "", name, java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
        }
        return this.session;
    }

    /** The handler of the connection in play (set once logged in), or null when not connected. */
    public NetworkConnection getNetHandler() {
        return this.netHandler;
    }

    public void setNetHandler(NetworkConnection handler) {
        this.netHandler = handler;
    }

    /** The server of the singleplayer world being played, or null. */
    private IntegratedServer integratedServer;
    /** The in-memory connection to the integrated server, ticked here until a world is joined. */
    private PacketHandler2 pendingConnection;

    public IntegratedServer getIntegratedServer() {
        return this.integratedServer;
    }

    /**
     * The game is played as the demo unless the sign-in service confirms that the account owns
     * it; the sign-in stand-in confirms no account, so every session plays the demo.
     */
    public boolean isDemo() {
        return this.getSessionService().hasJoinedServer(new com.mojang.authlib.GameProfile(null, this.getSession().getUsername()), "") == null;
    }

    /**
     * Plays a singleplayer world: starts the integrated server on saves/FOLDER (generating the
     * world when it is new), waits until it ticks, and logs in to it through an in-memory channel.
     */
    public void launchIntegratedServer(String folderName, String worldName, WorldSettings settings) {
        // Leaving any current world first also stops an integrated server that is still running.
        this.loadWorld(null);
        IntegratedServer server = new IntegratedServer(new File(this.gameDirectory, "saves"), folderName, worldName, settings, this.getSession().getUsername());
        this.integratedServer = server;
        server.setDemo(this.isDemo());
        server.startServerThread();
        // This polls every 50 ms. When interrupted, the flag is set again and it returns without
        // opening a connection. The server stays in integratedServer, so stopIntegratedServer
        // still stops it.
        while (!server.hasTicked() && !server.isServerStopped()) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A server that stopped before its first tick (a failed start) is forgotten.
        if (server.isServerStopped()) {
            this.integratedServer = null;
            return;
        }
        java.net.SocketAddress address = server.getNetworkSystem().bindLocal();
        PacketHandler2 connection = PacketHandler2.provideLocalClient(address);
        connection.setNetHandler(new KeyOwner(connection, this, null));
        // The handshake goes first: it switches the channel to LOGIN, which the login start packet
        // needs. The profile carries only the name.
        connection.sendPacket(new HandshakePacket(5, address.toString(), 0, ConnectionState.LOGIN));
        connection.sendPacket(new LoginStartPacket(new com.mojang.authlib.GameProfile(null, this.getSession().getUsername())));
        // tickConnection ticks this until a world, player and controller exist.
        this.pendingConnection = connection;
    }

    /** Ticks the connection: in a world the player controller does it, before that it is done here. */
    void tickConnection() {
        if (this.world != null && this.player != null && this.playerController != null) {
            this.playerController.disconnectFromServer();
        } else if (this.pendingConnection != null) {
            this.pendingConnection.tick();
        }
    }

    /** Stops the integrated server, if one runs, and waits until it has saved the world. */
    private void stopIntegratedServer() {
        // The field is cleared first, so calls made while waiting see no server.
        IntegratedServer server = this.integratedServer;
        this.integratedServer = null;
        if (this.pendingConnection != null) {
            this.pendingConnection.closeChannel(new TextComponent("Quitting"));
            this.pendingConnection = null;
        }
        if (server != null) {
            server.stopRunning();
            // This waits in 20 ms steps. When interrupted, it returns with the flag set again,
            // possibly before the save has finished.
            while (!server.isServerStopped()) {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** The server being played on, whose resource pack answer the game keeps (see ServerData.getState). */
    public ServerData getToggle() {
        return this.serverData;
    }

    /** The names of the chosen resource packs (saved with the settings). */
    public List getOptions() {
        return this.gameSettings.resourcePacks;
    }

    /** Opens a screen over the game, or closes the open one when null. */
    public void setOverlay(Screen screen) {
        this.displayGuiScreen(screen);
    }

    private com.mojang.authlib.minecraft.MinecraftSessionService sessionService;

    /** Looks up player skins and capes (offline here: it knows none). Made on first use. */
    public com.mojang.authlib.minecraft.MinecraftSessionService getSessionService() {
        if (this.sessionService == null) {
            // Made once, with a random client token and no proxy.
            this.sessionService = new com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService(java.net.Proxy.NO_PROXY, java.util.UUID.randomUUID().toString()).createMinecraftSessionService();
        }
        return this.sessionService;
    }

        /** Runs the loop until the window is closed or shutdown() is called. */
    public void run() {
        try {
            this.startGame();
            // Running is volatile, so shutdown() from another thread ends the loop after the
            // current frame.
            while (this.running) {
                if (Display.isCloseRequested()) {
                    this.running = false;
                } else {
                    this.runGameLoop();
                }
            }
        } catch (LWJGLException e) {
            logger.fatal("Could not open the window", e);
        } catch (Throwable throwable) {
            this.displayCrashReport(this.addGraphicsAndWorldToCrashReport(CrashReport.makeCrashReport(throwable, "Unexpected error")));
        } finally {
            // This always runs: after a close, a crash or a failed start.
            this.shutdownGame();
        }
    }

    public void shutdown() {
        this.running = false;
    }

    /** Adds the game's details (LWJGL, GL capabilities, the world played) to a crash report. */
    public CrashReport addGraphicsAndWorldToCrashReport(CrashReport report) {
        report.getCategory().addCrashSectionCallable("LWJGL", new LwjglVersionCallable(this));
        report.getCategory().addCrashSectionCallable("GL Caps", new NameCallable2(this));
        report.getCategory().addCrashSection("Type", this.integratedServer != null ? "Client (with integrated server)" : "Client");
        if (this.currentScreen != null) {
            CrashReportCategory screen = report.makeCategory("Affected screen");
            screen.addCrashSectionCallable("Screen name", new ClassNameCallable2(this));
            ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
            // LWJGL counts mouse Y up from the bottom, so it is flipped into GUI units, as in
            // runGameLoop.
            screen.addCrashSectionCallable("Mouse location", new MousePositionReport(this, Mouse.getX() * scale.getWidth() / this.displayWidth, scale.getHeight() - Mouse.getY() * scale.getHeight() / this.displayHeight - 1));
            screen.addCrashSectionCallable("Screen size", new ScaledStatusTask(this, scale));
        }
        if (this.world != null) {
            this.world.addWorldInfoToCrashReport(report);
        }
        return report;
    }

    /** Writes the report into crash-reports in the game directory and logs it. */
    public void displayCrashReport(CrashReport report) {
        // The file is named by the local time to the second.
        File file = new File(new File(this.gameDirectory, "crash-reports"), "crash-" + new java.text.SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new java.util.Date()) + "-client.txt");
        if (report.saveToFile(file)) {
            logger.fatal("This crash report has been saved to: " + file.getAbsolutePath());
        } else {
            logger.fatal("We were unable to save this crash report to disk.");
        }
        logger.fatal(report.getCompleteReport());
    }

    /** One frame: the ticks that are due, then the world, the 2D layer and the open screen. */
    public void runGameLoop() {
        if (Display.wasResized()) {
            this.resize(Display.getWidth(), Display.getHeight());
        }
        this.timer.updateTimer();
        // The timer runs at 20 ticks per second. A slow frame runs several ticks, and a fast one
        // may run none.
        for (int i = 0; i < this.timer.elapsedTicks; ++i) {
            this.runTick();
        }
        // Turning is per frame, not per tick, so it follows the mouse at the frame rate.
        this.turnPlayer();
        GL11.glViewport(0, 0, this.displayWidth, this.displayHeight);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        this.entityRenderer.renderWorld(this.timer.renderPartialTicks);
        ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
        // The depth buffer is cleared there, so the 2D layer and screens draw over the world.
        this.setupOverlayRendering(scale);
        // With the GUI hidden (F1), the add-on's 2D layer and the overlay are skipped, but an open
        // screen is still drawn.
        if (isRenderingNames()) {
            GameClient.getInstance().getEventBus().post(new StateHolder2(scale));
            this.ingameGUI.render(scale);
        }
        if (this.currentScreen != null) {
            int mouseX = Mouse.getX() * scale.getWidth() / this.displayWidth;
            // For example, with a 480-pixel window, 240 GUI units high, LWJGL Y 0 (the bottom row)
            // gives 240 - 0 - 1 = 239.
            int mouseY = scale.getHeight() - Mouse.getY() * scale.getHeight() / this.displayHeight - 1;
            this.currentScreen.drawScreen(mouseX, mouseY, this.timer.renderPartialTicks);
        }
        this.updateDisplay();
        ++this.frameCounter;
        // This catches up by whole seconds. After a 2.5 s frame, fps gets the count, then 0, and
        // lastFpsTime moves on 2000 ms.
        while (getTime() >= this.lastFpsTime + 1000L) {
            fps = this.frameCounter;
            this.frameCounter = 0;
            this.lastFpsTime += 1000L;
        }
    }

    /** Work handed over from other threads (network, pingers), run at the start of the next tick. */
    private final java.util.Queue<Runnable> scheduledTasks = new java.util.concurrent.ConcurrentLinkedQueue<Runnable>();

    /** Runs the task on the game thread, at the start of the next tick. */
    public void addScheduledTask(Runnable task) {
        // This is safe to call from any thread (the queue is concurrent).
        this.scheduledTasks.add(task);
    }

    private void runScheduledTasks() {
        Runnable task;
        // Tasks added while this drains also run now. A RuntimeException is logged and the rest
        // still run; errors are not caught.
        while ((task = this.scheduledTasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                logger.error("Error executing task", e);
            }
        }
    }

    /** One game tick: input to the open screen, then the world and the player, then the tick event. */
    public void runTick() {
        // Handed-over tasks run before the connection and the world tick, so their changes are
        // seen by this tick.
        this.runScheduledTasks();
        this.tickConnection();
        this.ingameGUI.tick();
        this.textureManager.tick();
        if (this.currentScreen != null) {
            this.currentScreen.handleInput();
            // handleInput may close the screen, so it is checked again.
            if (this.currentScreen != null) {
                this.currentScreen.updateScreen();
            }
        } else {
            while (Mouse.next()) {
                // Mouse buttons are the keys -99 (button 0), -100 (button 1) and so on, as KeyBindIndicator reads them.
                if (Mouse.getEventButton() >= 0) {
                    // For example, button 2 is key -101.
                    GameSettings.KeyBinding.setKeyBindState(-99 - Mouse.getEventButton(), Mouse.getEventButtonState());
                }
                // The wheel moves the held slot along the hotbar.
                if (Mouse.getEventDWheel() != 0 && this.player != null) {
                    this.player.inventory.changeCurrentItem(Mouse.getEventDWheel());
                }
            }
            while (Keyboard.next()) {
                GameSettings.KeyBinding.setKeyBindState(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_F1) {
                    this.hideGui = !this.hideGui;
                } else if (Keyboard.getEventKeyState() && this.gameSettings.chatKey.isPressed()) {
                    this.displayGuiScreen(new ChatScreen(""));
                } else if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) {
                    this.displayGuiScreen(new GameMenuScreen());
                } else if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_TAB && Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && FriendsGui.getInstance() != null) {
                    // Shift+Tab opens the add-on's friends screen, as its notices say; it closes back to the game.
                    this.displayGuiScreen(FriendsGui.attach(null));
                }
            }
            if (this.gameSettings.inventoryKey.isPressed() && this.player != null) {
                this.displayGuiScreen(new InventoryScreen(this.player));
            }
            // The nine hotbar keys map to slots 0 to 8. With several pressed in one tick, the
            // highest slot wins.
            for (int slot = 0; slot < 9; ++slot) {
                if (this.gameSettings.hotbarKeys[slot].isPressed() && this.player != null) {
                    this.player.inventory.currentItem = slot;
                }
            }
        }
        this.tickPlayerInput();
        if (this.world != null) {
            this.world.updateEntities();
            for (Object listener : this.world.worldAccesses) {
                ((WorldEventListener) listener).onWorldUpdate();
            }
            this.entityRenderer.updateRenderer();
            if (this.world instanceof ClientWorld && this.player != null) {
                ((ClientWorld) this.world).randomDisplayTicks(MathHelper.floor(this.player.posX), MathHelper.floor(this.player.posY), MathHelper.floor(this.player.posZ));
            }
        }
        this.soundHandler.update();
        GameClient.getInstance().getEventBus().post(new DefaultHandler());
    }

    /** Ticks until the held use key acts again. */
    private int rightClickDelayTimer;
    /** Whether the player plays (no screen open): the mouse is grabbed and the keys act. */
    private boolean inGameHasFocus;

    /**
     * The player's hands: the mouse is grabbed while the player plays with no screen open; the
     * block or entity under the crosshair is picked, and the attack and use keys act on it.
     */
    private void tickPlayerInput() {
        boolean inGame = this.currentScreen == null && this.player != null;
        if (inGame != this.inGameHasFocus) {
            this.inGameHasFocus = inGame;
            // On a change of focus, held keys are released, so none stays down across opening or
            // closing a screen.
            GameSettings.KeyBinding.unPressAllKeys();
            if (inGame) {
                this.mouseHelper.grabCursor();
            } else {
                this.mouseHelper.ungrabCursor();
            }
        }
        // The focus handling above runs even with no world or player.
        if (this.player == null || this.world == null) {
            return;
        }
        this.objectMouseOver = HitResult.underCrosshair(this.renderViewEntity, this.playerController.getBlockReachDistance());
        if (this.rightClickDelayTimer > 0) {
            --this.rightClickDelayTimer;
        }
        GameSettings keys = this.gameSettings;
        if (this.player.isUsingItem()) {
            if (!keys.useItemKey.isKeyDown()) {
                this.playerController.releaseUseItem(this.player);
            }
            // Presses while an item is in use are dropped.
            while (keys.attackKey.isPressed() || keys.useItemKey.isPressed()) {
            }
        } else {
            // Queued presses each act once, attack presses before use presses.
            while (keys.attackKey.isPressed()) {
                this.clickMouse(true);
            }
            while (keys.useItemKey.isPressed()) {
                this.clickMouse(false);
            }
            // A held use key repeats every 4 ticks (clickMouse sets the delay to 4), that is 5
            // uses per second at 20 ticks.
            if (keys.useItemKey.isKeyDown() && this.rightClickDelayTimer == 0) {
                this.clickMouse(false);
            }
        }
        HitResult aim = this.objectMouseOver;
        // Digging goes on only while playing with attack held on a block. Otherwise it is
        // cancelled every tick.
        if (inGame && keys.attackKey.isKeyDown() && aim != null && aim.typeOfHit == HitType.BLOCK) {
            this.playerController.updateBlockBreak(aim.blockX, aim.blockY, aim.blockZ, aim.sideHit);
        } else {
            this.playerController.cancelBlockBreak();
        }
    }

    /** A press of the attack key (true: hits the entity or starts digging the block) or the use key on what is aimed at. */
    private void clickMouse(boolean attack) {
        HitResult aim = this.objectMouseOver;
        ItemStack2 held = this.player.inventory.getCurrentItem();
        if (attack) {
            // Attacking always swings, even at nothing.
            this.player.swingItem();
            if (aim != null && aim.typeOfHit == HitType.ENTITY) {
                this.playerController.attackTarget(this.player, aim.entityHit);
            } else if (aim != null) {
                this.playerController.damageBlock(aim.blockX, aim.blockY, aim.blockZ, aim.sideHit);
            }
            return;
        }
        this.rightClickDelayTimer = 4;
        // With nothing aimed at, used is false, so the held item is used in the air.
        boolean used = aim != null && (aim.typeOfHit == HitType.ENTITY ? this.playerController.interactWithEntity(this.player, aim.entityHit)
                : this.playerController.useItemOnBlock(this.player, this.world, held, aim.blockX, aim.blockY, aim.blockZ, aim.sideHit, aim.hitVec));
        if (used) {
            this.player.swingItem();
            // A used-up stack is cleared from the slot instead of leaving a zero-size stack behind.
            if (held != null && held.stackSize == 0) {
                this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
            }
        } else if (held != null) {
            this.playerController.useItem(this.player, this.world, held);
        }
    }

    /** Turns the player by the grabbed mouse's movement since the last frame (as fast as the sensitivity says). */
    private void turnPlayer() {
        if (Mouse.isGrabbed() && this.player != null) {
            this.mouseHelper.mouseXYChange();
            // For example, sensitivity 0.5 gives 0.5, then 0.5³·8 = 1.0. At 0 it gives 0.2³·8 =
            // 0.064, and at 1 it gives 0.8³·8 = 4.096.
            float sensitivity = this.gameSettings.mouseSensitivity * 0.6F + 0.2F;
            float scale = sensitivity * sensitivity * sensitivity * 8.0F;
            this.player.setAngles(this.mouseHelper.deltaX * scale, this.mouseHelper.deltaY * scale * (this.gameSettings.invertMouse ? -1 : 1));
        }
    }

    /** Makes this the world the game shows; null leaves the world, dropping the player in it. */
    public void loadWorld(World world) {
        // The three world fields always hold the same world.
        this.world = world;
        this.clientWorld = world;
        this.blockAccess = world;
        if (world != null) {
            // The world renderer is made with the first world and then only given each new world.
            if (this.pathContext == null) {
                this.pathContext = new ParticleManager(world, this.getTextureManager());
                this.particleManager = this.pathContext;
            } else {
                this.pathContext.setWorld(world);
            }
        }
        if (world == null) {
            // Leaving a world stops the integrated server and drops the connection and player. It
            // needs the add-on client made (startGame does it) for serverAddress and the presence
            // below.
            this.stopIntegratedServer();
            this.netHandler = null;
            this.player = null;
            this.renderViewEntity = null;
            this.objectMouseOver = null;
            GameClient.getInstance().serverAddress = null;
        }
        GameClient.getInstance().updatePresence(world != null);
    }

    /** Shows the screen (null closes the open one, or shows the title screen when no world is loaded). */
    public void displayGuiScreen(Screen screen) {
        // With no world behind it, closing a screen goes back to the title screen.
        if (screen == null && this.world == null) {
            screen = new MainMenuScreen();
        }
        if (this.currentScreen != null) {
            // The old screen is told it closed before the new one replaces it.
            this.currentScreen.onGuiClosed();
        }
        this.currentScreen = screen;
        if (screen != null) {
            ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
            screen.setWorldAndResolution(this, scale.getWidth(), scale.getHeight());
        }
    }

    /** Lays the open screen out again (after something it shows has changed). */
    public void refresh() {
        this.resize(this.displayWidth, this.displayHeight);
    }

    private void resize(int width, int height) {
        // The sizes are kept at least 1, because the mouse mapping divides by them.
        this.displayWidth = Math.max(1, width);
        this.displayHeight = Math.max(1, height);
        this.entityRenderer.resize(this.displayWidth, this.displayHeight);
        if (this.currentScreen != null) {
            ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
            this.currentScreen.setWorldAndResolution(this, scale.getWidth(), scale.getHeight());
        }
    }

    /** An orthographic projection in scaled screen units, for the 2D layer and screens. */
    public void setupOverlayRendering(ScreenScale scale) {
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // With near 1000, far 3000 and the shift of -2000 below, 2D depths from -1000 to 1000 stay
        // visible.
        GL11.glOrtho(0.0D, scale.getScaledWidth(), scale.getScaledHeight(), 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
    }

    public void updateDisplay() {
        Display.update();
    }

    public boolean isUnicode() {
        return false;
    }

    public Timer getTimer() {
        return this.timer;
    }

    /** The texture manager, that binds the textures of what is drawn. */
    public TextureManager getRenderer() {
        return this.getTextureManager();
    }

    /** The same as getTextureManager. */
    public TextureManager getRenderSystem() {
        return this.getTextureManager();
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    private void shutdownGame() {
        // The order is: stop the server (it saves the world), save the add-on settings, then close
        // the window. A save failure does not stop the window closing.
        this.stopIntegratedServer();
        try {
            if (GameClient.getInstance() != null) {
                GameClient.getInstance().shutdown();
            }
        } catch (Exception e) {
            logger.error("Could not save the add-on's settings", e);
        }
        if (Display.isCreated()) {
            Display.destroy();
        }
    }

    public static void main(String[] args) {
        create().run();
    }
}
