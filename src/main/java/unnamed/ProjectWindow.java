package unnamed;

/**
 * A window working on a project kept in a file: it asks for the file (requestFile), and takes the
 * first file picked while it waits for one (see FileSelectionHandler).
 */
public class ProjectWindow {
    /** True from requestFile until a file has been picked. */
    boolean awaitingFile;
    /** The project's file; null until one is picked. */
    SaveFile saveFile;

    /** Starts waiting for a file; the returned listener is to be handed to the file chooser. */
    public FileListener requestFile() {
        // Set before the handler exists, so the window is already waiting by the time the chooser
        // can report a file. Each call hands out a fresh handler.
        this.awaitingFile = true;
        return new FileSelectionHandler(this);
    }

    public boolean isAwaitingFile() {
        return this.awaitingFile;
    }

    public SaveFile getSaveFile() {
        return this.saveFile;
    }
}
