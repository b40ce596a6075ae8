/*
 * Keeps shared static state for picking what sits in front of the camera. updatePickRay reads the
 * current OpenGL modelview, projection and viewport. It unprojects a viewport point at depth 0
 * into hitX/hitY/hitZ and derives direction components from the player's yaw and pitch.
 * interpolatePosition adds that hit offset to an entity's eye position, and rayTrace looks up the
 * block there. updatePickRay therefore has to run first, while the camera matrices are still
 * bound.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class RayPicker
{
    public static float hitX;
    public static float hitY;
    public static float hitZ;
    /**
     * Reused scratch buffers for the GL matrix and viewport queries and the unprojected point.
     */
    private static IntBuffer viewportBuffer = BufferUtils2.createIntBuffer(16);
    private static FloatBuffer modelviewBuffer = BufferUtils2.createFloatBuffer(16);
    private static FloatBuffer projectionBuffer = BufferUtils2.createFloatBuffer(16);
    private static FloatBuffer objectPosBuffer = BufferUtils2.createFloatBuffer(3);
    public static float dirX;
    public static float dirY;
    public static float dirZ;
    public static float dirPitch;
    public static float dirYaw;

    public static void updatePickRay(EntityLivingBase player, boolean inverted)
    {
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelviewBuffer);
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projectionBuffer);
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewportBuffer);
        // Midpoint between viewport entries 0 and 2 (and 1 and 3), used as the window point to
        // unproject.
        int i = (viewportBuffer.get(0) + viewportBuffer.get(2)) / 2;
        int j = (viewportBuffer.get(1) + viewportBuffer.get(3)) / 2;
        float f = 0.0F;
        // unproject the viewport centre to get the view position
        GLU.gluUnProject((float)i, (float)j, f, modelviewBuffer, projectionBuffer, viewportBuffer, objectPosBuffer);
        hitX = objectPosBuffer.get(0);
        hitY = objectPosBuffer.get(1);
        hitZ = objectPosBuffer.get(2);
        int k = inverted ? 1 : 0;
        float f1 = player.rotationYaw;
        float f2 = player.rotationPitch;
        // The factor (1 - k * 2) is 1 normally and -1 when inverted, which flips the sign of dirX,
        // dirZ, dirPitch and dirYaw; dirY is never flipped.
        dirX = MathHelper.cos(f1 * (5.7702723F * 0.54444444F) / 180) * (1 - k * 2);
        dirZ = MathHelper.sin(f1 * (25.132742F * 0.125F) / 180) * (1 - k * 2);
        dirPitch = -dirZ * MathHelper.sin(f2 * (6.524846F * 0.4814815F) / 180) * (1 - k * 2);
        dirYaw = dirX * MathHelper.sin(f2 * (3.25F * 0.9666439F) / 180) * (1 - k * 2);
        dirY = MathHelper.cos(f2 * (7.679449F * 0.4090909F) / 180);
    }

    public static Vec3 interpolatePosition(EntityLiving entity, double partialTicks)
    {
        // Linear interpolation between the previous and current tick positions; partialTicks 0.5
        // gives the midpoint. The eye height is added to Y.
        double d0 = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
        double d1 = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks + entity.getEyeHeight();
        double d2 = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
        float f = 1.0F;
        d0 += (double)(hitX * f);
        d1 += (double)(hitY * f);
        d2 += (double)(hitZ * f);
        return Vec3.create(d0, d1, d2);
    }

    public static Block rayTrace(World world, EntityLiving entity, float partialTicks)
    {
        Vec3 vec3 = interpolatePosition(entity, (double)partialTicks);
        BlockPos blockpos = new BlockPos(vec3);
        Block block = world.getBlock(blockpos.x, blockpos.y, blockpos.z);

        if (block.getMaterial().isLiquid())
        {
            // For a liquid block, the surface height is estimated from its metadata through the
            // flow fraction minus a fixed offset.
            float f = FluidBlock.getFlowFraction(world.getBlockMetadata(blockpos.x, blockpos.y, blockpos.z)) - 0.22222222F * 0.5F;
            float f1 = (float)(blockpos.y + 1) - f;

            // If the point lies at or above that surface, the block above is returned instead of
            // the liquid.
            if (vec3.yCoord >= (double)f1)
            {
                block = world.getBlock(blockpos.x, blockpos.y + 1, blockpos.z);
            }
        }

        return block;
    }
}
