/*
 * Each method is a static one-line forwarder that passes its arguments in the same order to the
 * same-named MathHelper method and returns its result unchanged. Nothing is stored between calls.
 * All range checks, rounding rules and exceptions come from MathHelper alone.
 */
package unnamed;

import java.util.Random;

// Static shortcuts that delegate to MathHelper.
public class MathWrapper {
    /**
     * Float and double forms are separate methods, so a float handed to floorDouble is widened to
     * double before it is forwarded.
     */
    public static float sin(float value)            { return MathHelper.sin(value); }
    public static int floorFloat(float value)       { return MathHelper.floorFloat(value); }
    public static int floorDouble(double value)     { return MathHelper.floorDouble(value); }
    public static int ceilDouble(double value)      { return MathHelper.ceilDouble(value); }
    public static int roundDouble(double value)     { return MathHelper.roundDouble(value); }
    public static int floorToInt(double value)      { return MathHelper.floorToInt(value); }
    public static float sqrtFloat(float value)      { return MathHelper.sqrtFloat(value); }
    public static double cosDouble(double value)    { return MathHelper.cosDouble(value); }
    public static float cosFloat(float value)       { return MathHelper.cosFloat(value); }
    /**
     * Only one value goes in here and no bounds are passed, so whatever range it clamps to is
     * fixed inside MathHelper.
     */
    public static float clampFloat(float value) { return MathHelper.clampFloat(value); }
    /**
     * Min and max are forwarded in the order given, so arguments swapped at the call site are not
     * detected here.
     */
    public static int clampInt(int value, int min, int max) { return MathHelper.clampInt(value, min, max); }
    public static double clampDouble(double value, double min, double max) { return MathHelper.clampDouble(value, min, max); }
    public static float clampRange(float value, float min, float max) { return MathHelper.clampRange(value, min, max); }
    public static int minInt(int a, int b) { return MathHelper.minInt(a, b); }
    public static int maxInt(int a, int b) { return MathHelper.maxInt(a, b); }
    public static double minDouble(double a, double b) { return MathHelper.minDouble(a, b); }
    public static int transformInt(int value) { return MathHelper.transformInt(value); }
    public static int absInt(int value) { return MathHelper.absInt(value); }
    public static int signInt(int value) { return MathHelper.signInt(value); }
    public static float roundFloat(float value) { return MathHelper.roundFloat(value); }
    public static int roundFloatToInt(float value) { return MathHelper.roundFloatToInt(value); }

    /**
     * Both conversions take a double, and any narrowing or bit layout is decided by MathHelper.
     */
    public static long toLongBits(double value) { return MathHelper.toLongBits(value); }
    public static float doubleToFloat(double value) { return MathHelper.doubleToFloat(value); }

    /**
     * Text is passed exactly as received, including null or blank input. Whether the fallback or
     * range is applied to unparsable text depends on MathHelper.
     */
    public static int parseIntOr(String text, int fallback) { return MathHelper.parseIntOr(text, fallback); }
    public static double parseDoubleOr(String text, double fallback) { return MathHelper.parseDoubleOr(text, fallback); }
    public static boolean parseBoolean(String text) { return MathHelper.parseBoolean(text); }
    public static int parseIntRange(String text, int min, int max) { return MathHelper.parseIntRange(text, min, max); }
    public static double parseDoubleRange(String text, double min, double max) { return MathHelper.parseDoubleRange(text, min, max); }

    /**
     * The caller's own Random is forwarded, so each draw advances that generator. The same seed
     * and the same call order give the same values.
     */
    public static int randomIntInRange(Random random, int min, int max) { return MathHelper.randomIntInRange(random, min, max); }
    public static double randomDoubleInRange(Random random, double min, double max) { return MathHelper.randomDoubleInRange(random, min, max); }
    public static float randomFloatInRange(Random random, float min, float max) { return MathHelper.randomFloatInRange(random, min, max); }

    /**
     * Value comes first here, before min and max, and callers must keep that order.
     */
    public static double lerpDouble(double value, double min, double max) { return MathHelper.lerpDouble(value, min, max); }
    /**
     * The caller's array reference is handed straight through, so an empty array is handled by
     * MathHelper.
     */
    public static double averageLongs(long[] values) { return MathHelper.averageLongs(values); }
}
