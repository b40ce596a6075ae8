package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a potion's effects, color and name from its metadata. Bits 0 to 3 pick the effect, bit 5
 * strengthens it, bit 6 lengthens it, bit 13 makes it drinkable and bit 14 a splash potion.
 * Each effect has a requirement written over the bits: "0 & !1 & 2" holds when bit 0 and bit 2 are
 * set and bit 1 is not; "+6" adds 1 when bit 6 is set, "-" subtracts, "!" counts an unset bit,
 * "&" needs both sides positive (the larger wins), "|" takes the first positive side, "*n"
 * multiplies, and "=n", "<n", ">n" compare the number of set bits. A positive result is the
 * effect's duration level.
 */
public class PotionHelper {
    private static final Map requirements = new HashMap();
    private static final Map amplifiers = new HashMap();
    /** Effects that last a fraction of the usual time. */
    private static final Map effectiveness = new HashMap();
    private static final Map colorCache = new HashMap();
    /** The names of potions without effects, by bits 1 to 5. */
    private static final String[] prefixes = {"potion.prefix.mundane", "potion.prefix.uninteresting", "potion.prefix.bland", "potion.prefix.clear",
            "potion.prefix.milky", "potion.prefix.diffuse", "potion.prefix.artless", "potion.prefix.thin", "potion.prefix.awkward", "potion.prefix.flat",
            "potion.prefix.bulky", "potion.prefix.bungling", "potion.prefix.buttered", "potion.prefix.smooth", "potion.prefix.suave",
            "potion.prefix.debonair", "potion.prefix.thick", "potion.prefix.elegant", "potion.prefix.fancy", "potion.prefix.charming",
            "potion.prefix.dashing", "potion.prefix.refined", "potion.prefix.cordial", "potion.prefix.sparkling", "potion.prefix.potent",
            "potion.prefix.foul", "potion.prefix.odorless", "potion.prefix.rank", "potion.prefix.harsh", "potion.prefix.acrid",
            "potion.prefix.gross", "potion.prefix.stinky"};
    /** The color of water: a potion without effects. */
    private static final int WATER_COLOR = 3694022;

    static {
        // Parts joined by & yield the largest of them, so the trailing "n+6" sets the level. With
        // bit 0 set, "0+6" is 1, or 2 when bit 6 is also set. Rules without such a part, like
        // heal's, always give level 1.
        requirements.put(ScaledCurve.regeneration.getId(), "0 & !1 & !2 & !3 & 0+6");
        requirements.put(ScaledCurve.moveSpeed.getId(), "!0 & 1 & !2 & !3 & 1+6");
        requirements.put(ScaledCurve.fireResistance.getId(), "0 & 1 & !2 & !3 & 0+6");
        requirements.put(ScaledCurve.heal.getId(), "0 & !1 & 2 & !3");
        requirements.put(ScaledCurve.poison.getId(), "!0 & !1 & 2 & !3 & 2+6");
        requirements.put(ScaledCurve.weakness.getId(), "!0 & !1 & !2 & 3 & 3+6");
        requirements.put(ScaledCurve.harm.getId(), "!0 & !1 & 2 & 3");
        requirements.put(ScaledCurve.slowness.getId(), "!0 & 1 & !2 & 3 & 3+6");
        requirements.put(ScaledCurve.damageBoost.getId(), "0 & !1 & !2 & 3 & 3+6");
        requirements.put(ScaledCurve.nightVision.getId(), "!0 & 1 & 2 & !3 & 2+6");
        requirements.put(ScaledCurve.invisibility.getId(), "!0 & 1 & 2 & 3 & 2+6");
        requirements.put(ScaledCurve.waterBreathing.getId(), "0 & !1 & 2 & 3 & 2+6");
        // Bit 5 raises these effects by one level.
        amplifiers.put(ScaledCurve.moveSpeed.getId(), "5");
        amplifiers.put(ScaledCurve.digSpeed.getId(), "5");
        amplifiers.put(ScaledCurve.damageBoost.getId(), "5");
        amplifiers.put(ScaledCurve.regeneration.getId(), "5");
        amplifiers.put(ScaledCurve.harm.getId(), "5");
        amplifiers.put(ScaledCurve.heal.getId(), "5");
        amplifiers.put(ScaledCurve.resistance.getId(), "5");
        amplifiers.put(ScaledCurve.poison.getId(), "5");
        // These durations are cut to a quarter, before the splash cut.
        effectiveness.put(ScaledCurve.regeneration.getId(), 0.25D);
        effectiveness.put(ScaledCurve.poison.getId(), 0.25D);
        effectiveness.put(ScaledCurve.nausea.getId(), 0.25D);
        effectiveness.put(ScaledCurve.wither.getId(), 0.25D);
    }

    private static boolean checkFlag(int meta, int bit) {
        // Java shifts an int by the low 5 bits of the count only, so a bit number of 32 reads bit
        // 0.
        return (meta & 1 << bit) != 0;
    }

    private static int countSetFlags(int meta) {
        // Counts every set bit, the drinkable and splash bits too, for the =, < and > terms.
        return Integer.bitCount(meta);
    }

    /** The effects of the potion with this metadata, or null when it has none. */
    public static List getPotionEffects(int meta, boolean onlyDisplay) {
        List effects = null;

        // Effects come out in potionTypes order. Potions without a requirement never appear.
        for (ScaledCurve potion : ScaledCurve.potionTypes) {
            if (potion == null) {
                continue;
            }

            String requirement = (String) requirements.get(potion.getId());

            if (requirement == null) {
                continue;
            }

            int level = parse(requirement, 0, requirement.length(), meta);

            if (level > 0) {
                int amplifier = 0;
                String amplifierRule = (String) amplifiers.get(potion.getId());

                if (amplifierRule != null) {
                    // A negative result from the amplifier rule is raised to 0.
                    amplifier = Math.max(0, parse(amplifierRule, 0, amplifierRule.length(), meta));
                }

                int duration;

                if (potion.isInstant()) {
                    // Instant effects last one tick whatever their level.
                    duration = 1;
                } else {
                    // Level 1 lasts 3 minutes, each further level 5 more; each amplifier level halves it.
                    duration = 1200 * (level * 3 + (level - 1) * 2);
                    // Example: level 1 gives 3600 ticks and level 2 gives 9600. Amplifier 1 halves
                    // 3600 to 1800.
                    duration >>= amplifier;
                    Double factor = (Double) effectiveness.get(potion.getId());

                    if (factor != null) {
                        duration = (int) Math.round(duration * factor);
                    }

                    // A splash potion's effect lasts three quarters as long.
                    if ((meta & 16384) != 0) {
                        // Example: 900 ticks (regeneration at a quarter) becomes round(675.5) =
                        // 676.
                        duration = (int) Math.round(duration * 0.75D + 0.5D);
                    }
                }

                // The list is made on first use, so a potion with no effects returns null rather
                // than an empty list.
                if (effects == null) {
                    effects = new ArrayList();
                }

                effects.add(new PotionEffect(potion.getId(), duration, amplifier));
            }
        }

        return effects;
    }

    /** The mixed liquid color of the potion's effects, each counted once per amplifier level plus one. */
    public static int getLiquidColor(int meta, boolean onlyDisplay) {
        if (!onlyDisplay) {
            // Only the full result is cached. It depends on meta alone, since the tables are fixed
            // once the class is loaded.
            Integer cached = (Integer) colorCache.get(meta);

            if (cached != null) {
                return cached;
            }

            int color = calcPotionLiquidColor(getPotionEffects(meta, false));
            colorCache.put(meta, color);
            return color;
        }

        return calcPotionLiquidColor(getPotionEffects(meta, true));
    }

    public static int calcPotionLiquidColor(List effects) {
        // null and an empty list both give water's color.
        if (effects == null || effects.isEmpty()) {
            return WATER_COLOR;
        }

        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        float count = 0.0F;

        for (Object entry : effects) {
            PotionEffect effect = (PotionEffect) entry;
            int color = ScaledCurve.potionTypes[effect.getPotionID()].getLiquidColor();

            // Each effect counts amplifier + 1 times, which also keeps count above 0. Example: red
            // 0xFF0000 at amplifier 0 and blue 0x0000FF at amplifier 1 give 85 red and 170 blue,
            // 0x5500AA.
            for (int level = 0; level <= effect.getAmplifier(); ++level) {
                red += (float) (color >> 16 & 255) / 255.0F;
                green += (float) (color >> 8 & 255) / 255.0F;
                blue += (float) (color & 255) / 255.0F;
                ++count;
            }
        }

        red = red / count * 255.0F;
        green = green / count * 255.0F;
        blue = blue / count * 255.0F;
        // Each channel's average is at most 255, so no channel spills into the next.
        return (int) red << 16 | (int) green << 8 | (int) blue;
    }

    /** The translation key of the name of a potion without effects, picked by bits 1 to 5. */
    public static String getPotionName(int meta) {
        // Index 0 to 31 covers all 32 prefixes. Meta 16 (bit 4 alone) gives 8,
        // "potion.prefix.awkward".
        int index = (checkFlag(meta, 5) ? 16 : 0) | (checkFlag(meta, 4) ? 8 : 0) | (checkFlag(meta, 3) ? 4 : 0)
                | (checkFlag(meta, 2) ? 2 : 0) | (checkFlag(meta, 1) ? 1 : 0);
        return prefixes[index];
    }

    /** Evaluates the requirement text between start and end against meta (see the class comment). */
    private static int parse(String rule, int start, int end, int meta) {
        if (start >= rule.length() || end < 0 || start >= end) {
            return 0;
        }

        // | is searched for before &, so it binds more loosely: "a & b | c" is read as (a & b) |
        // c.
        int or = rule.indexOf('|', start);

        if (or >= 0 && or < end) {
            int left = parse(rule, start, or - 1, meta);

            if (left > 0) {
                return left;
            }

            int right = parse(rule, or + 1, end, meta);
            return right > 0 ? right : 0;
        }

        int and = rule.indexOf('&', start);

        if (and >= 0 && and < end) {
            int left = parse(rule, start, and - 1, meta);

            if (left <= 0) {
                return 0;
            }

            int right = parse(rule, and + 1, end, meta);

            if (right <= 0) {
                return 0;
            }

            return Math.max(left, right);
        }

        // Terms are read left to right. A number ends when the next operator arrives, and that
        // operator's flags apply to the number after it. Spaces and other characters are skipped,
        // and + only separates terms.
        boolean readingFactor = false;
        boolean hasFactor = false;
        boolean hasNumber = false;
        boolean not = false;
        boolean negate = false;
        int compare = -1;
        int number = 0;
        int factor = 0;
        int total = 0;

        for (int i = start; i < end; ++i) {
            char c = rule.charAt(i);

            if (c >= '0' && c <= '9') {
                if (readingFactor) {
                    // A factor is a single digit; a later digit replaces it.
                    factor = c - '0';
                    hasFactor = true;
                } else {
                    number = number * 10 + (c - '0');
                    hasNumber = true;
                }
            } else if (c == '*') {
                readingFactor = true;
            } else if (c == '!' || c == '-' || c == '+' || c == '=' || c == '<' || c == '>') {
                if (hasNumber) {
                    // Flushes the finished term and resets every flag, so ! or - affects one
                    // number only.
                    total += term(not, hasFactor, negate, compare, number, factor, meta);
                    not = false;
                    negate = false;
                    readingFactor = false;
                    hasFactor = false;
                    hasNumber = false;
                    factor = 0;
                    number = 0;
                    compare = -1;
                }

                if (c == '!') {
                    not = true;
                } else if (c == '-') {
                    negate = true;
                } else if (c == '=') {
                    compare = 0;
                } else if (c == '>') {
                    compare = 1;
                } else if (c == '<') {
                    compare = 2;
                }
            }
        }

        if (hasNumber) {
            total += term(not, hasFactor, negate, compare, number, factor, meta);
        }

        return total;
    }

    /** One term: a bit (or its absence with not), or a comparison of the count of set bits. */
    private static int term(boolean not, boolean hasFactor, boolean negate, int compare, int number, int factor, int meta) {
        int value = 0;

        // ! takes precedence over a comparison.
        if (not) {
            value = checkFlag(meta, number) ? 0 : 1;
        } else if (compare != -1) {
            int set = countSetFlags(meta);

            if (compare == 0 && set == number || compare == 1 && set > number || compare == 2 && set < number) {
                value = 1;
            }
        } else {
            value = checkFlag(meta, number) ? 1 : 0;
        }

        if (hasFactor) {
            // Without a factor the value is left unchanged.
            value *= factor;
        }

        if (negate) {
            value *= -1;
        }

        return value;
    }
}
