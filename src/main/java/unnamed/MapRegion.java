/*
 * Carries one map region to the client: an optional id, a world name, two flags, a colour and X/Z
 * bounds. The buffer holds no field names, so read must consume fields in exactly the order write
 * produces them. handle passes the decoded packet to the client handler's handleMapRegion.
 */
package unnamed;

import java.beans.ConstructorProperties;
import java.util.function.Consumer;

public class MapRegion extends Packet2 {
   private String id;
   private String world;
   private boolean cancelsExit;
   private boolean canShrinkExpand;
   /**
    * Default for an instance made by the no-arg constructor; read overwrites it.
    */
   private int color = -13421569;
   private double minX;
   private double minZ;
   private double maxX;
   private double maxZ;

   @Override
   public void write(PacketBuffer superbuff) {
      // The id goes through writeOptional with writeString as its writer, unlike world, which is
      // always written directly.
      superbuff.writeOptional(id, (Consumer<String>) superbuff::writeString);
      superbuff.writeString(world);
      // The primitives go straight to the raw buffer in this order: two booleans, the colour int,
      // then minX, minZ, maxX, maxZ as doubles.
      superbuff.getBuf().writeBoolean(cancelsExit);
      superbuff.getBuf().writeBoolean(canShrinkExpand);
      superbuff.getBuf().writeInt(color);
      superbuff.getBuf().writeDouble(minX);
      superbuff.getBuf().writeDouble(minZ);
      superbuff.getBuf().writeDouble(maxX);
      superbuff.getBuf().writeDouble(maxZ);
   }

   @Override
   public void read(PacketBuffer superbuff) {
      // Mirrors write field for field; reading maxX before minZ, for instance, would put each
      // value in the other's field.
      id = (String)superbuff.readOptional(superbuff::readString);
      world = superbuff.readString();
      cancelsExit = superbuff.getBuf().readBoolean();
      canShrinkExpand = superbuff.getBuf().readBoolean();
      color = superbuff.getBuf().readInt();
      minX = superbuff.getBuf().readDouble();
      minZ = superbuff.getBuf().readDouble();
      maxX = superbuff.getBuf().readDouble();
      maxZ = superbuff.getBuf().readDouble();
   }

   @Override
   public void handle(ClientPacketHandler handler) {
      ((ClientPacketHandler)handler).handleMapRegion(this);
   }

   public String getId() {
      return id;
   }

   public String getWorld() {
      return world;
   }

   public boolean isCancelsExit() {
      return cancelsExit;
   }

   public boolean isCanShrinkExpand() {
      return canShrinkExpand;
   }

   public int getColor() {
      return color;
   }

   public double getMinX() {
      return minX;
   }

   public double getMinZ() {
      return minZ;
   }

   public double getMaxX() {
      return maxX;
   }

   public double getMaxZ() {
      return maxZ;
   }

   /**
    * Used to build an empty packet that read then fills.
    */
   public MapRegion() {
   }

   /**
    * Names the parameters in order so bean tooling can map properties to this constructor.
    */
   @ConstructorProperties({"id", "world", "cancelsExit", "canShrinkExpand", "color", "minX", "minZ", "maxX", "maxZ"})
   public MapRegion(String id, String world, boolean cancelsExit, boolean canShrinkExpand, int color, double minX, double minZ, double maxX, double maxZ) {
      this.id = id;
      this.world = world;
      this.cancelsExit = cancelsExit;
      this.canShrinkExpand = canShrinkExpand;
      this.color = color;
      this.minX = minX;
      this.minZ = minZ;
      this.maxX = maxX;
      this.maxZ = maxZ;
   }

}
