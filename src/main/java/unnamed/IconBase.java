package unnamed;

/**
 * A collection of icons that can be walked over (IconSource hands out its skipping iterator).
 */
public interface IconBase extends Iterable {
}
