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
        for (int i = 0; i < 65536; ++i) {
            SIN_TABLE[i] = (float) Math.sin((double) i * Math.PI * 2.0D / 65536.0D);
        }
    }

    public static float sin(float angle) {
        return SIN_TABLE[(int) (angle * 10430.378F) & 65535];
    }

    public static float cos(float angle) {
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
        return value < (double) i ? i - 1 : i;
    }

    public static long floorLong(double value) {
        long i = (long) value;
        return value < (double) i ? i - 1L : i;
    }

    public static int ceil(double value) {
        int i = (int) value;
        return value > (double) i ? i + 1 : i;
    }

    public static int round(double value) {
        return floor(value + 0.5D);
    }

    public static float abs(float value) {
        return value >= 0.0F ? value : -value;
    }

    public static int abs(int value) {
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
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static double getRandomDoubleInRange(Random random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    public static double average(long[] values) {
        long sum = 0L;
        for (long value : values) {
            sum += value;
        }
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
        return value < min ? min : value;
    }
}
