/*
 * Tests attribute instances and the map that holds them, then enchantment bonuses and a splash
 * potion's damage. The attribute tests build an instance from a shared attribute, apply modifiers
 * with operation 0, 1 or 2, and read the resulting value. The other tests equip a skeleton, roll
 * enchantment lists over fixed seeds, or call a potion's impact directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import org.junit.jupiter.api.Test;

class EntitiesAttributeTest {
    @Test
    void modifiersApplyAdditionsThenBaseMultiplesThenMultipliers() {
        AttributeInstance speed = new AttributeInstance(SharedMonsterAttributes.movementSpeed);
        speed.setBaseValue(0.25D);
        speed.applyModifier(new AttributeModifier("add", 0.25D, 0));
        speed.applyModifier(new AttributeModifier("base", 1.0D, 1));
        speed.applyModifier(new AttributeModifier("total", 0.5D, 2));

        // Operation 0 adds to the base: 0.25 + 0.25 = 0.5. Operation 1 adds that sum times 1.0,
        // giving 1.0. Operation 2 then multiplies by 1 + 0.5, so 1.0 * 1.5 = 1.5.
        assertEquals((0.5D + 0.5D) * 1.5D, speed.getAttributeValue(), 1e-9);
    }

    @Test
    void valueIsClampedToTheAttributeRange() {
        AttributeInstance resistance = new AttributeInstance(SharedMonsterAttributes.knockbackResistance);
        resistance.applyModifier(new AttributeModifier("much", 5.0D, 0));
        // Adding 5.0 to knockback resistance is cut down to the attribute's top value of 1.0.
        assertEquals(1.0D, resistance.getAttributeValue(), 0.0D);
    }

    @Test
    void removedModifierNoLongerCountsAndTheSameOneCannotBeAddedTwice() {
        AttributeInstance health = new AttributeInstance(SharedMonsterAttributes.maxHealth);
        AttributeModifier bonus = new AttributeModifier(UUID.randomUUID(), "bonus", 10.0D, 0);
        health.applyModifier(bonus);
        // Applying the same modifier a second time throws instead of stacking.
        assertThrows(IllegalArgumentException.class, () -> health.applyModifier(bonus));

        health.removeModifier(bonus);
        // With the bonus gone, the value falls back to max health's default of 20.
        assertEquals(20.0D, health.getAttributeValue(), 0.0D);
    }

    @Test
    void attributeMapFindsInstancesByAttributeAndName() {
        AttributeMap map = new AttributeMap();
        AttributeInstance instance = map.registerAttribute(SharedMonsterAttributes.followRange);
        assertEquals(instance, map.getAttributeInstance("generic.followRange"));
        assertEquals(instance, map.getAttributeInstance(SharedMonsterAttributes.followRange));
        // An attribute can be registered in a map only once.
        assertThrows(IllegalArgumentException.class, () -> map.registerAttribute(SharedMonsterAttributes.followRange));
    }

    @Test
    void smiteHitsTheUndeadAndBaneOfArthropodsTheArthropods() {
        EntitiesTestWorld world = new EntitiesTestWorld();
        SkeletonEntity attacker = new SkeletonEntity(world);
        ItemStack2 sword = new ItemStack2(Items.ironSword);
        sword.addEnchantment(Enchantment.ENCHANTMENT_17, 2);
        attacker.setCurrentItemOrArmor(0, sword);
        // The bonus depends on the target's kind. ENCHANTMENT_17 at level 2 gives 5.0 against a
        // skeleton and none against a spider; ENCHANTMENT_18 at level 1 gives 2.5 against a
        // silverfish.
        assertEquals(5.0F, EnchantmentHelper.getModifierForCreature(attacker, new SkeletonEntity(world)), 1e-6);
        assertEquals(0.0F, EnchantmentHelper.getModifierForCreature(attacker, new SpiderEntity(world)), 1e-6);

        ItemStack2 bane = new ItemStack2(Items.ironSword);
        bane.addEnchantment(Enchantment.ENCHANTMENT_18, 1);
        attacker.setCurrentItemOrArmor(0, bane);
        assertEquals(2.5F, EnchantmentHelper.getModifierForCreature(attacker, new Silverfish(world)), 1e-6);
    }
    @Test
    void enchantingOffersAPickaxeDiggingAndAHelmetBreathing() {
        boolean digging = false;
        boolean breathing = false;
        // Fifty fixed seeds at level 30 make the rolls repeatable. Each flag needs just one of the
        // fifty lists to contain its enchantment.
        for (long seed = 0L; seed < 50L; ++seed) {
            for (EnchantmentData data : EnchantmentHelper.buildEnchantmentList(new java.util.Random(seed), new ItemStack2(Items.diamondPickaxe), 30)) {
                digging |= data.enchantment == Enchantment.ENCHANTMENT_32;
            }
            for (EnchantmentData data : EnchantmentHelper.buildEnchantmentList(new java.util.Random(seed), new ItemStack2(Items.leatherHelmet), 30)) {
                breathing |= data.enchantment == Enchantment.ENCHANTMENT_5;
            }
        }
        assertTrue(digging);
        assertTrue(breathing);
    }

    @Test
    void aSplashOfHarmingHurtsLessTheFartherAMobStands() {
        EntitiesTestWorld world = new EntitiesTestWorld().floor(-4, -4, 4, 4);
        PigEntity hit = new PigEntity(world);
        hit.setPosition(0.5D, 64.0D, 0.5D);
        PigEntity near = new PigEntity(world);
        near.setPosition(2.5D, 64.0D, 0.5D);
        world.spawnEntityInWorld(hit);
        world.spawnEntityInWorld(near);
        // Bits 2 and 3: harming; bit 14: splash.
        EntityPotion potion = new EntityPotion(world, 0.5D, 64.0D, 0.5D, 16384 | 12);
        // The impact is called directly with the pig as the hit, so no flight is simulated. The
        // pig struck takes 6 damage, and the one 2 blocks away takes 3, half as much.
        potion.onImpact(new HitResult(hit));
        assertEquals(hit.getMaxHealth() - 6.0F, hit.getHealth(), 1e-6);
        assertEquals(near.getMaxHealth() - 3.0F, near.getHealth(), 1e-6);
    }
}
