/*
 * Runs one shader pass from an input render target into an output one. The constructor loads the
 * program, and addAuxTarget and setProjectionMatrix configure it before process. process resets GL
 * state, binds the input and aux samplers, and sets whichever uniforms the program declares. It
 * then clears and binds the output, draws one quad covering it, and undoes the bindings. close
 * deletes the program.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Matrix4f;

import org.lwjgl.opengl.GL11;

/**
 * One pass of a post-processing chain: runs its shader program over the input target's image into
 * the output target, with the program's samplers (the input as "DiffuseSampler", plus the
 * auxiliary targets or textures) and its standard uniforms (ProjMat, InSize, OutSize, Time,
 * ScreenSize, AuxSize0...) set before a full-target quad is drawn.
 */
public class PostPass {
    private final ShaderObject shader;
    public final RenderTarget inTarget;
    public final RenderTarget outTarget;
    /**
     * Four parallel lists: entry i of each describes the same auxiliary input, kept aligned
     * because addAuxTarget appends to all of them together.
     */
    private final List<Object> auxTargets = new ArrayList<>();
    private final List<String> auxNames = new ArrayList<>();
    private final List<Integer> auxWidths = new ArrayList<>();
    private final List<Integer> auxHeights = new ArrayList<>();
    /**
     * Stays null until setProjectionMatrix; while null, ProjMat is not set.
     */
    private Matrix4f projectionMatrix;

    public PostPass(ResourceManager resourceManager, String programName, RenderTarget inTarget, RenderTarget outTarget) {
        this.shader = new ShaderObject(resourceManager, programName);
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    public ShaderObject getShader() {
        return this.shader;
    }

    public void close() {
        this.shader.deleteShader();
    }

    /** An extra input: a render target or a texture id, sampled under the name. */
    public void addAuxTarget(String name, Object target, int width, int height) {
        this.auxNames.add(this.auxNames.size(), name);
        this.auxTargets.add(this.auxTargets.size(), target);
        this.auxWidths.add(this.auxWidths.size(), width);
        this.auxHeights.add(this.auxHeights.size(), height);
    }

    public void setProjectionMatrix(Matrix4f projectionMatrix) {
        this.projectionMatrix = projectionMatrix;
    }

    public void process(float time) {
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_FOG);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        // The input's framebuffer is unbound before the input is sampled as a texture.
        this.inTarget.unbindFramebuffer();
        float outWidth = (float) this.outTarget.width;
        float outHeight = (float) this.outTarget.height;
        GL11.glViewport(0, 0, (int) outWidth, (int) outHeight);
        this.shader.addSampler("DiffuseSampler", this.inTarget);
        for (int i = 0; i < this.auxTargets.size(); ++i) {
            this.shader.addSampler(this.auxNames.get(i), this.auxTargets.get(i));
            // The size uniform follows the aux index: the second input added sets AuxSize1 from
            // its width and height, and a program without that uniform skips it.
            Uniform auxSize = this.shader.getUniform("AuxSize" + i);
            if (auxSize != null) {
                auxSize.set((float) this.auxWidths.get(i), (float) this.auxHeights.get(i));
            }
        }
        // ProjMat, InSize, OutSize and ScreenSize go through setUniform, which skips names the
        // program lacks.
        this.setUniform("ProjMat", this.projectionMatrix);
        this.setUniform("InSize", (float) this.inTarget.width, (float) this.inTarget.height);
        this.setUniform("OutSize", outWidth, outHeight);
        Uniform timeUniform = this.shader.getUniform("Time");
        if (timeUniform != null) {
            timeUniform.set(time);
        }
        GameContext game = GameContext.getInstance();
        this.setUniform("ScreenSize", (float) game.displayWidth, (float) game.displayHeight);
        this.shader.useShader();
        // framebufferClear runs before the output is bound as the draw target, and blending is
        // already off, so the quad replaces the output's contents.
        this.outTarget.framebufferClear();
        this.outTarget.bindFramebuffer(false);
        // Depth writes are off for the quad and set back to true afterwards, whatever they were
        // before.
        GL11.glDepthMask(false);
        GL11.glColorMask(true, true, true, true);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Corners are in output pixels at depth 500: a 320x240 target gives a quad spanning 0..320
        // by 0..240.
        GL11.glVertex3f(0.0F, outHeight, 500.0F);
        GL11.glVertex3f(outWidth, outHeight, 500.0F);
        GL11.glVertex3f(outWidth, 0.0F, 500.0F);
        GL11.glVertex3f(0.0F, 0.0F, 500.0F);
        GL11.glEnd();
        GL11.glDepthMask(true);
        GL11.glColorMask(true, true, true, true);
        this.shader.endShader();
        this.outTarget.unbindFramebuffer();
        // Only the input and those aux entries that are RenderTargets are unbound; aux entries of
        // other types are left as they are.
        this.inTarget.unbindFramebufferTexture();
        for (Object aux : this.auxTargets) {
            if (aux instanceof RenderTarget) {
                ((RenderTarget) aux).unbindFramebufferTexture();
            }
        }
    }

    private void setUniform(String name, Matrix4f matrix) {
        Uniform uniform = this.shader.getUniform(name);
        // A null matrix is skipped too, so ProjMat is left unchanged until setProjectionMatrix is
        // called.
        if (uniform != null && matrix != null) {
            uniform.set(matrix);
        }
    }

    private void setUniform(String name, float x, float y) {
        Uniform uniform = this.shader.getUniform(name);
        if (uniform != null) {
            uniform.set(x, y);
        }
    }
}
