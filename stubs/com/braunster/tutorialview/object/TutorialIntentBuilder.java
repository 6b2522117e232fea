// Stand-in for the TutorialView library's TutorialIntentBuilder: one Intent for
// TutorialActivity, the same one each time getIntent() is called.
package com.braunster.tutorialview.object;

import android.content.Context;
import android.content.Intent;

import com.braunster.tutorialview.TutorialActivity;

public class TutorialIntentBuilder {
    private final Intent intent;

    public TutorialIntentBuilder(Context context) {
        intent = new Intent(context, TutorialActivity.class);
    }

    public TutorialIntentBuilder skipTutorialOnBackPressed(boolean skipOnBack) {
        intent.putExtra(TutorialActivity.EXTRA_SKIP_ON_BACK, skipOnBack);
        return this;
    }

    public TutorialIntentBuilder setWalkThroughList(Tutorial[] tutorials) {
        intent.putExtra(TutorialActivity.EXTRA_TUTORIALS, tutorials);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }
}
