/*
 * Follows the one-tap boost widget. A tap starts the boost animation, which later opens a popup
 * showing the freed memory, and a second tap soon after only shows an "already boosted" toast.
 */
package com.dalsafen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.dalsafen.systemoptimizer.AnimationActivity;
import com.dalsafen.systemoptimizer.PopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneTapBoostWidgetTest {

    /**
     * Creates a fresh widget on each call and returns the activity its tap started.
     */
    private static Intent tapWidget(Application app) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        widgets.getViewFor(id).findViewById(R.id.widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void widgetTapBoostsAndShowsTheFreedSizeThenASecondTapOnlyToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent boost = tapWidget(app);
        assertEquals(AnimationActivity.class.getName(), boost.getComponent().getClassName());
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class, boost).setup().get();
        Intent popUp = null;
        // The popup starts only after background work, so the loop idles the main looper every 50
        // ms, for up to 400 tries or 20 seconds, until the popup appears.
        for (int i = 0; i < 400 && popUp == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            popUp = shadowOf(animation).getNextStartedActivity();
        }
        assertEquals(PopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertTrue(popUp.hasExtra("memoryrelease"));
        // The freed amount is overwritten with 512.0 so the text is fixed: "512.00KB", with two
        // decimals and the unit.
        PopUpActivity shown = Robolectric.buildActivity(PopUpActivity.class, popUp.putExtra("memoryrelease", 512.0)).setup().get();
        assertEquals("512.00KB", ((TextView) shown.findViewById(R.id.size_txt)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.percent_saved_space)).getText().toString().endsWith("%"));

        // A second tap soon after the first is refused: the activity shows a toast, finishes and
        // starts nothing.
        AnimationActivity again = Robolectric.buildActivity(AnimationActivity.class, tapWidget(app)).setup().get();
        assertEquals(again.getString(R.string.alreadyboost), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
