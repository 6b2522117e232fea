/*
 * Checks that tapping the notification widget opens the grid of apps with pending notifications,
 * and that the grid reloads from the saved store when the listener's broadcast arrives.
 */
package com.dalsafen.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import avee.app.android.cleaner.R;

import com.dalsafen.notificationcleaner.NotificationInfo;
import com.dalsafen.notificationcleaner.NotificationPrefsStore;
import com.dalsafen.systemoptimizer.GridDisplayActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves two apps. Only an app whose count is above zero shows in the grid, so the two counts
     * decide how many cells appear.
     */
    private void save(int countA, int countB) {
        new NotificationPrefsStore(app).saveNotifications(Arrays.asList(
                new NotificationInfo("a.pkg", countA, "Alpha", true, -1L),
                new NotificationInfo("b.pkg", countB, "Beta", true, -1L)));
    }

    @Test
    public void widgetTapOpensGridOfPendingAppsWhichReloadsOnBroadcast() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NotificationManagerWidget.class, R.layout.noti_wiget_layout);
        widgets.getViewFor(id).findViewById(R.id.widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GridDisplayActivty.class.getName(), opened.getComponent().getClassName());

        // Saved after the tap but before the grid is built, so the grid reads Alpha at 2 and Beta
        // at 0 and shows one cell.
        save(2, 0);
        GridDisplayActivty grid = Robolectric.buildActivity(GridDisplayActivty.class, opened).setup().get();
        GridView view = (GridView) grid.findViewById(R.id.gridView);
        assertEquals(1, view.getAdapter().getCount());

        // Beta now has 4. The grid changes only after the broadcast is delivered and the main
        // looper idles, so the broadcast is what triggers the reload.
        save(2, 4);
        app.sendBroadcast(new Intent("com.android.notificationcleaner.NOTIFICATION_LISTENER_EXAMPLE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.getAdapter().getCount());
    }
}
