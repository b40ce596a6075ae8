/*
 * Builds a small white particle that shows an item's icon and falls with the snow block's gravity,
 * drawing itself as a four-vertex textured quad. The short constructor uses meta 0, and the
 * velocity constructor builds the base particle first and then adds the given motion.
 */
package unnamed;

public class TexturedQuad2 extends Particle {
    public TexturedQuad2(World world, double x, double y, double z, Item item) {
        this(world, x, y, z, item, 0);
    }

    /**
     * White color leaves the icon's own colors as they are, and the inherited scale is halved.
     */
    public TexturedQuad2(World world, double x, double y, double z, Item item, int meta) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        this.setIcon(item.getIcon(meta));
        this.particleBlue = 1.0F;
        this.particleGreen = 1.0F;
        this.particleRed = 1.0F;
        this.particleGravity = Blocks2.snow.particleGravity;
        this.particleScale /= 2.0F;
    }

    public TexturedQuad2(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, Item item, int meta) {
        this(world, x, y, z, item, meta);
        // Scales the motion set by the Particle constructor by a fixed factor per axis, then adds
        // the caller's velocity on top.
        this.motionX *= 0.09423077322719023 * 1.0612244606018066;
        this.motionY *= 0.6404494643211365 * 0.15614034683613032;
        this.motionZ *= 4.157894611358643 * 0.024050633995612483;
        this.motionX += velocityX;
        this.motionY += velocityY;
        this.motionZ += velocityZ;
    }

    @Override
    public int getRenderLayer() {
        return 2;
    }

    @Override
    public void renderParticle(Tessellator render, float partialTicks, float x, float y, float z, float cameraYaw, float cameraPitch) {
        // Fallback UVs come from the texture index in a 16-cell grid, shifted by a quarter-cell
        // jitter, with a fixed width added; they are used only when no icon is set.
        float f = (this.particleTextureIndexX + this.particleTextureJitterX / 4) / 16;
        float f1 = f + 0.014221875F * 1.097561F;
        float f2 = (this.particleTextureIndexY + this.particleTextureJitterY / 4) / 16;
        float f3 = f2 + 14.2F * 0.0010992518F;
        // Half-size of the quad follows particleScale, so the halving in the constructor halves
        // the drawn size.
        float f4 = 0.043661974F * 2.2903225F * this.particleScale;

        if (this.particleIcon != null) {
            // With an icon, the UVs cover the slice from jitter/4 to (jitter+1)/4 of its 16-unit
            // range, so only a quarter of the icon in each direction is shown.
            f = this.particleIcon.getInterpolatedU(this.particleTextureJitterX / 4 * 16);
            f1 = this.particleIcon.getInterpolatedU((this.particleTextureJitterX + 1.0F) / 4 * 16);
            f2 = this.particleIcon.getInterpolatedV(this.particleTextureJitterY / 4 * 16);
            f3 = this.particleIcon.getInterpolatedV((this.particleTextureJitterY + 1.0F) / 4 * 16);
        }

        // interpolated position relative to the camera
        float f5 = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - interpPosX);
        float f6 = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - interpPosY);
        float f7 = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - interpPosZ);

        render.setColorOpaque_F(particleRed, particleGreen, particleBlue);
        // Each corner is the center offset by plus or minus (x, y, z) and (cameraYaw, 0,
        // cameraPitch), scaled by f4, and takes the UVs in the order (f,f3), (f,f2), (f1,f2),
        // (f1,f3).
        render.addVertexWithUV(f5 - x * f4 - cameraYaw * f4, f6 - y * f4, f7 - z * f4 - cameraPitch * f4, f, f3);
        render.addVertexWithUV(f5 - x * f4 + cameraYaw * f4, f6 + y * f4, f7 - z * f4 + cameraPitch * f4, f, f2);
        render.addVertexWithUV(f5 + x * f4 + cameraYaw * f4, f6 + y * f4, f7 + z * f4 + cameraPitch * f4, f1, f2);
        render.addVertexWithUV(f5 + x * f4 - cameraYaw * f4, f6 - y * f4, f7 + z * f4 - cameraPitch * f4, f1, f3);
    }
}
