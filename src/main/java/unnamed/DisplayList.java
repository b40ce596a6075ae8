/*
 * Wraps a compiled OpenGL display list and an optional texture. draw binds the texture before
 * calling the list, or switches 2D texturing off around the call when there is none. delete frees
 * the list.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class DisplayList
{
    /**
     * Fetched from the game context once, when the class is first loaded.
     */
    private static final TextureManager textureManager = GameContext.getInstance().getTextureManager();
    private final int list;
    private final ResourceLocation texture;

    public DisplayList(int par1, ResourceLocation par2ResourceLocation)
    {
        this.list = par1;
        this.texture = par2ResourceLocation;
    }

    public void draw()
    {
        if (this.texture == null)
        {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }
        else
        {
            textureManager.bindTexture(this.texture);
        }

        GL11.glCallList(this.list);

        if (this.texture == null)
        {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }

    public void delete()
    {
        GL11.glDeleteLists(this.list, 1);
    }
}
