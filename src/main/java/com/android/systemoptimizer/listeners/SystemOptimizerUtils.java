/*
 * Static and instance helpers for a device-cleaning app. They cover locale and display metrics,
 * rating and share dialogs, lists of installed apps and background processes, storage-root
 * discovery and space totals, recursive file scans, size formatting, hashing and zipping. The
 * stored "ExclutionList" links two of these: getFilteredAppInfos reconciles and saves it, and
 * getExcludedPackageNames reads it to filter the app and process lists. The scan methods are
 * instance methods that share mutable state: filesByType and currentFile for the category scans,
 * sizeGroups and currentItem for the size scan. The static counters initCount and scanStarted make
 * the root directory's own files get grouped only on the first call. refreshStorageList writes its
 * roots into the ScanCache singleton's selectedPaths, and refreshSpaceUsage writes the static
 * usedSpaceBytes and totalSpaceBytes.
 */
package com.android.systemoptimizer.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.util.Crc64;
import com.android.systemoptimizer.util.StorageUtils;
import com.android.systemoptimizer.wrapper.FileEntry;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.android.systemoptimizer.wrapper.NamePair;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.android.systemoptimizer.wrapper.ProcessEntry;
import com.quabetor.materialfilepicker.ui.StorageOutputHelper;
import com.quabetor.sample.DirectorySelectorActivity;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.dalsafen.duplicatefilescleaner.FileItem;
import com.dalsafen.systemoptimizer.AppEntry;
import com.dalsafen.systemoptimizer.MyService;
import com.dalsafen.systemoptimizer.UILApplication;
import com.dalsafen.systemoptimizer.ExtensionFilter;
import com.dalsafen.systemoptimizer.StorageDirs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class SystemOptimizerUtils {
    /**
     * Index into appState.itemDetails read by openItemDetailsOrStore; -1 means nothing is
     * selected, which sends that method to the store URL instead.
     */
    public static int selectedIndex = -1;
    /**
     * A fixed array of package names, kept apart from the list getExcludedPackageNames builds at
     * run time.
     */
    public static String[] excludedPackages = new String[]{
            "com.duplicatefilefixer",
            "com.dalsafen.acrpro",
            "com.dalsafen.advancedcallrecorder",
            "com.dalsafen.checkdatausage",
            "avee.app.android.cleaner",
            "com.dalsafen.advancedcallrecorder",
            "com.dalsafen.noisereducer",
            "com.dalsafen.duplicatephotofixer.pro",
            "com.dalsafen.duplicatephotofixer",
            "com.tweaking.duplicatephotofixer",
            "com.android.vending"};
    /**
     * Static guard for collectSizeGroups: the root's own files are added only while this is 0,
     * after which it is incremented. A later scan in the same process skips the root's files
     * unless this is set back to 0 first.
     */
    public static int scanStarted = 0;
    public final static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Same first-call guard as scanStarted, but for scanFilesDeep and scanFiles, which group the
     * root directory's files by extension only while this is 0.
     */
    public static int initCount = 0;
    /**
     * Time of the last launch by openItemDetailsOrStore, used to ignore repeat calls that come
     * within 1000 ms.
     */
    private static long lastLaunchMillis = 0L;
    public static String logTag = "AccessabilityTest";
    public static AppEntry deviceState;
    public static boolean isEnabled;
    public static Typeface boldTypeface;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeZero = 0;
    /** The hibernate screen's order, handed back to it after a force stop. */
    public static int sortOrder;
    /**
     * Maps an exact byte length to every file of that length. addFilesBySize fills it, and
     * collectSizeGroups creates it lazily. addFilesBySize needs it to be non-null before it adds
     * anything.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Long, ArrayList<FileItem>> sizeGroups;
    /**
     * Scratch reference that addFilesBySize points at a new FileItem for each directory entry it
     * examines.
     */
    FileItem currentItem;
    /**
     * Intent action names, fixed in the constructor so that every instance carries the same four
     * strings.
     */
    public final String actionTurnOn;
    public final String actionDoItLater;
    public final String actionBatteryUsages;
    public final String actionNotifiCancel;
    /**
     * Results shared by the category scans. Keys are extensions with their leading dot, such as
     * ".jpg", plus "EmptyFolder", "big_files" and ".thumbnails". Nothing here clears the map, so
     * repeated scans on one instance add to the same lists, and every scan method returns this
     * same map.
     */
    public HashMap<String, ArrayList<FileEntry>> filesByType = new HashMap<String, ArrayList<FileEntry>>();
    /**
     * Scratch reference reused by the scan and grouping methods for the FileEntry being built.
     */
    FileEntry currentFile;
    /**
     * ScanCache singleton captured at construction; the scans append top-level folder name pairs
     * to its namePairs.
     */
    public ScanCache appState;
    public static Typeface fallbackTypeface = null;

    public SystemOptimizerUtils() {
        actionTurnOn = "com.dalsafen.systemoptimizer.TURN_ON";
        actionDoItLater = "com.dalsafen.systemoptimizer.DO_IT_LATER";
        actionBatteryUsages = "com.dalsafen.systemoptimizer.BATTERY_USAGES";
        actionNotifiCancel = "com.dalsafen.systemoptimizer.NOTIFI_CANCEL";
        // appState is taken from the singleton, so every instance writes to the same ScanCache.
        this.appState = ScanCache.getInstance();
    }


    /**
     * Receives every debug message in this class and discards it, so the logDebug calls produce no
     * output.
     */
    public static void logDebug(String msg) {
    }

    public static boolean isKitKatOrNewer() {
        // sdkVersion is read once at class load, so this check never changes during a run.
        return sdkVersion >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The secure setting lists enabled listener components as one string. A substring match on
        // our package name is enough to detect ours, and a missing setting (null) yields false.
        String nMngList = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        String pkgName = context.getPackageName();
        return nMngList != null && nMngList.contains(pkgName);
    }

    //app locale section start
    public static void applySavedLocale(Context context) {
        try {
            AppPreferences appPreference = new AppPreferences(context);
            if (appPreference.getLanguage() > 0) {
                String lang = context.getResources().getStringArray(R.array.multilanguagecode_array)[appPreference.getLanguage()];
                Locale locale = null;
                // Two codes use the resource-qualifier form with "-r" and a region, which new
                // Locale(lang) would not parse into a region, so they are mapped to explicit
                // language and region locales.
                if (lang.contains("zh-rCN")) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else if (lang.contains("pt-rBR")) {
                    locale = new Locale("pt", "BR");
                } else {
                    locale = new Locale(lang);
                }
                // Both the JVM default and the resources' configuration are updated, so formatting
                // helpers and string lookups use the same locale from then on.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the whole string to 70% of the surrounding text size. An empty string gets a
     * zero-length span.
     */
    public static SpannableString makeSmallText(String txt, Context context) {
        SpannableString sb = new SpannableString(txt);
        sb.setSpan(new RelativeSizeSpan(0.7f), 0, txt.length(), 0);
        return sb;
    }

    /**
     * Same as makeSmallText but at 80% of the surrounding text size.
     */
    public static SpannableString makeMediumText(String txt, Context context) {
        SpannableString sb = new SpannableString(txt);
        sb.setSpan(new RelativeSizeSpan(0.8f), 0, txt.length(), 0);
        return sb;
    }

    /**
     * Returns the screen's density bucket in dpi, or 0 if the resources cannot be read.
     */
    final static public int getDensityDpi(Context context) {
        int dens = 0;
        try {
            dens = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dens;
    }

    public static int total;
    public static long usedSpaceBytes = 0;
    public static long totalSpaceBytes = 0;
    /**
     * Returns the screen width in pixels, or 0 if the resources cannot be read.
     */
    final static public int getScreenWidth(Context context) {
        int width = 0;
        try {
            width = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Maps the density bucket to a scale factor that setDialogWidth uses to size its side margin.
     * Medium and high give 1, xhigh 1.5, 420 dpi 2, xxhigh 2.25, and both 560 dpi and xxxhigh give
     * 2.5. Any other value, including the 0 returned on failure, gives 1.2. getDensityDpi is
     * called again for each test, up to six times.
     */
    static public float getDensityScale(Context context) {
        float leng = 1;
        try {
            if (getDensityDpi(context) == DisplayMetrics.DENSITY_MEDIUM || getDensityDpi(context) == DisplayMetrics.DENSITY_HIGH) {
                leng = 1;
            } else if (getDensityDpi(context) == DisplayMetrics.DENSITY_XHIGH) {
                leng = 1.5f;
            } else if (getDensityDpi(context) == DisplayMetrics.DENSITY_420) {
                leng = 2;
            } else if (getDensityDpi(context) == DisplayMetrics.DENSITY_XXHIGH) {
                leng = 2.25f;
            } else if (getDensityDpi(context) == DisplayMetrics.DENSITY_560) {
                leng = 2.5f;
            } else if (getDensityDpi(context) == DisplayMetrics.DENSITY_XXXHIGH) {
                leng = 2.5f;
            } else {
                leng = 1.2f;
            }
        } catch (Exception e) {

        }
        return leng;
    }


    static public int getHeaderColor() {
        // Reads the colour through the application-wide context, so UILApplication.appContext must
        // already be set when this runs.
        return UILApplication.appContext.getResources().getColor(R.color.header_color);
    }

    /**
     * Number of processors available to the VM, read once at class load.
     */
    final static public int cpuCount = Runtime.getRuntime().availableProcessors();


    /**
     * Shows the rating dialog and then configures its buttons from two stored counters. The open
     * count is read before it is incremented at the end. On the first call it is 0, so "ask later"
     * stays hidden and the stored value becomes 1; on the second call it is 1 and the button
     * appears. "Already given" appears only once the rate-now button has been clicked at least
     * once.
     */
    public static void showRatingDialog(Context context, int choice) {

        AlertDialog rateDialog = buildRatingDialog(context, choice);

        rateDialog.show();
        AppPreferences appPref = new AppPreferences(context);

        if (rateDialog != null) {

            // The buttons are looked up after show(), once the dialog has created its content from
            // the layout passed to setView.
            Button ok = (Button) rateDialog.findViewById(R.id.ok_rate_us);

            ok.setOnClickListener(new RateClickListener(appPref, context, rateDialog));
            int countClick = appPref.getRateNowDialogOpenCount();
            Button no = (Button) rateDialog.findViewById(R.id.ask_later);
            if (countClick > 0) {

                no.setVisibility(View.VISIBLE);
                no.setOnClickListener(new DismissClickListener(rateDialog));

            } else {
                no.setVisibility(View.GONE);
            }
            Button alreadyGive = (Button) rateDialog.findViewById(R.id.already_give);
            int countRate = appPref.getRateNowButtonClickedCount();
            if (countRate >= 1) {
                alreadyGive.setVisibility(View.VISIBLE);
                alreadyGive.setOnClickListener(new ConfirmClickListener(appPref, rateDialog));

            } else {
                alreadyGive.setVisibility(View.GONE);

            }

            // Runs on every display, whatever the user does later, so the next call sees one more
            // open.
            appPref.setRateNowDialogOpenCount(countClick + 1);


        }
    }


    /**
     * The context is cast to Activity to reach its inflater, so callers must pass an Activity.
     * Only choice 1 installs the key listener; any other value leaves the dialog's default key
     * handling.
     */
    private static AlertDialog buildRatingDialog(Context context, int choice) {
        View alertLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.ratingus_newui, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        if (choice == 1) {
            alert.setOnKeyListener(new BackKeyListener(Objects.requireNonNull(new SystemOptimizerUtils()), context));
        }
        alert.setView(alertLayout);
        return (alert.create());
    }

    /**
     * Checks whether this app's accessibility service is switched on, by matching the id
     * "package/canonical class name" against the enabled-services setting. If the global
     * accessibility flag cannot be found, it is treated as 0 and the result is false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        final String service = context.getPackageName() + "/" + MyService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

            Log.v(logTag, "accessibilityEnabled = " + accessibilityEnabled);

        } catch (Settings.SettingNotFoundException e) {

            Log.e(logTag, "Error finding setting, default accessibility to not found: " + e.getMessage());

        }
        // Entries in the enabled-services setting are separated by ':', so the splitter yields one
        // component id at a time.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');


        if (accessibilityEnabled == 1) {

            Log.v(logTag, "***ACCESSIBILITY IS ENABLED*** -----------------");

            String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);

                String accessibilityService = "";

                while (mStringColonSplitter.hasNext()) {
                    accessibilityService = mStringColonSplitter.next();

                    Log.v(logTag, "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    // The comparison ignores case. A match also starts MyService, so a true result
                    // comes with the service being started.
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v(logTag, "We've found the correct setting - accessibility is switched on!");
                        Intent i = new Intent(context, MyService.class);
                        context.startService(i);
                        return true;
                    }

                }
                return false;
            }
        } else {
            Log.v(logTag, "***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }

    /**
     * Builds the dialog with create() first and attaches the custom view afterwards, so both click
     * listeners can hold the finished AlertDialog. The list shows the "items" string array in
     * multiple-choice mode, "got it" is handled by CancelClickListener, and share is handled by
     * ShareClickListener. Any exception, including a missing resource, is printed and no dialog is
     * shown.
     */
    public static void showSharePopup(Context context, int mode) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            AlertDialog ad = alertDialog.create();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            final View popupView = layoutInflater.inflate(R.layout.popup_layout, null);
            String[] model = context.getResources().getStringArray(R.array.items);
            ListView listView = (ListView) popupView.findViewById(R.id.listView);
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.popup_list_item, model);
            listView.setAdapter(adapter);
            listView.setItemsCanFocus(false);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            listView.setDivider(null);
            LinearLayout gotIt = (LinearLayout) popupView.findViewById(R.id.btn_gotit);
            gotIt.setOnClickListener(new CancelClickListener(ad));
            LinearLayout share = (LinearLayout) popupView.findViewById(R.id.lay_share);
            share.setOnClickListener(new ShareClickListener(context, ad));

            ad.setView(popupView);
            ad.show();
            ad.setCancelable(true);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDirectorySelector(Context context) {
        context.startActivity(new Intent(context, DirectorySelectorActivity.class));
    }

    // Total size of all files below the directory, counted recursively
    public static long getFolderSize(File directory) {
        // Returns 0 for a file, an unreadable directory or an empty one, because list() is then
        // null or empty. Only file lengths are added, so the directory entries themselves add
        // nothing.
        long size = 0L;
        if (directory.list() != null && directory.list().length > 0) {
            for (File child : directory.listFiles()) {
                if (child.isFile()) {
                    size += child.length();
                } else {
                    size += getFolderSize(child);
                }
            }
            return size;
        }
        return size;
    }


    /**
     * Returns the installed apps minus this app, packages whose name contains a fixed prefix, and
     * every name from getExcludedPackageNames. It returns null instead of a list if any step
     * throws.
     */
    public static final List<ApplicationInfo> getInstalledApps(Context context, boolean getSysPackages) {
        List<ApplicationInfo> apps;
        try {
            PackageManager pm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = new ArrayList<ResolveInfo>();
            apps = new ArrayList<ApplicationInfo>();
            ArrayList<String> excluded = getExcludedPackageNames(context);
            if (excluded == null) {

                excluded = new ArrayList<String>();
            }


            // With getSysPackages true, the query includes system and uninstalled-but-retained
            // packages and keeps them. With false, it asks for nothing extra and drops every
            // package flagged FLAG_SYSTEM.
            if (getSysPackages) {
                List<ApplicationInfo> packs = pm.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_UNINSTALLED_PACKAGES);
                for (ApplicationInfo p : packs) {
                    if (p.packageName.equals(context.getApplicationContext().getPackageName()))
                        continue;

                    if (p.packageName.contains("com.rightbackup")) {
                        continue;
                    }

                    if (excluded.contains(p.packageName)) {

                        continue;
                    }
                    apps.add(p);
                }
            } else {
                List<ApplicationInfo> packs = pm.getInstalledApplications(0);
                for (ApplicationInfo p : packs) {
                    if ((p.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                        continue;
                    if (p.packageName.equals(context.getApplicationContext().getPackageName()))
                        continue;

                    if (p.packageName.contains("com.rightbackup")) {
                        continue;
                    }

                    if (excluded.contains(p.packageName)) {

                        continue;
                    }
                    apps.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            apps = null;
        }
        return apps;
    }

    /**
     * Never returns null. A stored entry counts only while its package is still installed and
     * hidden is set. The wrapper FileItem path holds the package name. The fixed packages below are
     * always appended, each only once.
     */
    public static ArrayList<String> getExcludedPackageNames(Context context) {

        ArrayList<String> excluded = new ArrayList<String>();
        ArrayList<com.android.systemoptimizer.wrapper.FileItem> excludedApps = null;
        try {
            // The key must match the one getFilteredAppInfos saves under. Any load failure is
            // swallowed and leaves excludedApps null, so only the fixed names below are returned.
            excludedApps = (ArrayList<com.android.systemoptimizer.wrapper.FileItem>) SystemHelper.loadObject("ExclutionList", context);

        } catch (Throwable e) {
        }
        if (excludedApps != null) {
            for (int i = 0; i < excludedApps.size(); i++) {

                // The unbraced outer if governs the inner one, so an entry is added only when its
                // package is installed and its hidden flag is set.
                if (isPackageInstalled(context, excludedApps.get(i).path))

                    if (excludedApps.get(i).hidden) {

                        excluded.add(excludedApps.get(i).path);
                    }


            }
        }


        // Each fixed name is appended only if absent, so a stored entry with the same name does
        // not produce a duplicate.
        if (!excluded.contains("com.dalsafen.advancedcallrecorder")) {

            excluded.add("com.dalsafen.advancedcallrecorder");
        }
        if (!excluded.contains("com.dalsafen.acrpro")) {

            excluded.add("com.dalsafen.acrpro");
        }
        if (!excluded.contains("com.tweaking.duplicatephotofixer")) {

            excluded.add("com.tweaking.duplicatephotofixer");
        }

        if (!excluded.contains("com.dalsafen")) {

            excluded.add("com.dalsafen");
        }
        if (!excluded.contains("com.dalsafen.noiseless")) {

            excluded.add("com.dalsafen.noiseless");
        }
        if (!excluded.contains("com.duplicatefilefixer")) {

            excluded.add("com.duplicatefilefixer");
        }

        return excluded;
    }


    /**
     * The wrapper FileItem fields are reused for other data. extension holds the APK's modified date
     * as MM/dd/yyyy and mimeType holds the versionName, or "N/A" if the lookup fails. lastModified
     * holds the APK size in bytes, md5 the formatted size, and path the package name.
     */
    public static final ArrayList<com.android.systemoptimizer.wrapper.FileItem> getInstalledAppInfos(Context context, boolean getSysPackages, boolean removeExcluded) {

        // With removeExcluded true, this skips packages already present in ScanCache.fileItems,
        // not the names from getExcludedPackageNames. With getSysPackages false, it skips every
        // FLAG_SYSTEM package.
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packs = pm.getInstalledApplications(0);
        ArrayList<com.android.systemoptimizer.wrapper.FileItem> apps = new ArrayList<com.android.systemoptimizer.wrapper.FileItem>();

        final ArrayList<String> excludedPacks = new ArrayList<String>();

        ScanCache appState = ScanCache.getInstance();
        if (removeExcluded) {

            // Collects the package names of the cached items, so that the check near the end is a
            // plain list lookup.
            for (int i = 0; i < appState.fileItems.size(); i++) {
                excludedPacks.add(ScanCache.getInstance().fileItems.get(i).getPackageName());
            }
        }

        for (ApplicationInfo p : packs) {

            if (!getSysPackages && (p.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;


            com.android.systemoptimizer.wrapper.FileItem item = new com.android.systemoptimizer.wrapper.FileItem();
            final File f = new File(p.sourceDir);
            item.extension = formatDate(f.lastModified(), "MM/dd/yyyy");
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(p.packageName, 0);
                item.mimeType = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                item.mimeType = "N/A";
            }

            try {
                // getAppLabel looks the package up again. If that fails, the label comes from the
                // ApplicationInfo already in hand.
                item.name = getAppLabel(context, p.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                item.name = p.loadLabel(pm).toString();

            }
            item.file = f;

            item.lastModified = f.length();
            // The same length is stored twice: raw in lastModified and as text in md5. For
            // example, 1536 bytes gives "1.5KB".
            item.md5 = formatFileSize(f.length());
            item.path = p.packageName;


            if (removeExcluded) {
                if (!excludedPacks.contains(p.packageName))
                    apps.add(item);
            } else {

                apps.add(item);
            }

        }

        return apps;

    }

    /**
     * Reconciles the stored "ExclutionList". Entries for uninstalled packages are dropped, and
     * every other user-installed package not yet stored is appended. The result is written back
     * under the same key and returned. Stored entries keep their own fields, such as hidden,
     * because they are reused rather than rebuilt.
     */
    public static final ArrayList<com.android.systemoptimizer.wrapper.FileItem> getFilteredAppInfos(Context context) {

        /* Present only required installed app list to uninstall */

        PackageManager pm;
        List<ApplicationInfo> packs;
        ArrayList<String> removeExcluded;
        ArrayList<com.android.systemoptimizer.wrapper.FileItem> currentRemoveExcludedApps;
        ArrayList<com.android.systemoptimizer.wrapper.FileItem> storedRemoveExcludedApps = null;
        // Only allocation happens here. If getting the package manager or the package list throws,
        // the method returns null, because the stored list has not been assigned yet.
        try {
            pm = context.getPackageManager();
            packs = pm.getInstalledApplications(0);
            currentRemoveExcludedApps = new ArrayList<com.android.systemoptimizer.wrapper.FileItem>();
            removeExcluded = new ArrayList<String>();
            storedRemoveExcludedApps = new ArrayList<com.android.systemoptimizer.wrapper.FileItem>();
        } catch (Exception e) {
            e.printStackTrace();
            return storedRemoveExcludedApps;
        }
        try {
            // Replaces the empty list allocated above. If the load throws, that empty list
            // remains; if the load returns null, the else branch below creates a new one.
            storedRemoveExcludedApps = (ArrayList<com.android.systemoptimizer.wrapper.FileItem>) SystemHelper.loadObject("ExclutionList", context);
        } catch (Throwable e) {
        }

        try {

            if (storedRemoveExcludedApps != null) {

                for (int i = 0; i < storedRemoveExcludedApps.size(); i++) {

                    // Keeps only stored entries whose package is still installed, and records
                    // their names in removeExcluded so the loop further down will not add them
                    // again.
                    if (isPackageInstalled(context, storedRemoveExcludedApps.get(i).path)) {

                        removeExcluded.add(storedRemoveExcludedApps.get(i).path);
                        currentRemoveExcludedApps.add(storedRemoveExcludedApps.get(i));
                    }

                }
                // Refills the same list object in place with the surviving entries, in their
                // stored order.
                storedRemoveExcludedApps.clear();
                storedRemoveExcludedApps.addAll(currentRemoveExcludedApps);
            } else {
                storedRemoveExcludedApps = new ArrayList<com.android.systemoptimizer.wrapper.FileItem>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return storedRemoveExcludedApps;
        }
        try {
            // now remove actual apps entry and makeing updated list
            for (ApplicationInfo p : packs) {

                // System apps, this app and every name accepted by isProtectedPackage are never
                // added to the stored list.
                if ((p.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    continue;
                if (p.packageName.equals(context.getApplicationContext().getPackageName()))
                    continue;

                if (isProtectedPackage(p.packageName))
                    continue;

                com.android.systemoptimizer.wrapper.FileItem item = new com.android.systemoptimizer.wrapper.FileItem();
                final File f = new File(p.sourceDir);
                item.extension = formatDate(f.lastModified(), "MM/dd/yyyy");
                PackageInfo packageInfo;
                try {
                    packageInfo = pm.getPackageInfo(p.packageName, 0);
                    item.mimeType = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    item.mimeType = "N/A";
                }
                try {
                    item.name = getAppLabel(context, p.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    item.name = p.loadLabel(pm).toString();

                }
                item.file = f;
                item.lastModified = f.length();
                item.md5 = formatFileSize(f.length());
                item.path = p.packageName;

                // Only packages not yet stored are appended. Existing entries therefore keep their
                // hidden flag, which getExcludedPackageNames relies on.
                if (!removeExcluded.contains(item.path))
                    storedRemoveExcludedApps.add(item);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failed save is printed, but the reconciled list is still returned, so the caller
            // sees data that may not be persisted.
            SystemHelper.saveObject(context, "ExclutionList", storedRemoveExcludedApps);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return storedRemoveExcludedApps;

    }

    /**
     * Exact-name check used by getFilteredAppInfos. It covers the fixed names that
     * getExcludedPackageNames appends, plus one more name.
     */
    private static boolean isProtectedPackage(String packageName) {
        if (packageName.equals("com.dalsafen.advancedcallrecorder") || packageName.equals("com.rightbackup") || packageName.equals("com.dalsafen.acrpro")
                || packageName.equals("com.tweaking.duplicatephotofixer") || packageName.equals("com.dalsafen") || packageName.equals("com.dalsafen.noiseless") || packageName.equals("com.duplicatefilefixer"))
            return true;

        return false;
    }

    /**
     * Presence check only. getPackageInfo throws NameNotFoundException for a package that is not
     * installed, and that exception becomes false.
     */
    private static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Throws NameNotFoundException for an unknown package and leaves the fallback to the caller.
     */
    public final static Drawable getAppIcon(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = pm.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA);
        return ai.loadIcon(pm);
    }


    /**
     * Throws NameNotFoundException for an unknown package. The list builders here catch it and
     * fall back to another label or to the package name.
     */
    public final static String getAppLabel(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = pm.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA);
        return ai.loadLabel(pm).toString();
    }


    /**
     * Lists background app processes found under /proc, along with their memory use. The
     * ProcessEntry fields are reused: title also holds the package, description the label, score
     * the pid and rank the uid.
     */
    @SuppressLint("DefaultLocale")
    public final static ArrayList<ProcessEntry> getProcessInfoList(Context context) {

        ArrayList<ProcessEntry> entries = new ArrayList<ProcessEntry>();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Activity.ACTIVITY_SERVICE);
        // The processes come from the /proc scan, so only background processes with a launcher
        // entry reach the filters below.
        List<AndroidAppProcess> procInfoss = getLaunchableProcesses(context);

        // The process package is lowercased and trimmed before every comparison. The own-package
        // name is normalised the same way, so the equality check holds regardless of case.
        String ownPackage = context.getPackageName().toLowerCase().trim();
        ArrayList<String> excluded = getExcludedPackageNames(context);

        if (excluded == null)
            excluded = new ArrayList<String>();

        for (int i = 0; i < procInfoss.size(); i++) {

            String currentPackage = procInfoss.get(i).getPackageName().toLowerCase().trim();


            // Home screens, the system UI and two vendor package families are skipped. The
            // "launcher" substring test also covers the two exact launcher names.
            if (currentPackage.equals("com.android.launcher")) {
                continue;
            }
            if (currentPackage.contains("com.android.systemui")) {
                continue;
            }
            if (currentPackage.equals("com.sec.android.app.launcher")) {
                continue;
            }
            if (currentPackage.contains("launcher")) {
                continue;
            }
            if (currentPackage.contains("com.sonymobile")) {
                continue;
            }
            if (currentPackage.contains("com.sonyericsson")) {
                continue;
            }

            if (currentPackage.equals(ownPackage)) {
                continue;
            }
            if (excluded.contains(currentPackage)) {
                continue;
            }
            ProcessEntry item = new ProcessEntry();
            String name = procInfoss.get(i).getPackageName();
            String label = name;
            // If the label lookup fails for any reason, the package name stands as the label.
            try {
                label = getAppLabel(context, procInfoss.get(i).getPackageName());
            } catch (PackageManager.NameNotFoundException e) {


            } catch (Exception e) {

            }

            int pid = procInfoss.get(i).pid;

            int uid = procInfoss.get(i).uid;
            item.packageName = procInfoss.get(i).getPackageName();
            // Memory info is requested for a one-element pid array, so memInfo[0] is this process.
            // The PSS figures are in kilobytes. For example, dalvik 12000, other 3000 and native
            // 5000 give a memoryKb of 20000.
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
            int dalvik = memInfo[0].dalvikPss + memInfo[0].otherPss;
            int total = dalvik + memInfo[0].nativePss;
            item.description = label;
            item.memoryKb = total;
            item.score = pid;
            item.title = name;
            item.rank = uid;
            item.enabled = true;
            entries.add(item);

        }

        return entries;
    }

    /**
     * Lists app processes by reading /proc directly instead of asking the activity manager. Only
     * directories whose name is a pid are considered.
     */
    public static List<AndroidAppProcess> getLaunchableProcesses(Context context) {

        List<AndroidAppProcess> processes = new ArrayList<>();
        PackageManager manager;
        manager = context.getPackageManager();


        File[] files = new File("/proc").listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // Non-numeric entries in /proc, such as "self", fail to parse and are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    logDebug("in PID NumberFormatException");
                    continue;
                } catch (Exception e) {
                    logDebug("in PIDException");
                    continue;
                }
                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);

                    // A process is kept only if it meets all four conditions. It is not in the
                    // foreground. Its uid is outside 1000 to 9999. Its name has no ':', so it is a
                    // main process and not a named sub-process. Its package has a launch intent.
                    // Reading a pid that is not an app process throws, and that pid is skipped.
                    if (!process.foreground && (process.uid < 1000 || process.uid > 9999)
                            && !process.name.contains(":")
                            && manager.getLaunchIntentForPackage(process.getPackageName()) != null) {
                        processes.add(new AndroidAppProcess(pid));
                    }
                } catch (IOException | AndroidAppProcess.NotAndroidAppProcessException e) {
                }
            }
        }

        return processes;
    }

    @SuppressLint("DefaultLocale")
    public final static ArrayList<ProcessEntry> getRunningAppInfos(Context c) {

        ArrayList<ProcessEntry> entries = new ArrayList<ProcessEntry>();
        ActivityManager activityManager = (ActivityManager) c
                .getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        String ownPackage = c.getPackageName().toLowerCase().trim();
        ArrayList<String> excluded = getExcludedPackageNames(c);

        if (excluded == null)
            excluded = new ArrayList<String>();

        for (int i = 0; i < procInfos.size(); i++) {

            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = procInfos.get(i);

            // Larger importance values mean less important processes. Only processes at
            // IMPORTANCE_BACKGROUND or above are kept. That value is greater than
            // IMPORTANCE_SERVICE, so anything that passes the first test also passes the second.
            if (runningAppProcessInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                continue;
            }
            if (runningAppProcessInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
                continue;
            String currentPackage = runningAppProcessInfo.pkgList[0].toLowerCase().trim();

            if (currentPackage.equals("com.android.launcher")) {

                continue;
            }
            if (currentPackage.contains("com.android.systemui")) {

                continue;
            }
            if (currentPackage.equals("com.sec.android.app.launcher")) {

                continue;
            }
            if (currentPackage.contains("launcher")) {

                continue;
            }
            if (currentPackage.contains("com.sonymobile")) {

                continue;
            }
            if (currentPackage.contains("com.sonyericsson")) {

                continue;
            }

            if (currentPackage.equals(ownPackage)) {

                continue;
            }
            if (excluded.contains(currentPackage)) {

                continue;
            }
            ProcessEntry item = new ProcessEntry();
            String name = runningAppProcessInfo.processName;
            String label = name;
            try {
                label = getAppLabel(c, runningAppProcessInfo.pkgList[0]);
            } catch (PackageManager.NameNotFoundException e) {


            } catch (Exception e) {

            }

            int pid = runningAppProcessInfo.pid;

            int uid = runningAppProcessInfo.uid;
            item.packageName = runningAppProcessInfo.pkgList[0];

            // As in getProcessInfoList, the total is dalvik plus other plus native PSS, in
            // kilobytes, for the single queried pid.
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
            int dalvik = memInfo[0].dalvikPss + memInfo[0].otherPss;
            int total = dalvik + memInfo[0].nativePss;
            item.description = label;
            item.memoryKb = total;
            item.score = pid;
            item.title = name;
            item.rank = uid;
            item.enabled = true;
            entries.add(item);

        }
        return entries;
    }

    /**
     * Returns storage root paths for the space and scan helpers. Where a path cannot be used, it
     * adds the app_storage label string, which refreshSpaceUsage later maps to the data directory.
     */
    final public static ArrayList<String> getStoragePaths(Context context) {
        final ArrayList<String> PHONE_STORAGES = new ArrayList<String>();
        Map<String, GlobalState> states;

        final String APP_STORAGE = context.getString(R.string.app_storage);

        // On SDK 22 and below, the label is listed first when no internal storage path is known.
        if (GlobalState.getInternalStorage(context) == null && Build.VERSION.SDK_INT <= 22) {
            PHONE_STORAGES.add(APP_STORAGE);
        }
        states = GlobalState.getStorageMap(context);
        for (GlobalState state : states.values()) {
            PHONE_STORAGES.add(state.path);

            if (states.size() == 0) {

                return PHONE_STORAGES;
            }
        }


        // A single root with more than two slashes also gets the label. For example,
        // "/storage/emulated/0" has 3 slashes and triggers it, while "/sdcard" has 1 and does not.
        if (PHONE_STORAGES.size() == 1) {
            int i = countPathDepth(PHONE_STORAGES.get(0));
            if (i > 2) {
                PHONE_STORAGES.add(APP_STORAGE);
            }
        }
        return PHONE_STORAGES;
    }

    /**
     * Rebuilds ScanCache.selectedPaths from the storage roots visible on this SDK level. It sets
     * the SD-card flag and marks GlobalState as not loaded, so storage details are read again.
     */
    public static void refreshStorageList(Context context) {
        ArrayList<String> tempList = new ArrayList<String>();
        SystemHelper.isSDcardEnabled = true;
        GlobalState.loaded = false;
        String deviceName = getDeviceName();
        // SDK 23 and later use StorageDirs. Below 21, unless the device name contains one
        // manufacturer string, SDK 19 uses EXTERNAL_STORAGE and other levels use getStoragePaths.
        // All other cases fall through to the environment variables.
        if (Build.VERSION.SDK_INT >= 23) {
            for (File file : StorageDirs.getStorageDirectories(true)) {
                String path = file.toString();
                tempList.add(path);
            }

        } else if (Build.VERSION.SDK_INT < 21 && !deviceName.contains("Xiaomi")) {
            if (Build.VERSION.SDK_INT == 19) {
                String path = System.getenv("EXTERNAL_STORAGE");
                File file = new File(path);
                System.out.println("File Dir is ="+file);
                if (!tempList.contains(path)) {
                    tempList.add(path);
                }
            } else {
                tempList = getStoragePaths(context);
            }



        } else {
            boolean isSDPresent = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);

            String extStorages = System.getenv("PRIMARY_STORAGE");
            String extStorages_second = System.getenv("SECONDARY_STORAGE");
            // Each variable has a fallback: a missing secondary path tries EXTERNAL_SDCARD_STORAGE
            // then PHONE_STORAGE, and a missing primary path tries EXTERNAL_STORAGE. If both are
            // still null, the public external directory becomes the secondary path.
            if (extStorages_second == null || extStorages_second.length() == 0) {
                extStorages_second = System.getenv("EXTERNAL_SDCARD_STORAGE");
            }
            if (extStorages == null || extStorages.length() == 0) {
                extStorages = System.getenv("EXTERNAL_STORAGE");
            }
            if (extStorages == null && extStorages_second == null) {
                extStorages_second = Environment.getExternalStorageDirectory()
                        .toString();
            }
            if (extStorages_second == null) {
                extStorages_second = System.getenv("PHONE_STORAGE");
            }
            // The primary value is added even when it is null. Null entries are left alone by the
            // size check at the end.
            if (!tempList.contains(extStorages)) {
                tempList.add(extStorages);
            }


            if (!tempList.contains(extStorages_second) && extStorages_second != null) {
                tempList.add(extStorages_second);
            }

            // With media mounted but no secondary path found, the list is rebuilt from
            // StorageDirs. Roots with the same total size count as one volume, and the first is
            // kept: totals of 64G, 64G and 32G keep the first and third paths. The result is then
            // reversed.
            if (isSDPresent && extStorages_second == null) {
                tempList.clear();
                String path;
                ArrayList<Long> storageSizeList = new ArrayList<>();
                for (java.io.File file : StorageDirs.getStorageDirectories(true)) {
                    path = file.toString();
                    File f = new File(path);
                    if (storageSizeList.size() > 0) {
                        if (!storageSizeList.contains(StorageUtils.getTotalSpace(f))) {
                            storageSizeList.add(StorageUtils.getTotalSpace(f));
                            tempList.add(path);
                        }
                    } else {
                        storageSizeList.add(StorageUtils.getTotalSpace(f));
                        tempList.add(path);
                    }
                }
                Collections.reverse(tempList);
            }
        }

        // Roots whose total space is 0 or cannot be read are removed. After each removal, i is
        // decremented so that the element that moved into slot i is checked next.
        for (int i = 0; i < tempList.size(); i++) {
            long totalSize = 0;
            if (tempList.get(i) != null) {
                try {
                    File file = new File(tempList.get(i));
                    totalSize = StorageUtils.getTotalSpace(file);
                } catch (Exception e) {
                    try {
                        tempList.remove(i);
                        i--;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        continue;
                    }
                }
                try {
                    if (totalSize > 0) {
                        System.out.println(" if(totalSize > 0)");

                    } else {
                        tempList.remove(i);
                        i--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cached list is refilled in place, so code holding a reference to selectedPaths sees
        // the new roots.
        ScanCache.getInstance().selectedPaths.clear();
        ScanCache.getInstance().selectedPaths.addAll(tempList);
    }

    /**
     * Get external storage path
     *
     * @return external storage path
     */
    public static String getExternalStoragePath() {
        String dir = "";
        try {
            // The canonical path resolves symbolic links. If that fails, the absolute path is
            // returned without resolving them.
            dir = Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (Exception e) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return dir;
    }


    public static boolean isRemovableFileSystem(String line) {
        // Exact, case-sensitive match against two filesystem type names.
        return line.equals("sdcardfs") || line.equals("fuse");
    }


    /**
     * Counts '/' characters, not path segments. "/storage/emulated/0" gives 3, and a trailing
     * slash adds one more.
     */
    private static int countPathDepth(String path) {

        int depth = 0;

        for (int i = 0; i < path.length(); i++) {

            if (path.charAt(i) == '/')
                depth++;
        }
        return depth;

    }


    /**
     * Walks a directory tree into filesBySize's sibling map filesByType. It records empty folders,
     * files larger than 10485760 bytes (10 MiB) under "big_files", and, through
     * groupFilesByExtension, every file matching the requested extensions. excludeList is passed
     * down unchanged.
     */
    @SuppressLint("DefaultLocale")
    public HashMap<String, ArrayList<FileEntry>> scanFilesDeep(Context context, File directory, ArrayList<String> filesByExtensions,
                                                               ArrayList<String> excludeList, boolean isSedcardSelected) {

        // The root's own matching files are grouped only on the first call while initCount is 0.
        // After that, each directory's files are grouped by its parent's loop just before the
        // recursive call.
        if (initCount == 0) { // pre pack the file extenion record group before

            groupFilesByExtension(context, directory.toString(), filesByExtensions);

            initCount++;

        }
        File[] files = directory.listFiles();

        if (files != null) {
            // An empty directory is recorded only while SystemHelper.isScanRunning is false. When
            // it is true, an empty directory adds nothing.
            if ((files.length == 0 && !SystemHelper.isScanRunning)) {

                if (currentFile != null) {

                    currentFile = null;
                }
                currentFile = new FileEntry();

                currentFile.name = directory.getAbsolutePath().substring(directory.getAbsolutePath().lastIndexOf("/") + 1, directory.getAbsolutePath().length());
                currentFile.path = directory.getAbsolutePath();
                currentFile.size = 0;
                currentFile.sizeText = "Empty Folder";

                // Paths that begin with SystemHelper.scanRootPath followed by /Android/data are
                // never listed as empty folders.
                if (!directory.getAbsolutePath().startsWith(SystemHelper.scanRootPath + "/Android/data")) {

                    if (filesByType.containsKey("EmptyFolder")) {
                        filesByType.get("EmptyFolder").add(currentFile);
                    } else {
                        ArrayList<FileEntry> val = new ArrayList<FileEntry>();
                        val.add(currentFile);
                        filesByType.put("EmptyFolder", new ArrayList<FileEntry>(val));
                    }
                }


            } else {

                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {//Directory Manipulation
                        String dirName = files[i].getAbsolutePath().substring(files[i].getAbsolutePath()
                                .lastIndexOf("/") + 1, files[i].getAbsolutePath().length());

                        String dirPath = files[i].getAbsolutePath();

                        // A ".thumbnails" folder under dcim has all its files collected. The
                        // branch has no continue, so the folder is also grouped and walked like
                        // any other.
                        if (dirName.equals(".thumbnails")) {

                            if (dirPath.toLowerCase().contains("dcim/.thumbnails"))
                                collectThumbnails(context, files[i].toString());
                        } else if (dirName.equals(".ASO") || dirName.equals("BDT-Logcat") || dirName.equals("BDT-Logcat_one")) {


                            // These three folder names are skipped entirely, along with everything
                            // below them.
                            continue;

                        }
                        // Only non-hidden folders are recorded, and only when isSedcardSelected is
                        // true. Recursive calls pass false, so only the root's direct subfolders
                        // reach namePairs.
                        if (!(dirName.trim().startsWith(".")) && (isSedcardSelected)) {
                            appState.namePairs.add(new NamePair(dirName, dirPath));
                        }

                        groupFilesByExtension(context, files[i].toString(), filesByExtensions);
                        scanFilesDeep(context, files[i], filesByExtensions, excludeList, false);
                    } else {

                        if (currentFile != null) {

                            currentFile = null;
                        }

                        currentFile = new FileEntry();
                        String path = files[i].toString();
                        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                        currentFile.name = fileName;
                        currentFile.path = files[i].getAbsolutePath();
                        currentFile.size = files[i].length();
                        currentFile.sizeText = formatFileSize(files[i].length());
                        currentFile.checked = false;


                        // 10485760 is 10 × 1024 × 1024. A file of exactly that size is not counted
                        // as big.
                        if (currentFile.size > 10485760L) {
                            if (filesByType.containsKey("big_files")) {

                                filesByType.get("big_files").add(currentFile);
                            } else {

                                ArrayList<FileEntry> val = new ArrayList<FileEntry>();
                                val.add(currentFile);
                                filesByType.put("big_files", new ArrayList<FileEntry>(val));
                            }
                        }


                    }
                }
            }
        }

        return filesByType;
    }

    /**
     * Lighter walk than scanFilesDeep: it records extension groups, dcim thumbnails and top-level
     * name pairs, but neither empty folders nor big files.
     */
    @SuppressLint("DefaultLocale")
    public HashMap<String, ArrayList<FileEntry>> scanFiles(Context context, File directory, ArrayList<String> filesByExtensions,
                                                           boolean isSedcardSelected) {

        if (initCount == 0) {

            groupFilesByExtension(context, directory.toString(), filesByExtensions);
            initCount++;

        }
        File[] files = directory.listFiles();

        // An empty directory ends the walk here whether or not a scan is running, because the loop
        // has no entries to visit.
        if (files != null && (files.length != 0 || SystemHelper.isScanRunning)) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {//Directory Manipulation
                    String dirName = files[i].getAbsolutePath().substring(files[i].getAbsolutePath()
                            .lastIndexOf("/") + 1, files[i].getAbsolutePath().length());

                    String dirPath = files[i].getAbsolutePath();

                    if (dirName.equals(".thumbnails")) {

                        if (dirPath.toLowerCase().contains("dcim/.thumbnails"))
                            collectThumbnails(context, files[i].toString());
                    } else if (dirName.equals(".ASO") || dirName.equals("BDT-Logcat") || dirName.equals("BDT-Logcat_one")) {

                        continue;

                    }
                    if (!(dirName.trim().startsWith(".")) && (isSedcardSelected)) {
                        appState.namePairs.add(new NamePair(dirName, dirPath));
                    }

                    groupFilesByExtension(context, files[i].toString(), filesByExtensions);
                    // Recursion passes false for isSedcardSelected, so name pairs come only from
                    // the first level.
                    scanFiles(context, files[i], filesByExtensions, false);
                } else {

                    if (currentFile != null) {

                        currentFile = null;
                    }

                    currentFile = new FileEntry();
                    currentFile.size = files[i].length();
                }
            }
        }

        return filesByType;
    }


    /**
     * Groups one directory's files, not recursively, under their extension in filesByType, using
     * ExtensionFilter to choose names. Matching subdirectories and paths listed in
     * SystemHelper.pendingPaths are skipped.
     */
    public void groupFilesByExtension(Context context, String path, ArrayList<String> extensions) {

        ExtensionFilter filter = new ExtensionFilter(extensions);
        File files = new File(path);

        if (files.isDirectory()) {
            String[] fileNames = files.list(filter);
            if (fileNames != null && fileNames.length != 0) {
                for (String fileNamel : fileNames) {

                    if (currentFile != null) {

                        currentFile = null;
                    }
                    currentFile = new FileEntry();


                    String filePath = new StringBuffer(path).append(File.separator).append(fileNamel).toString();
                    // The key runs from the last '.' to the end, dot included, and keeps its case.
                    // "IMG_1.JPG" is filed under ".JPG", which is a different key from ".jpg".
                    String extension = filePath.substring(filePath.lastIndexOf("."), filePath.length());

                    long size = new File(filePath).length();
                    if (!new File(filePath).isDirectory()) {
                        if (!SystemHelper.pendingPaths.contains(filePath)) {
                            currentFile.name = fileNamel;
                            currentFile.path = filePath;
                            currentFile.size = size;

                            if (filesByType.containsKey(extension)) {
                                filesByType.get(extension).add(currentFile);
                            } else {
                                ArrayList<FileEntry> val = new ArrayList<FileEntry>();
                                val.add(currentFile);
                                // The first entry for a key goes into a new list copy, and later
                                // entries for the same key are appended to that list.
                                filesByType.put(extension, new ArrayList<FileEntry>(val));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Files every non-directory entry of the thumbnail folder under the ".thumbnails" key,
     * whatever its extension, and skips pending paths as groupFilesByExtension does.
     */
    public void collectThumbnails(Context context, String path) {

        File files = new File(path);
        if (files.isDirectory()) {
            String[] fileNames = files.list();
            if (fileNames != null && fileNames.length != 0) {
                for (String fileNamel : fileNames) {


                    if (currentFile != null) {

                        currentFile = null;
                    }
                    currentFile = new FileEntry();


                    String filePath = new StringBuffer(path).append(File.separator).append(fileNamel).toString();
                    String extension = ".thumbnails";
                    long size = new File(filePath).length();
                    if (!new File(filePath).isDirectory()) {
                        if (!SystemHelper.pendingPaths.contains(filePath)) {
                            currentFile.name = fileNamel;
                            currentFile.path = filePath;
                            currentFile.size = size;

                            if (filesByType.containsKey(extension)) {
                                filesByType.get(extension).add(currentFile);
                            } else {
                                ArrayList<FileEntry> val = new ArrayList<FileEntry>();
                                val.add(currentFile);
                                filesByType.put(extension, new ArrayList<FileEntry>(val));
                            }
                        }
                    }

                }
            }
        }
    }


    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long time, String format) {
        // A fixed English locale keeps the output independent of the device locale. The callers
        // here pass "MM/dd/yyyy".
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        String date = sdf.format(time);
        return date;
    }

    /*get free space and total space */

    public static void refreshSpaceUsage(Context context) {


        int maxDepth;

        long totalSize = 0;
        long freeSize = 0;


        ArrayList<Long> totalSizeList = new ArrayList<>();

        ArrayList<String> tempList = new ArrayList<String>();
        String deviceName = getDeviceName();
        if (Build.VERSION.SDK_INT >= 23) {

            for (File file : StorageDirs.getStorageDirectories(true)) {
                String path = file.toString();

                tempList.add(path);


            }
            // maxDepth is the largest slash count a path may have and still be counted.
            // "/storage/emulated/0" has 3, so it passes the limit of 3 but not the limit of 2.
            maxDepth = 3;

        } else if (Build.VERSION.SDK_INT < 21 && !deviceName.contains("Xiaomi")) {
            tempList = getStoragePaths(context);
            maxDepth = 2;
        } else {
            boolean isSDPresent = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);

            String extStorages = System.getenv("PRIMARY_STORAGE");
            String extStorages_second = System.getenv("SECONDARY_STORAGE");
            if (extStorages_second == null || extStorages_second.length() == 0) {
                extStorages_second = System.getenv("EXTERNAL_SDCARD_STORAGE");
            }
            if (extStorages == null || extStorages.length() == 0) {
                extStorages = System.getenv("EXTERNAL_STORAGE");
            }
            if (extStorages == null && extStorages_second == null) {
                extStorages_second = Environment.getExternalStorageDirectory()
                        .toString();
            }
            if (extStorages_second == null) {
                extStorages_second = System.getenv("PHONE_STORAGE");
            }

            // Both values are added even if null; the loop below skips null entries.
            tempList.add(extStorages);

            tempList.add(extStorages_second);

            if (isSDPresent && extStorages_second == null) {
                tempList.clear();
                String path;
                ArrayList<Long> storageSizeList = new ArrayList<>();
                for (java.io.File file : StorageDirs.getStorageDirectories(true)) {
                    path = file.toString();
                    File f = new File(path);
                    if (storageSizeList.size() > 0) {
                        if (!storageSizeList.contains(StorageUtils.getTotalSpace(f))) {
                            storageSizeList.add(StorageUtils.getTotalSpace(f));
                            tempList.add(path);
                        }
                    } else {
                        storageSizeList.add(StorageUtils.getTotalSpace(f));
                        tempList.add(path);
                    }
                }

            }
            maxDepth = 3;


        }


        if (tempList == null) {
            tempList = getStoragePaths(context);
            maxDepth = 2;
        }
        for (int i = 0; i < tempList.size(); i++) {

            if (tempList.get(i) == null) {
                continue;
            }
            int depth = countPathDepth(tempList.get(i));

            if (depth > maxDepth) {
                continue;
            }

            File root = null;
            root = new File(tempList.get(i));
            // A root whose path contains the app_storage label is measured at the data directory
            // instead of at that path.
            if ((tempList.get(i).contains(context.getString(R.string.app_storage)))) {

                root = Environment.getDataDirectory();
            }
            long single_size = StorageUtils.getTotalSpace(root);
            boolean flag = true;

            // A root whose total size matches one already measured counts as the same volume and
            // adds nothing. Its total is looked up again only when it is new.
            if (totalSizeList.size() > 0) {

                if (totalSizeList.contains(single_size)) {
                    flag = false;
                } else {
                    totalSizeList.add(StorageUtils.getTotalSpace(root));
                }
            } else {
                totalSizeList.add(StorageUtils.getTotalSpace(root));
            }
            if (flag) {
                totalSize = totalSize + StorageUtils.getTotalSpace(root);
                freeSize = freeSize + StorageUtils.getAvailableSpace(root);
            }


        }

        // Used space is the summed totals minus the summed free space of the distinct roots.
        long usedSize = totalSize - freeSize;
        usedSpaceBytes = usedSize;
        totalSpaceBytes = totalSize;

    }


    /**
     * Formats with base-1024 units and at most one decimal, using "0KB" for zero or negative
     * sizes. The unit index is floor(log10(size) / log10(1024)), so 1536 gives index 1 and
     * "1.5KB".
     */
    public static String formatFileSize(long size) {
        String hrSize = "";
        if (size <= 0)
            hrSize = "0KB";
        else {
            final String[] units = {"Bytes", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

            hrSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
            // Commas from DecimalFormat become dots. For example, 1023 bytes formats as
            // "1,023Bytes" and becomes "1.023Bytes", and a locale with a decimal comma turns
            // "1,5KB" into "1.5KB".
            if (hrSize.contains(",")) {


                hrSize = hrSize.replace(",", ".");
            }
        }

        return hrSize;
    }


    /**
     * Formats size in the largest unit that reaches 1, using localized unit strings whose
     * placeholder token is swapped for %s. For example, 1572864 gives k = 1536 and m = 1.5, so the
     * MB string with 1.5 wins. Values are truncated to two decimals by roundTwoDecimals.
     */
    public static String formatBytesLocalized(Context context, double size) {
        String hrSize = String.format(context.getResources().getString(R.string.kb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), "0");
        double b = size / 8;
        double k = size / 1024;
        double m = size / 1048576;
        double gb = size / 1073741824;
        double tb = size / 1099511627776D;
        double pb = size / 1125899906842624D;
        // Each test overwrites the previous one, so the last unit that reaches 1 decides the
        // result.
        if (k >= 1) {
            hrSize = String.format(context.getResources().getString(R.string.kb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), roundTwoDecimals(k));
        }
        if (m >= 1) {
            hrSize = String.format(context.getResources().getString(R.string.mb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), roundTwoDecimals(m));
        }
        if (gb >= 1) {
            hrSize = String.format(context.getResources().getString(R.string.gb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), roundTwoDecimals(gb));
        }
        if (tb >= 1) {
            hrSize = String.format(context.getResources().getString(R.string.tb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), roundTwoDecimals(tb));
        }
        if (pb >= 1) {
            hrSize = String.format(context.getResources().getString(R.string.pb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), roundTwoDecimals(pb));
        }
        // A nonzero size still showing the 0 KB default was under 1024 bytes. The bytes string is
        // used instead, with the size as a double, so 512 shows as "512.0".
        if (size != 0 && hrSize.equals(String.format(context.getResources().getString(R.string.kb).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), "0"))) {
            hrSize = String.format(context.getResources().getString(R.string.bytes).replace("FILE_SIZE__DO_NOT_TRANSLATE", "%s"), "" + size);
            if (hrSize.contains(",")) {
                hrSize.replace("", ".");

            }
        } else {
            if (hrSize.contains(",")) {
                hrSize = hrSize.replace(",", ".");
            }
        }

        return hrSize;
    }

    /**
     * Returns size in the largest unit that reaches 1, checked from PB down. For example, 1572864
     * returns 1.5 in MB, and anything under 1024 returns 0.
     */
    public static double getLargestUnitValue(Context context, double size) {
        double b = size / 8;
        double k = size / 1024;
        double m = size / 1048576;
        double gb = size / 1073741824;
        double tb = size / 1099511627776D;
        double pb = size / 1125899906842624D;

        if (pb >= 1) {
            return pb;
        }
        if (tb >= 1) {
            return tb;
        }
        if (gb >= 1) {
            return gb;
        }
        if (m >= 1) {
            return m;
        }
        if (k >= 1) {
            return k;
        }


        return 0;
    }

    public static double roundTwoDecimals(double d) {

        // Truncates toward zero instead of rounding. 1.239 becomes 123.9, then 123, then 1.23, and
        // -1.239 becomes -1.23.
        return (long) (d * 100) / 100D;
    }

    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createFacebookIntent(Context con) {
        // If the named app package is installed, this returns an in-app link to the page;
        // otherwise it returns the plain web URL.
        try {
            con.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/sample.page/"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page/"));
        }
    }


    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves the rest
     * unchanged, so "hello world" gives "Hello World". A leading non-letter keeps the flag set, so
     * "1st" gives "1St". A null or empty string is returned as it is.
     */
    private static String capitalizeWords(String str) {

        if (!TextUtils.isEmpty(str)) {
            char[] arr = str.toCharArray();
            boolean capitalizeNext = true;
            String phrase = "";
            for (char c : arr) {
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase += Character.toUpperCase(c);
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
            return phrase;
        }
        return str;
    }

    public static String getDeviceName() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the manufacturer name is used alone. One manufacturer,
        // matched ignoring case, is prefixed in capitals and is not passed through
        // capitalizeWords.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else if (manufacturer.equalsIgnoreCase("HTC")) {
            return "HTC " + model;
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static float getBatteryLevelPercent(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to updates.
        Intent batteryIntent = applicationContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Missing extras give a neutral 50. Otherwise, level 45 with scale 100 gives 45.0.
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    public static boolean isCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean allZero(int[] array) {
        // An empty array returns false, not true.
        if (array.length < 1) return false;
        for (int a : array) {
            if (a != 0) return false;
        }
        return true;
    }

    public static boolean isAppAvailable(String packageName, Context c) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only mode 1 has an effect. The item whose package name equals entry.path is selected and has
     * its count incremented, and every other cached item is deselected. Any other mode leaves the
     * cache unchanged.
     */
    public static void applyItemSelection(int mode, com.android.systemoptimizer.wrapper.FileItem entry, ScanCache scanCache) {
        switch (mode) {

            case 1:
                ArrayList<com.android.systemoptimizer.wrapper.FileItem> appList = scanCache.fileItems;
                for (int j = 0; j < appList.size(); j++) {
                    if ((appList.get(j).getPackageName().equals(entry.path))) {

                        scanCache.fileItems.get(j).setCount(scanCache.fileItems.get(j).getCount() + 1);
                        scanCache.fileItems.get(j).setSelected(true);
                        logDebug("no of =" + scanCache.fileItems.get(j).getName());
                        logDebug("no of =" + scanCache.fileItems.get(j).getCount());

                    } else {
                        scanCache.fileItems.get(j).setSelected(false);

                    }

                }

                return;

        }
    }

    public static void openItemDetailsOrStore(ScanCache appState, Context context) {
        // Calls within 1000 ms of the last launch are ignored. Taking the absolute value also lets
        // a call through if the clock has moved backwards.
        if (Math.abs(System.currentTimeMillis() - lastLaunchMillis) > 1000) {
            lastLaunchMillis = System.currentTimeMillis();
            if (appState.itemDetails.size() > 0 && selectedIndex != -1) {

                try {

                    // The item's name field holds the URL to open. An out-of-range selectedIndex
                    // throws, and that exception is printed without opening anything.
                    String url = appState.itemDetails.get(selectedIndex).getName();

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SystemHelper.playStoreUrl));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Hashes the lowercased string with Crc64 after padding each character with a '\0'. For
     * example, "Ab" becomes a, \0, b, \0, four chars in all.
     */
    public static long computeHash(String s) {
        char[] sourceChars = toPaddedChars(s.toLowerCase());

        Crc64 crc = new Crc64();
        return crc.computeChecksum(sourceChars, sourceChars.length);
    }

    public static char[] toPaddedChars(String paramStr) {
        StringBuilder rawStrBuilder = new StringBuilder();

        for (int i = 0; i < paramStr.length(); i++) {
            // Every character is followed by one '\0', so the array is twice the string's length.
            rawStrBuilder.append(paramStr.charAt(i)).append("\0");
        }

        return rawStrBuilder.toString().toCharArray();
    }


    /**
     * Reads the stream to its end and returns the digest as lowercase hex, two digits per byte, so
     * byte 0x0A becomes "0a". The stream is left open for the caller to close. metaBuffLength must
     * be positive, because a zero-length buffer makes read return 0 and the loop never ends.
     */
    public static String computeHexDigest(InputStream is,
                                          MessageDigest digest, int metaBuffLength) throws IOException {
        System.out.println("Get md5 of file is starting=======");
        // reset() clears any earlier state, so the same MessageDigest can be passed in for one
        // file after another.
        digest.reset();
        byte[] buffer = new byte[metaBuffLength * 2];
        int read = 0;
        while ((read = is.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuffer md5 = new StringBuffer();
        byte[] hash = digest.digest();

        for (int i = 0; i < hash.length; i++) {
            if ((0xff & hash[i]) < 0x10) {
                md5.append("0" + Integer.toHexString((0xFF & hash[i])));
            } else {
                md5.append(Integer.toHexString(0xFF & hash[i]));

            }
        }
        System.out.println("Get md5 of file is ending=======");

        return md5.toString().trim();
    }


    /*for md5 scaning purpose*/

    @SuppressLint({"DefaultLocale", "UseSparseArrays"})
    public HashMap<Long, ArrayList<FileItem>> collectSizeGroups(final Activity c, File directory, boolean isSedcardSelected, AppPreferences appPref, boolean addInSizeGroups, TextView titleText) {


        // Pass addInSizeGroups as true on the top call, or sizeGroups stays null and
        // addFilesBySize has no map to add to. Recursive calls pass false, so the map is created
        // once.
        if (addInSizeGroups && sizeGroups == null) {

            sizeGroups = new HashMap<Long, ArrayList<FileItem>>();
        }
        // The root's files are added only while scanStarted is 0. Each subfolder's files are added
        // by its parent's loop just before recursing into it.
        if (scanStarted == 0) {
            addFilesBySize(c, directory.toString(), isSedcardSelected, appPref, titleText);

            scanStarted++;
        }

        ScanCache.getInstance();
        File[] files = directory.listFiles();

        if (files != null) {
            if ((files.length == 0)) {

                return sizeGroups;

            } else {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {//Directory Manipulation
                        String FolderName = "";
                        try {
                            FolderName = files[i].getAbsolutePath().substring(files[i].getAbsolutePath()
                                    .lastIndexOf("/") + 1, files[i].getAbsolutePath().length());
                            logDebug("FolderName = " + FolderName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Folder names are lowercased and trimmed before the whitelist lookup. If
                        // extracting the name fails, the empty name is checked instead.
                        if (!SystemHelper.whitelistedPackages.contains(FolderName.toLowerCase().trim())) {

                            addFilesBySize(c, files[i].toString(), isSedcardSelected, appPref, titleText);


                            collectSizeGroups(c, files[i], isSedcardSelected, appPref, false, titleText);

                        } else {
                            logDebug("Coming in android folder");
                        }

                    }
                }
            }
        }


        return sizeGroups;
    }

    /**
     * Adds one directory's regular files, not recursively, to sizeGroups under their exact byte
     * length. Two 4096-byte files in different folders share key 4096.
     */
    public void addFilesBySize(Activity activity, String path, boolean isSedcardSelected, AppPreferences appPref, TextView titleText) {

        File files = new File(path);

        if (files.isDirectory()) {
            String[] fileNames = files.list();
            if (fileNames != null && fileNames.length != 0) {
                for (String fileNamel : fileNames) {

                    if (currentItem != null) {

                        currentItem = null;
                    }

                    // ".nomedia" markers are never grouped, and entries that vanish between
                    // listing and checking are skipped.
                    if (fileNamel.equals(".nomedia"))
                        continue;

                    currentItem = new FileItem();

                    String filePath = new StringBuffer(path).append(File.separator).append(fileNamel).toString();
                    File currentFil = new File(filePath);
                    if (!currentFil.exists())
                        continue;
                    long size = new File(filePath).length();
                    // The hash field holds the formatted size text, not a content hash.
                    String hash = formatFileSize(size);
                    boolean isFile = !new File(filePath).isDirectory() && !fileNamel.startsWith(".");

                    currentItem.setName(fileNamel);
                    currentItem.setPath(filePath);
                    currentItem.setSize(size);
                    currentItem.setHash(hash);

                    // Files are grouped only when isSedcardSelected is false, and hidden names
                    // starting with '.' are left out.
                    if (!isSedcardSelected && isFile) {
                        if (sizeGroups.containsKey(size)) {
                            logDebug("GlobalFile Add BySize path else if=" + currentItem.getPath());


                            sizeGroups.get(size).add(currentItem);
                        } else {
                            logDebug("GlobalFile Add BySize path else =" + currentItem.getPath());
                            ArrayList<FileItem> val = new ArrayList<FileItem>();
                            val.add(currentItem);
                            sizeGroups.put(size, new ArrayList<FileItem>(val));
                        }
                    }

                }
            }
        }
    }

    // Applies the bold Roboto typeface to every TextView inside the group
    public static void applyBoldTypeface(ViewGroup group, Context context) {
        // The bold typeface is loaded from assets once and cached in a static field for later
        // calls.
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Nested groups are walked recursively. Buttons extend TextView, so they also receive
            // the typeface.
            if (child instanceof ViewGroup) {
                applyBoldTypeface((ViewGroup) child, context);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(boldTypeface);
            }
        }
    }


    /**
     * Zips the folder at sourcePath into destPath and returns addFilesToZip's result. If a plain
     * FileOutputStream cannot be opened, StorageOutputHelper provides the stream instead. If that
     * also fails, the method returns false before any zipping starts.
     */
    public static boolean zipFolderToFile(String sourcePath, String destPath, Context context) {


        OutputStream out;
        try {
            out = new FileOutputStream(destPath);
        } catch (Exception e) {
            try {
                out = StorageOutputHelper.openOutputStream(new java.io.File(destPath), context, 0L);
            } catch (Exception e1) {
                return false;
            }
        }
        try {
            ZipOutputStream zos = new ZipOutputStream(out);
            File fileToZip = new File(sourcePath);

            boolean zipSuccess = addFilesToZip(fileToZip, fileToZip, zos);
            // closeEntry finishes the last file entry before close writes the zip's central
            // directory.
            zos.closeEntry();
            zos.close();
            return zipSuccess;
        } catch (Exception e) {
            // On failure, only the underlying stream is closed, and the method returns false.
            IOUtils.closeQuietly(out);
        }

        return false;

    }

    /**
     * fileToZip is the root used for entry names, and directory is the one being walked. Entry
     * names are paths relative to the root's parent, so the root folder's name is kept. For
     * example, zipping /sdcard/Logs stores /sdcard/Logs/a/b.txt as "/Logs/a/b.txt". Empty
     * directories produce no entries. Returns false if directory cannot be listed.
     */
    public static boolean addFilesToZip(File fileToZip, File directory, ZipOutputStream zos) {
        FileInputStream fis = null;
        try {
            byte data[] = new byte[2048];

            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory()) {
                        fis = new FileInputStream(files[i]);
                        // Removing the parent path leaves the entry name starting with '/' and the
                        // root folder's own name.
                        String relative = files[i].getAbsolutePath().replace(fileToZip.getParent(), "");
                        zos.putNextEntry(new ZipEntry(relative));

                        BufferedInputStream dataBuffer = new BufferedInputStream(fis, 2048);

                        int count;
                        while ((count = dataBuffer.read(data, 0, 2048)) != -1) {
                            zos.write(data, 0, count);
                        }
                        dataBuffer.close();

                    } else if (!addFilesToZip(fileToZip, files[i], zos)) {
                        return false;
                    }
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            IOUtils.closeQuietly(fis);
        }
        return false;
    }

    /**
     * Makes the dialog the display width minus 20 times the density scale, with height wrapping
     * its content. For example, a 1080-pixel xxhigh screen (scale 2.25) gives 1080 − 45 = 1035
     * pixels. A null dialog is ignored.
     */
    public static void setDialogWidth(Dialog progressDialog, Context context) {
        if (progressDialog != null) {
            Window window = progressDialog.getWindow();
            Display display = window.getWindowManager().getDefaultDisplay();
            float lengthRatio = getDensityScale(context);
            window.setLayout((int) (display.getWidth() - (lengthRatio * 20)), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

}
