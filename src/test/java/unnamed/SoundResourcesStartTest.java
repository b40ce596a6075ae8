/*
 * Checks what a full game start sets up, sharing one game across the class. The before-all hook
 * starts the game in a temporary game directory only when no instance exists, and it records
 * whether it did so. The after-all hook destroys the display only in that case. The tests check
 * the resource domains, the default language, a known sound and the location of the pack folder.
 * They also check that breaking a block in a temporary world adds a source for the stone dig
 * sound.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

import paulscode.sound.SoundSystem;

/** What the program's start loads: default resources, the language, the sounds, the pack folder (needs Xvfb). */
class SoundResourcesStartTest
{
    private static GameContext game;
    private static boolean started;

    @BeforeAll
    static void start() throws Exception
    {
        // Reuses an existing instance instead of starting a second game.
        if (GameContext.getInstance() == null)
        {
            // The game directory is set before the game is created.
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
        }
        game = GameContext.getInstance();
    }

    @AfterAll
    static void stop()
    {
        // Only the class that started the game tears down its display.
        if (started)
        {
            Display.destroy();
        }
    }

    @Test
    void startLoadsResourcesLanguageSoundsAndFindsThePackFolder()
    {
        assertTrue(game.getResourceManager().getResourceDomains().contains("minecraft"));
        assertEquals("Done", Translations.translate("gui.done"));
        assertEquals("en_US", game.getLanguageManager().getCurrentLanguage().getCode());
        assertNotNull(game.getSoundHandler().getSound(new ResourceLocation("gui.button.press")));
        assertTrue(game.getResourcePackRepository().getDirResourcepacks().isDirectory());
        // The pack folder must sit directly inside the game directory.
        assertEquals(game.gameDirectory.getAbsoluteFile(), game.getResourcePackRepository().getDirResourcepacks().getParentFile().getAbsoluteFile());
    }

    @Test
    void blockBrokenInTheShownWorldPlaysItsBreakSound() throws Exception
    {
        // Waits at most about 2 seconds for the sounds to load before the block is broken.
        for (int i = 0; i < 100 && !game.getSoundHandler().getSoundManager().loaded; ++i)
        {
            Thread.sleep(20);
        }
        World before = game.world;
        // A small test world with a floor is shown, and the block at (0, 63, 0) is destroyed in
        // it.
        EntitiesTestWorld world = new EntitiesTestWorld().floor(0, 0, 0, 0);
        game.loadWorld(world);
        try
        {
            world.destroyBlock(0, 63, 0, false);
        }
        finally
        {
            // The previously shown world is restored even if breaking the block throws.
            game.loadWorld(before);
        }
        Field library = SoundSystem.class.getDeclaredField("soundLibrary");
        library.setAccessible(true);
        Map sources = ((SoundSystem.Library) library.get(game.getSoundHandler().getSoundManager().sndSystem)).getSources();
        // The source map is passed as the failure message, so a failure shows what did play.
        assertTrue(sources.values().stream().anyMatch(source -> ((paulscode.sound.Source) source).url.toString().contains("sounds/dig/stone")), sources.toString());
    }
}
