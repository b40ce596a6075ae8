/*
 * Keeps the growing age in data-watcher slot 12 and in NBT under "Age". Outside a remote level,
 * each tick moves the age one step toward 0; on the remote side the entity only rescales. The size
 * a subclass sets is stored as the adult size, and child state scales the real box to half or
 * full.
 */
package unnamed;

/**
 * A creature that grows up: a negative growing age is a child counting up to 0, a positive one
 * the wait after breeding counting down to 0.
 */
public abstract class EntityAgeable extends AbstractWanderingCreature {
    /**
     * -1 means no size has been set yet; setSize applies the first size at full scale.
     */
    private float ageWidth = -1.0F;
    private float ageHeight;

    public EntityAgeable(World world) {
        super(world);
    }

    /**
     * The young one this creature has with the partner.
     */
    public abstract EntityAgeable createChild(EntityAgeable partner);

    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(12, Integer.valueOf(0));
    }

    public int getGrowingAge() {
        return this.dataWatcher.getInt(12);
    }

    public void setGrowingAge(int age) {
        this.dataWatcher.updateObject(12, Integer.valueOf(age));
        // Rescales right away, so setting a negative age shrinks the box to half.
        this.setScaleForAge(this.isChild());
    }

    /**
     * Lets a child grow by the given seconds, never past adulthood.
     */
    public void addGrowth(int seconds) {
        int age = this.getGrowingAge();
        // There are 20 ticks per second, so 60 seconds takes an age of -24000 to -22800. Any
        // result above 0 is capped at 0.
        age += seconds * 20;
        if (age > 0) {
            age = 0;
        }
        this.setGrowingAge(age);
    }

    @Override
    public boolean isChild() {
        return this.getGrowingAge() < 0;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        // The age count runs when level is null or not remote.
        if (this.level != null && this.level.isRemote) {
            this.setScaleForAge(this.isChild());
        } else {
            int age = this.getGrowingAge();
            if (age < 0) {
                this.setGrowingAge(age + 1);
            } else if (age > 0) {
                this.setGrowingAge(age - 1);
            }
        }
    }

    public void setScaleForAge(boolean child) {
        this.setScale(child ? 0.5F : 1.0F);
    }

    @Override
    protected final void setSize(float width, float height) {
        // Only the first size applies the box directly. Later calls just record the adult size,
        // which takes effect at the next setScale.
        boolean first = this.ageWidth > 0.0F;
        this.ageWidth = width;
        this.ageHeight = height;
        if (!first) {
            this.setScale(1.0F);
        }
    }

    protected final void setScale(float scale) {
        // Calls the parent's setSize, bypassing the override, so the stored adult size is kept.
        super.setSize(this.ageWidth * scale, this.ageHeight * scale);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        tag.setInteger("Age", this.getGrowingAge());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        this.setGrowingAge(tag.getInteger("Age"));
    }
}
