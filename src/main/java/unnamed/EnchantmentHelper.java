package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Reads the enchantments on stacks and picks random ones for the enchanting table and loot. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** The level of enchantment id on stack; 0 when absent. */
    public static int getEnchantmentLevel(int id, ItemStack2 stack) {
        // A null stack, or one without enchantments, has level 0.
        if (stack == null) {
            return 0;
        }
        NbtList list = stack.getEnchantmentTagList();
        if (list == null) {
            return 0;
        }
        for (int i = 0; i < list.tagCount(); ++i) {
            NBTTagCompound entry = list.getCompoundTagAt(i);
            // The first entry with the id wins. Ids and levels are stored as shorts.
            if (entry.getShort("id") == id) {
                return entry.getShort("lvl");
            }
        }
        return 0;
    }

    /** Extra melee damage of the attacker's held item against the target (sharpness 16, smite 17 on the undead, bane of arthropods 18). */
    public static float getModifierForCreature(EntityLivingBase attacker, EntityLivingBase target) {
        ItemStack2 held = attacker.getHeldItem();
        // Sharpness adds 1.25 per level, so level 3 adds 3.75. Smite and bane add 2.5 per level,
        // and only against their mob type.
        float bonus = getEnchantmentLevel(16, held) * 1.25F;
        if (target.getMobType() == MobType.UNDEAD) {
            bonus += getEnchantmentLevel(17, held) * 2.5F;
        } else if (target.getMobType() == MobType.ARTHROPOD) {
            bonus += getEnchantmentLevel(18, held) * 2.5F;
        }
        return bonus;
    }

    /** The knockback level (id 19) of the attacker's held item. */
    public static int getKnockbackModifier(EntityLivingBase attacker, EntityLivingBase target) {
        return getEnchantmentLevel(19, attacker.getHeldItem());
    }

    /** The fire aspect level (id 20) of the attacker's held item. */
    public static int getFireAspectModifier(EntityLivingBase attacker) {
        return getEnchantmentLevel(20, attacker.getHeldItem());
    }

    /** Bane of arthropods slows the arthropod hit (slowness, potion 2). */
    public static void applyArthropodEnchantments(EntityLivingBase target, EntityLivingBase attacker) {
        int level = getEnchantmentLevel(18, attacker.getHeldItem());
        if (level > 0 && target.getMobType() == MobType.ARTHROPOD) {
            // Slowness at amplifier 3 for 20 plus fewer than 10 * level ticks. Level 2 gives 20-39
            // ticks.
            target.addPotionEffect(new PotionEffect(2, 20 + attacker.getRandom().nextInt(10 * level), 3));
        }
    }

    /** Thorns (id 7) on the user's armour hurts the attacker, with chance 15% per level. */
    public static void applyThornEnchantments(EntityLivingBase user, Entity2 attacker) {
        // Slots 1-4 are the armour. Each piece rolls on its own, so thorns on several pieces can
        // hit more than once.
        for (int slot = 1; slot <= 4; ++slot) {
            int level = getEnchantmentLevel(7, user.getEquipmentInSlot(slot));
            if (level > 0 && user.getRandom().nextFloat() < 0.15F * level) {
                // Each hit deals 1-4 damage.
                attacker.attackEntityFrom(DamageSource.causeMobDamage(user), 1 + user.getRandom().nextInt(4));
            }
        }
    }

    /**
     * Enchants stack with enchantments picked for the given level of power; a book becomes an
     * enchanted book that stores them.
     */
    public static ItemStack2 addRandomEnchantment(Random random, ItemStack2 stack, int level) {
        List<EnchantmentData> picked = buildEnchantmentList(random, stack, level);
        // The flag is taken before setItem, because afterwards the item is the enchanted book.
        boolean book = stack.getItem() == Items.book;
        if (book) {
            stack.setItem(Items.enchantedBook);
        }
        // A book still becomes an enchanted book when nothing was picked.
        if (picked != null) {
            for (EnchantmentData data : picked) {
                if (book) {
                    Items.enchantedBook.addEnchantment(stack, data);
                } else {
                    stack.addEnchantment(data.enchantment, data.level);
                }
            }
        }
        return stack;
    }

    /**
     * Picks enchantments for stack: the item's enchantability and the level give a power; one
     * enchantment is drawn by weight among those whose cost range holds the power, then more with
     * falling chance while compatible ones are left. Null when the item takes none.
     */
    public static List<EnchantmentData> buildEnchantmentList(Random random, ItemStack2 stack, int level) {
        int enchantability = stack.getItem().getItemEnchantability();
        if (enchantability <= 0) {
            return null;
        }
        // Halved here, then halved again in the bounds below. Enchantability 10 becomes 5, and
        // each roll is 0-2. Level 30 then gives power 31-35 before the bonus.
        enchantability /= 2;
        int power = 1 + random.nextInt((enchantability >> 1) + 1) + random.nextInt((enchantability >> 1) + 1) + level;
        // The bonus lies between -0.15 and 0.15.
        float bonus = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        // Rounds half up and never goes below 1.
        power = Math.max(1, (int) (power * (1.0F + bonus) + 0.5F));
        List<EnchantmentData> candidates = candidates(power, stack);
        if (candidates.isEmpty()) {
            return null;
        }
        List<EnchantmentData> result = new ArrayList<EnchantmentData>();
        result.add(pick(random, candidates));
        // Another pick comes with chance (p + 1) / 50, and p halves each time. Power 30 gives
        // 31/50, then 16/50, then 8/50. Once p reaches 0, the chance stays at 1/50.
        for (int p = power; random.nextInt(50) <= p; p >>= 1) {
            Iterator<EnchantmentData> it = candidates.iterator();
            while (it.hasNext()) {
                EnchantmentData candidate = it.next();
                for (EnchantmentData taken : result) {
                    if (!taken.enchantment.isCompatible(candidate.enchantment)) {
                        // The iterator removes each candidate at most once, so the loop stops at
                        // the first conflict.
                        it.remove();
                        break;
                    }
                }
            }
            if (candidates.isEmpty()) {
                break;
            }
            result.add(pick(random, candidates));
        }
        return result;
    }

    /** For each enchantment that fits stack, the highest level whose cost range holds power. */
    private static List<EnchantmentData> candidates(int power, ItemStack2 stack) {
        boolean book = stack.getItem() == Items.book;
        List<EnchantmentData> list = new ArrayList<EnchantmentData>();
        for (Enchantment enchantment : Enchantment.VALUES) {
            // Enchantments without a slot type never appear. A book accepts every other one.
            if (enchantment.slotType == null || !(book || enchantment.canApply(stack))) {
                continue;
            }
            for (int lvl = enchantment.getMinLevel(); lvl <= enchantment.getMaxLevel(); ++lvl) {
                if (power >= enchantment.getMinCost(lvl) && power <= enchantment.getMaxCost(lvl)) {
                    // Levels rise and one enchantment's entries are adjacent, so a higher fitting
                    // level replaces the lower one just added.
                    if (!list.isEmpty() && list.get(list.size() - 1).enchantment == enchantment) {
                        list.remove(list.size() - 1);
                    }
                    list.add(new EnchantmentData(enchantment, lvl));
                }
            }
        }
        return list;
    }

    private static EnchantmentData pick(Random random, List<EnchantmentData> list) {
        int total = 0;
        for (EnchantmentData data : list) {
            total += data.enchantment.getWeight();
        }
        // max(total, 1) keeps nextInt from throwing when every weight is 0. The list must not be
        // empty.
        int r = random.nextInt(Math.max(total, 1));
        for (EnchantmentData data : list) {
            r -= data.enchantment.getWeight();
            if (r < 0) {
                return data;
            }
        }
        // Reached only when the weights are all 0, so the last candidate is taken.
        return list.get(list.size() - 1);
    }
}
