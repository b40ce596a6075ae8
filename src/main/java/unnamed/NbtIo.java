/*
 * Each stream and file method opens a DataInput or DataOutput over its source and hands it to the
 * last two methods, which frame the compound. It closes the stream in a finally block even when
 * that call throws. The read paths use NbtAccounter.UNLIMITED, so only the compound's depth check
 * bounds what they take in.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes a root compound: type byte 10, an empty name, then the payload; plain or
 * gzip-compressed, to streams or files.
 */
public class NbtIo {
    public static NBTTagCompound readCompressed(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        try {
            return read(data, NbtAccounter.UNLIMITED);
        } finally {
            // Closing the outer stream also closes the buffer, the gzip stream and the caller's
            // input.
            data.close();
        }
    }

    public static void writeCompressed(NBTTagCompound compound, OutputStream output) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));
        try {
            write(compound, (DataOutput) data);
        } finally {
            // Closing also finishes the gzip data and its trailer, so the output is incomplete
            // until this runs.
            data.close();
        }
    }

    /** Writes to a temporary file first and then moves it over the target. */
    public static void safeWrite(NBTTagCompound compound, File file) throws IOException {
        File temp = new File(file.getAbsolutePath() + "_tmp");
        // A temp file left by an earlier write is removed first.
        if (temp.exists()) {
            temp.delete();
        }
        write(compound, temp);
        if (file.exists()) {
            file.delete();
        }
        // File.delete reports failure only by returning false, so the target is checked again
        // before the rename.
        if (file.exists()) {
            throw new IOException("Failed to delete " + file);
        }
        temp.renameTo(file);
    }

    public static void write(NBTTagCompound compound, File file) throws IOException {
        DataOutputStream data = new DataOutputStream(new FileOutputStream(file));
        try {
            write(compound, (DataOutput) data);
        } finally {
            data.close();
        }
    }

    /** Returns null when the file does not exist. */
    public static NBTTagCompound read(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        DataInputStream data = new DataInputStream(new FileInputStream(file));
        try {
            return read(data, NbtAccounter.UNLIMITED);
        } finally {
            data.close();
        }
    }

    public static NBTTagCompound read(DataInput input, NbtAccounter accounter) throws IOException {
        byte id = input.readByte();
        if (id != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        // The root's name is read and dropped.
        input.readUTF();
        NBTTagCompound compound = new NBTTagCompound();
        // The root's entries start at depth 0.
        compound.read(input, 0, accounter);
        return compound;
    }

    public static void write(NBTTagCompound compound, DataOutput output) throws IOException {
        output.writeByte(compound.getId());
        output.writeUTF("");
        compound.write(output);
    }
}
