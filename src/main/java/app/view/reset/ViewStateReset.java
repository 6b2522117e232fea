package app.view.reset;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A simple utility class for resetting View state.
 */
public final class ViewStateReset {

    public static void resetViewState(final View view) {
    	ViewCompat.setAlpha(view, 1);
    	ViewCompat.setScaleY(view, 1);
    	ViewCompat.setScaleX(view, 1);
    	ViewCompat.setTranslationY(view, 0);
    	ViewCompat.setTranslationX(view, 0);
    	ViewCompat.setRotation(view, 0);
    	ViewCompat.setRotationY(view, 0);
    	ViewCompat.setRotationX(view, 0);
    	// Uses the measured size, so a view not yet measured gets zero for both of these.
    	ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
    	ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
    	ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }


}
