/*
 * Loads, compiles and caches shader objects by name in a ShaderManager's program map. loadProgram
 * returns the cached instance or reads the source, compiles it and stores the result. attach and
 * detach count references, and the last detach deletes the GL object and drops the cache entry.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lwjgl.BufferUtils;

public class ShaderProgram
{
    private final ShaderManager manager;
    private final String programName;
    /**
     * Holds the id returned by createShaderObject, not a type constant; attach and detach pass it
     * to GL.
     */
    private int shaderType;
    /**
     * Attach calls not yet matched by a detach.
     */
    private int referenceCount = 0;

    /**
     * Private, so instances come only from loadProgram.
     */
    private ShaderProgram(ShaderManager par1ShaderManager, int par2, String par3Str)
    {
        this.manager = par1ShaderManager;
        this.shaderType = par2;
        this.programName = par3Str;
    }

    /**
     * Attaches this shader to the given program.
     */
    public void attach(ShaderObject par1ShaderObject)
    {
        // The given object's handle is the first argument and this shader's id the second.
        ++this.referenceCount;
        OpenGlHelper.glAttachObjectARB(par1ShaderObject.inTile(), this.shaderType);
    }

    public void detach(ShaderObject par1ShaderObject)
    {
        --this.referenceCount;

        // Once the count reaches zero the name leaves the cache, so the next loadProgram for it
        // compiles it anew.
        if (this.referenceCount <= 0)
        {
            OpenGlHelper.glDeleteObjectARB(this.shaderType);
            this.manager.getPrograms().remove(this.programName);
        }
    }

    public String getProgramName()
    {
        return this.programName;
    }

    public static ShaderProgram loadProgram(ResourceManager par0IResourceManager, ShaderManager par1ShaderManager, String par2Str)
    {
        try
        {
            // A cache hit returns the same instance to every caller using this name.
            ShaderProgram shaderprogram = (ShaderProgram)par1ShaderManager.getPrograms().get(par2Str);

            if (shaderprogram == null)
            {
                // For example, the name blur with a suffix of .vsh gives shaders/program/blur.vsh.
                ResourceLocation resourcelocation = new ResourceLocation("shaders/program/" + par2Str + par1ShaderManager.getSuffix());
                byte[] abyte = IOUtils.toByteArray(new BufferedInputStream(par0IResourceManager.getResource(resourcelocation).getInputStream()));
                ByteBuffer bytebuffer = BufferUtils.createByteBuffer(abyte.length);
                bytebuffer.put(abyte);
                // Rewinds the buffer so GL reads the source from its start.
                bytebuffer.position(0);
                int i = OpenGlHelper.createShaderObject(par1ShaderManager.getShaderType());
                OpenGlHelper.glShaderSource(i, bytebuffer);
                OpenGlHelper.compileShader(i);

                // A zero status means compilation failed. The trimmed info log, read up to 32768
                // characters, goes into the exception, which is tagged with the resource path.
                if (OpenGlHelper.getShaderParam(i, OpenGlHelper.compileStatus) == 0)
                {
                    String s1 = StringUtils.trim(OpenGlHelper.getShaderInfoLog(i, 32768));
                    ValidationException r = new ValidationException("Couldn\'t compile " + par1ShaderManager.getName() + " program: " + s1);
                    r.pushKey(resourcelocation.getPath());
                    throw r;
                }

                shaderprogram = new ShaderProgram(par1ShaderManager, i, par2Str);
                // Only programs that compiled are cached.
                par1ShaderManager.getPrograms().put(par2Str, shaderprogram);
            }

            return shaderprogram;
        }
        catch (Throwable thrown)
        {
            // Checked exceptions such as IOException escape unwrapped even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast lets the compiler accept throwing any Throwable. The return type only
        // lets callers write throw before the call.
        throw (T) thrown;
    }
}
