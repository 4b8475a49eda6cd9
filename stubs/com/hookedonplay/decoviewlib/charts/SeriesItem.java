// Stand-in for the DecoView chart library (com.hookedonplay:decoviewlib, served by no registry here):
// one arc series of a DecoView, with only the members the project calls.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
    final int color;
    final int secondaryColor;
    final float maxValue;
    final float initialValue;
    final boolean initialVisibility;
    float position;
    boolean visible;

    public SeriesItem(Builder builder) {
        color = builder.color;
        secondaryColor = builder.secondaryColor;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        initialVisibility = builder.initialVisibility;
        reset();
    }

    /** Back to the initial position and visibility. */
    public void reset() {
        position = initialValue;
        visible = initialVisibility;
    }

    public int getColor() { return color; }
    public int getSecondaryColor() { return secondaryColor; }
    public float getMaxValue() { return maxValue; }
    public float getPosition() { return position; }
    public boolean isVisible() { return visible; }

    /** Moves the arc to a value of its range and shows it. */
    public void setPosition(float value) {
        position = Math.max(0f, Math.min(maxValue, value));
        visible = true;
    }

    public static class Builder {
        final int color;
        final int secondaryColor;
        float maxValue = 100f;
        float initialValue = 0f;
        boolean initialVisibility = true;

        public Builder(int color) { this(color, color); }

        public Builder(int color, int secondaryColor) {
            this.color = color;
            this.secondaryColor = secondaryColor;
        }

        /** The arc runs from 0 to maxValue and starts at initialValue. */
        public Builder setRange(float maxValue, float initialValue) {
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public boolean getInitialVisibility() { return initialVisibility; }

        public void setInitialVisibility(boolean visible) { initialVisibility = visible; }

        public SeriesItem build() { return new SeriesItem(this); }
    }
}
