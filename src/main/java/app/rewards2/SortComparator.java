package app.rewards2;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

/**
 * Raw Comparator. In mode 0 the function must return a Number, or the cast throws
 * ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int mode;
    public final Function2 comparator;

    public SortComparator(int mode, Function2 comparator) {
        this.mode = mode;
        this.comparator = comparator;
    }

    // Mode 0 uses the function's numeric result directly; the other mode was Compose's semantics
    // sort (library internals, left out).
    @Override
    public final int compare(Object o, Object o1) {
        // intValue truncates, so a result of 0.5 becomes 0 and the two items compare as equal.
        return ((Number) this.comparator.invoke(o, o1)).intValue();
    }
}
