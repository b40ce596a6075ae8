package unnamed;

import java.util.Random;

/**
 * Static number helpers: table-based sine and cosine, flooring, clamping, angle wrapping and
 * parsing with fallbacks.
 */
public class MathHelper {
    /** sin(i * 2pi / 65536) for every i; sin and cos read it with the angle scaled to the table. */
    private static final float[] SIN_TABLE = new float[65536];

    static {
        // 65536 floats, 256 KiB for the whole table.
        for (int i = 0; i < 65536; ++i) {
            SIN_TABLE[i] = (float) Math.sin((double) i * Math.PI * 2.0D / 65536.0D);
        }
    }

    public static float sin(float angle) {
        // 10430.378 is 65536 / 2pi, turning radians into table steps; & 65535 wraps any angle,
        // negative ones too, e.g. pi/2 gives step 16384 and sin 1.
        return SIN_TABLE[(int) (angle * 10430.378F) & 65535];
    }

    public static float cos(float angle) {
        // Adds a quarter turn, 16384 steps, since cos x = sin(x + pi/2).
        return SIN_TABLE[(int) (angle * 10430.378F + 16384.0F) & 65535];
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt((double) value);
    }

    public static float sqrt(double value) {
        return (float) Math.sqrt(value);
    }

    /** The greatest integer not above the value (so -0.5 gives -1). */
    public static int floor(double value) {
        int i = (int) value;
        // The cast rounds toward zero, so negatives with a fraction lose one more: -2.3 casts to
        // -2 and gives -3.
        return value < (double) i ? i - 1 : i;
    }

    public static long floorLong(double value) {
        long i = (long) value;
        return value < (double) i ? i - 1L : i;
    }

    public static int ceil(double value) {
        int i = (int) value;
        // Positives with a fraction go up one: 2.3 gives 3, while -2.3 casts to -2, already its
        // ceiling.
        return value > (double) i ? i + 1 : i;
    }

    public static int round(double value) {
        // Halves round up: 2.5 gives 3 and -2.5 gives -2.
        return floor(value + 0.5D);
    }

    public static float abs(float value) {
        return value >= 0.0F ? value : -value;
    }

    public static int abs(int value) {
        // Integer.MIN_VALUE stays negative, because its negation overflows.
        return value >= 0 ? value : -value;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** The angle brought into [-180, 180). */
    public static float wrapDegrees(float angle) {
        // % keeps the angle's sign, so one shift suffices: -190 becomes 170 and 540 becomes 180,
        // then -180.
        angle %= 360.0F;
        if (angle >= 180.0F) {
            angle -= 360.0F;
        }
        if (angle < -180.0F) {
            angle += 360.0F;
        }
        return angle;
    }

    public static double wrapDegrees(double angle) {
        angle %= 360.0D;
        if (angle >= 180.0D) {
            angle -= 360.0D;
        }
        if (angle < -180.0D) {
            angle += 360.0D;
        }
        return angle;
    }

    /** A random int from min to max inclusive; min when max is not above it. */
    public static int getRandomIntegerInRange(Random random, int min, int max) {
        // For example min 3 and max 5 draws nextInt(3) + 3.
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static double getRandomDoubleInRange(Random random, double min, double max) {
        // Unlike the int form, max itself is never returned.
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    public static double average(long[] values) {
        long sum = 0L;
        for (long value : values) {
            sum += value;
        }
        // An empty array gives NaN, from 0.0 / 0.0.
        return (double) sum / (double) values.length;
    }

    public static int parseIntWithDefault(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Throwable t) {
            return fallback;
        }
    }

    /** The parsed int, but never below `min`; the fallback when the text is not a number. */
    public static int parseIntWithDefaultAndMin(String text, int fallback, int min) {
        int value = parseIntWithDefault(text, fallback);
        // The fallback is raised to min as well.
        return value < min ? min : value;
    }

    public static float toRadians(float degrees) {
        return degrees * (float) Math.PI / 180.0F;
    }

    // Names used by MathWrapper.

    public static int floorFloat(float value) {
        return floor(value);
    }

    public static int floorDouble(double value) {
        return floor(value);
    }

    public static int ceilDouble(double value) {
        return ceil(value);
    }

    public static int roundDouble(double value) {
        return round(value);
    }

    /** Floor by truncating the value shifted up by 1024: exact for values above -1024 only. */
    public static int floorToInt(double value) {
        // For example -2.5 becomes 1021.5, truncates to 1021 and gives -3.
        return (int) (value + 1024.0D) - 1024;
    }

    public static float sqrtFloat(float value) {
        return sqrt(value);
    }

    public static double cosDouble(double value) {
        // Goes through the float table, so the double loses precision first.
        return cos((float) value);
    }

    public static float cosFloat(float value) {
        return cos(value);
    }

    /** The value kept within 0..1. */
    public static float clampFloat(float value) {
        return clamp(value, 0.0F, 1.0F);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static double clampDouble(double value, double min, double max) {
        return clamp(value, min, max);
    }

    public static float clampRange(float value, float min, float max) {
        return clamp(value, min, max);
    }

    public static int minInt(int a, int b) {
        return a < b ? a : b;
    }

    public static int maxInt(int a, int b) {
        return a > b ? a : b;
    }

    public static double minDouble(double a, double b) {
        return a < b ? a : b;
    }

    /** The smallest power of two not below the value (1 for values up to 1). */
    public static int transformInt(int value) {
        int power = 1;
        while (power < value) {
            // For example 100 gives 128, and 128 stays 128.
            power <<= 1;
        }
        return power;
    }

    public static int absInt(int value) {
        return abs(value);
    }

    /** -1, 0 or 1 by the sign of the value. */
    public static int signInt(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    /** The nearest whole number, halves rounded up, as a float. */
    public static float roundFloat(float value) {
        // For example -1.5 gives -1.0.
        return (float) floor(value + 0.5F);
    }

    public static int roundFloatToInt(float value) {
        return floor(value + 0.5F);
    }

    public static long toLongBits(double value) {
        return Double.doubleToLongBits(value);
    }

    public static float doubleToFloat(double value) {
        return (float) value;
    }

    public static int parseIntOr(String text, int fallback) {
        // Trims first, unlike parseIntWithDefault; null stays null and so yields the fallback.
        return parseIntWithDefault(text == null ? null : text.trim(), fallback);
    }

    public static double parseDoubleOr(String text, double fallback) {
        try {
            // Null text throws on trim and so yields the fallback.
            return Double.parseDouble(text.trim());
        } catch (Throwable t) {
            return fallback;
        }
    }

    /** True only for "true" in any case, spaces around it ignored. */
    public static boolean parseBoolean(String text) {
        // Null gives false.
        return text != null && Boolean.parseBoolean(text.trim());
    }

    /** The parsed int kept within min..max; min when the text is not a number. */
    public static int parseIntRange(String text, int min, int max) {
        // The fallback is min, so unreadable text gives min.
        return clamp(parseIntOr(text, min), min, max);
    }

    public static double parseDoubleRange(String text, double min, double max) {
        return clamp(parseDoubleOr(text, min), min, max);
    }

    public static int randomIntInRange(Random random, int min, int max) {
        return getRandomIntegerInRange(random, min, max);
    }

    public static double randomDoubleInRange(Random random, double min, double max) {
        return getRandomDoubleInRange(random, min, max);
    }

    public static float randomFloatInRange(Random random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    /** The point a fraction `value` of the way from min to max, the fraction kept within 0..1. */
    public static double lerpDouble(double value, double min, double max) {
        // A fraction outside 0..1 returns that end, e.g. 0.25 from 10 to 20 gives 12.5 while 1.5
        // gives 20.
        return value < 0.0D ? min : (value > 1.0D ? max : min + (max - min) * value);
    }

    public static double averageLongs(long[] values) {
        return average(values);
    }
}
