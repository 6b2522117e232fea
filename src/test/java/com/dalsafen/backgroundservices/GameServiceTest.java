/*
 * Checks how GameService fills the game booster's list. It looks up each app's store page on a
 * local HTTP server, keeps those whose genre marks a game, and clears the first-use flag only when
 * that lookup ran. serveStorePages starts the server and points the GameStoreUrl preference at it
 * before each test, and stopStore shuts it down afterwards.
 */
package com.dalsafen.backgroundservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.FileItem;
import com.dalsafen.systemoptimizer.GameApps;
import com.dalsafen.systemoptimizer.GameBoosterActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    private HttpServer store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serveStorePages() throws Exception {
        // The store page of each app, with its genre, served on this machine.
        store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A query containing "race" gets the Racing genre and any other gets Productivity. The
        // genre is written in a span with itemprop="genre", so com.example.race counts as a game
        // and com.example.notes does not.
        store.createContext("/details", exchange -> {
            String genre = exchange.getRequestURI().getQuery().contains("race") ? "Racing" : "Productivity";
            byte[] page = ("<html><body><span itemprop=\"genre\">" + genre + "</span></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        store.start();
        // The URL ends in ?id=, so the package name follows it in the query that the handler
        // inspects. The port is read back from the server because port 0 let the system choose a
        // free one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("GameStoreUrl",
                "http://127.0.0.1:" + store.getAddress().getPort() + "/details?id=").commit();
        GameApps.install("com.example.race", "com.example.notes");
    }

    @After
    public void stopStore() {
        // stop(0) shuts the server at once, so the next test's setup can bind a fresh one.
        store.stop(0);
    }

    /**
     * Building the booster starts GameService as its first service. The helper calls
     * onHandleIntent directly, so the lookup runs on the test thread and is done before the idle
     * delivers the result to the list.
     */
    private GameBoosterActivity runServiceFromBooster() {
        GameBoosterActivity booster = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GameService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GameService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
        return booster;
    }

    @Test
    public void firstUseAddsTheAppsWhoseStoreGenreIsAGame() {
        ListView games = (ListView) runServiceFromBooster().findViewById(R.id.gamelist);
        // Only the package whose page says Racing is listed, so the list has one entry.
        assertEquals(1, games.getAdapter().getCount());
        assertEquals("com.example.race", ((FileItem) games.getAdapter().getItem(0)).path);
        assertFalse(new AppPreferences(app).isFirstTimeGameCall());
    }

    @Test
    public void withoutNetworkTheListStaysAsItWas() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no lookup is made. The list stays empty and the first-use flag
        // stays set.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView games = (ListView) runServiceFromBooster().findViewById(R.id.gamelist);
        assertEquals(0, games.getAdapter().getCount());
        assertTrue(new AppPreferences(app).isFirstTimeGameCall());
    }
}
