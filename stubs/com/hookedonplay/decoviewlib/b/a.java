// Stand-in for DecoView's DecoEvent (obfuscated name b.a): move one series to a position.
package com.hookedonplay.decoviewlib.b;

public class a {
    public final float position;
    public final int index;
    public final long duration;

    a(b_2 builder) {
        position = builder.position;
        index = builder.index;
        duration = builder.duration;
    }
}
