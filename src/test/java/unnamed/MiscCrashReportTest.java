/*
 * Covers three paths of crash reporting. A report built from a caught exception, with a custom
 * category whose details come from callables, is saved once to a file. The game writes its own
 * crash under the game directory's crash-reports folder, adding client sections. Wrapping a report
 * in ReportedException lets makeCrashReport hand back that same report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiscCrashReportTest {
    @Test
    void reportListsTheSectionsItsCallablesDescribeAndIsSaved(@TempDir Path gameDir) throws Exception {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setInteger("Health", 20);
        CrashReport report;
        // The exception is really thrown and caught so it carries a stack trace, which the report
        // text then shows as "java.lang.IllegalStateException: boom".
        try {
            throw new IllegalStateException("boom");
        } catch (IllegalStateException exception) {
            report = CrashReport.makeCrashReport(exception, "Ticking entity");
        }
        CrashReportCategory category = report.makeCategory("Entity being ticked");
        category.addCrashSectionCallable("Tag type found", new LazyLookup(compound, "Health"));
        // This detail's callable throws, and the report is expected to print "~~ERROR~~" with the
        // exception's simple class name and message in its place, with the save still succeeding.
        category.addCrashSection("Failing detail", (java.util.concurrent.Callable) () -> {
            throw new RuntimeException("no data");
        });

        // The crash-reports folder does not exist in the fresh temp directory, so the save has to
        // create it for the read below to work.
        File file = new File(new File(gameDir.toFile(), "crash-reports"), "crash-test-client.txt");
        assertTrue(report.saveToFile(file));
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");

        assertTrue(text.contains("Description: Ticking entity"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text.contains("-- Entity being ticked --"));
        assertTrue(text.contains("Tag type found: INT"));
        assertTrue(text.contains("Failing detail: ~~ERROR~~ RuntimeException: no data"));
        assertTrue(text.contains("-- System Details --"));
        // A report is written once.
        assertFalse(report.saveToFile(file));
    }

    @Test
    void gameCrashIsWrittenUnderCrashReportsWithTheGamesSections(@TempDir Path gameDir) throws Exception {
        GameContext game = new GameContext(gameDir.toFile(), 854, 480);
        // The game adds its graphics and world sections to the report before displaying it, which
        // writes one file under gameDir/crash-reports. The assertions then look for the LWJGL
        // version, JVM flags and "Type: Client".
        game.displayCrashReport(game.addGraphicsAndWorldToCrashReport(CrashReport.makeCrashReport(new IllegalStateException("loop"), "Unexpected error")));
        File[] files = new File(gameDir.toFile(), "crash-reports").listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text.contains("LWJGL: " + org.lwjgl.Sys.getVersion()));
        assertTrue(text.contains("JVM Flags: "));
        assertTrue(text.contains("Type: Client"));
    }

    @Test
    void reportedExceptionKeepsItsReport() {
        CrashReport report = new CrashReport("Loading NBT data", new RuntimeException("bad"));
        ReportedException exception = new ReportedException(report);
        // makeCrashReport on a ReportedException returns the wrapped report itself, ignoring the
        // new description "Other". The exception's message is the report's description.
        assertSame(report, CrashReport.makeCrashReport(exception, "Other"));
        assertEquals("Loading NBT data", exception.getMessage());
    }
}
