/*
 * Tests the entity factory's name and numeric id tables, and loading entities back from NBT.
 * Entities are made by name or by id, saved with writeToNBTOptional or writeToNBT, and rebuilt
 * through the factory or readFromNBT. It also checks that a name or id already taken is refused.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EntitiesTableTest {
    @Test
    void entitiesAreMadeByNameAndByNetworkId() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        assertTrue(EntityFactory.createEntityByName("Wolf", world) instanceof EntityWolf);
        // Id 55 makes a SlimeEntity at the given position, and getEntityID maps it back to 55. An
        // id with no entry, 12345, gives null.
        Entity2 slime = EntityFactory.createEntity(world, 55, 3.5D, 70.0D, -2.5D);
        assertTrue(slime instanceof SlimeEntity);
        assertEquals(3.5D, slime.posX, 1e-9);
        assertEquals(55, EntityFactory.getEntityID(slime));
        assertNull(EntityFactory.createEntity(world, 12345, 0, 0, 0));
    }

    @Test
    void savedEntityLoadsBackWithItsTypeAndState() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        SlimeEntity slime = new SlimeEntity(world);
        slime.setSize(4);
        slime.setLocationAndAngles(10.5D, 65.0D, -3.5D, 90.0F, 0.0F);
        NBTTagCompound tag = new NBTTagCompound();
        // The size, position and UUID must all travel in this one tag.
        assertTrue(slime.writeToNBTOptional(tag));

        Entity2 loaded = EntityFactory.createEntityFromNBT(tag, world);

        assertTrue(loaded instanceof SlimeEntity);
        assertEquals(4, ((SlimeEntity) loaded).getSize());
        assertEquals(10.5D, loaded.posX, 1e-9);
        assertEquals(slime.getUniqueID(), loaded.getUniqueID());
    }

    @Test
    void aLeashedPigLoadsBackTiedToThePlayerOnceHeJoins() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        PlayerMP player = new PlayerMP(world, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "Player"));
        player.setLocationAndAngles(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        PigEntity pig = new PigEntity(world);
        pig.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        pig.attachLeash(player, true);
        NBTTagCompound tag = new NBTTagCompound();
        assertTrue(pig.writeToNBTOptional(tag));

        // The pig is loaded and ticked three times before the player exists, so the leash can only
        // be bound after the player joins. One more tick after that must tie it.
        EntityLiving loaded = (EntityLiving) EntityFactory.createEntityFromNBT(tag, world);
        world.spawnEntityInWorld(loaded);
        world.tick(3);
        world.spawnEntityInWorld(player);
        world.tick(1);

        assertTrue(loaded.isLeashed());
        assertEquals(player, loaded.getLeashHolder());
    }

    @Test
    void savedPlayerLoadsBackAtTheSameHeight() {
        PlayerMP player = new PlayerMP(new EntitiesTestWorld(), new com.mojang.authlib.GameProfile(null, "Player"));
        player.setLocationAndAngles(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        NBTTagCompound tag = new NBTTagCompound();
        player.writeToNBT(tag);
        PlayerMP loaded = new PlayerMP(new EntitiesTestWorld(), new com.mojang.authlib.GameProfile(null, "Player"));
        loaded.readFromNBT(tag);
        // Only the height is compared: a save and load must not shift the player up or down.
        assertEquals(player.posY, loaded.posY, 1e-9);
    }

    @Test
    void aNameOrIdCanBeRegisteredOnlyOnce() {
        // Wolf is already taken as a name and 95 as an id, so each call is refused even though the
        // other half of the pair is new.
        assertThrows(IllegalArgumentException.class, () -> EntityFactory.addMapping(CreeperEntity.class, "Wolf", 7777));
        assertThrows(IllegalArgumentException.class, () -> EntityFactory.addMapping(CreeperEntity.class, "Other", 95));
    }
}
