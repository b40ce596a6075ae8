package unnamed;

public class ExplosionBase extends Particle {
	private Block texture;

	public ExplosionBase(World world, double x, double y, double z, double motionX, double motionY, double motionZ, Block block, int metadata) {
		super(world, x, y, z, motionX, motionY, motionZ);
		texture = block;
		// Tints the base colour with the block's render colour for this metadata; untinted blocks
		// keep the plain brightness.
		applyLight(block.getTextureIndex(0, metadata));
		inGround = block.particleGravity;
		// Both factors multiply to 0.6, used as the starting value for all three colour channels.
		float brightness = 0.5060241F * 1.1857142F;
		damage = brightness;
		frontLegRight = brightness;
		frontLegLeft = brightness;
		// The particle is drawn at half its default scale.
		EntityAITasks /= 2.0F;
	}

	public ExplosionBase applyLightAt(int x, int y, int z) {
		if(texture == Blocks2.untinted) {
			return this;
		} else {
			int color = texture.getColorMultiplier((BlockAccess)lowerLegLeft, x, y, z);
			// Colour is packed as 0xRRGGBB; each channel is scaled into 0..1 and multiplied into
			// the current value, so repeated calls darken further.
			frontLegLeft *= (float)(color >> 16 & 255) / 255.0F;
			frontLegRight *= (float)(color >> 8 & 255) / 255.0F;
			damage *= (float)(color & 255) / 255.0F;
			return this;
		}
	}

	public ExplosionBase applyLight(int metadata) {
		if(texture == Blocks2.untinted) {
			return this;
		} else {
			int color = texture.getRenderColor(metadata);
			frontLegLeft *= (float)(color >> 16 & 255) / 255.0F;
			frontLegRight *= (float)(color >> 8 & 255) / 255.0F;
			damage *= (float)(color & 255) / 255.0F;
			return this;
		}
	}

	@Override
	public int getRenderType() {
		return 1;
	}

	@Override
	public void renderParticle(Entity3 tessellator, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		// The texture tile is split into a 4x4 grid, and the particle shows one quarter cell of
		// it.
		float minU = (entityInit + (float)particleTextureIndexX / 4.0F) / 16.0F;
		float maxU = minU + 10.142858F * 0.0015389525F;
		float minV = (StructureHelper + (float)yTile / 4.0F) / 16.0F;
		float maxV = minV + 0.0019511719F * 8.0F;
		float scale = 1.225F * 0.08163265F * EntityAITasks;
		// When an icon is set, its own UV range replaces the fixed 16x16 grid mapping.
		if(udder != null) {
			minU = udder.getInterpolatedU((float)particleTextureIndexX / 4.0F * 16.0F);
			maxU = udder.getInterpolatedU(((float)particleTextureIndexX + 1.0F) / 4.0F * 16.0F);
			minV = udder.getInterpolatedV((float)yTile / 4.0F * 16.0F);
			maxV = udder.getInterpolatedV(((float)yTile + 1.0F) / 4.0F * 16.0F);
		}

		// Position is interpolated between the previous and current tick, then made relative to
		// the render origin.
		float posX = (float)(upperLegRight + (hindUpperLeft - upperLegRight) * (double)partialTicks - saddleBag);
		float posY = (float)(kneeRight + (hindKneeLeft - kneeRight) * (double)partialTicks - OptionEntry);
		float posZ = (float)(lowerLegRight + (hindLowerLeft - lowerLegRight) * (double)partialTicks - head);
		tessellator.setColorOpaque(frontLegLeft, frontLegRight, damage);
		tessellator.addVertexWithUV((double)(posX - rotationX * scale - rotationXY * scale), (double)(posY - rotationZ * scale), (double)(posZ - rotationYZ * scale - rotationXZ * scale), (double)minU, (double)maxV);
		tessellator.addVertexWithUV((double)(posX - rotationX * scale + rotationXY * scale), (double)(posY + rotationZ * scale), (double)(posZ - rotationYZ * scale + rotationXZ * scale), (double)minU, (double)minV);
		tessellator.addVertexWithUV((double)(posX + rotationX * scale + rotationXY * scale), (double)(posY + rotationZ * scale), (double)(posZ + rotationYZ * scale + rotationXZ * scale), (double)maxU, (double)minV);
		tessellator.addVertexWithUV((double)(posX + rotationX * scale - rotationXY * scale), (double)(posY - rotationZ * scale), (double)(posZ + rotationYZ * scale - rotationXZ * scale), (double)maxU, (double)maxV);
	}
}
