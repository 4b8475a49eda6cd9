/*
 * Immutable record of five integer values. The constructor takes them as left, top, right, bottom,
 * depth, which differs from the field declaration order.
 */
package app.monitor;

public final class Margins {
    public final int left;
    public final int depth;
    public final int bottom;
    public final int right;
    public final int top;

    public Margins(int left, int top, int right, int bottom, int depth) {
        this.left = left;
        this.depth = depth;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }
}
