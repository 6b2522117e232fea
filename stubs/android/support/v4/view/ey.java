// Stand-in for the support library's ViewPropertyAnimatorListener (obfuscated name ey).
package android.support.v4.view;

import android.view.View;

public interface ey {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
