package unnamed;

class StateHolder implements EntityGroup {
   public boolean active;
   public boolean enabled;
   final Connection2 owner;

   private StateHolder(Connection2 owner, boolean active, boolean enabled) {
      this.owner = owner;
      // The false assignments are overwritten at once by the constructor arguments.
      this.active = false;
      this.enabled = false;
      this.active = active;
      this.enabled = enabled;
   }

   /**
    * The extra argument is ignored.
    */
   StateHolder(Connection2 owner, boolean active, boolean enabled, Object o) {
      this(owner, active, enabled);
   }
}
