/*
 * Keeps per-packet-id byte statistics for ids 0 to 99 in a fixed array of atomic references.
 * recordPacket updates them without locks, and the summary methods read them. Each read takes one
 * slot at a time, so totals and maxima taken during concurrent recording are not a single
 * consistent snapshot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

class PacketStatistics {
   /**
    * The slot index is the packet id; the constructor fills every slot with an empty ByteStats, so
    * reads never see null.
    */
   private AtomicReference[] stats = new AtomicReference[100];

   public PacketStatistics() {
      for(int index = 0; index < 100; ++index) {
         this.stats[index] = new AtomicReference(new ByteStats(0L, 0, 0.0D, (ByteStats)null));
      }

   }

   /**
    * Ids outside 0 to 99 are dropped silently; any exception is swallowed and only logged at debug
    * level.
    */
   public void recordPacket(int packetId, long packetSize) {
      try {
         if(packetId >= 0 && packetId < 100) {
            ByteStats oldStats;
            ByteStats newStats;
            // retry until no other thread replaced the entry in between
            do {
               oldStats = (ByteStats)this.stats[packetId].get();
               newStats = oldStats.add(packetSize);
            } while(!this.stats[packetId].compareAndSet(oldStats, newStats));
         }
      } catch (Exception e) {
         if(NetStatLogger.logger.isDebugEnabled()) {
            NetStatLogger.logger.debug(NetStatLogger.marker, "NetStat failed with packetId: " + packetId, e);
         }
      }

   }

   public long getTotalPacketCount() {
      long totalPackets = 0L;

      for(int i = 0; i < 100; ++i) {
         // Sums the packet counts; getTotalPacketSize sums the byte totals.
         totalPackets += ((ByteStats)this.stats[i].get()).getCount();
      }

      return totalPackets;
   }

   public long getTotalPacketSize() {
      long totalBytes = 0L;

      for(int i = 0; i < 100; ++i) {
         totalBytes += ((ByteStats)this.stats[i].get()).getTotalBytes();
      }

      return totalBytes;
   }

   public IndexedStat getMaxCountEntry() {
      int maxIndex = -1;
      // The -1 sentinel is beaten by any slot with a count of 0 or more, so with no traffic this
      // returns index 0; on ties the strict comparison keeps the lowest index.
      ByteStats maxStats = new ByteStats(-1L, -1, 0.0D, (ByteStats)null);

      for(int index = 0; index < 100; ++index) {
         ByteStats currentStats = (ByteStats)this.stats[index].get();
         if(currentStats.count > maxStats.count) {
            maxIndex = index;
            maxStats = currentStats;
         }
      }

      return new IndexedStat(maxIndex, maxStats);
   }

   public IndexedStat getMaxSizeEntry() {
      int maxIndex = -1;
      ByteStats maxStats = new ByteStats(-1L, -1, 0.0D, (ByteStats)null);

      for(int index = 0; index < 100; ++index) {
         ByteStats currentStats = (ByteStats)this.stats[index].get();
         if(currentStats.totalBytes > maxStats.totalBytes) {
            maxIndex = index;
            maxStats = currentStats;
         }
      }

      return new IndexedStat(maxIndex, maxStats);
   }

   public IndexedStat getEntry(int packetId) {
      // Returns null for ids outside 0 to 99.
      return packetId >= 0 && packetId < 100?new IndexedStat(packetId, (ByteStats)this.stats[packetId].get()):null;
   }
}
