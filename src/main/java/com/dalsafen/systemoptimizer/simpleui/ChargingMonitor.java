/*
 * Callbacks for the moments the charger is plugged in and pulled out.
 */
package com.dalsafen.systemoptimizer.simpleui;

/**
 * Told by PowerStateReceiver when the charger is plugged in or out.
 */
public interface ChargingMonitor {
    void onPowerConnected();

    void onPowerDisconnected();
}
