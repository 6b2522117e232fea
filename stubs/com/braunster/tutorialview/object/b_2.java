// Stand-in for the TutorialView library's TutorialBuilder (obfuscated name object.b_2).
package com.braunster.tutorialview.object;

import android.view.View;

public class b_2 {
    private final Tutorial tutorial = new Tutorial();

    // setTitle
    public b_2 b(String title) {
        tutorial.title = title;
        return this;
    }

    // setViewToSurround: keeps the view's place on the screen
    public b_2 a(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        tutorial.viewLeft = location[0];
        tutorial.viewTop = location[1];
        tutorial.viewWidth = view.getWidth();
        tutorial.viewHeight = view.getHeight();
        return this;
    }

    // setInfoText
    public b_2 a(String infoText) {
        tutorial.infoText = infoText;
        return this;
    }

    // setBackgroundColor
    public b_2 a(int color) {
        tutorial.backgroundColor = color;
        return this;
    }

    // setTutorialTextColor
    public b_2 c(int color) {
        tutorial.textColor = color;
        return this;
    }

    // setTutorialTextSize
    public b_2 b(int size) {
        tutorial.textSize = size;
        return this;
    }

    // setAnimationDuration
    public b_2 a(long duration) {
        tutorial.animationDuration = duration;
        return this;
    }

    // setTutorialInfoTextPosition
    public b_2 d(int position) {
        tutorial.infoPosition = position;
        return this;
    }

    // setTutorialGotItPosition
    public b_2 e(int position) {
        tutorial.gotItPosition = position;
        return this;
    }

    // build
    public Tutorial a() {
        return tutorial;
    }
}
