/*
 * Wraps one file path. exists is true only for a regular file, read loads all the bytes with
 * Guava, and write replaces the whole contents.
 */
package unnamed;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * The file a project is kept in: read and written whole.
 */
public class SaveFile {
    private final File file;

    public SaveFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    public String getName() {
        return this.file.getName();
    }

    public boolean exists() {
        return this.file.isFile();
    }

    public byte[] read() throws IOException {
        return Files.toByteArray(this.file);
    }

    public void write(byte[] data) throws IOException {
        // The path is made absolute so that a bare relative name such as "p.bin" still yields a
        // parent folder to create.
        File parent = this.file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(data, this.file);
    }
}
