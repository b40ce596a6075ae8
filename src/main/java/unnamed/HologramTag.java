/*
 * Draws floating text labels at fixed world positions, each tied to a player id and holding
 * several lines. Labels live in a static shared list that callers fill through getInstances.
 * renderAll walks that list each frame and draws every line of every label as a camera-facing
 * background quad with text on top. Positions are made camera-relative using the render manager's
 * current render position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.lwjgl.opengl.GL11;

public class HologramTag {
    private final UUID playerId;
    private String[] lines;
    private final double posX, posY, posZ;

    /**
     * Raw list shared by all labels; renderAll casts it to a list of HologramTag, so any other
     * element type would fail inside the loop.
     */
    private static final List instances = new ArrayList();

    public HologramTag(UUID id, double x, double y, double z) {
        playerId = id;
        posX = x;
        posY = y;
        posZ = z;
    }

    /**
     * Отрисовывает все голограммы в списке
     */
    public static void renderAll() {
        FontRenderer fr = GameContext.getInstance().fontRenderer;
        RenderManager info = RenderManager.instance;
        for (HologramTag info1 : (List<HologramTag>) instances) {
            // Labels with no lines set, or with an empty array, are skipped.
            if (info1.getLines() != null && info1.getLines().length > 0) {
                for (int ii = info1.getLines().length - 1; ii >= 0; ii--) {
                    // Counting ii downward maps the first line to the largest ii, so it sits
                    // highest. With 3 lines, lines[0] uses ii=2 and lines[2] uses ii=0.
                    String str = info1.getLines()[info1.getLines().length - ii - 1];

                    float f = (float) (info1.getPosX() - (float) RenderManager.renderPosX);
                    // Each line rises about 0.25 units above the one below it, starting one unit
                    // above posY.
                    float f1 = (float) (info1.getPosY() + 1.0D + ii * (0.16049382F * 1.5576924F) - (float) RenderManager.renderPosY);
                    float f2 = (float) (info1.getPosZ() - (float) RenderManager.renderPosZ);
                    // The product comes to about 0.0267 world units per font pixel.
                    float f3 = 1.4081633F * 0.011835749F * (1.7391304F * 0.92F);
                    GL11.glPushMatrix();
                    GL11.glTranslatef(f, f1, f2);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-info.playerViewY, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(info.playerViewX, 1.0F, 0.0F, 0.0F);
                    // Negating x and y after the two view rotations makes the text face the camera
                    // and read the right way up.
                    GL11.glScalef(-f3, -f3, f3);
                    GL11.glDisable(2896);
                    GL11.glDepthMask(false);
                    GL11.glDisable(2929);
                    GL11.glEnable(3042);
                    OpenGlHelper.blendFunc(770, 771, 1, 0);
                    Tessellator tessellator = Tessellator.instance;
                    int yOff = 0;
                    GL11.glDisable(3553);
                    tessellator.startDrawingQuads();
                    // Half the text width centers both the quad and the text on the label
                    // position.
                    int slen = fr.getStringWidth(str) / 2;
                    // Background alpha works out to 0.25.
                    tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, 0.6875F * 0.36363637F);
                    tessellator.addVertex((double) (-slen - 1), (double) (-1 + yOff), 0.0D);
                    tessellator.addVertex((double) (-slen - 1), (double) (8 + yOff), 0.0D);
                    tessellator.addVertex((double) (slen + 1), (double) (8 + yOff), 0.0D);
                    tessellator.addVertex((double) (slen + 1), (double) (-1 + yOff), 0.0D);
                    tessellator.draw();
                    GL11.glEnable(3553);
                    // The text is drawn twice. The first pass runs with depth testing and depth
                    // writes off, so it shows through geometry. The second runs after they are
                    // restored and uses a different color.
                    fr.drawString(str, -fr.getStringWidth(str) / 2, yOff, 553648127);
                    GL11.glEnable(2929);
                    GL11.glDepthMask(true);
                    fr.drawString(str, -fr.getStringWidth(str) / 2, yOff, -1);
                    GL11.glEnable(2896);
                    GL11.glDisable(3042);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    // Restoring state and popping the matrix after each line keeps every line's
                    // transform independent.
                    GL11.glPopMatrix();
                }
            }
        }
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String[] getLines() {
        return lines;
    }

    public void setLines(String[] nameLines) {
        lines = nameLines;
    }

    public double getPosX() {
        return posX;
    }

    public double getPosY() {
        return posY;
    }

    public double getPosZ() {
        return posZ;
    }

    public static List getInstances() {
        return instances;
    }
}
