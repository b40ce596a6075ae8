/*
 * Drives the add-on's screens and song player inside one running game. start() starts a shared
 * GameContext once, unless another test class already has it open, and stop() destroys the display
 * only when this class made it. Each test builds a screen and feeds it key, mouse or button events
 * directly, then checks the session, settings, chat history or friend chat that the events
 * changed. The song tests register an AudioDeviceFactory in the JLayer factory registry so that
 * decoded samples are counted or measured instead of played, and they remove it in finally.
 * Several tests put back what they change so that later tests see the starting state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

import io.netty.util.concurrent.GenericFutureListener;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.AudioDeviceBase;
import javazoom.jl.player.AudioDeviceFactory;
import javazoom.jl.player.FactoryRegistry;

/** The add-on's accounts, song player, radar options and console screens (needs Xvfb). */
class ModScreensTest {
    /**
     * Shared by every test, and set in start() to whichever GameContext instance is current,
     * whether new or already running.
     */
    private static GameContext game;
    /**
     * True only when start() created and started the game here, so stop() leaves open a game owned
     * by another test class.
     */
    private static boolean started;

    @BeforeAll
    static void start() throws Exception {
        if (GameContext.getInstance() == null || !Display.isCreated()) { // other tests may have the game open already
            // Set before startGame so that the new game reads a fresh temporary directory.
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
        }
        game = GameContext.getInstance();
    }

    @AfterAll
    static void stop() {
        if (started) {
            Display.destroy();
        }
    }

    @Test
    void loggingInAnOfflineAccountMakesItTheSessionAndListsIt() throws Exception {
        // Remembered so that the account can be switched back at the end and later tests keep the
        // original session.
        UserSession before = game.getSession();
        game.displayGuiScreen(new GuiLogin());
        // Each character goes to whatever screen is current. The login screen takes the typed
        // name, and Enter (char '\r', key code 28) submits it.
        for (char c : "Steve".toCharArray()) {
            game.currentScreen.keyTyped(c, 0);
        }
        game.currentScreen.keyTyped('\r', 28);
        assertEquals("Steve", game.getSession().getDisplayName());
        // Logging in is expected to leave an AccountScreen as the current screen, and the cast
        // fails otherwise.
        AccountScreen accounts = (AccountScreen) game.currentScreen;
        List<String> names = new ArrayList<>();
        accounts.getAccounts().forEach(account -> names.add(account.displayNameValue()));
        // The typed account must be listed, and the list must end with the login-button entry
        // rather than an account.
        assertTrue(names.contains("Steve") && names.get(names.size() - 1).equals("LOGIN-BUTTON"));
        accounts.selectAccount(before.getDisplayName());
        assertEquals(before.getDisplayName(), game.getSession().getDisplayName());
        // The dropdown's header text is private, so it is read by reflection from the first
        // widget, which must be the AccountDropdown showing the reselected account.
        java.lang.reflect.Field header = AccountDropdown.class.getDeclaredField("label");
        header.setAccessible(true);
        assertEquals(before.getDisplayName(), header.get(accounts.getWidgets().get(0)));
        // Closes the screen so that the next test starts with none open.
        game.displayGuiScreen(null);
    }

    @Test
    void theSongsFolderIsListedAndAPressedRowDecodesItsSong() throws Exception {
        File folder = Files.createTempDirectory("songs").toFile();
        Files.write(new File(folder, "Band - Tune.mp3").toPath(), silentMp3(20));
        Files.write(new File(folder, "Alone.mp3").toPath(), silentMp3(1));
        // Two .mp3 files and one .txt file: the library must skip the text file, which gives a
        // count of 2.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[0]);
        SongLibrary library = new SongLibrary(folder);
        assertEquals(2, library.getSongs().size());
        // Index 1 is expected to be the file with a dash in its name, split at " - " into artist
        // and title.
        PathContext tune = library.getSongs().get(1);
        assertEquals("Band/Tune", tune.getArtist() + "/" + tune.getTitle());
        AtomicInteger samples = new AtomicInteger();
        AudioDeviceFactory speaker = new AudioDeviceFactory() { // the sound card: counts the samples it is given
            public AudioDevice createAudioDevice() {
                return new AudioDeviceBase() {
                    // Adds up the length of each write, so after playback the count equals all
                    // decoded samples.
                    protected void writeImpl(short[] data, int offset, int length) { samples.addAndGet(length); }
                    public int getPosition() { return 0; }
                };
            }
        };
        // Registered before the press so that the player thread builds its output device from this
        // factory. Finally removes it so that other tests get the normal device.
        FactoryRegistry.systemRegistry().addFactory(speaker);
        try {
            // A null parent is enough here. Bounds of 100x20 at the origin make the press at (10,
            // 10) land inside the row.
            SongEntry row = new SongEntry(null, tune);
            row.setBounds(0.0F, 0.0F, 100.0F, 20.0F);
            assertTrue(row.onMousePressed(10.0F, 10.0F, 0, true));
            assertEquals(tune, GameClient.getInstance().getPlayerData().getSelected());
            // Polls up to 200 times, 10 ms apart (about two seconds), and stops as soon as
            // AudioPlayer.isClickable() is false, which gives the decoder time to finish.
            for (int i = 0; i < 200 && AudioPlayer.isClickable(); ++i) {
                Thread.sleep(10);
            }
            assertFalse(tune.isPlaying());
            // Twenty layer III frames of 1152 samples each give 23040. Only the pressed row's file
            // is decoded.
            assertEquals(20 * 1152, samples.get());
        } finally {
            FactoryRegistry.systemRegistry().removeFactory(speaker);
        }
    }

    @Test
    void theSongPlaysAtTheSliderVolumeAndFollowsItWhilePlaying() throws Exception {
        File song = Files.createTempDirectory("songs").resolve("Loud.mp3").toFile();
        Files.write(song.toPath(), mp3(20, 136, 0xFFFF40C0, 0x11)); // layer I, 128 kbit/s, mono: loud, 384 samples a frame
        // The slider starts at 0, so the first frames must come out silent. setValue returns the
        // option node, which lets the device move it later.
        ValueNode volume = GameClient.getSession().getSettings().optionEntry.setValue(0.0F);
        List<Integer> peaks = new ArrayList<>();
        AudioDeviceFactory speaker = new AudioDeviceFactory() { // the sound card: keeps each frame's peak; the slider goes to 1 after ten
            public AudioDevice createAudioDevice() {
                return new AudioDeviceBase() {
                    protected void writeImpl(short[] data, int offset, int length) {
                        int peak = 0;
                        for (int i = offset; i < offset + length; ++i) {
                            peak = Math.max(peak, Math.abs(data[i]));
                        }
                        peaks.add(peak);
                        // After the tenth write the volume jumps to full from inside the audio
                        // thread, which shows that playback reads the slider while it runs and not
                        // just once at the start.
                        if (peaks.size() == 10) {
                            volume.setValue(1.0F);
                        }
                    }
                    public int getPosition() { return 0; }
                };
            }
        };
        FactoryRegistry.systemRegistry().addFactory(speaker);
        try {
            // Clicking a song starts playback in the background, and the loop below waits for it
            // as in the previous test.
            new PathContext(song).onClick();
            for (int i = 0; i < 200 && AudioPlayer.isClickable(); ++i) {
                Thread.sleep(10);
            }
            // The ten writes at volume 0 peak at 0, and writes 11 to 20 all reach 32767, the
            // largest short value.
            assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), peaks.subList(0, 10));
            assertEquals(List.of(32767), peaks.subList(10, 20).stream().distinct().toList());
        } finally {
            FactoryRegistry.systemRegistry().removeFactory(speaker);
            // Puts the slider at 0.5 afterwards, whatever the test's outcome.
            volume.setValue(0.5F);
        }
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each). */
    private static byte[] silentMp3(int frames) {
        // Uses the header and 417-byte frame size given in the method comment. A fill of 0 makes
        // the rest of each frame zero.
        return mp3(frames, 417, 0xFFFB90C0, 0);
    }

    /** MPEG frames of the given size and four-byte header, the rest of each frame the given byte. */
    private static byte[] mp3(int frames, int size, int header, int fill) {
        // Frames sit back to back. For 20 frames of 417 bytes the array is 8340 bytes, with
        // headers at offsets 0, 417, 834 and so on.
        byte[] data = new byte[size * frames];
        java.util.Arrays.fill(data, (byte) fill);
        for (int i = 0; i < frames; ++i) {
            // ByteBuffer writes big-endian, so the header's first byte lands at the frame start.
            // wrap limits the view to those four bytes.
            java.nio.ByteBuffer.wrap(data, size * i, 4).putInt(header);
        }
        return data;
    }

    @Test
    void radarOptionsToggleTheirSettingAndGateTheOthers() {
        // The settings object that the screen edits. The test reads its fields directly to see
        // each button's effect.
        RadarSettings settings = GameClient.getInstance().getSettings().getRadarSettings();
        RadarOptionsScreen screen = new RadarOptionsScreen(null, GameClient.getInstance().getSettings());
        game.displayGuiScreen(screen);
        ToggleOptionButton players = null, names = null;
        // Finds the two toggles by their option, and the test needs both of them present.
        for (Object button : screen.getButtons()) {
            if (button instanceof ToggleOptionButton && ((ToggleOptionButton) button).getOption() == RadarOption.SHOWPLAYERS) players = (ToggleOptionButton) button;
            if (button instanceof ToggleOptionButton && ((ToggleOptionButton) button).getOption() == RadarOption.SHOWPLAYERNAMES) names = (ToggleOptionButton) button;
        }
        // The first press is expected to turn showPlayers off and disable the names toggle.
        screen.actionPerformed(players);
        assertFalse(settings.showPlayers);
        assertFalse(names.enabled);
        assertEquals(settings.getValueLabel(RadarOption.SHOWPLAYERS), players.displayString);
        screen.updateScreen(); // the map screens keep names and helmets off while players are hidden
        assertFalse(settings.showPlayerNames);
        // A second press turns players back on and re-enables the names toggle.
        screen.actionPerformed(players);
        assertTrue(settings.showPlayers && names.enabled);
        // updateScreen turned names off, so names and helmets are set back to true for later
        // tests.
        settings.showPlayerNames = settings.showPlayerHelmets = true;
        game.displayGuiScreen(null);
    }

    @Test
    void consoleLinesAreSentAndKeptUntilCleared() {
        List<Packet> sent = new ArrayList<>();
        // Saved so that finally can reinstall it. The NetworkConnection built below is expected to
        // become the game's handler, since the test reads its sent packets without installing it
        // anywhere.
        NetworkConnection previous = game.getNetHandler();
        // Overriding sendPacket records each packet instead of writing it to a channel.
        new NetworkConnection(game, null, new PacketHandler2(true) {
            @Override
            public void sendPacket(Packet packet, GenericFutureListener... listeners) {
                sent.add(packet);
            }
        }, null);
        try {
            ConsoleScreen console = new ConsoleScreen();
            // Focus and text are set directly, and then Enter (key code 28) submits the line.
            console.getInputField().setFocused(true);
            console.getInputField().setText("list");
            console.keyTyped('\r', 28);
            // The submitted line is echoed to the chat history ending in "> " plus the text, and
            // it is sent as a TextMessage.
            assertTrue(game.getChatHistory().get(game.getChatHistory().size() - 1).endsWith("> list"));
            assertEquals("list", ((TextMessage) sent.get(0)).getMessage());
            console.getInputField().setText("clear");
            console.keyTyped('\r', 28);
            // "clear" empties the history and is handled locally, so sent still holds only the
            // first packet.
            assertTrue(game.getChatHistory().isEmpty() && sent.size() == 1);
        } finally {
            game.setNetHandler(previous);
        }
    }

    @Test
    void aClickInTheFriendsChatFieldKeepsItsFocusSoATypedLineIsSent() {
        Friend bob = new Friend("bob", "Bob");
        // Registered under its id so that openChat and the chat history can find the friend by
        // that key. It is removed at the end.
        GameClient.getInstance().getFriends().put("bob", bob);
        FriendsGui friends = FriendsGui.attach(new MainMenuScreen());
        game.displayGuiScreen(friends);
        friends.openChat(bob);
        friends.mouseClicked(200.0F, 170.0F, 0); // the Message field at the chat panel's foot
        for (char c : "hi bob".toCharArray()) {
            friends.keyTyped(c, 0);
        }
        friends.keyTyped('\r', 28);
        List<String> history = GameClient.getInstance().getChatManager().getHistory().get("bob");
        // The chat manager keeps lines per friend id, and the last one must end with ": " plus the
        // typed text.
        assertTrue(history.get(history.size() - 1).endsWith(": hi bob"));
        GameClient.getInstance().getFriends().remove("bob");
        friends.keyTyped('\0', 1);
    }

    @Test
    void aFriendNoticeStandsInsideTheWindowBeforeTheFriendsScreenIsOpened() throws Exception {
        // Logging the notice and running one tick is expected to add it to FriendsGui's active
        // notices without the friends screen being shown.
        TimedHintOverlay.logMessage("Friend request", "Bob wants to be your friend.");
        game.runTick();
        java.lang.reflect.Field active = FriendsGui.class.getDeclaredField("activeNotices");
        active.setAccessible(true);
        // The private list is read by reflection, and the newest notice is at its end.
        List<TimedHintOverlay> notices = (List<TimedHintOverlay>) active.get(FriendsGui.getInstance());
        float x = notices.get(notices.size() - 1).getOriginX();
        // The notice's left edge must be at least 0, and its right edge (origin plus width) no
        // further than the scaled width.
        assertTrue(x >= 0.0F && x + TimedHintOverlay.getWidth() <= FriendsGui.getInstance().getScaledWidth(), "notice at x = " + x);
    }

    @Test
    void thePinOfTheOpenedSongPanelKeepsThePanelOnTheHud() throws Exception {
        // The first AddFriendButton among the FriendsGui singleton's widgets. get() throws if
        // there is none.
        AddFriendButton panel = (AddFriendButton) FriendsGui.getInstance().widgets.stream().filter(w -> w instanceof AddFriendButton).findFirst().get();
        panel.setBounds(100.0F, 20.0F, 190.0F, 28.0F);
        for (int i = 0; i < 40; ++i) { // hovered, the panel opens
            // The point (150, 30) lies inside the bounds set above. Forty calls with 10 ms sleeps
            // give the panel about 400 ms of hover.
            panel.handleInput(150.0F, 30.0F, true);
            Thread.sleep(10);
        }
        // Read before the press so that the assertion works whichever way the setting started.
        boolean pinned = (Boolean) GameClient.getInstance().getSettings().showActionBar.getValue();
        panel.onMousePressed(280.0F, 60.0F, 0, true); // Pin
        assertEquals(!pinned, GameClient.getInstance().getSettings().showActionBar.getValue());
    }
}
