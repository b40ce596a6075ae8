package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.ARBFragmentShader;
import org.lwjgl.opengl.ARBVertexShader;

/**
 * The two kinds of shader a post-processing program is made of. Each keeps the compiled shaders
 * of its kind by name (ShaderProgram), so programs that share one compile it once.
 */
public enum ShaderManager {
    VERTEX("vertex", ".vsh", ARBVertexShader.GL_VERTEX_SHADER_ARB),
    FRAGMENT("fragment", ".fsh", ARBFragmentShader.GL_FRAGMENT_SHADER_ARB);

    private final String name;
    private final String suffix;
    private final int shaderType;
    /**
     * One map per kind that lives as long as the enum. A shader name is compiled once per kind and
     * shared by every program that names it; vertex and fragment names are kept apart.
     */
    private final Map programs = new HashMap();

    ShaderManager(String name, String suffix, int shaderType) {
        this.name = name;
        this.suffix = suffix;
        this.shaderType = shaderType;
    }

    public String getName() {
        return this.name;
    }

    /** File ending of this kind's sources under shaders/program/. */
    public String getSuffix() {
        return this.suffix;
    }

    /** The GL shader type. */
    public int getShaderType() {
        return this.shaderType;
    }

    /** Compiled shaders of this kind by name. */
    public Map getPrograms() {
        return this.programs;
    }
}
