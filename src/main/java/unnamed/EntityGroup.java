package unnamed;

/**
 * Group data of a zombie pack: whether the zombies spawned with it are children or villagers.
 */
public interface EntityGroup extends EntityLivingData {
}
