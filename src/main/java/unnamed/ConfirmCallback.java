package unnamed;

/**
 * A screen that opens a question (a ConfirmScreen, an edit dialog) and takes the answer.
 */
public interface ConfirmCallback {
    /** The answer (true for yes/done) to the question with this id. */
    void confirmClicked(boolean result, int id);
}
