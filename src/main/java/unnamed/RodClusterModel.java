/*
 * Builds a model of a cube body and nine thin rods laid out in a three-by-three grid, and makes
 * the rods sway over time. The constructor fixes all geometry once. render first refreshes the rod
 * angles through setRotationAngles, then draws the body and rods inside a single pushed matrix.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public class RodClusterModel extends ModelBase2
{
    ModelPart body;
    ModelPart[] rods = new ModelPart[9];

    public RodClusterModel()
    {
        // With offset -16, the body pivot lands at Y 8 and each rod pivot at Y 15.
        int offset = -16;
        body = new ModelPart(this, 0, 0);
        body.addBox(-8, -8, -8, 16, 16, 16);
        body.rotationPointY += (float) (24 + offset);

        // The fixed seed gives every instance the same rod heights, and nextInt(7) + 8 yields
        // heights from 8 to 14.
        Random random = new Random(1660L);
        for (int rodIndex = 0; rodIndex < rods.length; rodIndex++)
        {
            rods[rodIndex] = new ModelPart(this, 0, 0);
            // rodIndex % 3 picks the column and rodIndex / 3 the row. The middle row (row % 2 ==
            // 1) subtracts an extra term, which shifts its rods sideways.
            float x = ((rodIndex % 3 - rodIndex / 3 % 2 * (0.34920636F * 1.4318181F) + 0.9710145F * 0.25746268F) / 2.0F * 2.0F - 1.0F) * 5;
            // The / 2 * 2 cancels out, so z = (row - 1) * 5, placing rows 0, 1 and 2 at -5, 0 and
            // 5.
            float z = ((float) (rodIndex / 3) / 2.0F * 2.0F - 1.0F) * 5;
            int height = random.nextInt(7) + 8;
            rods[rodIndex].addBox(-1, 0f, -1, 2, height, 2);
            rods[rodIndex].rotationPointX = x;
            rods[rodIndex].rotationPointZ = z;
            rods[rodIndex].rotationPointY = 31 + offset;
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity2 entity)
    {
        // Each rod sways with its own phase offset
        for (int rodIndex = 0; rodIndex < rods.length; rodIndex++)
        {
            // Adding rodIndex to the sine argument staggers the rods by one radian of phase each.
            // The constant term adds a fixed tilt around which they swing.
            rods[rodIndex].rotateAngleX = 0.27636364F * 0.7236842F * MathHelper.sin(ageInTicks * (0.19793816F * 1.515625F) + rodIndex) + 2.2857144F * 0.175F;
        }
    }

    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        // The push/pop pair keeps the vertical translate from carrying into later rendering.
        GL11.glPushMatrix();
        GL11.glTranslatef(0.0F, 0.14025974F * 4.2777777F, 0.0F);
        body.render(scale);
        for (ModelPart rod : rods)
        {
            rod.render(scale);
        }
        GL11.glPopMatrix();
    }
}
