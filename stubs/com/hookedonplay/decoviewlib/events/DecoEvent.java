// Stand-in for DecoView's DecoEvent: move one series to a position.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public final float position;
    public final int index;
    public final long duration;

    DecoEvent(Builder builder) {
        position = builder.position;
        index = builder.index;
        duration = builder.duration;
    }

    public static class Builder {
        final float position;
        int index;
        long duration = -1;

        public Builder(float position) {
            this.position = position;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        // without one the series' spin duration is used
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
