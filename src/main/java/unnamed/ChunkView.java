package unnamed;

/**
 * Tracks a chunk at fixed coordinates and hands it to a visitor when its state changes.
 */
public class ChunkView {
  private int chunkX = 0;
  private int chunkZ = 0;
  private int sliceIndex;
  private int sliceCount;
  private Chunk segment;
  private boolean loaded = false;

  /**
   * Constructs a view of the chunk at the given coordinates.
   * @param chunkX
   * @param chunkZ
   */
  public ChunkView(int chunkX, int chunkZ) {
    this.chunkX = chunkX;
    this.chunkZ = chunkZ;

    segment = GameContext.getInstance().world.chunkProvider.provideChunk(chunkX, chunkZ);
    // The chunk's isUnloaded flag is taken as the loaded state, so the names run opposite.
    loaded = segment.isUnloaded;
  }

  /**
   * Passes the chunk to the visitor if its state changed, or if forced and
   * the chunk is ready; a forced visit clears the chunk's dirty flag.
   * @param visitor
   * @param force
   */
  public void accept(SegmentVisitor visitor, boolean force) {
    if (refresh() || (force && isReady())) {
      visitor.setState(segment);
      if (force) {
        // Only a forced visit clears the dirty flag; a visit caused by a state change leaves it
        // set.
        segment.isDirty = false;
      }
    }
  }

  /**
   * Re-fetches the chunk while not loaded and updates the loaded state from
   * the chunk's flag.
   *
   * @return <tt>true</tt> if and only if the loaded state changed in the
   *         last call.
   */
  private boolean refresh() {
    boolean changed = false;

    if (!loaded) {
      segment = GameContext.getInstance().world.chunkProvider.provideChunk(chunkX, chunkZ);
      if (segment.isUnloaded) {
        loaded = true;
        changed = true;
      }
    } else if (loaded && !segment.isUnloaded) {
      loaded = false;
      changed = true;
    }
    return changed;
  }

  private boolean isReady() {
    boolean ready = false;

    // A chunk is ready only when both flags are set, so a clean loaded chunk is never re-sent by a
    // forced visit.
    if (segment.isUnloaded && segment.isDirty) {
      ready = true;
    }

    return ready;
  }
}
