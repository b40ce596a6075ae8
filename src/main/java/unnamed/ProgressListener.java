package unnamed;

/**
 * Told about a long job (saving, converting a world): a header, a current step, a percentage,
 * completion and errors.
 */
public interface ProgressListener {
    /** Names the current step. */
    void onInfo(String text);

    /** Starts a job under this title. */
    void onHeader(String text);

    /**
     * The share of the current job done, in percent.
     */
    void onProgress(int percent);

    void onComplete();

    void onError(String text);
}
