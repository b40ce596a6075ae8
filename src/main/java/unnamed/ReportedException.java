package unnamed;

/**
 * An unchecked exception that carries a finished crash report up to the code that writes it.
 */
public class ReportedException extends RuntimeException {
    private final CrashReport report;

    /**
     * Nothing is passed to the superclass; the cause and message are always read from the report.
     */
    public ReportedException(CrashReport report) {
        this.report = report;
    }

    public CrashReport getCrashReport() {
        return report;
    }

    public Throwable getCause() {
        return report.getCrashCause();
    }

    public String getMessage() {
        return report.getDescription();
    }
}
