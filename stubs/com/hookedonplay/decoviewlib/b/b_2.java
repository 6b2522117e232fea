// Stand-in for DecoView's DecoEvent.Builder (obfuscated name b.b_2).
package com.hookedonplay.decoviewlib.b;

public class b_2 {
    final float position;
    int index;
    long duration = -1;

    public b_2(float position) {
        this.position = position;
    }

    // setIndex
    public b_2 a(int index) {
        this.index = index;
        return this;
    }

    // setDuration; without one the series' spin duration is used
    public b_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    // build
    public a a() {
        return new a(this);
    }
}
