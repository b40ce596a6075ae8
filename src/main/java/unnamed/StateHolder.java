/*
 * EntityGroup that ties an owning living entity to two public boolean flags, both set at
 * construction and changeable afterward.
 */
package unnamed;

class StateHolder implements EntityGroup {
   public boolean active;
   public boolean enabled;
   final EntityLiving owner;

   private StateHolder(EntityLiving owner, boolean active, boolean enabled) {
      this.owner = owner;
      this.active = false;
      this.enabled = false;
      this.active = active;
      this.enabled = enabled;
   }

   /**
    * Package-visible way to build one, forwarding the owner and both flags to the private
    * constructor.
    */
   StateHolder(EntityLiving owner, boolean active, boolean enabled, Object o) {
      this(owner, active, enabled);
   }
}
