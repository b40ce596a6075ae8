/*
 * Builds a GL shader program from a JSON description that names its vertex and fragment shaders,
 * its samplers and its uniforms. The constructor reads the JSON first, then loads, attaches and
 * links the two shaders, and only then looks up the location of each sampler and uniform. Each
 * sampler is bound to the texture unit equal to its place in the JSON's "samplers" list.
 * addSampler must come before useShader, which binds textures and uploads every uniform. endShader
 * unbinds them, and deleteShader releases the program.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A linked post-processing shader program, described by shaders/program/NAME.json: its vertex and
 * fragment shaders, its samplers (textures read, in order, from units 0, 1, ...) and its uniforms
 * with their starting values. A pass sets the samplers and uniforms, then draws between
 * useShader and endShader.
 */
public class ShaderObject {
    private final String programName;
    private final int program;
    private final ShaderProgram vertexShader;
    private final ShaderProgram fragmentShader;
    /** Sampler name to what it reads: a RenderTarget, an Instance or a GL texture id (Integer). */
    private final Map<String, Object> samplers = new LinkedHashMap<String, Object>();
    private final List<String> samplerNames = new ArrayList<String>();
    private final List<Integer> samplerLocations = new ArrayList<Integer>();
    private final List<Uniform> uniforms = new ArrayList<Uniform>();
    private final Map<String, Uniform> uniformsByName = new HashMap<String, Uniform>();

    public ShaderObject(ResourceManager resourceManager, String programName) {
        this.programName = programName;
        ResourceLocation location = new ResourceLocation("shaders/program/" + programName + ".json");
        JsonObject root;
        InputStream in = null;
        try {
            in = resourceManager.getResource(location).getInputStream();
            root = new JsonParser().parse(IOUtils.toString(in, "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't read shader program " + location + ": " + e, e);
        } finally {
            IOUtils.closeQuietly(in);
        }
        // A null result is taken as no samplers. Declaration order matters, because a sampler's
        // index in samplerNames becomes its texture unit.
        JsonArray samplerArray = JsonUtils.getJsonArray(root, "samplers", (JsonArray) null);
        if (samplerArray != null) {
            for (JsonElement element : samplerArray) {
                this.samplerNames.add(JsonUtils.getString(JsonUtils.getJsonObject(element, "sampler"), "name"));
            }
        }
        JsonArray uniformArray = JsonUtils.getJsonArray(root, "uniforms", (JsonArray) null);
        if (uniformArray != null) {
            for (JsonElement element : uniformArray) {
                this.parseUniform(JsonUtils.getJsonObject(element, "uniform"));
            }
        }
        this.vertexShader = ShaderProgram.loadProgram(resourceManager, ShaderManager.VERTEX, JsonUtils.getString(root, "vertex"));
        this.fragmentShader = ShaderProgram.loadProgram(resourceManager, ShaderManager.FRAGMENT, JsonUtils.getString(root, "fragment"));
        // The program object is created only after both shaders have loaded. Each shader is
        // attached before linking, because attachment has no effect on an already linked program.
        this.program = ARBShaderObjects.glCreateProgramObjectARB();
        this.vertexShader.attach(this);
        this.fragmentShader.attach(this);
        ARBShaderObjects.glLinkProgramARB(this.program);
        if (ARBShaderObjects.glGetObjectParameteriARB(this.program, ARBShaderObjects.GL_OBJECT_LINK_STATUS_ARB) == 0) {
            throw new IllegalArgumentException("Couldn't link shader program " + programName + ": "
                + ARBShaderObjects.glGetInfoLogARB(this.program, 32768));
        }
        // Locations exist only in a linked program, so they are looked up here. samplerLocations
        // stays parallel to samplerNames.
        for (String name : this.samplerNames) {
            this.samplerLocations.add(ARBShaderObjects.glGetUniformLocationARB(this.program, name));
        }
        for (Uniform uniform : this.uniforms) {
            uniform.setUniformLocation(ARBShaderObjects.glGetUniformLocationARB(this.program, uniform.getName()));
        }
    }

    private void parseUniform(JsonObject object) {
        String name = JsonUtils.getString(object, "name");
        int baseType = Uniform.parseType(JsonUtils.getString(object, "type"));
        int count = JsonUtils.getInt(object, "count");
        // int and float uniforms of 1 to 4 components take the type numbers after their base.
        int type = baseType >= 0 && baseType < 8 ? baseType + Math.min(Math.max(count, 1), 4) - 1 : baseType;
        Uniform uniform = new Uniform(name, type, count);
        // At least one slot is kept, so values[0] can be read even when count is 0 or negative.
        // Values the JSON leaves out stay 0.
        float[] values = new float[Math.max(count, 1)];
        int i = 0;
        JsonArray valueArray = JsonUtils.getJsonArray(object, "values", (JsonArray) null);
        if (valueArray != null) {
            // The loop stops at whichever ends first, the JSON values or the array, so extra
            // values are ignored.
            for (Iterator it = valueArray.iterator(); it.hasNext() && i < values.length; ++i) {
                values[i] = JsonUtils.getFloat((JsonElement) it.next(), "value");
            }
        }
        // Int types 0 to 3 take only the first value. Types above 7 get no starting value here.
        if (type >= 0 && type <= 3) {
            uniform.set((int) values[0]);
        } else if (type >= 4 && type <= 7) {
            switch (type) {
                case 4: uniform.set(values[0]); break;
                case 5: uniform.set(values[0], values[1]); break;
                case 6: uniform.set(values[0], values[1], values[2]); break;
                default: uniform.set(values[0], values[1], values[2], values[3]); break;
            }
        }
        this.uniforms.add(uniform);
        // If two uniforms share a name, both stay in the list and are uploaded, but lookup by name
        // finds the later one.
        this.uniformsByName.put(name, uniform);
    }

    /** The GL program id. */
    public int inTile() {
        return this.program;
    }

    public String getProgramName() {
        return this.programName;
    }

    /** What the sampler of this name reads: a RenderTarget, an Instance or a texture id. */
    public void addSampler(String name, Object texture) {
        // This replaces any earlier texture for the name. A name not declared in the JSON is
        // stored but never bound.
        this.samplers.put(name, texture);
    }

    /** The uniform of this name, or null when the program has none. */
    public Uniform getUniform(String name) {
        return this.uniformsByName.get(name);
    }

    public void useShader() {
        ARBShaderObjects.glUseProgramObjectARB(this.program);
        // Unit i matches the declaration index, so a sampler with no texture is skipped but still
        // keeps its unit number.
        for (int i = 0; i < this.samplerNames.size(); ++i) {
            Object texture = this.samplers.get(this.samplerNames.get(i));
            if (texture == null) {
                continue;
            }
            GL13.glActiveTexture(GL13.GL_TEXTURE0 + i);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId(texture));
            // This points the sampler uniform at unit i.
            ARBShaderObjects.glUniform1iARB(this.samplerLocations.get(i), i);
        }
        // Unit 0 is made active again so that later texture calls made outside the shader act on
        // unit 0.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        // Uniforms are uploaded while this program is in use, because glUniform calls act on the
        // program currently bound.
        for (Uniform uniform : this.uniforms) {
            uniform.upload();
        }
    }

    public void endShader() {
        ARBShaderObjects.glUseProgramObjectARB(0);
        for (int i = 0; i < this.samplerNames.size(); ++i) {
            if (this.samplers.get(this.samplerNames.get(i)) != null) {
                GL13.glActiveTexture(GL13.GL_TEXTURE0 + i);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            }
        }
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
    }

    public void deleteShader() {
        // Both shaders are detached before the program object is deleted.
        this.vertexShader.detach(this);
        this.fragmentShader.detach(this);
        ARBShaderObjects.glDeleteObjectARB(this.program);
    }

    private static int textureId(Object texture) {
        if (texture instanceof RenderTarget) {
            return ((RenderTarget) texture).framebufferTexture;
        }
        if (texture instanceof Instance) {
            return ((Instance) texture).getId();
        }
        // A value of any other type yields 0, which binds no texture to that unit.
        return texture instanceof Integer ? (Integer) texture : 0;
    }
}
