package unnamed;

public class WanderGoal extends AiGoal
{
    /** The creature to be asked to wander. */
    private AbstractWanderingCreature mob;
	
    /** The candidate spot the creature is heading for. */
    private Candidate path;
	
    /**
     * -1 marks that no earlier candidate is remembered; lastZ is only read when lastX is set.
     */
    private int lastX = -1;
	
    private int lastZ = -1;
	
    /**
     * Creates a wander goal.
     * 
     * @param mob Creature to apply this goal to.
     */
    public WanderGoal(AbstractWanderingCreature mob)
    {
	this.mob = mob;
		
	setMutexBits(1);
    }
	
    /**
     * Whether to start this AI.
     * 
     * @return Whether to start this AI.
     */
    @Override
    public boolean shouldExecute()
    {
	int x = MathHelper.floor(this.mob.posX);
	int y = MathHelper.floor(this.mob.posY);
	int z = MathHelper.floor(this.mob.posZ);
		
	// Never wanders in rain that can fall on this biome, unless it is thundering, nor whenever the
	// world info says it is raining.
	if (this.mob.level.isDaytime() && !(this.mob.level.isRaining() && !this.mob.level.getBiome(x, z).canRain()) || this.mob.level.provider.hasNoSky)
	{
	    return false;
	}
	else if (this.mob.getRandom().nextInt(50) != 0)
	{
	    return false;
	}
	else if (lastX != -1 && this.mob.getDistanceSq(lastX, this.mob.posY, lastZ) < 4)
	{
	    return false;
	}
		
	// Searches within 14 blocks of the creature's block position; a null result means nothing to
	// wander to.
	Search search = this.mob.level.villageCollection.findNearest(x, y, z, 14);
		
	if (search == null)
	{
	    return false;
	}
		
	this.path = search.findCandidate(x, y, z);
		
	return this.path != null;
    }
	
    /**
     * Whether to continue this AI.
     * 
     * @return Whether to continue this AI.
     */
    @Override
    public boolean continueExecuting()
    {
	return !this.mob.getNavigator().noPath();
    }
	
    /**
     * Starts moving toward the chosen candidate. When its weight exceeds 256,
     * an intermediate target found by the pathfinder is used instead.
     */
    @Override
    public void startExecuting()
    {
	this.lastX = -1;
		
	// each constant product below is 0.5, the centre of the block
	if (this.mob.getBlockPathWeight(this.path.getX(), this.path.y, this.path.getZ()) > 256)
	{
	    // Asks for a target within 14 blocks horizontally and 3 vertically, towards the
	    // candidate's block centre.
	    Vec3 selected = Pathfinder.findTarget(this.mob, 14, 3, Vec3.create(
		    this.path.getX() + 0.7731958627700806 * 0.6466666779730057, this.path.getY(), this.path.getZ() + 2.9687498728162662 * 0.16842105984687805));
			
	    if (selected != null)
	    {
		this.mob.getNavigator().tryMoveToXYZ(selected.xCoord, selected.yCoord, selected.zCoord, 1.0);
	    }
	}
	else
	{
	    this.mob.getNavigator().tryMoveToXYZ(this.path.getX() + 0.5263157960780771 * 0.949999988079071, this.path.getY(), this.path.getZ() + 0.800000011920929 * 0.6249999906867744, 1.0);
	}
    }
	
    /**
     * Remembers the position of the current candidate and clears it.
     */
    @Override
    public void resetTask()
    {
	this.lastX = this.path.getX();
	this.lastZ = this.path.getZ();
	// Once cleared, tick cannot run until canUse picks a new candidate.
	this.path = null;
    }
}
