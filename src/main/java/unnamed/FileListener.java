package unnamed;

import java.io.File;

/**
 * Told which file the user picked in a file chooser.
 */
public interface FileListener {
    /**
     * Gets the chosen file; this interface has no callback for a cancelled choice.
     */
    void onFileSelected(File file);
}
