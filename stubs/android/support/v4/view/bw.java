// Stand-in for the support library's ViewCompat (obfuscated name bw): static forwards to the
// View property setters and View.animate().
package android.support.v4.view;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class bw {
    // setTranslationX
    public static void a(View v, float value) {
        v.setTranslationX(value);
    }

    // setTranslationY
    public static void b(View v, float value) {
        v.setTranslationY(value);
    }

    // setAlpha
    public static void c(View v, float value) {
        v.setAlpha(value);
    }

    // setRotation
    public static void d(View v, float value) {
        v.setRotation(value);
    }

    // setRotationX
    public static void e(View v, float value) {
        v.setRotationX(value);
    }

    // setRotationY
    public static void f(View v, float value) {
        v.setRotationY(value);
    }

    // setScaleX
    public static void g(View v, float value) {
        v.setScaleX(value);
    }

    // setScaleY
    public static void h(View v, float value) {
        v.setScaleY(value);
    }

    // setPivotX
    public static void i(View v, float value) {
        v.setPivotX(value);
    }

    // setPivotY
    public static void j(View v, float value) {
        v.setPivotY(value);
    }

    // animate
    public static Animator s(View v) {
        return new Animator(v.animate());
    }

    // Stand-in for ViewPropertyAnimatorCompat: forwards to ViewPropertyAnimator.
    public static class Animator {
        private final ViewPropertyAnimator animator;

        Animator(ViewPropertyAnimator animator) {
            this.animator = animator;
        }

        // setInterpolator
        public Animator a(Interpolator interpolator) {
            animator.setInterpolator(interpolator);
            return this;
        }

        // setStartDelay
        public Animator b(long delay) {
            animator.setStartDelay(delay);
            return this;
        }
    }
}
