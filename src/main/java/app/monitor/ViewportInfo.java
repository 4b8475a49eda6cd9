/*
 * Immutable record of a type code, a timestamp, an index, x and y offsets and a count. The
 * constructor takes timestamp second, unlike the field order.
 */
package app.monitor;

public final class ViewportInfo {
    public final int type;
    public final int index;
    public final float offsetX;
    public final float offsetY;
    public final int count;
    public final long timestamp;

    public ViewportInfo(int type, long timestamp, int index, float offsetX, float offsetY, int count) {
        this.type = type;
        this.index = index;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.count = count;
        this.timestamp = timestamp;
    }
}
