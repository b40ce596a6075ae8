package unnamed;

/**
 * A three-headed creature (the wither, drawn by ModelShape): the middle head looks where the body
 * looks, the two side heads turn on their own toward what they watch. Each side head keeps a yaw
 * and a pitch in degrees; the subclass that moves them writes the arrays.
 */
public abstract class EntityLimbed extends EntityLiving {
    /** Yaw and pitch of the two side heads (index 0 is the right head, 1 the left). */
    protected final float[] headYaw = new float[2];
    /**
     * Indexed like headYaw.
     */
    protected final float[] headPitch = new float[2];

    public EntityLimbed(World world) {
        super(world);
    }

    public float getYaw(int head) {
        // head must be 0 or 1; anything else throws ArrayIndexOutOfBoundsException.
        return this.headYaw[head];
    }

    public float getPitch(int head) {
        return this.headPitch[head];
    }
}
