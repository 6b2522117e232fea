// Stand-in for the ad service that the splash screen used (an interstitial shown as the splash
// ends). Ad services are not rebuilt here: this one shows no ad.
package ads;

import android.app.Activity;

public class SplashAdHelper {
    public SplashAdHelper(Activity activity) {
    }

    public void onSplashFinished() {
    }
}
