package app.view.reset;

import android.support.v4.view.bw;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A simple utility class for resetting View state.
 */
public final class ViewStateReset {

    public static void resetViewState(final View view) {
    	bw.c(view, 1);
    	bw.h(view, 1);
    	bw.g(view, 1);
    	bw.b(view, 0);
    	bw.a(view, 0);
    	bw.d(view, 0);
    	bw.f(view, 0);
    	bw.e(view, 0);
    	// Uses the measured size, so a view not yet measured gets zero for both of these.
    	bw.j(view, view.getMeasuredHeight() / 2);
    	bw.i(view, view.getMeasuredWidth() / 2);
    	bw.s(view).a((Interpolator) null).b(0);
    }


}
