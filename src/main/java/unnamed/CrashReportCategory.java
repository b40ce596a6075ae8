package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One titled section of a crash report: named details, each a value or a callable evaluated
 * when added, plus the stack trace where the section was made.
 */
public class CrashReportCategory {
    private final CrashReport report;
    private final String name;
    private final List<String[]> sections = new ArrayList<String[]>();
    private StackTraceElement[] stackTrace = new StackTraceElement[0];

    public CrashReportCategory(CrashReport report, String name) {
        this.report = report;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A callable value is evaluated now; a failing callable records its error instead. */
    public void addCrashSectionCallable(String key, Callable callable) {
        try {
            addCrashSection(key, callable.call());
        } catch (Throwable throwable) {
            sections.add(new String[] {key, "~~ERROR~~ " + throwable.getClass().getSimpleName() + ": " + throwable.getMessage()});
        }
    }

    public void addCrashSection(String key, Object value) {
        if (value instanceof Callable) {
            addCrashSectionCallable(key, (Callable) value);
        } else {
            sections.add(new String[] {key, String.valueOf(value)});
        }
    }

    public void addCrashSectionThrowable(String key, Throwable throwable) {
        addCrashSection(key, throwable);
    }

    /** Returns the value recorded under a key, or null. */
    public String getSection(String key) {
        for (String[] section : sections) {
            if (section[0].equals(key)) {
                return section[1];
            }
        }
        return null;
    }

    /** Keeps the caller's stack minus this many frames; returns how many frames remain. */
    public int getPrunedStackTrace(int skip) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length <= 0) {
            return 0;
        }
        int length = Math.max(0, trace.length - 3 - skip);
        stackTrace = new StackTraceElement[length];
        System.arraycopy(trace, trace.length - length, stackTrace, 0, length);
        return length;
    }

    public void appendTo(StringBuilder builder) {
        builder.append("-- ").append(name).append(" --\n");
        builder.append("Details:");
        for (String[] section : sections) {
            builder.append("\n\t").append(section[0]).append(": ").append(section[1]);
        }
        if (stackTrace.length > 0) {
            builder.append("\nStacktrace:");
            for (StackTraceElement element : stackTrace) {
                builder.append("\n\tat ").append(element);
            }
        }
    }

    public static String getLocationInfo(int x, int y, int z) {
        return String.format("World: (%d,%d,%d), Chunk: (at %d,%d,%d in %d,%d)", x, y, z, x & 15, y >> 4, z & 15, x >> 4, z >> 4);
    }

    public static void addBlockInfo(CrashReportCategory category, int x, int y, int z, Block block, int data) {
        int id = Block.getIdFromBlock(block);
        String type;
        try {
            type = String.format("ID #%d (%s // %s)", id, block.getName(), block.getClass().getCanonicalName());
        } catch (Throwable throwable) {
            type = "ID #" + id;
        }
        category.addCrashSection("Block type", type);
        category.addCrashSection("Block data value", data < 0 ? "Unknown? (Got " + data + ")" : String.format("%1$d / 0x%1$X / 0b%2$s", data, String.format("%4s", Integer.toBinaryString(data)).replace(" ", "0")));
        category.addCrashSection("Block location", getLocationInfo(x, y, z));
    }
}
