/*
 * Tests the sound handler that reads its events from resource packs. One helper reloads a pack
 * resource manager from the given packs and registers an EmptyResult handler on it, and another
 * writes a sounds.json into a folder pack. The tests check weighted picking, event aliases, and
 * how a later pack replaces or adds to an event. They also check that a muted category is not
 * played and that a played sound stays playing until stopped. The last test reads the sound
 * library through reflection to check that the master level is applied only once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundResourcesSoundTest
{
    @TempDir
    Path dir;

    /**
     * The handler gets the settings, so their category levels apply when it plays sounds.
     */
    private EmptyResult sounds(GameSettings settings, ResourcePack... packs) throws Exception
    {
        PackResourceManager manager = new PackResourceManager(SoundResourcesLanguageTest.serializer());
        manager.reloadResources(Arrays.asList(packs));
        EmptyResult handler = new EmptyResult(manager, settings);
        manager.register(handler);
        return handler;
    }

    private ResourcePack pack(String name, String soundsJson) throws Exception
    {
        Path root = this.dir.resolve(name);
        SoundResourcesLanguageTest.write(root, "assets/minecraft/sounds.json", soundsJson);
        return new ResourcePackDirectory(root.toFile());
    }

    @Test
    void soundEventPicksOneOfItsPoolsSounds() throws Exception
    {
        // dig/one has no weight and dig/two has weight 3, which together give the pool weight of 4
        // checked below; test.alias refers to test.dig through an event entry.
        EmptyResult handler = sounds(new GameSettings(this.dir.toFile()), pack("a",
            "{\"test.dig\":{\"category\":\"block\",\"sounds\":[\"dig/one\",{\"name\":\"dig/two\",\"weight\":3,\"volume\":0.5}]},"
            + "\"test.alias\":{\"category\":\"block\",\"sounds\":[{\"name\":\"test.dig\",\"type\":\"event\"}]}}"));
        WeightedPool pool = handler.getSound(new ResourceLocation("test.dig"));

        Set<String> picked = new HashSet<>();
        // With dig/one holding a quarter of the weight, 200 picks make missing either sound very
        // unlikely.
        for (int i = 0; i < 200; ++i)
        {
            picked.add(pool.pick().getLocation().getResourcePath());
        }
        // Each name maps to a path of the form sounds/<name>.ogg.
        assertEquals(new HashSet<>(Arrays.asList("sounds/dig/one.ogg", "sounds/dig/two.ogg")), picked);
        assertEquals(4, pool.getWeight());
        // The category "block" maps to SoundCategory.BLOCKS.
        assertEquals(SoundCategory.BLOCKS, pool.getSource());
        String viaAlias = handler.getSound(new ResourceLocation("test.alias")).pick().getLocation().getResourcePath();
        // The alias resolves through test.dig, so its pick is one of the same two sounds.
        assertTrue(picked.contains(viaAlias));
        assertNull(handler.getSound(new ResourceLocation("test.none")));
    }

    @Test
    void laterPackReplacesOrAddsToAnEvent() throws Exception
    {
        EmptyResult handler = sounds(new GameSettings(this.dir.toFile()),
            pack("a", "{\"test.x\":{\"sounds\":[\"x/one\"]},\"test.y\":{\"sounds\":[\"y/one\"]}}"),
            pack("b", "{\"test.x\":{\"replace\":true,\"sounds\":[\"x/two\"]},\"test.y\":{\"sounds\":[\"y/two\"]}}"));

        // Pack b sets replace on test.x, dropping x/one, but only adds to test.y, so test.x weighs
        // 1 and test.y weighs 2.
        assertEquals(1, handler.getSound(new ResourceLocation("test.x")).getWeight());
        assertEquals("sounds/x/two.ogg", handler.getSound(new ResourceLocation("test.x")).pick().getLocation().getResourcePath());
        assertEquals(2, handler.getSound(new ResourceLocation("test.y")).getWeight());
    }

    @Test
    void playedSoundKeepsASourceUntilStoppedAndMutedCategoryIsSkipped() throws Exception
    {
        GameSettings settings = new GameSettings(this.dir.toFile());
        // A level of 0 mutes the block category, so the dig sound below must not play.
        settings.setSoundLevel(SoundCategory.BLOCKS, 0.0F);
        EmptyResult handler = sounds(settings, new BundledResources());
        // Waits at most about 2 seconds, 100 tries of 20 ms, for the sound system to load.
        for (int i = 0; i < 100 && !handler.getSoundManager().loaded; ++i)
        {
            Thread.sleep(20);
        }
        ParticleEffect click = ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F);
        ParticleEffect dig = ParticleEffect.create(new ResourceLocation("dig.stone"), 1.0F);

        handler.playSound(click);
        handler.playSound(dig);

        assertTrue(handler.isSoundPlaying(click));
        // The dig sound is in the muted block category, so it never starts.
        assertFalse(handler.isSoundPlaying(dig));
        handler.stopSound(click);
        assertFalse(handler.isSoundPlaying(click));
    }

    @Test
    void theMasterLevelLowersASoundOnlyOnce() throws Exception
    {
        GameSettings settings = new GameSettings(this.dir.toFile());
        settings.setSoundLevel(SoundCategory.MASTER, 0.5F);
        EmptyResult handler = sounds(settings, new BundledResources());
        SoundManager manager = handler.getSoundManager();
        // Also waits until the system's master volume has taken the 0.5 setting.
        for (int i = 0; i < 100 && (!manager.loaded || manager.sndSystem.getMasterVolume() != 0.5F); ++i)
        {
            Thread.sleep(20);
        }
        handler.playSound(new ParticleEffect(new ResourceLocation("dig.stone"), 1.0F, 1.0F, 0.0F, 0.0F, 0.0F));

        // Reflection reaches the library's source map to read the gain of the first source, the
        // sound just played.
        Field library = paulscode.sound.SoundSystem.class.getDeclaredField("soundLibrary");
        library.setAccessible(true);
        paulscode.sound.Source source = (paulscode.sound.Source) ((paulscode.sound.SoundSystem.Library) library.get(manager.sndSystem)).getSources().values().iterator().next();
        // Half the master level plays the sound at half: the system's master gain times the source's own.
        assertEquals(0.5F, manager.sndSystem.getMasterVolume() * source.gain, 0.001F);
    }
}
