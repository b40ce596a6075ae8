/*
 * Static helpers that read or overwrite a living entity's entityAge field and trigger checkDespawn
 * on an entity from outside its class.
 */
package unnamed;

public class CounterAccess {
    private static boolean enabled = true;

    private static boolean visible = true;

    public static int getCount(EntityLivingBase entity) {
        return entity.entityAge;
    }

    public static void setCount(EntityLivingBase entity, int count) {
        entity.entityAge = count;
    }

    public static void tick(EntityLiving entity) {
        entity.checkDespawn();
    }
}
