package unnamed;

/**
 * Data shared by a group of mobs spawned together, handed from one mob's onInitialSpawn to the next.
 */
public interface EntityLivingData {
}
