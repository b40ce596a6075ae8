/*
 * Callback interface a world uses to report block changes, region redraws, sounds, particles,
 * entity additions and removals, records, effects, block-break progress and per-update ticks.
 * Implementers must supply every method except containerChanged. The PlayerMP overloads send a
 * sound or effect with a player attached, while the plain versions take only a position.
 */
package unnamed;

public interface WorldEventListener
{
    void notifyBlockChanged(int x, int y, int z);
    
    void notifyBlockUpdated(int x, int y, int z);
    
    void markRegionDirty(int min_x, int min_y, int min_z, int max_x, int max_y, int max_z);
    
    void playSoundAt(String sound_path, double x, double y, double z, float volume, float pitch);
    
    void playSoundAtPlayer(PlayerMP player, String sound_path, double x, double y, double z, float volume,
            float pitch);
    
    void spawnParticle(String particle_path, double x, double y, double z, double vx, double vy, double vz);
    
    void onEntityAdded(Entity2 entity);
    
    void onEntityRemoved(Entity2 entity);
    
    void playRecord(String record_path, int x, int y, int z);
    
    void playEvent(int effectType, int x, int y, int z, int data);
    
    void playAuxEvent(PlayerMP player, int effectType, int x, int y, int z, int data);
    
    void sendBlockBreakProgress(int breakerID, int x, int y, int z, int progress);
    
    void onWorldUpdate();

    /** A progress value of an open container (id, value) changed; nothing by default. */
    default void containerChanged(Container container, int id, int value) {
    }
}
