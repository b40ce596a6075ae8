/*
 * A short-lived particle that draws the start entity's model along a path toward the end entity.
 * Each frame it eases from the start entity's current position toward the end entity's
 * partial-tick position, raised by yOffset, and draws the model there with the lightmap set from
 * this particle's brightness. onUpdate ages it by one each tick and kills it at maxAge.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ParticleTrail extends Particle {
	
	private Entity2 startPos, endPos;
	private int age, maxAge;
	private float yOffset;
	
	public ParticleTrail(World world, Entity2 start, Entity2 end, float yOffset) {
		super(world, start.posX, start.posY, start.posZ, start.motionX, start.motionY, start.motionZ);
		this.startPos = start;
		this.endPos = end;
		this.maxAge = 3;
		this.yOffset = yOffset;
	}
	
	@Override
	public void renderParticle(Tessellator tessellator, float partialTicks, float x, float y, float z, float yaw, float pitch) {
		float trailAgeProgress = (age + partialTicks) / maxAge;
		// Squaring eases the motion in: at age 1 with partialTicks 0.5, (1.5/3)^2 gives a progress
		// of 0.25.
		float progress = trailAgeProgress * trailAgeProgress;
		
		double x1 = startPos.posX;
		double y1 = startPos.posY;
		double z1 = startPos.posZ;
		double x2 = endPos.prevPosX + (endPos.posX - endPos.prevPosX) * partialTicks;
		double y2 = endPos.prevPosY + (endPos.posY - endPos.prevPosY) * partialTicks + yOffset;
		double z2 = endPos.prevPosZ + (endPos.posZ - endPos.prevPosZ) * partialTicks;
		
		// move from the start entity towards the interpolated end position
		double x3 = x1 + (x2 - x1) * progress;
		double y3 = y1 + (y2 - y1) * progress;
		double z3 = z1 + (z2 - z1) * progress;		
		int i = getBrightnessForRender(partialTicks);
		// The packed brightness splits into the two lightmap coordinates, as the remainder and the
		// quotient by 65536.
		int j = i % 65536;
		int k = i / 65536;
		OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, (float) j / 1.0F, (float) k / 1.0F);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		
		double x4 = x3 - interpPosX;
		double y4 = y3 - interpPosY;
		double z4 = z3 - interpPosZ;
		
		RenderManager.instance.renderEntityAt(startPos, (float) x4, (float) y4, (float) z4, startPos.rotationYaw, partialTicks);
	}

	@Override
	public void onUpdate() {
		age++;
		
		if (age == maxAge)
			setDead();
	}
	
	@Override
	public int getRenderLayer() { return 3; }

}
