/*
 * Wraps a GL framebuffer object whose colour attachment is an RGBA8 texture and, when useDepth is
 * set, a depth renderbuffer. create allocates and attaches these, checks that the framebuffer is
 * complete, clears it to the clear colour and leaves framebuffer 0 and texture 0 bound; resize
 * frees the old objects through close before creating new ones. Drawing into the target goes
 * between bindFramebuffer and unbindFramebuffer, and renderFramebuffer then draws the texture as a
 * window-sized quad. Each GL handle holds -1 while nothing is allocated, which is what close tests
 * before deleting.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;

/**
 * An off-screen picture to draw into (a GL framebuffer object with a colour texture and, when
 * asked for, a depth buffer): post-processing passes read one and write another, and the loading
 * screen draws into one before showing it.
 */
public class RenderTarget {
    /** Size of the texture. */
    public int width;
    public int height;
    /** Size of the area drawn into (the same as the texture here). */
    public int viewWidth;
    public int viewHeight;
    /**
     * Fixed at construction, so resize keeps the same choice of depth buffer.
     */
    public final boolean useDepth;
    /**
     * -1 means no object is allocated; close deletes only handles that are zero or more.
     */
    public int framebufferObject = -1;
    public int framebufferTexture = -1;
    public int depthBuffer = -1;
    /**
     * White with zero alpha; framebufferClear uses it, including the clear that runs at the end of
     * every create.
     */
    private final float[] clearColor = {1.0F, 1.0F, 1.0F, 0.0F};

    /**
     * The GL objects are created at once, so construction needs a current GL context.
     */
    public RenderTarget(int width, int height, boolean useDepth) {
        this.useDepth = useDepth;
        this.create(width, height);
    }

    public void resize(int width, int height) {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        // Frees the previous objects first, so repeated resizes do not keep stale handles.
        if (this.framebufferObject >= 0) {
            this.close();
        }
        this.create(width, height);
        EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
    }

    /**
     * viewWidth and viewHeight are set equal to width and height, so the texture coordinates in
     * renderFramebuffer come out as 1.
     */
    private void create(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.width = width;
        this.height = height;
        this.framebufferObject = EXTFramebufferObject.glGenFramebuffersEXT();
        this.framebufferTexture = GL11.glGenTextures();
        if (this.useDepth) {
            this.depthBuffer = EXTFramebufferObject.glGenRenderbuffersEXT();
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.framebufferTexture);
        // Nearest filtering copies texels without blending neighbours, and clamping keeps edge
        // texels from wrapping round to the opposite side.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
        // A null pixel buffer only reserves storage; the contents stay undefined until the clear
        // at the end of this method.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        // The framebuffer must be bound here because the attach calls that follow act on the
        // currently bound framebuffer.
        EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, this.framebufferObject);
        EXTFramebufferObject.glFramebufferTexture2DEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT, GL11.GL_TEXTURE_2D, this.framebufferTexture, 0);
        if (this.useDepth) {
            EXTFramebufferObject.glBindRenderbufferEXT(EXTFramebufferObject.GL_RENDERBUFFER_EXT, this.depthBuffer);
            // The depth storage gets the same size as the colour texture, because EXT framebuffer
            // objects need attachments of one size to be complete.
            EXTFramebufferObject.glRenderbufferStorageEXT(EXTFramebufferObject.GL_RENDERBUFFER_EXT, GL11.GL_DEPTH_COMPONENT, width, height);
            EXTFramebufferObject.glFramebufferRenderbufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT, EXTFramebufferObject.GL_RENDERBUFFER_EXT, this.depthBuffer);
        }
        // The completeness check runs while this framebuffer is still bound; any status other than
        // complete is thrown as a number.
        int status = EXTFramebufferObject.glCheckFramebufferStatusEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT);
        if (status != EXTFramebufferObject.GL_FRAMEBUFFER_COMPLETE_EXT) {
            throw new RuntimeException("Framebuffer incomplete: status " + status);
        }
        // Clearing binds and then unbinds the target, so create ends with the window framebuffer
        // bound.
        this.framebufferClear();
        this.unbindFramebufferTexture();
    }

    /** Frees the GL objects. */
    public void close() {
        // Textures and the framebuffer are unbound before they are deleted.
        this.unbindFramebufferTexture();
        this.unbindFramebuffer();
        if (this.depthBuffer >= 0) {
            EXTFramebufferObject.glDeleteRenderbuffersEXT(this.depthBuffer);
            this.depthBuffer = -1;
        }
        if (this.framebufferTexture >= 0) {
            GL11.glDeleteTextures(this.framebufferTexture);
            this.framebufferTexture = -1;
        }
        if (this.framebufferObject >= 0) {
            EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
            EXTFramebufferObject.glDeleteFramebuffersEXT(this.framebufferObject);
            this.framebufferObject = -1;
        }
    }

    /**
     * Only stored here; the colour takes effect at the next framebufferClear.
     */
    public void setClearColor(float red, float green, float blue, float alpha) {
        this.clearColor[0] = red;
        this.clearColor[1] = green;
        this.clearColor[2] = blue;
        this.clearColor[3] = alpha;
    }

    public void bindFramebufferTexture() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.framebufferTexture);
    }

    public void unbindFramebufferTexture() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /** Draws into this target from now on (setting the viewport to it when asked). */
    public void bindFramebuffer(boolean setViewport) {
        EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, this.framebufferObject);
        if (setViewport) {
            GL11.glViewport(0, 0, this.viewWidth, this.viewHeight);
        }
    }

    /** Draws into the window again. */
    public void unbindFramebuffer() {
        EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
    }

    /** Fills the target with its clear colour (and clears its depth). */
    public void framebufferClear() {
        // Binding with the viewport flag also leaves the viewport set to the target's size after
        // the clear.
        this.bindFramebuffer(true);
        GL11.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
        int mask = GL11.GL_COLOR_BUFFER_BIT;
        if (this.useDepth) {
            // 1.0 is the farthest depth value, so the clear resets every pixel to the back.
            GL11.glClearDepth(1.0D);
            mask |= GL11.GL_DEPTH_BUFFER_BIT;
        }
        GL11.glClear(mask);
        this.unbindFramebuffer();
    }

    /** Draws the target's picture over the window, stretched to width x height pixels. */
    public void renderFramebuffer(int width, int height) {
        // The alpha mask is off, so the window's alpha is left as it was.
        GL11.glColorMask(true, true, true, false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // With top 0 and bottom height, y grows downwards; the translate to -2000 puts the z=0
        // quad midway between the near plane at 1000 and the far plane at 3000.
        GL11.glOrtho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        GL11.glViewport(0, 0, width, height);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        this.bindFramebufferTexture();
        // The share of the texture that holds the picture; it is 1 here because create makes view
        // size and texture size equal, e.g. 854/854.
        float u = (float) this.viewWidth / (float) this.width;
        float v = (float) this.viewHeight / (float) this.height;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glBegin(GL11.GL_QUADS);
        // Texture row 0 goes to screen y=height, the bottom in this projection, which matches GL's
        // bottom-left texture origin and keeps the picture upright.
        GL11.glTexCoord2f(0.0F, 0.0F);
        GL11.glVertex3f(0.0F, height, 0.0F);
        GL11.glTexCoord2f(u, 0.0F);
        GL11.glVertex3f(width, height, 0.0F);
        GL11.glTexCoord2f(u, v);
        GL11.glVertex3f(width, 0.0F, 0.0F);
        GL11.glTexCoord2f(0.0F, v);
        GL11.glVertex3f(0.0F, 0.0F, 0.0F);
        GL11.glEnd();
        this.unbindFramebufferTexture();
        // Only the masks are put back; projection, viewport, depth test and the other flags stay
        // as this method set them.
        GL11.glDepthMask(true);
        GL11.glColorMask(true, true, true, true);
    }
}
