// Stand-in for the TutorialView library's TutorialIntentBuilder (obfuscated name object.c): one
// Intent for TutorialActivity, the same one each time a() is called.
package com.braunster.tutorialview.object;

import android.content.Context;
import android.content.Intent;

import com.braunster.tutorialview.TutorialActivity;

public class c {
    private final Intent intent;

    public c(Context context) {
        intent = new Intent(context, TutorialActivity.class);
    }

    // skipTutorialOnBackPressed
    public c a(boolean skipOnBack) {
        intent.putExtra(TutorialActivity.EXTRA_SKIP_ON_BACK, skipOnBack);
        return this;
    }

    // setWalkThroughList
    public c a(Tutorial[] tutorials) {
        intent.putExtra(TutorialActivity.EXTRA_TUTORIALS, tutorials);
        return this;
    }

    // getIntent
    public Intent a() {
        return intent;
    }
}
