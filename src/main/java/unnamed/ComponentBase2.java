package unnamed;

/**
 * A sound that moves or changes while it plays (a rolling minecart): the sound handler calls
 * updateAnimation every tick and stops it once donePlaying is set.
 */
public abstract class ComponentBase2 extends AbstractAnimation implements ProfilingToggle {
    protected boolean donePlaying;

    protected ComponentBase2(ResourceLocation location) {
        super(location);
    }

    /** Updates position, volume and pitch for this tick. */
    public abstract void updateAnimation();

    public boolean isDonePlaying() {
        return this.donePlaying;
    }

    /** Done playing (the tickable-sound contract, ProfilingToggle): the sound handler stops it. */
    @Override
    public boolean isProfilingEnabled() {
        return this.isDonePlaying();
    }
}
