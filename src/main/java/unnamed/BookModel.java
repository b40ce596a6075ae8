/*
 * Builds a two-part model, a head and a body, for a book-like creature. Each frame,
 * setLivingAnimations reads the entity's eating progress and neck rotation through
 * AnimationProvider, and setRotationAngles then applies the stored neck value as the head's pitch.
 * setLivingAnimations must therefore run first, or the head uses the previous frame's value.
 */
package unnamed;

public class BookModel extends ModelBase
{
    public BookModel()
    {
        super(12, 0.0F);
        head = new ModelPart(this, 0, 0);
        head.addBox(-3, -4, -6, 6, 6, 8, 0.0F);
        head.setRotationPoint(0.0F, 6, -8);
        body = new ModelPart(this, 28, 8);
        body.addBox(-4, -10, -7, 8, 16, 6, 0.0F);
        body.setRotationPoint(0.0F, 5, 2.0F);
    }

    @Override
    public void setLivingAnimations(EntityLivingBase livingBase, float distanceWalked, float limbSwing, float partialTickTime)
    {
        super.setLivingAnimations(livingBase, distanceWalked, limbSwing, partialTickTime);
        // The head pivot drops as eating progresses, e.g. progress 0.5 gives 6 + 4.5 = 10.5.
        head.rotationPointY = 6 + ((AnimationProvider)livingBase).getEatingProgress(partialTickTime) * 9;
        openAmount = ((AnimationProvider)livingBase).getNeckRotation(partialTickTime);
    }

    @Override
    public void setRotationAngles(float distanceWalked, float limbSwing, float age, float headYaw, float headPitch, float scale, Entity2 entity)
    {
        super.setRotationAngles(distanceWalked, limbSwing, age, headYaw, headPitch, scale, entity);
        head.rotateAngleX = openAmount;
    }

    /**
     * Carries the neck rotation from setLivingAnimations to setRotationAngles.
     */
    private float openAmount;
}
