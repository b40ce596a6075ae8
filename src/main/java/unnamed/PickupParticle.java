package unnamed;

/**
 * Shows a picked-up item flying into the entity that collected it: for three ticks the item
 * entity is moved from where it lay towards the collector's body (yOffset below its eyes).
 */
public class PickupParticle extends Particle {
    private final Entity2 item;
    private final Entity2 collector;
    private final float yOffset;
    private final double startX;
    private final double startY;
    private final double startZ;
    private int age;
    private final int maxAge = 3;

    public PickupParticle(World world, Entity2 item, Entity2 collector, float yOffset) {
        super(world, item.posX, item.posY, item.posZ, item.motionX, item.motionY, item.motionZ);
        this.item = item;
        this.collector = collector;
        this.yOffset = yOffset;
        this.startX = item.posX;
        this.startY = item.posY;
        this.startZ = item.posZ;
    }

    @Override
    public void onUpdate() {
        ++this.age;
        float progress = (float) this.age / (float) this.maxAge;
        progress *= progress;
        double targetY = this.collector.posY + this.collector.getEyeHeight() + this.yOffset;
        double x = this.startX + (this.collector.posX - this.startX) * progress;
        double y = this.startY + (targetY - this.startY) * progress;
        double z = this.startZ + (this.collector.posZ - this.startZ) * progress;
        this.item.setPosition(x, y, z);
        if (this.age >= this.maxAge) {
            this.setDead();
        }
    }

    /** The item entity itself is what is seen; this adds no quad of its own. */
    @Override
    public void renderParticle(Tessellator tessellator, float partialTicks, float rotationX, float rotationXZ, float rotationZ, float rotationYZ, float rotationXY) {
    }
}
