package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;

/**
 * OpenGL calls that need more than GL 1.1: texture units (unit 1 holds the lightmap), separate
 * blend factors for colour and alpha, and shader objects.
 */
public class OpenGlHelper
{
	/**
	 * These are GL enum values (GL_TEXTURE0 + n), not unit numbers; pass them to setActiveTexture
	 * as they are.
	 */
	public static final int defaultTexUnit = GL13.GL_TEXTURE0;
	public static final int lightmapTexUnit = GL13.GL_TEXTURE1;
	/**
	 * GL20's compile status constant matches the ARB one, so it works with getShaderParam on ARB
	 * objects.
	 */
	public static final int compileStatus = GL20.GL_COMPILE_STATUS;

	/**
	 * Texture binds and texture state after this go to that unit until it is changed again.
	 */
	public static void setActiveTexture(int unit)
	{
		GL13.glActiveTexture(unit);
	}

	/** Sets the lightmap coordinate (block light u, sky light v, 0..240) used by untextured-array draws. */
	public static void setLightmapTextureCoords(int unit, float u, float v)
	{
		GL13.glMultiTexCoord2f(unit, u, v);
	}

	public static void blendFunc(int srcColor, int dstColor, int srcAlpha, int dstAlpha)
	{
		// Needs GL 1.4; the crash report line on blend separation shows whether the driver has it.
		GL14.glBlendFuncSeparate(srcColor, dstColor, srcAlpha, dstAlpha);
	}

	public static int createShaderObject(int type)
	{
		return ARBShaderObjects.glCreateShaderObjectARB(type);
	}

	public static void glShaderSource(int shader, ByteBuffer source)
	{
		ARBShaderObjects.glShaderSourceARB(shader, source);
	}

	public static void compileShader(int shader)
	{
		// Afterwards, getShaderParam with compileStatus says whether it compiled, and
		// getShaderInfoLog gives the errors.
		ARBShaderObjects.glCompileShaderARB(shader);
	}

	public static int getShaderParam(int shader, int param)
	{
		return ARBShaderObjects.glGetObjectParameteriARB(shader, param);
	}

	public static String getShaderInfoLog(int shader, int maxLength)
	{
		// The log returned is at most maxLength characters.
		return ARBShaderObjects.glGetInfoLogARB(shader, maxLength);
	}

	public static void glAttachObjectARB(int program, int shader)
	{
		ARBShaderObjects.glAttachObjectARB(program, shader);
	}

	public static void glDeleteObjectARB(int object)
	{
		ARBShaderObjects.glDeleteObjectARB(object);
	}

	/** Which of the optional GL paths this driver offers, for crash reports ("GL Caps"). */
	public static String StructureHelper()
	{
		// Needs a current GL context on the calling thread.
		org.lwjgl.opengl.ContextCapabilities caps = org.lwjgl.opengl.GLContext.getCapabilities();
		StringBuilder text = new StringBuilder();
		text.append("Using GL 1.3 multitexturing: ").append(caps.OpenGL13).append('\n');
		text.append("Using GL 1.4 blend separation: ").append(caps.OpenGL14).append('\n');
		// OpenGL 2.0 is named when both paths exist; the ARB extension is reported only without
		// it.
		text.append("Shaders are available because ").append(caps.OpenGL20 ? "OpenGL 2.0 is supported." : caps.GL_ARB_shader_objects ? "ARB_shader_objects is supported." : "no shader support was found.").append('\n');
		// The last line ends without a newline.
		text.append("Framebuffer objects: ").append(caps.GL_EXT_framebuffer_object || caps.OpenGL30);
		return text.toString();
	}
}
