/*
 * IntentService that builds and caches a list of installed games. It loads the saved
 * "GameForBoost" list into ScanCache, and only when that list is empty and a network is available
 * does it fetch each candidate app's store page, read the genre with Jsoup and keep apps whose
 * genre is in SystemHelper.gameCategories. Candidates are user-installed apps whose package is not
 * under com.android, com.goggle or any excluded prefix. Matches are appended to the ScanCache list
 * and saved under the same key, the first-time flag is cleared and a local
 * "com.dalsafen.GameBROADCAST" broadcast is sent. onHandleIntent runs on the service's worker
 * thread, so the blocking page fetches stay off the main thread.
 */
package com.dalsafen.backgroundservices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.NetworkUtils;
import com.android.systemoptimizer.wrapper.FileItem;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.systemoptimizer.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GameService extends IntentService {

    Context appContext;
    private PackageManager packageManager;
    /**
     * Games found in this run; appended to the cached list after all candidates are checked.
     */
    ArrayList<FileItem> gameApps = new ArrayList<FileItem>();
    /**
     * Package-name prefixes skipped before any page fetch; onHandleIntent adds them on every call,
     * and repeated entries only repeat the same check.
     */
    ArrayList<String> excludedPrefixes = new ArrayList<String>();
    private final String logTag = SplashActivity.class.getSimpleName();

    // An IntentService must always have a constructor that calls the super
    // constructor. The string supplied to the super constructor is used to
    // give a name to the IntentService's background thread.
    public GameService() {
        super("GameService");
    }

    public GameService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        excludedPrefixes.add("com.facebook");
        excludedPrefixes.add("com.microsoft");
        excludedPrefixes.add("com.adobe");
        excludedPrefixes.add("com.tencent.mm");
        excludedPrefixes.add("com.whatsapp");
        excludedPrefixes.add("com.twitter");
        excludedPrefixes.add("com.amazon");
        excludedPrefixes.add("com.snapdeal");
        excludedPrefixes.add("com.flipkart");
        excludedPrefixes.add("net.one97.paytm");
        excludedPrefixes.add("com.olx");
        excludedPrefixes.add("com.myntra");
        excludedPrefixes.add("com.jabong");

        try {
            boolean isNetworkAvailable = false;
            appContext = getApplicationContext();
            try {
                // A failed load is ignored and the previous ScanCache.fileItems stays; if that is
                // null, the size check below throws and the outer catch ends the run.
                ScanCache.getInstance().fileItems = (ArrayList<FileItem>) SystemHelper.loadObject(
                        "GameForBoost", appContext);
            } catch (Throwable t) {
            }
            // A saved list with at least one entry means no network work at all on this call.
            if (ScanCache.getInstance().fileItems.size() < 1) {
                try {
                    isNetworkAvailable = NetworkUtils
                            .isNetworkAvailable(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isNetworkAvailable) {
                    packageManager = appContext.getPackageManager();
                    List<ApplicationInfo> packages = packageManager
                            .getInstalledApplications(PackageManager.GET_META_DATA);

                    for (ApplicationInfo packageInfo : packages) {

                        // A clear FLAG_SYSTEM bit marks a user-installed app; system apps are
                        // never looked up.
                        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                            if (!packageInfo.packageName.startsWith("com.android")
                                    && !packageInfo.packageName.startsWith("com.goggle")) {

                                if (isExcludedPackage(packageInfo.packageName)) continue;

                                // The base URL comes from the "GameStoreUrl" preference with a
                                // store details URL as default, and the package name is appended
                                // as the id, e.g. base + "com.example.game".
                                String storeUrl = PreferenceManager.getDefaultSharedPreferences(appContext)
                                        .getString("GameStoreUrl", "https://play.google.com/store/apps/details?id=");
                                String url = storeUrl + packageInfo.packageName;
                                Log.i(logTag, url);
                                // Blocks on one network request per candidate app.
                                String category = fetchCategory(url);
                                SystemOptimizerUtils.logDebug("category = "
                                        + category);

                                if (isGameCategory(category)) {
                                    FileItem gameApp = new FileItem();
                                    File apkFile = new File(
                                            packageInfo.sourceDir);

                                    try {
                                        gameApp.name = SystemOptimizerUtils
                                                .getAppLabel(
                                                        appContext,
                                                        packageInfo.packageName);
                                    } catch (PackageManager.NameNotFoundException e1) {
                                        gameApp.name = packageInfo.loadLabel(
                                                packageManager).toString();
                                    }
                                    gameApp.file = apkFile;
                                    gameApp.lastModified = apkFile.length();
                                    gameApp.md5 = SystemOptimizerUtils
                                            .formatFileSize(apkFile.length());
                                    gameApp.path = packageInfo.packageName;
                                    gameApps.add(gameApp);
                                } else if (category.equals("error")) {
                                    continue;
                                }
                            }
                        }
                    }

                    // Reached after the scan even when nothing matched, so an unchanged list is
                    // saved and the first-time flag is still cleared.
                    try {
                        ScanCache.getInstance().fileItems.addAll(gameApps);
                        SystemHelper.saveObject(appContext, "GameForBoost", ScanCache.getInstance().fileItems);

                        AppPreferences session = new AppPreferences(
                                getApplicationContext());
                        session.setFirstTimeGameCall(false);
                        Intent i = new Intent("com.dalsafen.GameBROADCAST")
                                .putExtra("com.dalsafen.GameBROADCAST.status",
                                        "...");
                        // LocalBroadcastManager delivers only to receivers inside this app's
                        // process.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true on the first prefix the name starts with, e.g. "com.olx.app" matches "com.olx";
     * no match returns false.
     */
    private boolean isExcludedPackage(String packageName) {
        boolean result = false;
        for (int i = 0; i < excludedPrefixes.size(); i++) {
            if (packageName.startsWith(excludedPrefixes.get(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Membership test of the fetched genre text, as is, against SystemHelper.gameCategories.
     */
    private boolean isGameCategory(String result) {
        boolean isGame = false;
        if (SystemHelper.gameCategories.contains(result)) {
            isGame = true;
        }
        return isGame;
    }

    /**
     * Fetches the page and returns the text of the first span with itemprop="genre". A connection
     * failure, or a page with no such span (first() gives null, so text() throws), returns
     * "error".
     */
    private String fetchCategory(String url) {
        String result = "error";
        try {
            Document doc = Jsoup.connect(url).get();
            Elements e = doc.select("span[itemprop=genre]");
            result = e.first().text();

        } catch (Exception err) {

        }
        return result;
    }

}
