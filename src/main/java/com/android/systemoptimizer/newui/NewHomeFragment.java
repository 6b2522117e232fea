/*
 * Runs the home screen. A repeating Handler loop reads /proc/meminfo into the RAM percent text and
 * the wave view. Two DecoView arcs are animated with the used-storage and battery percentages.
 * Tapping the wave starts a memory boost on a worker thread, with a 60-second cooldown.
 * onCreateView builds the views and takes the first reading, onResume registers the battery
 * receiver and restarts the loop, and onDestroy removes the pending callback and nulls the handler
 * so the loop stops. A first run shows a tutorial, whose result asks for storage permission on API
 * 23 and up. A later version upgrade schedules a what's-new popup.
 */
package com.android.systemoptimizer.newui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.GlobalState;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.braunster.tutorialview.object.Tutorial;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home screen fragment. It shows RAM use in the wave view and used storage and battery on two
 * arcs, and tapping the wave starts a memory boost.
 */
@SuppressLint("ShowToast")
public class NewHomeFragment extends ChartFragment implements View.OnClickListener {

    /**
     * This code is passed by TutorialRunnable when it starts the tutorial activity, and matched in
     * onActivityResult.
     */
    static final int TUTORIAL_REQUEST_CODE = 456 ;
    /**
     * This code is sent by checkPermissions from onActivityResult and matched in
     * onRequestPermissionsResult.
     */
    static final int CLEANUP_PERMISSION_REQUEST_CODE = 104;

    private TextView storageUsedText;
    private TextView ramPercentText;

    /**
     * These hold the indices that DecoView.addSeries returned for the coloured series in setupArc.
     * animateArc sends its events to these indices.
     */
    private int arc1SeriesIndex;
    private int arc2SeriesIndex;

    private WaveProgressView waveProgress;
    AppPreferences settings;
    FrameLayout frameLayout;
    private MainPagerAdapter pagerAdapter;
    private ImageView indicatorOne, indicatorTwo, indicatorThree;
    /**
     * The receiver stays null until the first onResume. The null check there keeps a second
     * receiver from being registered, and onDestroy unregisters it.
     */
    private BatteryLevelReceiver batteryReceiver;

    ScanCache scanCache;
    Animation zoomInAnimation;
    Animation zoomOutAnimation;
    private ViewPager viewPager;
    int currentPage = 0;
    /**
     * Delay between RAM readings. Each successful updateRamUsage reposts refreshRunnable after
     * this delay, so a failed read ends the loop until startRefreshLoop runs it again.
     */
    long refreshIntervalMs = 10000;
    /**
     * This is the boost total in kB. boostMemory resets it, MemoryBoostRunnable adds to it on its
     * worker thread, and BoostResultRunnable reads it to choose between the dialog and the toast.
     */
    long freedSpace = 0;
    /**
     * A starting value of 0 means the first tap always passes the cooldown check in onClick.
     */
    private long lastBoostTime = 0;
    private long boostCooldownMs = 60000;
    int pendingBoostCount = 0;

    Handler startupHandler = null;
    Runnable startupRunnable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are created here because onCreateView and initViews read them (isFirstRun,
        // getAutoTheme), and onCreate runs first.
        settings = new AppPreferences(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View homeView = inflater.inflate(R.layout.new_home_main, container,
                false);

        scanCache = ScanCache.getInstance();

        // This must exist before initViews, which calls updateRamUsage, and that call posts
        // refreshRunnable on this handler.
        refreshHandler = new Handler();

        // initViews ends with updateRamUsage, so the first RAM reading and the first repost happen
        // here.
        initViews(homeView);

        scheduleWhatsNewPopup();

        SystemOptimizerUtils.applySavedLocale(getActivity());

        // The first-run flag is cleared as soon as the tutorial is scheduled, so the tutorial
        // appears once, whether or not the user finishes it.
        if (settings.isFirstRun()) {
            showTutorialFor(getActivity(), frameLayout);
            settings.setFirstRun(false);
        } else {
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in2);
            zoomOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
            frameLayout.setAnimation(zoomOutAnimation);
            zoomOutAnimation.setAnimationListener(new AnimationEndListener(this));
        }

        return homeView;
    }

    /**
     * Returns true only when every given permission is already granted. Otherwise it asks for just
     * the missing ones in a single request and returns false, and the answer arrives in
     * onRequestPermissionsResult under requestCode. An empty list returns true.
     */
    public final boolean checkPermissions(int requestCode, String... perms) {
        boolean ok = true;

        List<String> requiredPermissions = new ArrayList<>();
        for (String perm : perms) {
            int check = ActivityCompat.checkSelfPermission(getActivity(), perm);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(perm);
            }
        }

        if (requiredPermissions.size() > 0) {
            ActivityCompat.requestPermissions(getActivity(),
                    requiredPermissions.toArray(new String[requiredPermissions.size()]),
                    requestCode);

            ok = false;
        }

        return ok;
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {


        switch (requestCode) {
            case CLEANUP_PERMISSION_REQUEST_CODE: {
                // Only the cleanup code is handled here. Its grantResults go to
                // SystemOptimizerUtils.allZero, and every other code goes to super.
                SystemOptimizerUtils.allZero(grantResults);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showTutorialFor(final Context context, final View layout) {
        // This just delegates to showTutorial.
        showTutorial(layout);
    }

    /**
     * Returns the builder rather than a Tutorial, so TutorialRunnable can set the text and button
     * positions before it calls build().
     */
    final com.braunster.tutorialview.object.TutorialBuilder buildTutorial(
            View layout) {
        com.braunster.tutorialview.object.TutorialBuilder builder = new com.braunster.tutorialview.object.TutorialBuilder();
        builder.setTitle("")
                .setViewToSurround(layout)
                .setInfoText(getResources().getString(R.string.tutorial_detail))
                .setBackgroundColor(tutorialColor()).setTutorialTextColor(Color.WHITE).setTutorialTextSize(30)
                .setAnimationDuration(500L);

        return builder;
    }

    private int tutorialColor() {
        return Color.rgb(23, 130, 118);
    }

    public void showTutorial(final View layout) {
        // Posting to the decor view delays building the tutorial and starting its activity until a
        // later turn of the UI thread's message queue, after onCreateView has returned.
        getActivity().getWindow().getDecorView().post(new TutorialRunnable(this, layout));
    }
    Tutorial tutorial = null;
    com.braunster.tutorialview.object.TutorialIntentBuilder tutorialManager = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending reading is removed before the handler is dropped. Without this, a post
        // already queued would still run after the fragment is destroyed.
        refreshHandler.removeCallbacks(refreshRunnable);

        // Failures while unregistering are printed and do not stop onDestroy.
        try {
            if (batteryReceiver != null)
                getActivity().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
                e.printStackTrace();
        }

        // With the handler set to null, updateRamUsage stops reposting itself.
        refreshHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from registering or resuming is swallowed, so onResume always completes.
        try{

            if (batteryReceiver == null)
                registerBatteryReceiver();

            resumeMonitoring();
        }catch (Exception e){}

    }

    private void registerBatteryReceiver() {
        batteryReceiver = new BatteryLevelReceiver(this);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called with the current
        // battery state soon after it is registered.
        IntentFilter ifil = new IntentFilter();
        ifil.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifil.addAction(Intent.ACTION_POWER_CONNECTED);

        getActivity().registerReceiver(batteryReceiver, ifil);
    }

    @SuppressLint("NewApi")
    private void initViews(View view) {

        waveProgress = (WaveProgressView) view
                .findViewById(R.id.waveProgressbar3);
        waveProgress.setWaveColor("#000000");
        frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        // Theme values 1 to 4 each pick a matching pair of frame and circle drawables. Any other
        // value, 0 included, gets the brown pair.
        if (settings.getAutoTheme() == 1) {

            frameLayout.setBackground(getResources().getDrawable(
                    R.drawable.middle_btn_clicked_darkgray));

            waveProgress.setBackground(getResources().getDrawable(
                    R.drawable.middle_circle_darkgray));
        } else if (settings.getAutoTheme() == 2) {

            frameLayout.setBackground(getResources().getDrawable(
                    R.drawable.middle_btn_clicked_darkblue));

            waveProgress.setBackground(getResources().getDrawable(
                    R.drawable.middle_circle_darkblue));
        } else if (settings.getAutoTheme() == 3) {

            frameLayout.setBackground(getResources().getDrawable(
                    R.drawable.middle_btn_clicked_blue));

            waveProgress.setBackground(getResources().getDrawable(
                    R.drawable.middle_circle_blue));
        } else if (settings.getAutoTheme() == 4) {

            frameLayout.setBackground(getResources().getDrawable(
                    R.drawable.middle_btn_clicked_green));

            waveProgress.setBackground(getResources().getDrawable(
                    R.drawable.middle_circle_green));
        } else {
            frameLayout.setBackground(getResources().getDrawable(
                    R.drawable.middle_btn_clicked_brown));

            waveProgress.setBackground(getResources().getDrawable(
                    R.drawable.middle_circle_brown));
        }

        waveProgress.startWave();
        storageUsedText = (TextView) view.findViewById(R.id.txt_storageused);

        ramPercentText = (TextView) view
                .findViewById(R.id.txt_percentstorage);
        Typeface custom_font = Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Light.ttf");
        storageUsedText.setTypeface(custom_font);
        ramPercentText.setTypeface(custom_font);

        TextView storage_used_heading1 = (TextView) view
                .findViewById(R.id.textView3);
        TextView storage_used_heading2 = (TextView) view
                .findViewById(R.id.storageusedtxtD);
        TextView storage_used_heading3 = (TextView) view
                .findViewById(R.id.bataryusedD);
        storage_used_heading1.setTypeface(custom_font);
        storage_used_heading2.setTypeface(custom_font);
        storage_used_heading3.setTypeface(custom_font);
        indicatorOne = (ImageView) view.findViewById(R.id._btn1);
        indicatorTwo = (ImageView) view.findViewById(R.id._btn2);
        indicatorThree = (ImageView) view.findViewById(R.id._btn3);

        // The pager is set up before its listener is attached, and updateRamUsage comes last
        // because it writes to waveProgress and ramPercentText, which are assigned above.
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        setupPager();
        setupPageListener();

        waveProgress.setOnClickListener(this);
        updateRamUsage();
    }

    /**
     * Reads MemTotal, MemFree, Buffers and Cached, in that order, from the first lines of
     * /proc/meminfo (skipping the MemAvailable line of newer kernels), taking the first number on
     * each, in kB.
     */
    final void updateRamUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            Pattern p = Pattern.compile("[0-9]+");

            String load = reader.readLine();

            Matcher m = p.matcher(load);

            m.find();
            // Only the first number on the line is taken. For a line such as "MemTotal: 2000000
            // kB", that is 2000000.
            int ramTotal = Integer.parseInt(m.group());

            // The total is saved to settings on every reading, not just the first.
            settings.setRam(ramTotal);

            load = reader.readLine();
            m = p.matcher(load);
            m.find();
            int ramFree = Integer.parseInt(m.group());

            load = reader.readLine();
            // On kernels that list MemAvailable third, that line is skipped so that the next value
            // read is Buffers.
            if (load.startsWith("MemAvailable")) load = reader.readLine();
            m = p.matcher(load);
            m.find();
            int buffers = Integer.parseInt(m.group());

            load = reader.readLine();
            m = p.matcher(load);
            m.find();
            int cached = Integer.parseInt(m.group());

            // used RAM in percent: everything but free, buffers and cache
            int percentUsed = (int) (100 - (cached + (ramFree + buffers)) * 100L / ramTotal);

            reader.close();

            // Example: total 2,000,000 kB, free 300,000, buffers 100,000, cached 600,000 gives 100
            // - 1,000,000*100/2,000,000 = 50%. The product is a long, so large memory does not
            // overflow it.
            ramPercentText.setText(String.valueOf(percentUsed) + "%");


            waveProgress.setProgress(percentUsed,
                    String.valueOf(percentUsed) + "%");
            // The next reading is queued only after a successful one. A read failure, or a null
            // handler after onDestroy, ends the chain.
            if (refreshHandler != null && refreshRunnable != null) {
                refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
            }
        } catch (FileNotFoundException ex) {

            ex.printStackTrace();
        } catch (IOException ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Math.round rounds half up, so 57.5 becomes 58 and 57.4 becomes 57.
     */
    private int getBatteryLevel() {
        float batteryLevel = SystemOptimizerUtils
                .getBatteryLevelPercent(getActivity());
        return Math.round(batteryLevel);
    }

    /**
     * refreshSpaceUsage fills the static usedSpaceBytes and
     * totalSpaceBytes, read right after it. The text reads "used / total" and is underlined
     * across its whole length.
     */
    private int updateStorageText() {
        SystemOptimizerUtils.refreshSpaceUsage(getActivity());

        // Only the used-space string is trimmed. The total string is used as it is formatted.
        String usedSpace = SystemOptimizerUtils.formatBytesLocalized(
                getActivity(), SystemOptimizerUtils.usedSpaceBytes).trim();

        Spanned sp = Html
                .fromHtml(usedSpace
                        + " / "
                        + SystemOptimizerUtils.formatBytesLocalized(
                        getActivity(),
                        SystemOptimizerUtils.totalSpaceBytes));

        SpannableString spans = new SpannableString(sp);
        spans.setSpan(new UnderlineSpan(), 0, sp.length(), 0);

        storageUsedText.setText(spans);


        // This is the used-space percentage. For example, 8 GB used of 32 GB gives 25. A total of
        // 0 makes the float division yield Infinity or NaN, which the cast turns into
        // Integer.MAX_VALUE or 0.
        float percentUsed = (float) SystemOptimizerUtils.usedSpaceBytes / SystemOptimizerUtils.totalSpaceBytes * 100.0F;
        return (int) percentUsed;
    }

    /**
     * MainPagerAdapter gets this fragment, the activity and a manager built on the child fragment
     * manager. The indicators are set to page 0 directly, because the page listener is attached
     * only afterwards.
     */
    private void setupPager() {


        pagerAdapter = new MainPagerAdapter(this, getActivity(),
                new android.support.v4.app.FragmentManager(getChildFragmentManager()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        updateIndicators(0);

    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new PagerIndicatorListener(this));
    }


    /**
     * Positions 0 to 2 each highlight one indicator and reset the other two. Any other position
     * leaves all three as they are.
     */
    void updateIndicators(int position) {
        switch (position) {
            case 0:
                indicatorOne
                        .setImageDrawable(getResources().getDrawable(
                                R.drawable.indicator_select));
                indicatorTwo
                        .setImageDrawable(getResources().getDrawable(
                                R.drawable.indicator_normal));
                indicatorThree.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_normal));
                break;

            case 1:
                indicatorTwo.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_select));
                indicatorOne.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_normal));
                indicatorThree.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_normal));
                break;
            case 2:
                indicatorThree.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_select));
                indicatorOne.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_normal));
                indicatorTwo.setImageDrawable(getResources().getDrawable(
                        R.drawable.indicator_normal));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // The tutorial result leads to the storage permission request, whatever resultCode the
        // tutorial returned. Below API 23 nothing is requested.
        switch (requestCode) {

            case TUTORIAL_REQUEST_CODE:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(
                            CLEANUP_PERMISSION_REQUEST_CODE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.waveProgressbar3:
                // The wave rotates on every tap, including taps the cooldown rejects.
                waveProgress.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.rotate_amin_for_new_theme));
                // Clickability is switched off and back on within this same call in both branches,
                // because boostMemory only starts a thread and returns at once.
                waveProgress.setClickable(false);


                long currentTime = System.currentTimeMillis();
                long timeElapsed = currentTime - lastBoostTime;
                // For example, taps at t and t + 30,000 ms are 30,000 ms apart, which is not over
                // 60,000, so the second tap only shows the toast. A tap at t + 61,000 ms starts a
                // new boost.
                if (timeElapsed > boostCooldownMs) {

                    boostMemory();

                    lastBoostTime = currentTime;
                    waveProgress.setClickable(true);
                } else {

                    waveProgress.setClickable(true);
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.alreadyboost),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
    @SuppressLint("InflateParams")
    public synchronized long boostMemory() {
        freedSpace = 0;

        new Thread(new MemoryBoostRunnable(this)).start();

        return freedSpace;
    }

    /**
     * The handler is created in onCreateView and again by each startRefreshLoop, and onDestroy
     * sets it to null.
     */
    Handler refreshHandler = null;

    /**
     * This override comes from ChartFragment. It animates both arcs in "FromEvent" mode, which
     * resets them and then plays the long move.
     */
    @Override
    protected void playArcs() {
        if (getView() == null) {
            return;
        }

        animateArc(R.id.dynamicArcView1, "FromEvent");

        animateArc(R.id.dynamicArcView2, "FromEvent");
    }


    /**
     * "FromEvent" calls arcView.executeReset() first and plays a 3300 ms move. Any other string adds a 1000
     * ms move.
     */
    void animateArc(int arcId, String isEvent){
        View view = getView();

        if (view == null) {
            return;
        }

        DecoView arcView = (DecoView) view.findViewById(arcId);
        // Unlike the early returns, a missing arc view, or arcView.isEmpty() returning true, throws
        // IllegalStateException.
        if (arcView == null || arcView.isEmpty())
        {
            throw new IllegalStateException("Unable to add events to empty View");
        }

        int currentPosition;
        int seriesIndex;

        // Arc 1 shows the used-storage percent and refreshes the storage text as a side effect.
        // Arc 2 shows battery. Any other id returns without change.
        if (arcId == R.id.dynamicArcView1) {

            currentPosition = updateStorageText();
            seriesIndex = arc1SeriesIndex;
        } else if (arcId == R.id.dynamicArcView2) {
            currentPosition = getBatteryLevel();
            seriesIndex = arc2SeriesIndex;
        } else {
            return;
        }

        if(isEvent.equals("FromEvent")) {

            arcView.executeReset();
            arcView.addEvent(new com.hookedonplay.decoviewlib.events.DecoEvent.Builder(currentPosition)
                    .setIndex(seriesIndex)
                    .setDuration(3300L)
                    .build());
        }else{

            arcView.addEvent(new com.hookedonplay.decoviewlib.events.DecoEvent.Builder(currentPosition)
                    .setIndex(seriesIndex)
                    .setDuration(1000L)
                    .build());
        }

    }

    @Override
    protected void initArcColors() {
        if (getView() == null) {
            return;
        }

        // Arc 1's colour is fixed. Arc 2's colour depends on whether theme 4 is active.
        setupArc(R.id.dynamicArcView1, R.id.textPercentage1,new BounceInterpolator(), Color.parseColor("#BB1012"));

        if (settings.getAutoTheme() == 4) {

            setupArc(R.id.dynamicArcView2, R.id.textPercentage2,
                    new BounceInterpolator(),
                    Color.parseColor("#a8e20c"));
        } else {
            setupArc(R.id.dynamicArcView2, R.id.textPercentage2,
                    new BounceInterpolator(),
                    Color.parseColor("#88B216"));
        }
    }

    private void setupArc(int arc_id, int per_id, Interpolator interpolator,
                          int series_color) {
        View view = getView();

        if (view == null) {
            return;
        }

        // A missing arc view makes this return quietly, unlike animateArc, which throws.
        DecoView arcView = (DecoView) view.findViewById(arc_id);
        if (arcView == null) {
            return;
        }

        // Clearing first means a repeat setup replaces the series instead of stacking new ones on
        // top, so the stored indices point at the new coloured series.
        arcView.deleteAll();

        SeriesItem back_serisItem = null;
        // The arc spans 270 degrees with no extra rotation.
        arcView.configureAngles(270, 0);

        if (arc_id == R.id.dynamicArcView1) {


            // A grey track filled to 100 sits under a coloured series that starts at 0. Arc 1
            // draws both at 10 dp, and arc 2 draws both at 6 dp.
            back_serisItem = new SeriesItem.Builder(
                    Color.argb(255, 228, 228, 228))
                    .setRange(0f, 100f, 100f)
                    .setLineWidth(dpToPx(10f)).build();

            arcView.addSeries(back_serisItem);
            back_serisItem = new SeriesItem.Builder(series_color)
                    .setRange(0f, 100f, 0f).setInterpolator(interpolator)
                    .setLineWidth(dpToPx(10f)).setSpinDuration(5000L)
                    .setCapRounded(true).build();

        } else {
            back_serisItem = new SeriesItem.Builder(
                    Color.argb(255, 228, 228, 228))
                    .setRange(0f, 100f, 100f)
                    .setLineWidth(dpToPx(6f)).build();

            arcView.addSeries(back_serisItem);

            back_serisItem = new SeriesItem.Builder(series_color)
                    .setRange(0f, 100f, 0f).setInterpolator(interpolator)
                    .setLineWidth(dpToPx(6f)).setSpinDuration(5000L)
                    .setCapRounded(true).build();

        }

        // Only the index of the coloured series is kept, and animateArc uses it to move that
        // series.
        if (arc_id == R.id.dynamicArcView1) {
            arc1SeriesIndex = arcView.addSeries(back_serisItem);
        }else{
            arc2SeriesIndex = arcView.addSeries(back_serisItem);
        }



        arcView.setOnClickListener(new ArcClickListener(this, arc_id));

        final TextView percentText = (TextView) view
                .findViewById(per_id);
        Typeface custom_font = Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Light.ttf");
        percentText.setTypeface(custom_font, Typeface.BOLD);
        percentText.setText("");
        // The format "%.0f%%" shows a whole number followed by a percent sign. For example, 57.4
        // shows as "57%".
        attachPercentText(back_serisItem,
                percentText, "%.0f%%");

    }

    /**
     * This field is assigned when the fragment is constructed, so it already exists before
     * onCreateView's first updateRamUsage reposts it.
     */
    Runnable refreshRunnable = new RefreshMemoryRunnable(this);

    /**
     * Runs only when the stored version is nonzero, the installed versionCode is positive and the
     * installed code is higher than the stored one. WhatsNewPopupRunnable is then posted after
     * 500 ms.
     */
    private void scheduleWhatsNewPopup() {
        int storedVersion = settings.getAppVersion();
        int installedVersion = getVersionCode(getActivity());
        // The first run records the installed version, so that a later update shows the popup.
        if (storedVersion == 0) settings.setAppVersion(installedVersion);
        if (storedVersion == 0 || installedVersion <= 0) {
            return;
        }

        // For example, a stored 12 and an installed 14 schedule the popup. With a stored 14 and an
        // installed 14, nothing happens.
        if (installedVersion > storedVersion) {


            startupHandler = new Handler();

            startupRunnable = new WhatsNewPopupRunnable(this, installedVersion);

            startupHandler.postDelayed(startupRunnable, 500);

        }
    }


    int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup returns 1, which passes the positive check in
        // scheduleWhatsNewPopup.
        return 1;
    }

    /**
     * The two flags are set before the loop and the arcs, which mark the home screen as active and
     * other screens as inactive.
     */
    private synchronized void resumeMonitoring() {
        GlobalState.otherScreenActive = false;
        SystemHelper.homeScreenActive = true;

        startRefreshLoop();

        if (getView() != null) {
            animateArc(R.id.dynamicArcView1, "FromRunnable");

            animateArc(R.id.dynamicArcView2, "FromRunnable");
        }
    }


    private void startRefreshLoop() {

        // A fresh handler is created on each resume, and run() takes one reading right away. That
        // reading queues the next one on this handler.
        refreshHandler = new Handler();

        refreshRunnable.run();
    }
    int maxItems = 20;
}
