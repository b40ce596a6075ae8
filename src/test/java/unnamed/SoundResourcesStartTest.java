package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** What the program's start loads: default resources, the language, the sounds, the pack folder (needs Xvfb). */
class SoundResourcesStartTest
{
    private static GameContext game;
    private static boolean started;

    @BeforeAll
    static void start() throws Exception
    {
        if (GameContext.getInstance() == null)
        {
            System.setProperty("game.dir", Files.createTempDirectory("game").toString());
            GameContext.create().startGame();
            started = true;
        }
        game = GameContext.getInstance();
    }

    @AfterAll
    static void stop()
    {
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
        assertEquals(game.gameDirectory.getAbsoluteFile(), game.getResourcePackRepository().getDirResourcepacks().getParentFile().getAbsoluteFile());
    }
}
