/*
 * Drives the game booster screen and its add-games screen through Robolectric. Tests add games by
 * checking rows and pressing Add, then rebuild the booster with an empty ScanCache to show that
 * the list, removals and tap counts survive a restart. Rows are built straight from list adapters
 * rather than by layout, so their child views can be clicked directly.
 */
package com.dalsafen.systemoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.widget.GameAnimationActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterActivityTest {

    /**
     * Asks the adapter for a fresh row with no recycled view, so clicks on its children reach that
     * position's handlers without the list being laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static GameBoosterActivity restartBooster() {
        // Clearing the cached list first makes the new activity load its games from what was
        // saved.
        ScanCache.getInstance().fileItems = new ArrayList<>();
        return Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
    }

    private static AddMoreGamesActivity openAddGames(GameBoosterActivity booster) throws InterruptedException {
        booster.findViewById(R.id.addgames).performClick();
        // The add button only starts an intent, so the test builds the next activity from that
        // intent itself.
        Intent next = shadowOf(booster).getNextStartedActivity();
        AddMoreGamesActivity add = Robolectric.buildActivity(AddMoreGamesActivity.class, next).setup().get();
        // The adapter is set by work posted from another thread, so the test waits for it before
        // reading any rows.
        GameApps.idleUntil(() -> add.adapter != null);
        return add;
    }

    @Test
    public void addingTwoGamesListsThemAndRemovingOneSurvivesRestart() throws Exception {
        GameApps.install("com.example.race", "com.example.chess");
        AddMoreGamesActivity add = openAddGames(restartBooster());
        assertEquals(2, add.gameListView.getAdapter().getCount());
        // With one of the two rows checked, select-all stays unchecked; checking the second row
        // turns it on.
        row(add.gameListView, 0).findViewById(R.id.addgame_chkbox).performClick();
        assertFalse(add.selectAllBox.isChecked());
        row(add.gameListView, 1).findViewById(R.id.addgame_chkbox).performClick();
        assertTrue(add.selectAllBox.isChecked());
        add.addButton.performClick();
        assertTrue(add.isFinishing());

        GameBoosterActivity booster = restartBooster();
        assertEquals(2, booster.gameList.getAdapter().getCount());
        row(booster.gameList, 0).findViewById(R.id.removegame).performClick();
        assertEquals(1, booster.gameList.getAdapter().getCount());
        // Row 0 was the race game, so after it is removed and the screen restarts only chess
        // remains, and ScanCache holds exactly that one entry.
        assertEquals("com.example.chess", restartBooster().adapter.getAppAt(0).path);
        assertEquals(1, ScanCache.getInstance().fileItems.size());
    }

    @Test
    public void tappingAGameCountsItAndOpensTheBoostAnimation() {
        GameApps.install("com.example.race");
        ScanCache.getInstance().fileItems.add(new FileItem("com.example.race", "Race"));
        GameBoosterActivity booster = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        // One tap should both start the boost animation with the package and label extras and
        // raise that game's count, which shows as 1 after a restart.
        row(booster.gameList, 0).findViewById(R.id.gamelayout).performClick();

        Intent next = shadowOf(booster).getNextStartedActivity();
        assertEquals(GameAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.race", next.getStringExtra("pkgname"));
        assertEquals("Race", next.getStringExtra("appname"));
        assertEquals(1, restartBooster().adapter.getAppAt(0).getCount());
    }

    @Test
    public void addGamesRules() throws Exception {
        // Only this app itself left: "no more games" and no Add.
        GameApps.install();
        AddMoreGamesActivity add = openAddGames(restartBooster());
        assertEquals(View.VISIBLE, add.emptyText.getVisibility());
        assertEquals(add.getString(R.string.nomoregame), add.emptyText.getText().toString());
        assertFalse(add.addButton.isClickable());

        // Add with nothing checked keeps the screen; select all then adds everything.
        GameApps.install("com.example.race", "com.example.chess");
        add = openAddGames(restartBooster());
        add.addButton.performClick();
        assertEquals(add.getString(R.string.no_game_select), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        add.selectAllBox.performClick();
        add.addButton.performClick();
        assertEquals(2, restartBooster().adapter.getCount());
    }
}
