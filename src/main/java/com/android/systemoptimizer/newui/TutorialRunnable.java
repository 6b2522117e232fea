package com.android.systemoptimizer.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.braunster.tutorialview.object.Tutorial;

/**
 * Runs on the decor view's queue. It stores the tutorial and its manager on the fragment, then
 * starts the tutorial activity under TUTORIAL_REQUEST_CODE, so its result leads to the
 * storage permission request.
 */
class TutorialRunnable implements Runnable {
    final NewHomeFragment fragmentRef;
    private final View view;

    TutorialRunnable(NewHomeFragment newHomeFragment, View v) {
        fragmentRef = newHomeFragment;
        view = v;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        fragmentRef.tutorial = fragmentRef.buildTutorial(view)
                .setTutorialInfoTextPosition(3)
                .setTutorialGotItPosition(1)
                .build();

        fragmentRef.tutorialManager = new com.braunster.tutorialview.object.TutorialIntentBuilder(
                fragmentRef.getActivity());

        fragmentRef.tutorialManager.skipTutorialOnBackPressed(true);
        fragmentRef.tutorialManager
                .setWalkThroughList(new Tutorial[]{fragmentRef.tutorial});

        fragmentRef.tutorialManager
                .getIntent()
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        fragmentRef.startActivityForResult(
                fragmentRef.tutorialManager.getIntent(),
                NewHomeFragment.TUTORIAL_REQUEST_CODE);
    }
}
