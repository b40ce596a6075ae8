/*
 * Builds two boxes, a flat 24x12x2 one and a 2x14x2 one starting at its lower edge, and renders
 * both at 0.0625 scale.
 */
package unnamed;

public class VillagerModel3 extends ModelBase2
{
    public ModelPart head;
    public ModelPart nose;

    public VillagerModel3()
    {
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-12, -14, -1, 24, 12, 2, 0.0F);
        this.nose = new ModelPart(this, 0, 14);
        this.nose.addBox(-1, -2, -1, 2, 14, 2, 0.0F);
    }

    public void renderModel()
    {
        this.head.render(0.0625F);
        this.nose.render(0.0625F);
    }
}
