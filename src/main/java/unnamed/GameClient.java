package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The add-on client: one instance for the whole program, made by create() once the game client's
 * window is open. It owns the add-on's event bus (the loop posts the tick and 2D render events on
 * it), its module manager with every module and HUD element, its fonts and its settings (saved
 * in addon/settings.json in the game directory). launch() connects to the outside services that
 * the settings name: the voice server ("addon.voice", e.g. voice://127.0.0.1:25567), the backend,
 * the chat app's presence pipe and the status page.
 */
public class GameClient {
    private static GameClient instance;
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/steve.png");

    private final EventBus eventBus = new EventBus();
    private ModuleManager moduleManager;
    private final ModConfig settings = new ModConfig();
    private final NotificationRenderer notificationRenderer = new NotificationRenderer();
    private final ChatManager chatManager = new ChatManager();
    private final ServerManager serverManager = new ServerManager();
    public FontRenderer fontRenderer;
    public FontRenderer smallFontRenderer;
    public FontRenderer titleFontRenderer;
    /** Address of the server the game is connected to; null or empty in singleplayer. */
    public String serverAddress;
    private VoiceChatManager voiceChatManager;
    private UuidNamePair user;
    private VoiceChatOverlay voiceChatOverlay;

    /**
     * Only the first call makes the client. The instance and ClientRefs.cb are set before init
     * runs, so getInstance already returns this client to anything init makes.
     */
    public static GameClient create() {
        if (instance == null) {
            instance = new GameClient();
            ClientRefs.cb = instance;
            instance.init();
        }
        return instance;
    }

    public static GameClient getInstance() {
        return instance;
    }

    public static GameContext getGame() {
        return GameContext.getInstance();
    }

    public static GameContext getMinecraft() {
        return GameContext.getInstance();
    }

    /**
     * A new font on each call. The renderers give it their own sizes (16, 12 and 20).
     */
    public static Font getDefaultFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 18);
    }

    /**
     * The fonts come first because the friends screen made below reads them. The settings module
     * is added to the module list before load, so its values are read from the file like the other
     * modules'.
     */
    private void init() {
        this.fontRenderer = new FontRenderer(getDefaultFont(), 16.0F);
        FontRendererHolder.fontRenderer = this.fontRenderer;
        this.smallFontRenderer = new FontRenderer(getDefaultFont(), 12.0F);
        this.titleFontRenderer = new FontRenderer(getDefaultFont(), 20.0F);
        this.guiRenderer = this.smallFontRenderer;
        this.nameFont = this.fontRenderer;
        this.statusFont = this.smallFontRenderer;
        this.formatter = this.fontRenderer;
        this.playerData = new SongLibrary(new File(GameContext.getInstance().gameDirectory, "addon/songs"));
        this.moduleManager = new ModuleManager();
        this.moduleManager.getModules().add(this.settings);
        this.settings.fontRendererHolder = this.moduleManager.hideFire;
        // When the file is missing or unreadable, the failure is only printed and the modules keep
        // their defaults.
        try {
            this.moduleManager.load(this.getConfigFile());
        } catch (IOException | RuntimeException e) {
            System.err.println("Could not read the add-on's settings: " + e);
        }
        // StateHolder2 is posted once per frame (the 2D layer) and DefaultHandler once per tick.
        // So notices are drawn every frame but advance at the tick rate.
        this.eventBus.subscribe(StateHolder2.class, this.notificationRenderer::render);
        this.eventBus.subscribe(DefaultHandler.class, this.notificationRenderer::update);
        String name = GameContext.getInstance().getSession().getUsername();
        // This is an offline id: a name-based UUID of "OfflinePlayer:" plus the name in UTF-8. The
        // same name always gives the same id, as in GameContext.getSession.
        this.user = new UuidNamePair(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.voiceChatManager = new VoiceChatManager(this.user);
        this.voiceChatOverlay = new VoiceChatOverlay();
        // The friends screen registers itself (FriendsGui.getInstance()) as it is made.
        FriendsGui.setInstance(new FriendsGui());
        // Sized now, so that its notices stand at the window's edge before it is first opened.
        ScreenScale scale = new ScreenScale(GameContext.getInstance(), GameContext.getInstance().displayWidth, GameContext.getInstance().displayHeight);
        // The screen is given the window's size in scaled GUI units, not in pixels.
        FriendsGui.getInstance().setWorldAndResolution(GameContext.getInstance(), scale.getWidth(), scale.getHeight());
        // Its notices (friend requests, messages) show over the game and advance with the ticks.
        this.eventBus.subscribe(StateHolder2.class, event -> FriendsGui.getInstance().renderNotices());
        this.eventBus.subscribe(DefaultHandler.class, event -> FriendsGui.getInstance().updateNotices());
        // The handler is in place before launch connects the backend, so no packet arrives without
        // it.
        this.connection.setHandler(new BackendPacketHandler(this));
    }

    /**
     * The add-on's config file: addon/settings.json in the game directory.
     */
    public File getConfigFile() {
        return new File(GameContext.getInstance().gameDirectory, "addon/settings.json");
    }

    /**
     * Saves the modules' settings; the game client calls this when it shuts down.
     */
    public void shutdown() throws IOException {
        // IOException is passed on. GameContext.shutdownGame logs it and still closes the window.
        this.moduleManager.save(this.getConfigFile());
    }

    public NotificationRenderer getNotificationRenderer() {
        return this.notificationRenderer;
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public ModuleManager getModuleManager() {
        return this.moduleManager;
    }

    public ServerManager getServerManager() {
        return this.serverManager;
    }

    /**
     * The friends the backend reported, by name (the chat manager's players).
     */
    public java.util.Map<String, Friend> getFriends() {
        return this.chatManager.getPlayers();
    }

    /** The signed-in player (name and offline id). */
    public UuidNamePair getUser() {
        return this.user;
    }

    /**
     * Extra name-tag lines by entity type (the EntityFactory name, Entity2.getEntityTypeKey), shown
     * one per line instead of the name while such an entity sneaks.
     */
    private final java.util.Map<String, java.util.List<String>> entityLabels = new java.util.HashMap<String, java.util.List<String>>();

    public java.util.Map<String, java.util.List<String>> getEntityLabels() {
        return this.entityLabels;
    }

    /** Whether enchanted items are drawn with their glint. */
    public Module getGlintToggle() {
        return this.moduleManager.enchantGlint;
    }

    public VoiceChatManager getVoiceChatManager() {
        return this.voiceChatManager;
    }

    public VoiceChatOverlay getVoiceChatOverlay() {
        return this.voiceChatOverlay;
    }

    public ModConfig getSettings() {
        return this.settings;
    }

    /**
     * The skin whose face is the head icon of a player (a friend, a speaker, an account): the
     * profile's skin from the game's skin manager, or the default skin when it has none.
     */
    public static ResourceLocation getFaceIcon(String name, String uuid) {
        // A uuid that does not parse falls back to the same offline id that the name would get.
        UUID id;
        try {
            id = UUID.fromString(uuid);
        } catch (IllegalArgumentException e) {
            id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }
        SkinManager skins = GameContext.getInstance().getSkinManager();
        if (skins == null) { // before the game's resources are loaded
            return DEFAULT_SKIN;
        }
        MinecraftProfileTexture skin = (MinecraftProfileTexture) skins.getProfileTextures(new GameProfile(id, name)).get(MinecraftProfileTexture.Type.SKIN);
        // A profile with no skin texture also gets the default skin.
        return skin == null ? DEFAULT_SKIN : skins.loadSkin(skin, MinecraftProfileTexture.Type.SKIN);
    }

    /**
     * Plays one of the add-on's interface sounds, e.g. "voice_up".
     */
    public void playSound(String name) {
        // The name maps to client/sounds/NAME, e.g. "voice_up" to client/sounds/voice_up.
        GameContext.getInstance().getSoundHandler().playSound(ParticleEffect.create(new ResourceLocation("client/sounds/" + name), 1.0F));
    }

    /**
     * Connects to the voice server, the backend and the chat app and starts polling the status page
     * (settings addon.voice, addon.backend, addon.ipc, addon.status.url); DelayedLaunchThread calls
     * this some time after the start.
     */
    public void launch() throws URISyntaxException {
        // A malformed addon.voice throws URISyntaxException out of launch, before the backend,
        // status and presence steps run. A failed connect is only logged.
        if (System.getProperty("addon.voice") != null) {
            URI voice = new URI(System.getProperty("addon.voice"));
            try {
                this.voiceChatManager.connect(voice.getHost(), voice.getPort());
            } catch (IOException e) {
                GameContext.logger.warn("No voice server at " + voice + ": " + e);
            }
        }
        String backend = System.getProperty("addon.backend");
        if (backend != null) {
            // The last colon splits host from port, so "::1:25565" gives host "::1" and port
            // 25565. With no colon, substring(0, -1) throws. That, and a port that is not a
            // number, are caught and logged like a failed connect.
            int colon = backend.lastIndexOf(':');
            try {
                this.connection.connect(backend.substring(0, colon), Integer.parseInt(backend.substring(colon + 1)));
            } catch (IOException | RuntimeException e) {
                GameContext.logger.warn("No add-on backend at " + backend + ": " + e);
            }
        }
        if (System.getProperty("addon.status.url") != null) {
            // The status page is read now and then each minute; a service going up or down shows a notice.
            new java.util.Timer("Server status", true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    new ServerStatusFetcher().start();
                }
            }, 0L, 60000L);
        }
        String pipe = System.getProperty("addon.ipc");
        if (pipe != null) {
            // The client id is 0 when addon.ipc.client is unset or not a number.
            IpcContext presence = new IpcContext(Long.getLong("addon.ipc.client", 0L));
            try {
                presence.connect(pipe);
                // Stored only after the connect succeeds, so updatePresence does nothing while the
                // pipe is down.
                this.presence = presence;
                this.updatePresence(GameContext.getInstance().world != null);
            } catch (IOException | RuntimeException e) {
                GameContext.logger.warn("No chat app presence pipe at " + pipe + ": " + e);
            }
        }
    }

    /** The chat app's presence pipe, once launch has connected it. */
    private IpcContext presence;

    /** Shows in the chat app whether the player is in a world, and where, as the server display names it. */
    public void updatePresence(boolean inWorld) {
        if (this.presence != null) {
            try {
                // In the menus the second detail is the empty string.
                this.presence.setActivity(inWorld ? "In game" : "In the menus", inWorld ? this.moduleManager.serverDisplay.getServer() : "");
            } catch (IOException e) {
                GameContext.logger.warn("The chat app's presence pipe failed: " + e);
            }
        }
    }

    // The friends screen, the song player and the backend connection.
    private final SocialManager social = new SocialManager();
    private final AddonConnection connection = new AddonConnection();
    private SongLibrary playerData;
    /** Fonts of the friends screen: its action labels, the own name and status, and notice text wrapping. */
    public FontRenderer guiRenderer;
    public FontRenderer nameFont;
    public FontRenderer statusFont;
    public FontRenderer formatter;

    /** The add-on client under the names its song and friends panels use. */
    public static GameClient getSession() {
        return instance;
    }

    public static GameClient getProxy() {
        return instance;
    }

    /** The connection to the add-on's backend ("addon.backend" host:port, connected in launch). */
    public AddonConnection getConnection() {
        return this.connection;
    }

    public boolean isConnected() {
        return this.connection.isConnected();
    }

    public SocialManager getSocial() {
        return this.social;
    }

    /** The presence the player shows to friends. */
    public OnlineStatus getPlayerHead() {
        return this.social.getStatus();
    }

    public void setStatus(OnlineStatus status) {
        this.social.setStatus(status);
    }

    public String getStatusText() {
        return this.social.getStatusText();
    }

    /** The head icon of a player, as getFaceIcon. */
    public AssetLocation getAvatar(String name, String uuid) {
        return new AssetLocation(getFaceIcon(name, uuid));
    }

    /** The songs of the song player. */
    public SongLibrary getPlayerData() {
        return this.playerData;
    }

    /** The chat lines exchanged with friends. */
    public ChatManager getChatManager() {
        return this.chatManager;
    }

    /** The module manager, under the name the settings previews use. */
    public ModuleManager getModules() {
        return this.moduleManager;
    }

    /** Screen pixels per GUI unit at the window's current size. */
    public int getScaleFactor() {
        GameContext game = GameContext.getInstance();
        // Worked out anew on each call, so it follows the window's current size.
        return new ScreenScale(game, game.displayWidth, game.displayHeight).getScaleFactor();
    }
}
