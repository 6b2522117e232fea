/*
 * Drives the home screen. onCreateView binds the views, fills the storage ring and memory bar
 * through updateFigures, and may schedule the version popup. While the fragment is resumed, the
 * handler runs StorageWarningUpdater, and onPause removes it. A tap on the boost button resets
 * freedSpace and starts a SliderBoostRunnable thread that works on this fragment's fields.
 * hideViews records what the animation hid, and onDialogClosed restores those views and recomputes
 * the figures. ratingPrefs is created in onCreate, before onCreateView reads it in
 * scheduleSharePopup.
 */
package com.dalsafen.systemoptimizer;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.ui.CircularProgressBar;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.ScanCache;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Home fragment of SliderMenu: storage on a ring (ProgressListener), memory on a bar, the junk
 * warning (StorageWarningUpdater) and the boost button, whose worker (SliderBoostRunnable) animates the
 * screen and ends in the result dialog (BoostReportRunnable).
 */
public class SliderHomeFragment extends android.app.Fragment implements View.OnClickListener {

    /**
     * Created in onCreate; scheduleSharePopup reads and writes the recorded app version through
     * it.
     */
    AppPreferences ratingPrefs;
    ScanCache cacheInfo;

    CircularProgressBar progressView;
    TextView labelView, counterView;
    ProgressBar barView;
    View stripView, headerView, iconView, checkView, shadowView, textView, rowView, startView,
            endView, dividerView, spinnerView, buttonView, hintView, footerView, subtitleView,
            rootView, animView;
    // Played once by ProgressListener after the storage ring has filled.
    View animatedView;
    boolean isAnimated;

    View warningView;
    TextView sizeTextView, labelTextView;
    Handler handler;
    /**
     * Posted in onResume and removed in onPause, so the junk warning updates only while the
     * fragment is in the foreground.
     */
    Runnable warningRunnable;

    Handler sharePopupHandler;
    /**
     * Set only when a newer installed version is found; both stay null otherwise.
     */
    Runnable sharePopupRunnable;

    // Memory freed by the running boost, in kB.
    long freedSpace;
    /**
     * Replaced with a new thread on every tap of the boost button.
     */
    Thread boostThread;
    /**
     * Starts as an empty array, so onDialogClosed has nothing to restore if it runs before
     * hideViews.
     */
    private View[] hiddenViews = new View[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratingPrefs = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider_home, container, false);
        stripView = view.findViewById(R.id.strip_view);
        headerView = view.findViewById(R.id.header_view);
        iconView = view.findViewById(R.id.icon_view);
        progressView = (CircularProgressBar) view.findViewById(R.id.progress_view);
        checkView = view.findViewById(R.id.check_view);
        labelView = (TextView) view.findViewById(R.id.label_view);
        shadowView = view.findViewById(R.id.shadow_view);
        textView = view.findViewById(R.id.text_view);
        rowView = view.findViewById(R.id.row_view);
        startView = view.findViewById(R.id.start_view);
        barView = (ProgressBar) view.findViewById(R.id.bar_view);
        endView = view.findViewById(R.id.end_view);
        counterView = (TextView) view.findViewById(R.id.counter_view);
        dividerView = view.findViewById(R.id.divider_view);
        warningView = view.findViewById(R.id.warning_view);
        labelTextView = (TextView) view.findViewById(R.id.junk_label);
        sizeTextView = (TextView) view.findViewById(R.id.junk_size);
        spinnerView = view.findViewById(R.id.spinner_view);
        buttonView = view.findViewById(R.id.button_view);
        hintView = view.findViewById(R.id.hint_view);
        subtitleView = view.findViewById(R.id.subtitle_view);
        footerView = view.findViewById(R.id.footer_view);
        rootView = view.findViewById(R.id.root_view);
        animView = view.findViewById(R.id.anim_view);
        // ProgressListener plays this view, so the spinner animates once the storage ring has
        // filled.
        animatedView = spinnerView;

        cacheInfo = ScanCache.getInstance();
        // A no-argument Handler binds to the creating thread's looper, which is the UI thread in
        // onCreateView, so the warning runnable can touch views.
        handler = new Handler();
        warningRunnable = new StorageWarningUpdater(this);
        buttonView.setOnClickListener(this);
        // Must follow the findViewById calls, because updateFigures writes into labelView,
        // progressView, barView and counterView.
        updateFigures();
        scheduleSharePopup();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(warningRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(warningRunnable);
    }

    @Override
    public void onClick(View v) {
        // Reset before the thread starts, so the worker's += sums only this boost; two passes
        // freeing 30000 and 12000 kB leave 42000.
        freedSpace = 0;
        boostThread = new Thread(new SliderBoostRunnable(this));
        boostThread.start();
    }

    /** Storage fills the ring (its title set by ProgressListener); memory comes from /proc/meminfo in kB. */
    void updateFigures() {
        // Refreshes the static usedSpaceBytes and totalSpaceBytes that the next lines read.
        SystemOptimizerUtils.refreshSpaceUsage(getActivity());
        labelView.setText(SystemOptimizerUtils.formatFileSize(SystemOptimizerUtils.usedSpaceBytes) + " / "
                + SystemOptimizerUtils.formatFileSize(SystemOptimizerUtils.totalSpaceBytes));
        // No readable storage root (a total of 0) leaves the ring empty.
        if (SystemOptimizerUtils.totalSpaceBytes > 0) {
            // The percentage is computed in long before the int cast: 48 GB used of 64 GB gives
            // 48*100/64 = 75, so the ring animates from 0 to 75.
            progressView.animateProgressTo(0,
                    (int) (SystemOptimizerUtils.usedSpaceBytes * 100L / SystemOptimizerUtils.totalSpaceBytes),
                    new ProgressListener(this));
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            long total = 0, available = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Lines look like a key followed by a number and "kB", so splitting on whitespace
                // puts the key in parts[0] and the kB count in parts[1].
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemTotal:")) {
                    total = Long.parseLong(parts[1]);
                } else if (parts[0].equals("MemAvailable:")) {
                    // Other lines are ignored. If MemAvailable is missing, available stays 0 and
                    // the bar shows 100%.
                    available = Long.parseLong(parts[1]);
                }
            }
            reader.close();
            // Total 4000000 kB with 1000000 kB available gives 3000000*100/4000000 = 75 percent;
            // long arithmetic keeps the product from overflowing before the division.
            int percentUsed = (int) ((total - available) * 100 / total);
            barView.setProgress(percentUsed);
            // Both values passed here are kB counts as read from /proc/meminfo.
            counterView.setText(percentUsed + "%  " + SystemHelper.formatSize(total - available) + " / "
                    + SystemHelper.formatSize(total));
        } catch (IOException e) {
            // A read failure leaves the bar and counter as they were; the storage ring above has
            // already been set.
            e.printStackTrace();
        }
    }

    /** Hides the screen while the boost animation plays; onDialogClosed shows it again. */
    void hideViews(View[] views) {
        // Stored so that onDialogClosed can show exactly these views again; a second call replaces
        // the earlier array.
        hiddenViews = views;
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /** The boost has been reported: the animation gives way to the screen with fresh figures. */
    void onDialogClosed() {
        // Stops the animation before hiding animView, then hides rootView and shows the recorded
        // views again.
        animView.clearAnimation();
        animView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        for (View view : hiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        hintView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.VISIBLE);
        // Re-reads storage and memory, so the screen reflects the processes that were just killed.
        updateFigures();
    }

    /**
     * The first start records the installed version. When a newer version has been installed
     * since, the "what's new / share" popup follows after 500 ms (SharePopupRunnable, which
     * records the new version).
     */
    private void scheduleSharePopup() {
        // A stored 0 is treated below as a first start.
        int version = ratingPrefs.getAppVersion();
        int installed;
        try {
            installed = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be looked up, nothing is recorded and no popup appears.
            return;
        }
        if (version == 0) {
            ratingPrefs.setAppVersion(installed);
        } else if (installed > version) {
            sharePopupHandler = new Handler();
            sharePopupRunnable = new SharePopupRunnable(this, installed, ratingPrefs);
            // The delay is in milliseconds, on a handler created on the calling UI thread.
            sharePopupHandler.postDelayed(sharePopupRunnable, 500);
        }
    }
}
