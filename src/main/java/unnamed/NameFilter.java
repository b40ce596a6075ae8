package unnamed;

import com.google.common.base.Predicate;

/**
 * Lets through only names worth looking up: not null and not empty (see ProfileResolver).
 */
final class NameFilter implements Predicate {
    public boolean apply(Object input) {
        // The input is cast to String, so any other type throws ClassCastException.
        return !FormatUtil.isNullOrEmpty((String) input);
    }
}
