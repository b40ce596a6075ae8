package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formats shared by the statistic formatters.
 */
final class Formats {
    /** Whole numbers with grouping, in the US locale. */
    static final NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);
    /** At most two decimals, e.g. 1.25 or 3. */
    static final DecimalFormat formatter = new DecimalFormat("########0.00");

    /**
     * This class only holds shared static formats and is never instantiated.
     */
    private Formats() {
    }
}
