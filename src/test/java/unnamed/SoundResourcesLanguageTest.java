/*
 * Tests loading translations from resource packs. One helper builds a metadata serializer that
 * knows pack and language sections, and another writes text files into a folder tree. load wires a
 * pack resource manager and a language manager together for a chosen language code. The tests
 * check keys from the bundled default language, formatting with arguments, and unknown keys
 * returned unchanged. A folder pack that adds a language must override English where it has
 * entries and fall back to English elsewhere.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundResourcesLanguageTest
{
    @TempDir
    Path dir;

    /**
     * Both section types must be registered for pack.mcmeta to be parsed into pack and language
     * metadata.
     */
    static ResourcePackSource serializer()
    {
        ResourcePackSource serializer = new ResourcePackSource();
        serializer.registerMetadataSectionType(new PackMetadataSection.Serializer(), PackMetadataSection.class);
        serializer.registerMetadataSectionType(new LanguageMetadataSection.Serializer(), LanguageMetadataSection.class);
        return serializer;
    }

    /**
     * Creates the parent folders first, then writes the text as UTF-8 and returns the file.
     */
    static File write(Path root, String path, String text) throws Exception
    {
        Path file = root.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file.toFile();
    }

    /** Loads the packs the way the game does and returns the language manager. */
    static LanguageManager load(ResourcePackSource serializer, String code, List packs)
    {
        PackResourceManager manager = new PackResourceManager(serializer);
        LanguageManager languages = new LanguageManager(serializer, code);
        // The language list is read from the packs before the resource manager loads them; the
        // language manager is then registered with it.
        languages.loadLanguages(packs);
        manager.reloadResources(packs);
        manager.register(languages);
        return languages;
    }

    @Test
    void keyResolvesFromTheDefaultLanguageFile()
    {
        load(serializer(), "en_US", Arrays.asList(new BundledResources()));

        assertEquals("Done", Translations.translate("gui.done"));
        assertEquals("Top - 5", Translations.translate("createWorld.customize.flat.layer.top", 5));
        // An unknown key comes back unchanged.
        assertEquals("no.such.key", Translations.translate("no.such.key"));
    }

    @Test
    void chosenLanguageOverridesAndFallsBackToEnglish() throws Exception
    {
        Path pack = this.dir.resolve("german");
        // The metadata declares one extra language, de_DE, besides the default.
        write(pack, "pack.mcmeta", "{\"pack\":{\"description\":\"German\",\"pack_format\":1},"
            + "\"language\":{\"de_DE\":{\"region\":\"Deutschland\",\"name\":\"Deutsch\"}}}");
        // The line starting with # is a comment; %d takes the number passed to translate.
        write(pack, "assets/minecraft/lang/de_DE.lang", "# comment\ngui.done=Fertig\nstat.count=%d Stück\n");
        ResourcePackSource serializer = serializer();

        LanguageManager languages = load(serializer, "de_DE", Arrays.asList(new BundledResources(), new ResourcePackDirectory(pack.toFile())));

        assertEquals("Fertig", Translations.translate("gui.done"));
        // gui.cancel is not in the German file, so the English text is used.
        assertEquals("Cancel", Translations.translate("gui.cancel"));
        assertEquals("3 Stück", Translations.translate("stat.count", 3));
        assertEquals("de_DE", languages.getCurrentLanguage().getCode());
        // English plus the declared German make two languages.
        assertEquals(2, languages.getLanguages().size());
    }
}
