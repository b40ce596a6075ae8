/*
 * A block-textured particle: the constructor takes its icon and gravity from a block, starts it an
 * even grey and halves its scale. The two tint methods then multiply that grey by the block's
 * colour, either at a world position or for a metadata value. The block compared against
 * Blocks2.untinted is never tinted. Because tinting multiplies the current colour, each call
 * compounds on the last. renderParticle draws one jittered quarter of the icon on a quad that
 * faces the camera.
 */
package unnamed;

public class ExplosionBase extends Particle {
	/**
	 * Kept so the tint methods can ask the block for colours and skip Blocks2.untinted.
	 */
	private Block texture;

	public ExplosionBase(World world, double x, double y, double z, double motionX, double motionY, double motionZ, Block block, int metadata) {
		super(world, x, y, z, motionX, motionY, motionZ);
		texture = block;
		setIcon(block.getIcon(0, metadata));
		particleGravity = block.particleGravity;
		// All three channels get the same value, so the particle starts grey and tinting alone
		// gives it hue.
		float brightness = 0.5060241F * 1.1857142F;
		particleBlue = brightness;
		particleGreen = brightness;
		particleRed = brightness;
		particleScale /= 2.0F;
	}

	public ExplosionBase applyLightAt(int x, int y, int z) {
		if(texture == Blocks2.untinted) {
			return this;
		} else {
			int color = texture.getColorMultiplier((BlockAccess)level, x, y, z);
			// Each channel byte scales its component, e.g. colour 0xFF8000 leaves red unchanged,
			// scales green by 128/255 (about 0.5) and sets blue to 0.
			particleRed *= (float)(color >> 16 & 255) / 255.0F;
			particleGreen *= (float)(color >> 8 & 255) / 255.0F;
			particleBlue *= (float)(color & 255) / 255.0F;
			return this;
		}
	}

	public ExplosionBase applyLight(int metadata) {
		if(texture == Blocks2.untinted) {
			return this;
		} else {
			int color = texture.getRenderColor(metadata);
			particleRed *= (float)(color >> 16 & 255) / 255.0F;
			particleGreen *= (float)(color >> 8 & 255) / 255.0F;
			particleBlue *= (float)(color & 255) / 255.0F;
			return this;
		}
	}

	@Override
	public int getRenderLayer() {
		return 1;
	}

	@Override
	public void renderParticle(Tessellator tessellator, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// Without an icon, these UVs treat the texture as a 16 by 16 grid of cells and shift
		// inside the cell by a quarter of the jitter.
		float minU = (particleTextureIndexX + particleTextureJitterX / 4.0F) / 16.0F;
		float maxU = minU + 10.142858F * 0.0015389525F;
		float minV = (particleTextureIndexY + particleTextureJitterY / 4.0F) / 16.0F;
		float maxV = minV + 0.0019511719F * 8.0F;
		float scale = 1.225F * 0.08163265F * particleScale;
		if(particleIcon != null) {
			// The icon's 0 to 16 range is cut into quarters picked by jitter, e.g. jitter 1 maps
			// to 4 through 8.
			minU = particleIcon.getInterpolatedU(particleTextureJitterX / 4.0F * 16.0F);
			maxU = particleIcon.getInterpolatedU((particleTextureJitterX + 1.0F) / 4.0F * 16.0F);
			minV = particleIcon.getInterpolatedV(particleTextureJitterY / 4.0F * 16.0F);
			maxV = particleIcon.getInterpolatedV((particleTextureJitterY + 1.0F) / 4.0F * 16.0F);
		}

		// Blends the previous and current position by partialTicks relative to interpPos, e.g.
		// prev 10, pos 11 and partialTicks 0.25 give 10.25 before the offset.
		float posX = (float)(prevPosX + (this.posX - prevPosX) * (double)partialTicks - interpPosX);
		float posY = (float)(prevPosY + (this.posY - prevPosY) * (double)partialTicks - interpPosY);
		float posZ = (float)(prevPosZ + (this.posZ - prevPosZ) * (double)partialTicks - interpPosZ);
		tessellator.setColorOpaque_F(particleRed, particleGreen, particleBlue);
		// The corners combine the camera rotation vectors scaled by scale, drawn in fully opaque
		// colour.
		tessellator.addVertexWithUV((double)(posX - rotationX * scale - rotationXY * scale), (double)(posY - rotationZ * scale), (double)(posZ - rotationYZ * scale - rotationXZ * scale), (double)minU, (double)maxV);
		tessellator.addVertexWithUV((double)(posX - rotationX * scale + rotationXY * scale), (double)(posY + rotationZ * scale), (double)(posZ - rotationYZ * scale + rotationXZ * scale), (double)minU, (double)minV);
		tessellator.addVertexWithUV((double)(posX + rotationX * scale + rotationXY * scale), (double)(posY + rotationZ * scale), (double)(posZ + rotationYZ * scale + rotationXZ * scale), (double)maxU, (double)minV);
		tessellator.addVertexWithUV((double)(posX + rotationX * scale - rotationXY * scale), (double)(posY - rotationZ * scale), (double)(posZ + rotationYZ * scale - rotationXZ * scale), (double)maxU, (double)maxV);
	}
}
