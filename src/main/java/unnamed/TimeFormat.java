package unnamed;

/**
 * How a statistic's value is shown: turns the stored number into text.
 */
public interface TimeFormat {
    /**
     * Gets the statistic's stored number and returns the text to show.
     */
    String format(int value);
}
