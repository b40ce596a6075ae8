/*
 * Four spawn categories. Each fixes the entity class it covers, a spawn limit, the material spawns
 * use and two flags. Only waterCreature uses water, and only creature has the last flag set.
 */
package unnamed;

public enum SpawnCategory {
   /**
    * Arguments in order: entity class, spawn limit, material, peaceful, despawnable.
    */
   monster(IMob.class, 70, Material.air, false, false),
   creature(AnimalEntity.class, 10, Material.air, true, true),
   ambient(AbstractEntity.class, 15, Material.air, true, false),
   waterCreature(BaseMob.class, 5, Material.water, true, false);

   private final Class entityClass;
   private final int spawnLimit;
   private final Material material;
   private final boolean peaceful;
   private final boolean despawnable;

   private SpawnCategory(Class entityClass, int spawnLimit, Material material, boolean peaceful, boolean despawnable) {
      this.entityClass = entityClass;
      this.spawnLimit = spawnLimit;
      this.material = material;
      this.peaceful = peaceful;
      this.despawnable = despawnable;
   }

   public Class getEntityClass() {
      return this.entityClass;
   }

   public int getSpawnLimit() {
      return this.spawnLimit;
   }

   public Material getMaterial() {
      return this.material;
   }

   public boolean isPeaceful() {
      return this.peaceful;
   }

   public boolean isDespawnable() {
      return this.despawnable;
   }
}
