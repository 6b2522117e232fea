/*
 * Builds one of three home-screen cards, chosen by an integer argument. Card 0 is the front card
 * with junk, duplicate and hibernate entries, card 1 has file, app and game entries, and any other
 * value gives a third card with notification, battery and one more manager entry. Every entry
 * layout sends its clicks to onClick, which starts the matching activity; some of these starts are
 * gated by a runtime storage-permission check that shows a dialog when permission is missing. On
 * the front card, shared ScanCache state decides what is shown. While the scan is incomplete, a
 * JunkChecker runnable polls that state through this fragment's handler and switches between the
 * junk warning and the clean entry.
 */
package com.android.systemoptimizer.newui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;
import com.android.systemoptimizer.wrapper.ScanCache;
import com.dalsafen.duplicatefilescleaner.ScanningClass;
import com.dalsafen.notificationcleaner.NotificationMainActivity;
import com.dalsafen.systemoptimizer.AppManager;
import com.dalsafen.systemoptimizer.GameBoosterActivity;
import com.dalsafen.systemoptimizer.HibernateMainActivity;
import com.dalsafen.systemoptimizer.JunkFile;
import com.dalsafen.systemoptimizer.SaveBatteryActivity;
import com.dalsafen.systemoptimizer.StorageMediaManager;
import com.dalsafen.systemoptimizer.WhatsAppManager;

public class CardFragment extends Fragment implements View.OnClickListener {

    /**
     * Created by startMonitoring, and JunkChecker posts monitorTask on it. It stays null on cards
     * that never monitor, which is why onDestroy checks it for null.
     */
    Handler handler;
    /**
     * Front-card views that JunkChecker also toggles; they are never assigned on the other card
     * types.
     */
    LinearLayout cleanLayout, junkLayout;
    TextView junkText, junkSizeText;
    Typeface typeface;
    /**
     * Scan result shared with JunkChecker, whose totalSize and scanComplete drive the front card.
     * A null value is replaced with ScanCache.getInstance() both here and in onCreateView.
     */
    ScanCache cleanerState = null;
    /**
     * Only assigned on the front card, and only the duplicate and hibernate click cases read it,
     * so those entries exist only on that card.
     */
    private AppPreferences settings;

    /**
     * A single runnable instance, so handler.removeCallbacks matches exactly the posts that
     * JunkChecker makes with cf.monitorTask.
     */
    Runnable monitorTask = new JunkChecker(this);
    /**
     * 0 selects the front card, 1 the back card, and any other value the third card.
     */
    int cardType;

    /**
     * The system restores a fragment this way: onCreateView takes cardType back from the
     * arguments, and a null cleanerState falls back to the shared ScanCache for the front card.
     */
    public CardFragment() {
    }

    /**
     * cardType is also stored in the arguments, so a fragment recreated through the no-argument
     * constructor inflates the same card in onCreateView.
     */
    public CardFragment(int cardType, ScanCache cleanerState) {
        this.cardType = cardType;
        Bundle args = new Bundle();
        args.putInt("cardType", cardType);
        setArguments(args);
        this.cleanerState = cleanerState;
        if (this.cleanerState == null) {
            this.cleanerState = ScanCache.getInstance();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The light font is loaded on each view creation and applied to the labels of whichever
        // card is inflated.
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "Roboto-Light.ttf");

        View rootView = null;
        // Arguments take priority over the field. With the no-argument constructor and no
        // arguments, cardType keeps its default of 0, which gives the front card.
        if (getArguments() != null) {
            cardType = getArguments().getInt("cardType");
        }

        if (cardType == 0) {
            rootView = inflater.inflate(R.layout.fragment_card_front, container,
                    false);
            RelativeLayout dupliateLayout = (RelativeLayout) rootView
                    .findViewById(R.id.duplicate_layout);
            cleanLayout = (LinearLayout) rootView.findViewById(R.id.clean_layout);
            junkLayout = (LinearLayout) rootView
                    .findViewById(R.id.autojunkcal_layout);
            RelativeLayout hiberateLayout = (RelativeLayout) rootView
                    .findViewById(R.id.hiberate_layout);

            junkSizeText = (TextView) rootView.findViewById(R.id.junkcacl);
            junkText = (TextView) rootView.findViewById(R.id.junktext);
            TextView junkTxtView = (TextView) rootView.findViewById(R.id.junktxt);
            TextView duplicateTxtView = (TextView) rootView
                    .findViewById(R.id.duplicatetxt);
            TextView hibertaTxtView = (TextView) rootView
                    .findViewById(R.id.hibernatetxt);
            TextView textDff = (TextView) rootView
                    .findViewById(R.id.features_dfftext);
            TextView textHb = (TextView) rootView
                    .findViewById(R.id.features_hbtext);


            settings = new AppPreferences(getActivity());

            // Each feature hint is hidden once its entry has been opened; onClick sets these flags
            // before starting the activity.
            if (settings.isAlreadyShownDff()) {
                textDff.setVisibility(View.GONE);
            }
            if (settings.isAlreadyShownHb()) {
                textHb.setVisibility(View.GONE);
            }


            junkSizeText.setTypeface(typeface);
            junkText.setTypeface(typeface);
            junkTxtView.setTypeface(typeface);
            duplicateTxtView.setTypeface(typeface);
            hibertaTxtView.setTypeface(typeface);

            dupliateLayout.setOnClickListener(this);
            cleanLayout.setOnClickListener(this);
            hiberateLayout.setOnClickListener(this);
            junkLayout.setOnClickListener(this);

            // Covers a fragment recreated through the no-argument constructor, where cleanerState
            // is still null at this point.
            if (cleanerState == null) {
                cleanerState = ScanCache.getInstance();
            }
            // While the scan is running, the first check runs immediately and then keeps polling.
            // Once the scan is complete, the clean entry is shown and the junk warning is hidden.
            if (!cleanerState.scanComplete) {
                startMonitoring();
            } else {
                cleanLayout.setVisibility(View.VISIBLE);
                junkLayout.setVisibility(View.GONE);
                junkText.setTextColor(Color.BLACK);

            }
        } else if (cardType == 1) {
            rootView = inflater.inflate(R.layout.fragment_card_back, container,
                    false);
            LinearLayout fileMgrLayout = (LinearLayout) rootView
                    .findViewById(R.id.filemgr_layout);
            LinearLayout appMgrLayout = (LinearLayout) rootView
                    .findViewById(R.id.appmgr_layout);
            LinearLayout gameSPeedLayout = (LinearLayout) rootView
                    .findViewById(R.id.game_layout);

            TextView fileMgrTxtView = (TextView) rootView
                    .findViewById(R.id.fileexplorertxt);
            TextView appMgrTxtView = (TextView) rootView
                    .findViewById(R.id.appmgrtxt);
            TextView gameSpeedTxtView = (TextView) rootView
                    .findViewById(R.id.gamespeeduptxt);

            fileMgrTxtView.setTypeface(typeface);
            appMgrTxtView.setTypeface(typeface);
            gameSpeedTxtView.setTypeface(typeface);
            fileMgrLayout.setOnClickListener(this);
            appMgrLayout.setOnClickListener(this);
            gameSPeedLayout.setOnClickListener(this);

        } else {
            rootView = inflater.inflate(R.layout.fragment_card_third, container,
                    false);
            LinearLayout NotificationLayout = (LinearLayout) rootView
                    .findViewById(R.id.notimgr_layout);
            NotificationLayout.setOnClickListener(this);

            TextView notificationTxtView = (TextView) rootView
                    .findViewById(R.id.notimgrtxt);
            notificationTxtView.setTypeface(typeface);


            LinearLayout WhatsappLayout = (LinearLayout) rootView
                    .findViewById(R.id.whatsapphome);
            WhatsappLayout.setOnClickListener(this);

            TextView WhatsappTxtView = (TextView) rootView
                    .findViewById(R.id.whatsapptxt);
            WhatsappTxtView.setTypeface(typeface);


            LinearLayout battery = (LinearLayout) rootView
                    .findViewById(R.id.battary_layout);
            battery.setOnClickListener(this);

            TextView batterTxtView = (TextView) rootView
                    .findViewById(R.id.btary_txt);
            batterTxtView.setTypeface(typeface);

        }

        return rootView;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Only the front card has the junk and cleaner entries.
            if (cardType != 0) {
                return;
            }
            // Runs the same check on every resume. Polling that stopped at the junk warning
            // therefore starts again after the user returns from a launched activity.
            if (!cleanerState.scanComplete) {
                startMonitoring();
            } else {
                cleanLayout.setVisibility(View.VISIBLE);
                junkLayout.setVisibility(View.GONE);
                junkText.setTextColor(Color.BLACK);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null when monitoring never started, for example on cards 1 and 2 or when the
        // scan was already complete.
        if (handler != null) {
            handler.removeCallbacks(monitorTask);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duplicate_layout:
                // Marks the hint as seen, so features_dfftext is hidden the next time the front
                // card view is created.
                settings.setAlreadyShownDff(true);
                Intent duplicateScanIntent = new Intent(getActivity(),
                        ScanningClass.class);
                startActivity(duplicateScanIntent);
                break;
            case R.id.hiberate_layout:
                settings.setAlreadyShownHb(true);
                Intent hibernateIntent = new Intent(getActivity(),
                        HibernateMainActivity.class);
                startActivity(hibernateIntent);
                break;
            case R.id.notimgr_layout:
                Intent notificationIntent = new Intent(getActivity(),
                        NotificationMainActivity.class);
                startActivityForResult(notificationIntent, 1);
                break;
            case R.id.battary_layout:
                Intent sbIntent = new Intent(getActivity(),
                        SaveBatteryActivity.class);
                startActivityForResult(sbIntent, 1);
                break;
            case R.id.filemgr_layout:
                // The activity starts only when the check returns true. Otherwise
                // checkStoragePermission has already shown the dialog, and this click does nothing
                // more.
                if (checkStoragePermission()) {
                    Intent filemgrIntent = new Intent(getActivity(),
                            StorageMediaManager.class);
                    startActivityForResult(filemgrIntent, 1);
                }
                break;
            case R.id.appmgr_layout:
                if (checkStoragePermission()) {
                    Intent appmgrIntent = new Intent(getActivity(),
                            AppManager.class);
                    startActivityForResult(appmgrIntent, 1);
                }
                break;
            case R.id.game_layout:
                if (checkStoragePermission()) {
                    Intent appgamespeed = new Intent(getActivity(),
                            GameBoosterActivity.class);
                    startActivityForResult(appgamespeed, 1);
                }
                break;
            case R.id.autojunkcal_layout:

                // Both junk entries open JunkFile. This warning entry uses plain startActivity,
                // while clean_layout starts it for result with request code 1.
                if (checkStoragePermission()) {
                    Intent junkIntent = new Intent(getActivity(), JunkFile.class);
                    startActivity(junkIntent);
                }
                break;
            case R.id.clean_layout:
                if (checkStoragePermission()) {
                    Intent cleanIntent = new Intent(getActivity(), JunkFile.class);
                    startActivityForResult(cleanIntent, 1);
                }
                break;
            case R.id.whatsapphome:
                Intent whatsappintent = new Intent(getActivity(),
                        WhatsAppManager.class);
                startActivityForResult(whatsappintent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true without checking below API 23. From API 23 on, it returns true only when
     * WRITE_EXTERNAL_STORAGE is granted. Otherwise it shows the permission dialog as a side effect
     * and returns false, so callers only need to branch on the result.
     */
    boolean checkStoragePermission() {
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, storage access must be checked at runtime.
            int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(getActivity());
            } else result = true;
        } else result = true;
        return result;
    }


    /**
     * The dialog cannot be dismissed by back or outside touch. The positive button passes this
     * fragment to PermissionListener, and the negative button has no listener, so it only closes
     * the dialog. The shown dialog is returned.
     */
    public AlertDialog showPermissionDialog(Context mContext) {
        return new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.to_give_permission))
                .setMessage(getString(R.string.to_grant_permission))
                .setPositiveButton(getString(R.string.ok_alert), new PermissionListener(this))
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false)
                .show();

    }

    /**
     * A new Handler is bound to the calling thread, which is the main thread when called from
     * lifecycle methods. The first check runs synchronously instead of after a delay; later checks
     * are posted by JunkChecker itself.
     */
    private void startMonitoring() {
        handler = new Handler();
        monitorTask.run();
    }

}
