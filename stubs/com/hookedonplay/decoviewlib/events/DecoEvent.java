// Stand-in for the DecoView chart library (com.hookedonplay:decoviewlib, served by no registry here):
// an event that moves one series of a DecoView, with only the members the project calls.
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

public class DecoEvent {
    public final float endPosition;
    public final int index;
    public final Interpolator interpolator;
    public final long duration;

    DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        index = builder.index;
        interpolator = builder.interpolator;
        duration = builder.duration;
    }

    public static class Builder {
        final float endPosition;
        int index;
        Interpolator interpolator;
        long duration;

        public Builder(float endPosition) { this.endPosition = endPosition; }

        public Builder setIndex(int index) { this.index = index; return this; }

        public Builder setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; return this; }

        public Builder setDuration(long duration) { this.duration = duration; return this; }

        public DecoEvent build() { return new DecoEvent(this); }
    }
}
