/*
 * Tests the scan of the resource pack folder and the layering of packs. One test fills a packs
 * folder with a folder pack that has an icon, a zipped pack, a folder whose metadata has no pack
 * section, and a loose text file. It then checks which entries the repository lists, their
 * descriptions and the icon. The other test layers a zip over the bundled resources and checks
 * that the later pack wins, that both copies are listed and that an absent path throws.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundResourcesPackTest
{
    @TempDir
    Path dir;

    /**
     * Searches every repository entry by source name and returns null when none matches.
     */
    private ResourcePackFile entry(ResourcePackManager repository, String name)
    {
        for (Object o : repository.getRepositoryEntriesAll())
        {
            ResourcePackFile entry = (ResourcePackFile) o;
            if (entry.getSourceName().equals(name))
            {
                return entry;
            }
        }
        return null;
    }

    @Test
    void packsInTheFolderAreFoundWithDescriptionAndIcon() throws Exception
    {
        Path packs = this.dir.resolve("resourcepacks");
        Path folder = packs.resolve("folderpack");
        SoundResourcesLanguageTest.write(folder, "pack.mcmeta", "{\"pack\":{\"description\":\"A folder pack\",\"pack_format\":1}}");
        // A 4 by 4 PNG serves as the folder pack's icon, and its width is checked later.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", folder.resolve("pack.png").toFile());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(packs.resolve("zipped.zip").toFile())))
        {
            zip.putNextEntry(new ZipEntry("pack.mcmeta"));
            zip.write("{\"pack\":{\"description\":\"A zipped pack\",\"pack_format\":1}}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("assets/minecraft/texts/end.txt"));
            zip.write("zipped end".getBytes("UTF-8"));
        }
        // This folder has a pack.mcmeta but no pack section, so it is listed with an
        // invalid-metadata description.
        SoundResourcesLanguageTest.write(packs.resolve("nometa"), "pack.mcmeta", "{\"language\":{}}");
        // A loose file that is neither a folder nor a zip is not listed.
        SoundResourcesLanguageTest.write(packs, "notes.txt", "not a pack");

        ResourcePackManager repository = new ResourcePackManager(packs.toFile(), new BundledResources(), SoundResourcesLanguageTest.serializer());

        // Three entries are expected: folderpack, zipped.zip and nometa.
        assertEquals(3, repository.getRepositoryEntriesAll().size());
        assertEquals("A folder pack", entry(repository, "folderpack").describe());
        assertEquals("A zipped pack", entry(repository, "zipped.zip").describe());
        assertTrue(entry(repository, "nometa").describe().contains("Invalid pack.mcmeta"));
        assertEquals(4, entry(repository, "folderpack").getSource().getImage().getWidth());
    }

    @Test
    void laterPackWinsAndMissingResourceFails() throws Exception
    {
        File zipFile = this.dir.resolve("override.zip").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile)))
        {
            zip.putNextEntry(new ZipEntry("assets/minecraft/texts/end.txt"));
            zip.write("override end".getBytes("UTF-8"));
        }
        PackResourceManager manager = new PackResourceManager(SoundResourcesLanguageTest.serializer());
        // The zip comes after the bundled resources, so its copy of end.txt is the one returned.
        manager.reloadResources(Arrays.asList(new BundledResources(), new ResourcePackZip(zipFile)));
        ResourceLocation end = new ResourceLocation("texts/end.txt");

        assertEquals("override end", IOUtils.toString(manager.getResource(end).getInputStream(), "UTF-8"));
        // getAllResources returns each pack's copy, here the bundled one and the override.
        assertEquals(2, manager.getAllResources(end).size());
        // A path found in no pack throws FileNotFoundException rather than returning null.
        assertThrows(FileNotFoundException.class, () -> manager.getResource(new ResourceLocation("texts/none.txt")));
    }
}
