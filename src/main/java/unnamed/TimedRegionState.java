/*
 * Carries a named rectangle in the X/Z plane and a duration in ticks to the client. write and read
 * serialize the fields. handle passes the decoded object to the client packet handler, which reads
 * it through the getters.
 */
package unnamed;

import java.beans.ConstructorProperties;

public class TimedRegionState extends Packet2 {

   private String id;
   private double minX;
   private double minZ;
   private double maxX;
   private double maxZ;
   private int durationTicks;

   @Override
   public void write(PacketBuffer buf) {
      buf.writeString(this.id);
      buf.getBuf().writeDouble(this.minX);
      buf.getBuf().writeDouble(this.minZ);
      buf.getBuf().writeDouble(this.maxX);
      buf.getBuf().writeDouble(this.maxZ);
      buf.getBuf().writeInt(this.durationTicks);
   }

   @Override
   public void read(PacketBuffer buf) {
      this.id = buf.readString();
      this.minX = buf.getBuf().readDouble();
      this.minZ = buf.getBuf().readDouble();
      this.maxX = buf.getBuf().readDouble();
      this.maxZ = buf.getBuf().readDouble();
      this.durationTicks = buf.getBuf().readInt();
   }

   @Override
   public void handle(ClientPacketHandler handler) {
      ((ClientPacketHandler) handler).handle(this);
   }

   public String getId() {
      return this.id;
   }

   public double getMinX() {
      return this.minX;
   }

   public double getMinZ() {
      return this.minZ;
   }

   public double getMaxX() {
      return this.maxX;
   }

   public double getMaxZ() {
      return this.maxZ;
   }

   public int getDurationTicks() {
      return this.durationTicks;
   }

   /**
    * Leaves every field at its default so that read can fill them from an incoming buffer.
    */
   public TimedRegionState() {
   }

   @ConstructorProperties(value = {"id", "minX", "minZ", "maxX", "maxZ", "durationTicks"})
   public TimedRegionState(String id, double minX, double minZ, double maxX, double maxZ, int durationTicks) {
      this.id = id;
      this.minX = minX;
      this.minZ = minZ;
      this.maxX = maxX;
      this.maxZ = maxZ;
      this.durationTicks = durationTicks;
   }
}
