package unnamed;

/**
 * The math helpers under the name some callers use (see MathHelper).
 */
public class MathUtil extends MathHelper {
}
