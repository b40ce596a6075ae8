/*
 * Receives a chosen file and, only while the window is waiting for one, opens it as the window's
 * save file.
 */
package unnamed;

import java.io.File;

class FileSelectionHandler implements FileListener {

    final ProjectWindow owner;

    FileSelectionHandler(ProjectWindow window) {
        this.owner = window;
    }

    @Override
    public void onFileSelected(File file) {
        if (owner.awaitingFile) {
            // The flag is cleared first, so any later selections are ignored until the window sets
            // it again.
            owner.awaitingFile = false;
            owner.saveFile = new SaveFile(file);
            GameContext.getInstance().refresh();
        }
    }
}
