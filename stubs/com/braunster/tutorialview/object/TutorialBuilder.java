// Stand-in for the TutorialView library's TutorialBuilder.
package com.braunster.tutorialview.object;

import android.view.View;

public class TutorialBuilder {
    private final Tutorial tutorial = new Tutorial();

    public TutorialBuilder setTitle(String title) {
        tutorial.title = title;
        return this;
    }

    // keeps the view's place on the screen
    public TutorialBuilder setViewToSurround(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        tutorial.viewLeft = location[0];
        tutorial.viewTop = location[1];
        tutorial.viewWidth = view.getWidth();
        tutorial.viewHeight = view.getHeight();
        return this;
    }

    public TutorialBuilder setInfoText(String infoText) {
        tutorial.infoText = infoText;
        return this;
    }

    public TutorialBuilder setBackgroundColor(int color) {
        tutorial.backgroundColor = color;
        return this;
    }

    public TutorialBuilder setTutorialTextColor(int color) {
        tutorial.textColor = color;
        return this;
    }

    public TutorialBuilder setTutorialTextSize(int size) {
        tutorial.textSize = size;
        return this;
    }

    public TutorialBuilder setAnimationDuration(long duration) {
        tutorial.animationDuration = duration;
        return this;
    }

    public TutorialBuilder setTutorialInfoTextPosition(int position) {
        tutorial.infoPosition = position;
        return this;
    }

    public TutorialBuilder setTutorialGotItPosition(int position) {
        tutorial.gotItPosition = position;
        return this;
    }

    public Tutorial build() {
        return tutorial;
    }
}
