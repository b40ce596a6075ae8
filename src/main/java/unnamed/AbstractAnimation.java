/*
 * Holds the state that every animation shares: owner, X and Y scale, X/Y/Z offset, a finished
 * flag, elapsed ticks and easing. It answers the Animatable getters from these fields, and
 * subclasses advance the animation by writing the protected fields directly.
 */
package unnamed;

public abstract class AbstractAnimation implements Animatable {
    protected final ResourceLocation owner;
    protected float scaleX;
    protected float scaleY;
    protected float offsetX;
    protected float offsetY;
    protected float offsetZ;
    protected boolean finished;
    protected int elapsedTicks;
    protected Easing easing;

    /**
     * Scale starts at 1 and offsets at 0, so an animation that changes nothing draws its target
     * unaltered, and easing starts as linear.
     */
    protected AbstractAnimation(ResourceLocation owner) {
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.finished = false;
        this.elapsedTicks = 0;
        this.easing = Easing.LINEAR;
        this.owner = owner;
    }

    @Override
    public ResourceLocation getOwner() {
        return this.owner;
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public int getElapsedTicks() {
        return this.elapsedTicks;
    }

    @Override
    public float getScaleX() {
        return this.scaleX;
    }

    @Override
    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public float getOffsetX() {
        return this.offsetX;
    }

    @Override
    public float getOffsetY() {
        return this.offsetY;
    }

    @Override
    public float getOffsetZ() {
        return this.offsetZ;
    }

    @Override
    public Easing getEasing() {
        return this.easing;
    }
}
