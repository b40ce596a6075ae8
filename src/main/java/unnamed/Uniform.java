/*
 * Keeps one uniform's values client-side in a direct buffer and sends them to GL only on demand.
 * The setters write into the buffer and raise the dirty flag, and upload sends the buffer and
 * clears the flag. Nothing is sent until setUniformLocation gives a location: before then upload
 * returns early and leaves the flag raised, so values set earlier still go out on the first upload
 * after the location arrives. Which GL call is made depends only on type.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.vecmath.Matrix4f;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL20;

/**
 * One uniform variable of a post-processing shader program: its name, its type (0-3 int with 1-4
 * components, 4-7 float with 1-4 components, 8-10 a 2x2, 3x3 or 4x4 matrix) and its values, which
 * upload() sends to the program's location for it when they changed since the last upload.
 */
public class Uniform {
    private final String name;
    private final int type;
    /**
     * Capacity of the value buffer in ints or floats; a setter that writes more components than
     * this fails with an index error.
     */
    private final int count;
    private final IntBuffer intValues;
    private final FloatBuffer floatValues;
    /**
     * Stays -1 until setUniformLocation is called; any negative location keeps upload from
     * sending.
     */
    private int location = -1;
    private boolean dirty;

    public Uniform(String name, int type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
        // Types 0 to 3 hold ints and the rest hold floats, and only the buffer of the matching
        // kind exists. So the float setters and getFloat need a type of 4 or more, and set(int)
        // needs one of 3 or less.
        if (type <= 3) {
            this.intValues = BufferUtils.createIntBuffer(count);
            this.floatValues = null;
        } else {
            this.intValues = null;
            this.floatValues = BufferUtils.createFloatBuffer(count);
        }
    }

    /** The type number of a type name in a program description ("int", "float", "matrix4x4"...). */
    public static int parseType(String typeName) {
        // Only the codes 0, 4, 8, 9 and 10 come from here; any other name gives -1.
        switch (typeName) {
            case "int":
                return 0;
            case "float":
                return 4;
            case "matrix2x2":
                return 8;
            case "matrix3x3":
                return 9;
            case "matrix4x4":
                return 10;
            default:
                return -1;
        }
    }

    public String getName() {
        return this.name;
    }

    /** The index-th float value last set (e.g. 0..2 of a vec3). */
    public float getFloat(int index) {
        return this.floatValues.get(index);
    }

    public void setUniformLocation(int location) {
        this.location = location;
    }

    public void set(float x) {
        // The writes are absolute, so this reset is for upload, which reads from the buffer's
        // position onward.
        this.floatValues.position(0);
        this.floatValues.put(0, x);
        this.dirty = true;
    }

    public void set(float x, float y) {
        this.floatValues.position(0);
        this.floatValues.put(0, x);
        this.floatValues.put(1, y);
        this.dirty = true;
    }

    public void set(float x, float y, float z) {
        this.floatValues.position(0);
        this.floatValues.put(0, x);
        this.floatValues.put(1, y);
        this.floatValues.put(2, z);
        this.dirty = true;
    }

    public void setVec3(float x, float y, float z) {
        this.set(x, y, z);
    }

    public void set(float x, float y, float z, float w) {
        this.floatValues.position(0);
        this.floatValues.put(0, x);
        this.floatValues.put(1, y);
        this.floatValues.put(2, z);
        this.floatValues.put(3, w);
        this.dirty = true;
    }

    public void set(int x) {
        this.intValues.position(0);
        this.intValues.put(0, x);
        this.dirty = true;
    }

    /** A 4x4 matrix, stored row by row. */
    public void set(Matrix4f matrix) {
        float[] values = {
            matrix.m00, matrix.m01, matrix.m02, matrix.m03,
            matrix.m10, matrix.m11, matrix.m12, matrix.m13,
            matrix.m20, matrix.m21, matrix.m22, matrix.m23,
            matrix.m30, matrix.m31, matrix.m32, matrix.m33 };
        this.floatValues.position(0);
        // With a count below 16 only the first count values are kept; for example, count 9 keeps
        // m00..m03, m10..m13 and m20.
        for (int i = 0; i < Math.min(16, this.count); ++i) {
            this.floatValues.put(i, values[i]);
        }
        this.dirty = true;
    }

    /** Sends the values to the bound program when they changed (a location of -1 is skipped). */
    public void upload() {
        if (!this.dirty || this.location < 0) {
            return;
        }
        this.dirty = false;
        // Type picks the call: 0-3 are int vectors, 4-7 float vectors and 8 upward matrices. In
        // each group the default arm takes the group's last type, and the matrix group's default
        // also takes any type above 10, so 11 uploads as a 4x4 matrix.
        if (this.type <= 3) {
            this.intValues.position(0);
            switch (this.type) {
                case 0: GL20.glUniform1(this.location, this.intValues); break;
                case 1: GL20.glUniform2(this.location, this.intValues); break;
                case 2: GL20.glUniform3(this.location, this.intValues); break;
                default: GL20.glUniform4(this.location, this.intValues); break;
            }
        } else if (this.type <= 7) {
            this.floatValues.position(0);
            switch (this.type) {
                case 4: GL20.glUniform1(this.location, this.floatValues); break;
                case 5: GL20.glUniform2(this.location, this.floatValues); break;
                case 6: GL20.glUniform3(this.location, this.floatValues); break;
                default: GL20.glUniform4(this.location, this.floatValues); break;
            }
        } else {
            this.floatValues.position(0);
            switch (this.type) {
                // The transpose flag is true because set(Matrix4f) stores rows one after another,
                // while GL reads columns by default.
                case 8: GL20.glUniformMatrix2(this.location, true, this.floatValues); break;
                case 9: GL20.glUniformMatrix3(this.location, true, this.floatValues); break;
                default: GL20.glUniformMatrix4(this.location, true, this.floatValues); break;
            }
        }
    }
}
