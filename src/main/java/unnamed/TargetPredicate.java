package unnamed;

/** Living things in front of a dispenser that can wear the armour piece being dispensed. */
public class TargetPredicate implements Predicate2 {
    private final ItemStack2 armor;

    public TargetPredicate(ItemStack2 armor) {
        this.armor = armor;
    }

    @Override
    public boolean test(Entity2 entity) {
        // Dead entities and non-living entities are rejected before the cast.
        if (!entity.isEntityAlive() || !(entity instanceof EntityLivingBase)) {
            return false;
        }
        EntityLivingBase living = (EntityLivingBase) entity;
        int slot = EntityLiving.getArmorPosition(this.armor);
        // The armour slot must be empty. Players always qualify; other mobs only when they can
        // pick up loot.
        return living.getEquipmentInSlot(slot) == null
            && (living instanceof PlayerMP || living instanceof EntityLiving && ((EntityLiving) living).canPickUpLoot());
    }
}
