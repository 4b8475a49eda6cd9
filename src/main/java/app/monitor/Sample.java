/*
 * Immutable value object pairing two float arrays with a start time, an active flag and an elapsed
 * duration. The arrays are stored by reference, so changes to them after construction show through
 * this object.
 */
package app.monitor;

public final class Sample {
    public final float[] samples;
    public final float[] offsets;
    public final long startTime;
    public final boolean active;
    public final long elapsed;

    public Sample(float[] samples, float[] offsets, long startTime, boolean active, long elapsed) {
        this.samples = samples;
        this.offsets = offsets;
        this.startTime = startTime;
        this.active = active;
        this.elapsed = elapsed;
    }
}
