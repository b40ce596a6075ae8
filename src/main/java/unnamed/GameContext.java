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
            instance = new GameContext(new File(System.getProperty("game.dir", ".")), 854, 480);
            ClientRefs.mc = instance;
        }
        return instance;
    }

    public static GameContext getInstance() {
        return instance;
    }

    /** Milliseconds of the system timer. */
    public static long getTime() {
        return Sys.getTime() * 1000L / Sys.getTimerResolution();
    }

    /** Whether labels and the 2D layer are drawn (the GUI is not hidden). */
    public static boolean isRenderingNames() {
        return instance != null && !instance.hideGui;
    }

    /** Opens the window and makes the parts that the loop runs. */
    public void startGame() throws LWJGLException {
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
        GameClient.create();
        DelayedLaunchThread launch = new DelayedLaunchThread();
        launch.setDaemon(true);
        launch.start();
        this.displayGuiScreen(new MainMenuScreen());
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
        List chosen = new ArrayList();
        for (Object entry : this.resourcePackRepository.getRepositoryEntriesAll()) {
            if (this.gameSettings.resourcePacks.contains(((ResourcePackFile) entry).getSourceName())) {
                chosen.add(entry);
            }
        }
        this.resourcePackRepository.setRepositories(chosen);
        this.resourceManager = new PackResourceManager(this.metadataSerializer);
        this.languageManager = new LanguageManager(this.metadataSerializer, this.gameSettings.language);
        this.refreshResources();
        this.resourceManager.register(this.languageManager);
        this.textureManager = new TextureManager(this.resourceManager);
        this.resourceManager.register(this.textureManager);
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

        /** Runs the loop until the window is closed or shutdown() is called. */
    public void run() {
        try {
            this.startGame();
            while (this.running) {
                if (Display.isCloseRequested()) {
                    this.running = false;
                } else {
                    this.runGameLoop();
                }
            }
        } catch (LWJGLException e) {
            logger.fatal("Could not open the window", e);
        } finally {
            this.shutdownGame();
        }
    }

    public void shutdown() {
        this.running = false;
    }

    /** One frame: the ticks that are due, then the world, the 2D layer and the open screen. */
    public void runGameLoop() {
        if (Display.wasResized()) {
            this.resize(Display.getWidth(), Display.getHeight());
        }
        this.timer.updateTimer();
        for (int i = 0; i < this.timer.elapsedTicks; ++i) {
            this.runTick();
        }
        GL11.glViewport(0, 0, this.displayWidth, this.displayHeight);
        GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
        this.setupOverlayRendering(scale);
        if (isRenderingNames()) {
            GameClient.getInstance().getEventBus().post(new StateHolder2(scale));
        }
        if (this.currentScreen != null) {
            int mouseX = Mouse.getX() * scale.getWidth() / this.displayWidth;
            int mouseY = scale.getHeight() - Mouse.getY() * scale.getHeight() / this.displayHeight - 1;
            this.currentScreen.drawScreen(mouseX, mouseY, this.timer.renderPartialTicks);
        }
        this.updateDisplay();
        ++this.frameCounter;
        while (getTime() >= this.lastFpsTime + 1000L) {
            fps = this.frameCounter;
            this.frameCounter = 0;
            this.lastFpsTime += 1000L;
        }
    }

    /** One game tick: input to the open screen, then the world and the player, then the tick event. */
    public void runTick() {
        if (this.currentScreen != null) {
            this.currentScreen.handleInput();
            if (this.currentScreen != null) {
                this.currentScreen.updateScreen();
            }
        } else {
            while (Keyboard.next()) {
                GameSettings.KeyBinding.setKeyBindState(Keyboard.getEventKey(), Keyboard.getEventKeyState());
                if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_F1) {
                    this.hideGui = !this.hideGui;
                } else if (Keyboard.getEventKeyState() && this.gameSettings.chatKey.isPressed()) {
                    this.displayGuiScreen(new ChatScreen(""));
                }
            }
        }
        if (this.world != null) {
            this.world.updateEntities();
        }
        this.soundHandler.update();
        GameClient.getInstance().getEventBus().post(new DefaultHandler());
    }

    /** Makes this the world the game shows; null leaves the world, dropping the player in it. */
    public void loadWorld(World world) {
        this.world = world;
        if (world == null) {
            this.player = null;
            this.renderViewEntity = null;
            this.objectMouseOver = null;
        }
    }

    /** Shows the screen (null closes the open one). */
    public void displayGuiScreen(Screen screen) {
        if (this.currentScreen != null) {
            this.currentScreen.onGuiClosed();
        }
        this.currentScreen = screen;
        if (screen != null) {
            ScreenScale scale = new ScreenScale(this, this.displayWidth, this.displayHeight);
            screen.setWorldAndResolution(this, scale.getWidth(), scale.getHeight());
        }
    }

    private void resize(int width, int height) {
        this.displayWidth = Math.max(1, width);
        this.displayHeight = Math.max(1, height);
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

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    private void shutdownGame() {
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
