/*
 * Receiver that forwards power-cable events to its ChargingMonitor owner. A disconnect calls
 * onPowerDisconnected and a connect calls onPowerConnected. A null intent or any other action is
 * ignored.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PowerStateReceiver extends BroadcastReceiver {
  final ChargingMonitor owner;

  public PowerStateReceiver(ChargingMonitor owner) {
    this.owner = owner;
  }

  @SuppressLint("NewApi")
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
        this.owner.onPowerDisconnected();
      } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
        this.owner.onPowerConnected();
      }
    }
  }
}
