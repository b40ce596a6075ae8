package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class EntitiesBoatTest {
    @Test
    void boatFloatsOnWaterAndAHardHitBreaksItIntoABoatItem() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        for (int x = -4; x <= 4; ++x) {
            for (int z = -4; z <= 4; ++z) {
                world.setBlock(x, 64, z, Blocks2.water);
            }
        }
        Entity2 boat = EntityFactory.createEntity(world, 41, 0.5D, 66.0D, 0.5D);
        world.spawnEntityInWorld(boat);
        world.tick(100);
        assertTrue(boat.posY > 64.8D && boat.posY < 65.6D, "boat at y=" + boat.posY);

        assertTrue(boat.attackEntityFrom(DamageSource.generic, 5.0F));
        assertTrue(boat.isDead);
        List<?> items = world.getEntitiesWithinAABB(EntityItem.class, boat.boundingBox.expand(2.0D, 2.0D, 2.0D));
        assertEquals(Items.boat, ((EntityItem) items.get(0)).getItem().getItem());
    }
}
