package com.dalsafen.systemoptimizer.simpleui;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import avee.app.android.cleaner.R;

/**
 * Full-screen activity that, on Lollipop and later, shows its root layout through a circular
 * reveal the first time it is created.
 */
public class SecondActivity extends Activity {

    FrameLayout rootLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
		setContentView(R.layout.activity_two);
		 rootLayout = (FrameLayout) findViewById(R.id.root_layout);
		 // Runs only on a fresh start; a recreated activity (savedInstanceState not null) shows
		 // its content at once without replaying the reveal.
		 if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && savedInstanceState == null) {

		        // Hidden until the layout is measured, then revealed
		        rootLayout.setVisibility(View.INVISIBLE);

		        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
		        if (viewTreeObserver.isAlive()) {
		            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		                @Override
		                public void onGlobalLayout() {
		                    //Remove the listener before proceeding
		                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		                        // The listener is removed first so the reveal does not restart on
		                        // every later layout pass.
		                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		                    } else {

		                        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		                    }
		                    
		                    startReveal();
		                }
		            });
		        }
		    }
	}
	/**
	 * Called only after a layout pass, when width and height are known; the view stays invisible
	 * until this point.
	 */
	final void startReveal(){
        // The reveal starts a quarter of the way into the view
        int x = rootLayout.getWidth()/4;
        int y = rootLayout.getHeight()/4;

        // The end radius is the longer side, e.g. 1080x1920 gives 1920, drawn out from the point
        // (270, 480).
        float finalradius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, x, y, 0, finalradius);
        circularReveal.setDuration(1000);

        // make the view visible and start the animation
        rootLayout.setVisibility(View.VISIBLE);
        circularReveal.start();
    }

}
