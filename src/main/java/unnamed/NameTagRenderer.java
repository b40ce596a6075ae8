package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class NameTagRenderer extends Module {

    public FloatBuffer modelviewBuffer = BufferUtils.createFloatBuffer(16);
    public FloatBuffer projMatrix = BufferUtils.createFloatBuffer(16);

    /**
     * extra tag lines per player, keyed by the profile id string
     */
    private static Map tags = null;

    /**
     * Name tag constructor, adds the listener
     */
    public NameTagRenderer(String displayName) {
        super(displayName);
        this.setEnabled(true);

        subscribe(StateHolder2.class, (Consumer<StateHolder2>) this::renderNameTags);
    }

    private void renderNameTags(StateHolder2 event) {
        GameContext ctx = GameContext.getInstance();
        // No tags in the menus (no world or player yet) or while switched off.
        if (ctx.player == null || ctx.world == null || !this.isEnabled()) {
            return;
        }
        IntBuffer viewport = BufferUtils.createIntBuffer(16);
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewport);

        float partialTicks = ctx.getTimer().renderPartialTicks;

        // The position is interpolated between ticks. For example, a last X of 10, a current X of
        // 12 and partialTicks of 0.25 give 10.5.
        float renderX = (float) (ctx.player.lastTickPosX + (ctx.player.posX - ctx.player.lastTickPosX) * (double) partialTicks);
        float renderY = (float) (ctx.player.lastTickPosY + (ctx.player.posY - ctx.player.lastTickPosY) * (double) partialTicks);
        float renderZ = (float) (ctx.player.lastTickPosZ + (ctx.player.posZ - ctx.player.lastTickPosZ) * (double) partialTicks);

        double radYaw = (double) (ctx.player.rotationYaw + 90) * (2.0638298988342285 * 1.5222149147874773) / 180;
        double radPitch = (double) (ctx.player.rotationPitch + 90) * (3.0676728737717527 * 1.0240963697433472) / 180;

        boolean hasTags = tags != null;
        // direction the camera looks in
        Vector3 look = new Vector3(Math.sin(radPitch) * Math.cos(radYaw), Math.cos(radPitch), Math.sin(radPitch) * Math.sin(radYaw));

        // In view mode 2 all three look components are negated.
        if (ctx.gameSettings.thirdPersonView == 2) {
            look = new Vector3(look.x * -1, look.y * -1, look.z * -1);
        }

        for (int i = 0; i < ctx.world.loadedEntityList.size(); i++) {
            Entity2 entity = (Entity2) ctx.world.loadedEntityList.get(i);

            // Null entities, the player itself and non-living entities get no tag.
            if (entity == null || entity == ctx.player || !(entity instanceof PlayerMP)) {
                continue;
            }

            PlayerMP entityLiving = (PlayerMP) entity;
            Scoreboard scoreboard = entityLiving.getScoreboard();
            ScoreObjective scoreObjective = scoreboard.getDisplaySlot(2);

            float yOffset = 0.0F;
            // The tag is raised only when a slot 2 objective exists and the entity is closer than
            // 100.
            if (entityLiving.getDistanceTo((Entity2) ctx.player) < 100 && scoreObjective != null) {
                yOffset += ctx.fontRenderer.height * (0.7051282F * 0.05318182F);
            }

            // make the position relative to the player
            float x = (float) (entityLiving.lastTickPosX + (entityLiving.posX - entityLiving.lastTickPosX) * partialTicks - renderX);
            float y = (float) (entityLiving.lastTickPosY + (entityLiving.posY - entityLiving.lastTickPosY) * partialTicks - renderY) + entityLiving.height + (entityLiving.isSneaking() ? 0.041666668F * 7.2F : 1.9380952F * 0.2837838F) + yOffset;
            float z = (float) (entityLiving.lastTickPosZ + (entityLiving.posZ - entityLiving.lastTickPosZ) * partialTicks - renderZ);

            // positional vector for checking the angle
            Vector3 posForLook = new Vector3(x, y, z);

            // get the 3d distance
            double length3d = posForLook.length();
            // normalized position, same direction but 1 unit away from origin
            Vector3 normalized = posForLook.normalize();

            // if the tag is not in front of the camera, move it into view
            if (look.dot(normalized) <= 1.476190447807312 * 0.013548387357273166) {
                // When the dot product is at or below this threshold the tag is not in front of
                // the camera, so its position is replaced by the look vector rotated about v and
                // scaled back to the original distance. The projection then lands in view instead
                // of mirrored.
                double angle = 1.2222222089767456 * 1.2709170418163362;
                double sinAngle = Math.sin(0.8478260636329651 * 1.8321482446751198);
                double cosAngle = Math.cos(0.42557342292852307 * 3.6500000953674316);

                // rotate the look vector around the axis towards the name tag
                // and scale it to the actual distance away
                Vector3 v = look.cross(normalized);

                // get x y and z
                // underscore is used to represent this is a double
                double v_x = v.x;
                double v_y = v.y;
                double v_z = v.z;

                // calculate elements of rotation matrix around 'v'
                double m_oc = 1 - cosAngle;

                // These nine terms are the rows of a rotation matrix about axis v, built from
                // cosAngle, sinAngle and m_oc.
                double r1 = cosAngle + (v_x * v_x) * m_oc;
                double r2 = (v_x * v_y) * m_oc - v_z * sinAngle;
                double r3 = (v_x * v_z) * m_oc + v_y * sinAngle;

                double r4 = (v_y * v_x) * m_oc + v_z * sinAngle;
                double r5 = cosAngle + (v_y * v_y) * m_oc;
                double r6 = (v_y * v_z) * m_oc - v_x * sinAngle;

                double r7 = (v_z * v_x) * m_oc - v_y * sinAngle;
                double r8 = (v_z * v_y) * m_oc + v_x * sinAngle;
                double r9 = cosAngle + (v_z * v_z) * m_oc;

                // Multiplying by length3d keeps the tag at its original distance from the camera.
                x = (float) (length3d * (r1 * look.x + r2 * look.y + r3 * look.z));
                y = (float) (length3d * (r4 * look.x + r5 * look.y + r6 * look.z));
                z = (float) (length3d * (r7 * look.x + r8 * look.y + r9 * look.z));
            }
            FloatBuffer screen = BufferUtils.createFloatBuffer(3);
            org.lwjgl.util.glu.GLU.gluProject(x, y, z,
                    modelviewBuffer, projMatrix, viewport, screen);
            // gluProject returns window coordinates with y counted from the bottom in unscaled
            // pixels. For example, y 600 at scale 2 becomes 300, and the translate below draws it
            // at scaled height 540 minus 300, which is 240.
            x = screen.get(0);
            y = screen.get(1);

            // adjust for system scaling
            x /= (float) event.getScaledResolution().getScaleFactor();
            y /= (float) event.getScaledResolution().getScaleFactor();

            // start rendering name tag
            GL11.glPushMatrix();
            {
                // translate to name tag location
                GL11.glTranslatef(x, (float) event.getScaledResolution().getHeight() - y, 0.0F);

                // color text according to health
                float health = entityLiving.getHealth();
                // The health suffix is left out only when health is exactly 1.
                String text = entityLiving.getName() + (health != 1 ? " | " + this.healthColor(health) + health : "");
                // append the score shown below the name, if any
                if (scoreObjective != null) {
                    Score score = scoreboard.getOrCreateScore(entityLiving.getName(), scoreObjective);
                    text += UuidHelper.WHITE + " | " + this.healthColor(score.getScorePoints()) + score.getScorePoints();
                }

                // center next line
                float width = ctx.fontRenderer.getStringWidth(UuidHelper.strip(text));
                // Width is measured on the stripped text so that colour codes add no width. The
                // text is centred by truncating -width and halving with integer division, so a
                // width of 51 gives -25. The name line sits one font height above the anchor.
                ctx.fontRenderer.drawString(text, (float) ((int) -width / 2), (float) -ctx.fontRenderer.height, 0xFFFFFFFF);

                if (hasTags && tags.containsKey(entityLiving.getGameProfile().getId().toString())) {
                    // Each value is cast to a List, and each element to a String. Other types
                    // throw ClassCastException.
                    List list = (List) tags.get(entityLiving.getGameProfile().getId().toString());
                    // Because num is raised before each draw, the first tag is drawn at -2 font
                    // heights and the second at -3.
                    int num = 1; // 1 tag draws on 2nd line
                    // iterating through all tags
                    for (Object obj1 : list) {
                        String title = (String) obj1;
                        num++; // each tag draws one line higher
                        ctx.fontRenderer.drawString(title, (int) -width / 2, -ctx.fontRenderer.height * num, 0xFFFFFFFF);
                    }
                }
            }
            // Popping matches the push above, so translations do not build up across entities.
            GL11.glPopMatrix();
        }

    }


    /**
     * Picks a chat color based on the health of something
     *
     * @param health health to color the text
     * @return color to color the text
     */
    private UuidHelper healthColor(float health) {
        // The thresholds are strict: 15 gives YELLOW, 10 gives RED and 5 gives DARK_RED.
        if (health > 15) {
            return UuidHelper.DARK_GREEN;
        } else if (health > 10) {
            return UuidHelper.YELLOW;
        } else if (health > 5) {
            return UuidHelper.RED;
        } else {
            return UuidHelper.DARK_RED;
        }
    }

    public static Map getTags() {
        return tags;
    }
    /**
     * This map is static and shared by every instance. Null turns off the extra lines.
     */
    public static void setTags(Map tags) {
        NameTagRenderer.tags = tags;
    }
}
