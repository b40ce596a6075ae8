package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Lighting for drawing a flat item: the current lighting state is saved, lighting is set as asked
 * (with the given strength of the first light), and restoreLightingState brings the saved state
 * back. Calls must pair.
 */
public class RenderState {

    /** Saves the lighting state, then turns lighting and colour material on or off as given. */
    public static void setLightingState(boolean lighting, boolean colorMaterial, float brightness) {
        // Every call pushes one entry on the attribute stack and needs one restoreLightingState to
        // pop it.
        GL11.glPushAttrib(GL11.GL_LIGHTING_BIT | GL11.GL_ENABLE_BIT);
        if (lighting) {
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_LIGHT0);
            java.nio.FloatBuffer diffuse = org.lwjgl.BufferUtils.createFloatBuffer(4);
            // Alpha stays 1. For example, brightness 0.6 gives diffuse (0.6, 0.6, 0.6, 1). The
            // flip makes GL read from the start.
            diffuse.put(brightness).put(brightness).put(brightness).put(1.0F).flip();
            GL11.glLight(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, diffuse);
        } else {
            // With lighting off, light 0 and its colour are left as they were.
            GL11.glDisable(GL11.GL_LIGHTING);
        }
        if (colorMaterial) {
            GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        } else {
            GL11.glDisable(GL11.GL_COLOR_MATERIAL);
        }
    }

    /** Brings back the lighting state saved by setLightingState. */
    public static void restoreLightingState() {
        GL11.glPopAttrib();
    }
}
