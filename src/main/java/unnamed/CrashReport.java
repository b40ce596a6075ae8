package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A crash report: a description, the cause, a system details section and any number of other
 * sections, written out as text.
 */
public class CrashReport {
    private final String description;
    private final Throwable cause;
    private final CrashReportCategory systemDetails = new CrashReportCategory(this, "System Details");
    private final List<CrashReportCategory> categories = new ArrayList<CrashReportCategory>();
    private File file;

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
        systemDetails.addCrashSection("Operating System", System.getProperty("os.name") + " (" + System.getProperty("os.arch") + ") version " + System.getProperty("os.version"));
        systemDetails.addCrashSection("Java Version", System.getProperty("java.version") + ", " + System.getProperty("java.vendor"));
        Runtime runtime = Runtime.getRuntime();
        systemDetails.addCrashSection("Memory", runtime.freeMemory() + " bytes free of " + runtime.totalMemory() + " total, " + runtime.maxMemory() + " max");
        systemDetails.addCrashSectionCallable("JVM Flags", new DescriptionCallable(this));
    }

    /** A thrown ReportedException already holds its report, which is returned as it is. */
    public static CrashReport makeCrashReport(Throwable cause, String description) {
        return cause instanceof ReportedException ? ((ReportedException) cause).getCrashReport() : new CrashReport(description, cause);
    }

    public String getDescription() {
        return description;
    }

    public Throwable getCrashCause() {
        return cause;
    }

    /** The system details section, to which callers add their own details. */
    public CrashReportCategory getCategory() {
        return systemDetails;
    }

    public List<CrashReportCategory> getCategories() {
        return categories;
    }

    public CrashReportCategory makeCategory(String name) {
        return makeCategoryDepth(name, 1);
    }

    public CrashReportCategory makeCategoryDepth(String name, int depth) {
        CrashReportCategory category = new CrashReportCategory(this, name);
        category.getPrunedStackTrace(depth);
        categories.add(category);
        return category;
    }

    public String getCauseStackTraceOrString() {
        StringWriter writer = new StringWriter();
        cause.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public String getCompleteReport() {
        StringBuilder builder = new StringBuilder();
        builder.append("---- Crash Report ----\n");
        builder.append("Time: ").append(new SimpleDateFormat().format(new Date())).append("\n");
        builder.append("Description: ").append(description).append("\n\n");
        builder.append(getCauseStackTraceOrString());
        builder.append("\n\nA detailed walkthrough of the error, its code path and all known details is as follows:\n");
        builder.append("---------------------------------------------------------------------------------------\n\n");
        for (CrashReportCategory category : categories) {
            category.appendTo(builder);
            builder.append("\n\n");
        }
        systemDetails.appendTo(builder);
        return builder.toString();
    }

    public File getFile() {
        return file;
    }

    /** Writes the report to the file, making its folder; false when it cannot be written. */
    public boolean saveToFile(File target) {
        if (file != null) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try {
            FileWriter writer = new FileWriter(target);
            try {
                writer.write(getCompleteReport());
            } finally {
                writer.close();
            }
            file = target;
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
