package app.util2;

/**
 * Immutable pair of a label and its count.
 */
public final class LabelCount {
    public final String label;
    public final int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
