/*
 * Reports whether the current LWJGL OpenGL context exposes the ARB occlusion query extension.
 */
package unnamed;

import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.GLContext;

public class OcclusionQueryHelper {
    public static boolean isOcclusionQuerySupported() {
        ContextCapabilities caps = GLContext.getCapabilities();
        return caps.GL_ARB_occlusion_query;
    }
}
