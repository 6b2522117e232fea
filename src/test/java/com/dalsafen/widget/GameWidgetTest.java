/*
 * Follows the game booster from widget tap to game launch. The widget opens a popup grid of games,
 * and a tap in the grid starts the boost animation with the game's package. The animation ends by
 * launching that package and finishing. The games come from ScanCache's shared file items, whose
 * play counts set the order of the grid.
 */
package com.dalsafen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.GameApps;
import com.dalsafen.systemoptimizer.PopUpGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class GameWidgetTest {

    @Test
    public void boostAnimationEndsByLaunchingTheGame() throws Exception {
        // The game is installed first, so the launch at the end has a target.
        GameApps.install("com.example.race");
        Intent start = new Intent().putExtra("pkgname", "com.example.race").putExtra("appname", "Race");
        GameAnimationActivity boost = Robolectric.buildActivity(GameAnimationActivity.class, start).setup().get();
        assertTrue(boost.gifDrawable != null);
        // The loading runs on its own thread. Joining it and then idling the main looper lets the
        // posted launch happen before the assertions.
        boost.loadingThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        Intent launched = shadowOf(boost).getNextStartedActivity();
        assertEquals("com.example.race", launched.getComponent().getPackageName());
        // The animation closes itself once the game has been started.
        assertTrue(boost.isFinishing());
    }

    @Test
    public void widgetTapOpensThePopupGridWhoseTapBoostsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        GameApps.install("com.example.race", "com.example.chess");
        // Items are appended to the shared cache as Race and then Chess, so Chess sits at index 1
        // throughout.
        ScanCache.getInstance().fileItems.add(new FileItem("com.example.race", "Race"));
        ScanCache.getInstance().fileItems.add(new FileItem("com.example.chess", "Chess"));
        // Chess gets a count of 3, which puts it first in the grid with its badge.
        ScanCache.getInstance().fileItems.get(1).setCount(3);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(GameBoosterWidget.class, R.layout.widget_layout);
        widgets.getViewFor(id).findViewById(R.id.widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopUpGameActivity.class.getName(), popupIntent.getComponent().getClassName());

        PopUpGameActivity popup = Robolectric.buildActivity(PopUpGameActivity.class, popupIntent).setup().get();
        GridView grid = (GridView) popup.findViewById(R.id.gamegrid);
        // Most played (Chess) first with its badge, then Race, then the "add game" cell.
        assertEquals(3, grid.getAdapter().getCount());
        // Asking the adapter for position 0 builds the Chess cell, whose badge is visible.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, first.findViewById(R.id.impapp).getVisibility());
        assertEquals("Chess", ((FileItem) grid.getAdapter().getItem(0)).getName());
        // The last cell is the add-game entry, named from the string resource.
        assertEquals(app.getString(R.string.add_game), ((FileItem) grid.getAdapter().getItem(2)).getName());

        grid.performItemClick(first, 0, 0);
        Intent boost = shadowOf(popup).getNextStartedActivity();
        assertEquals(GameAnimationActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("com.example.chess", boost.getStringExtra("pkgname"));
        // Launching from the popup adds one to the game's count, taking it from 3 to 4.
        assertEquals(4, ScanCache.getInstance().fileItems.get(1).getCount());
    }
}
