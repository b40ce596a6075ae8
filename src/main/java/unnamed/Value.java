package unnamed;

/**
 * Extra data kept beside a statistic's count (see Counter), saved as JSON.
 */
public interface Value extends JsonConvertible {
}
