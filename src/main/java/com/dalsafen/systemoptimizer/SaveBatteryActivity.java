/*
 * Shows the battery level once at creation and keeps the charging line current: onCreate reads the
 * state, then PowerStateReceiver calls onPowerConnected and onPowerDisconnected on later changes.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as
 * long as the activity. The boost button runs ProcessInfoUtils.killBackgroundApps on a new thread
 * and opens PopUpActivity with the result.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.dalsafen.systemoptimizer.simpleui.ChargingMonitor;
import com.dalsafen.systemoptimizer.simpleui.PowerStateReceiver;

/**
 * The battery screen: the battery level, whether it charges (kept current by PowerStateReceiver)
 * and a boost that closes background apps and shows the released memory in PopUpActivity.
 */
public class SaveBatteryActivity extends Activity implements ChargingMonitor, View.OnClickListener {

    TextView levelText;
    TextView chargingText;
    PowerStateReceiver powerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_battery);
        levelText = (TextView) findViewById(R.id.battery_level);
        chargingText = (TextView) findViewById(R.id.charging_state);
        findViewById(R.id.boost_button).setOnClickListener(this);
        // The level is set only here; it does not update while the screen stays open.
        levelText.setText(Math.round(SystemOptimizerUtils.getBatteryLevelPercent(this)) + "%");
        // Read directly, because the receiver only reports changes after it is registered.
        showCharging(SystemOptimizerUtils.isCharging(this));

        powerReceiver = new PowerStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }

    private void showCharging(boolean charging) {
        chargingText.setText(charging ? R.string.battery_charging : R.string.battery_not_charging);
    }

    @Override
    public void onPowerConnected() {
        showCharging(true);
    }

    @Override
    public void onPowerDisconnected() {
        showCharging(false);
    }

    /**
     * The boost: kills the background apps and shows their memory, in kB, in PopUpActivity.
     */
    @Override
    public void onClick(View v) {
        // Killing and measuring run off the UI thread; each tap starts another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long released = ProcessInfoUtils.killBackgroundApps(SaveBatteryActivity.this);
                // PopUpActivity is started from the worker thread, with the kilobyte total sent as
                // a double.
                startActivity(new Intent(SaveBatteryActivity.this, PopUpActivity.class)
                        .putExtra("memoryrelease", (double) released)
                        .putExtra("isBatteryMode", true));
            }
        }).start();
    }
}
