/*
 * Persists the app's settings and flags in the default SharedPreferences of the given Context,
 * with one getter and setter per key. Each setter stores one value with a blocking commit() and
 * then calls commitChanges. Each getter reads the same key and returns a fixed default when that
 * key has never been written. A getter and its setter must use the identical key string, because
 * that string is the stored name; changing it in only one of the two makes the getter fall back to
 * its default.
 */
package com.android.systemoptimizer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    /**
     * Set once in the constructor; every accessor below reads or writes this one default
     * preferences file.
     */
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Opens a new editor and commits it at once with no puts. commit() blocks until the write
     * finishes and returns true on success, but the setters don't use that result.
     */
    private boolean commitChanges() {
        return preferences.edit().commit();
    }

    public void setId(int id) {
        preferences.edit().putInt("id", id).commit();
        commitChanges();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        preferences.edit().putBoolean("FirsTimelaunch", isFirstTime).commit();
        commitChanges();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) has been committed.
        return preferences.getBoolean("FirsTimelaunch", true);
    }

    public void setFirstTimeGameCall(boolean isFirstTime) {
        preferences.edit().putBoolean("IsFirsTimeGameCall", isFirstTime).commit();
        commitChanges();
    }

    public boolean isFirstTimeGameCall() {
        // Defaults to true until setFirstTimeGameCall(false) is stored.
        return preferences.getBoolean("IsFirsTimeGameCall", true);
    }

    public void setFirstTimeBatteryCall(boolean isFirstTime) {
        preferences.edit().putBoolean("IsFirsTimeBatteryCall", isFirstTime).commit();
        commitChanges();
    }

    public boolean isFirstTimeBatteryCall() {
        // Defaults to true until setFirstTimeBatteryCall(false) is stored.
        return preferences.getBoolean("IsFirsTimeBatteryCall", true);
    }

    public void setRam(long ram) {
        preferences.edit().putLong("RAM", ram).commit();
        commitChanges();
    }

    public void setNotificationTime(long timein_milli) {
        preferences.edit().putLong("NotificationTime", timein_milli).commit();
        commitChanges();
    }

    public long getNotificationTime() {
        // Returns 0 until setNotificationTime is first called.
        return preferences.getLong("NotificationTime", 0);
    }

    public void setNotificationTimeField(long timein_milli) {
        preferences.edit().putLong("NotificationTimeFeild", timein_milli).commit();
        commitChanges();
    }

    public long getNotificationTimeField() {
        // The default is 6 * 60 * 60 * 1000 = 21,600,000 ms. That product is below 2,147,483,647,
        // so it is computed in int without overflow and then widened to long.
        return preferences.getLong("NotificationTimeFeild", 6 * 60 * 60 * 1000);// 6 hours
    }

    public void setBrightness(int brightness) {
        preferences.edit().putInt("brightness", brightness).commit();
        commitChanges();
    }

    public int getBrightness() {
        // Returns 0 when unset, so a caller can't tell a stored 0 from a missing value.
        return preferences.getInt("brightness", 0);
    }

    public void setScreenTimeout(long timer) {
        preferences.edit().putLong("screentimout", timer).commit();
        commitChanges();
    }

    public long getScreenTimeout() {
        // Returns 0 when unset, the same as a stored timeout of 0.
        return preferences.getLong("screentimout", 0);
    }

    public void setAutoBrightness(boolean autobrightness) {
        preferences.edit().putBoolean("autobrightness", autobrightness).commit();
        commitChanges();
    }

    public boolean isAutoBrightness() {
        // This toggle and the wifi, autosync, bluetooth, PowerSaver, mobiledata and gpssetting
        // toggles below all default to false.
        return preferences.getBoolean("autobrightness", false);
    }

    public void setWifi(boolean wifi) {
        preferences.edit().putBoolean("wifi", wifi).commit();
        commitChanges();
    }

    public boolean isWifi() {
        return preferences.getBoolean("wifi", false);
    }

    public void setAutoSync(boolean autosync) {
        preferences.edit().putBoolean("autosync", autosync).commit();
        commitChanges();
    }

    public boolean isAutoSync() {
        return preferences.getBoolean("autosync", false);
    }

    public void setBluetooth(boolean bluetooth) {
        preferences.edit().putBoolean("bluetooth", bluetooth).commit();
        commitChanges();
    }

    public boolean isBluetooth() {
        return preferences.getBoolean("bluetooth", false);
    }

    public void setPowerSaver(boolean PowerSaver) {
        preferences.edit().putBoolean("PowerSaver", PowerSaver).commit();
        commitChanges();
    }

    public boolean isPowerSaver() {
        return preferences.getBoolean("PowerSaver", false);
    }

    public void setMobileData(boolean MobileData) {
        preferences.edit().putBoolean("mobiledata", MobileData).commit();
        commitChanges();
    }

    public boolean isMobileData() {
        return preferences.getBoolean("mobiledata", false);
    }

    public void setGpsSetting(boolean GpsSetting) {
        preferences.edit().putBoolean("gpssetting", GpsSetting).commit();
        commitChanges();
    }

    public boolean isGpsSetting() {
        return preferences.getBoolean("gpssetting", false);
    }

    public void setWifiChecked(boolean checked) {
        // Each Checked setter stores its argument under its own key.
        preferences.edit().putBoolean("wifiChk", checked).commit();
        commitChanges();
    }

    public boolean isWifiChecked() {
        // wifiChk and mobileChk default to false, while servicesChk, syncChk, locationChk,
        // screentimeoutChk, screenbrightnessChk and bluetoothchk default to true.
        return preferences.getBoolean("wifiChk", false);
    }


    public void setMobileChecked(boolean checked) {
        preferences.edit().putBoolean("mobileChk", checked).commit();
        commitChanges();
    }

    public boolean isMobileChecked() {
        return preferences.getBoolean("mobileChk", false);
    }

    public void setServicesChecked(boolean checked) {
        preferences.edit().putBoolean("servicesChk", checked).commit();
        commitChanges();
    }

    public boolean isServicesChecked() {
        // Defaults to true, so services count as checked until set otherwise.
        return preferences.getBoolean("servicesChk", true);
    }


    public void setSyncChecked(boolean checked) {
        preferences.edit().putBoolean("syncChk", checked).commit();
        commitChanges();
    }

    public boolean isSyncChecked() {
        // Defaults to true until setSyncChecked(false) is stored.
        return preferences.getBoolean("syncChk", true);
    }


    public void setLocationChecked(boolean checked) {
        preferences.edit().putBoolean("locationChk", checked).commit();
        commitChanges();
    }

    public boolean isLocationChecked() {
        // Defaults to true until setLocationChecked(false) is stored.
        return preferences.getBoolean("locationChk", true);
    }


    public void setScreenTimeoutChecked(boolean checked) {
        preferences.edit().putBoolean("screentimeoutChk", checked).commit();
        commitChanges();
    }

    public boolean isScreenTimeoutChecked() {
        // Defaults to true until setScreenTimeoutChecked(false) is stored.
        return preferences.getBoolean("screentimeoutChk", true);
    }


    public void setScreenBrightnessChecked(boolean checked) {
        preferences.edit().putBoolean("screenbrightnessChk", checked).commit();
        commitChanges();
    }

    public boolean isScreenBrightnessChecked() {
        // Defaults to true until setScreenBrightnessChecked(false) is stored.
        return preferences.getBoolean("screenbrightnessChk", true);
    }


    public boolean isBluetoothChecked() {  // by default check the bluetooth
        return preferences.getBoolean("bluetoothchk", true);
    }

    public void setBluetoothChecked(boolean checked) {
        preferences.edit().putBoolean("bluetoothchk", checked).commit();
        commitChanges();
    }


    public void setNotificationState(boolean isEnabled) {
        preferences.edit().putBoolean("notificationState", isEnabled).commit();
        commitChanges();
    }

    public boolean isNotificationState() {
        // Defaults to true, so notifications count as enabled on a fresh install.
        return preferences.getBoolean("notificationState", true);
    }


    public void setAutoCleanTime(int time) {
        preferences.edit().putInt("autoCleanTime", time).commit();
        commitChanges();
    }

    public int getAutoCleanTime() {
        // Returns 3 when no value has been stored.
        return preferences.getInt("autoCleanTime", 3);
    }


    public void setLanguage(int language) {
        preferences.edit().putInt("Language", language).commit();
        commitChanges();
    }

    public int getLanguage() {
        // Returns 0 when no language has been stored.
        return preferences.getInt("Language", 0);
    }


    public void setAutoTheme(int auto) {
        preferences.edit().putInt("autoTheme", auto).commit();
        commitChanges();
    }

    public int getAutoTheme() {
        // Returns 1 when no value has been stored.
        return preferences.getInt("autoTheme", 1);
    }


    public void setWidgetClick(long date) {
        preferences.edit().putLong("widgeclick", date).commit();
        commitChanges();
    }

    public long getWidgetClick() {
        // Returns 0 until setWidgetClick is first called.
        return preferences.getLong("widgeclick", 0);
    }

    public void setRememberRatingAlert(long remember) {
        preferences.edit().putLong("remeberRatingAlert", remember).commit();
        commitChanges();
    }

    public long getRememberRatingAlert() {
        // Returns 0 until setRememberRatingAlert is first called.
        return preferences.getLong("remeberRatingAlert", 0);
    }


    public int getAppVersion() {
        // Returns 0 until setAppVersion is first called.
        return  preferences.getInt("AppVersion",0);
    }

    public void setAppVersion(int version) {
        preferences.edit().putInt("AppVersion", version).commit();
        commitChanges();
    }

    public boolean isAlreadyShownDff() {
        // Defaults to false until setAlreadyShownDff(true) is stored.
        return preferences.getBoolean("IsalreadyshowDFF", false);
    }

    public void setAlreadyShownDff(boolean flag) {
        preferences.edit().putBoolean("IsalreadyshowDFF", flag).commit();
        commitChanges();
    }

    public boolean isAlreadyShownHb() {
        // Defaults to false until setAlreadyShownHb(true) is stored.
        return preferences.getBoolean("IsalreadyshowHB",false);
    }

    public void setAlreadyShownHb(boolean flag) {
        preferences.edit().putBoolean("IsalreadyshowHB", flag).commit();
        commitChanges();
    }


    public boolean isFirstRun() {
        // Defaults to true until setFirstRun(false) is stored.
        return preferences.getBoolean("FirstRun", true);
    }

    public void setFirstRun(boolean flag) {
        preferences.edit().putBoolean("FirstRun", flag).commit();
        commitChanges();
    }


    public boolean isAlreadyRateButtonPressed() {
        // Defaults to false until setAlreadyRateButtonPressed(true) is stored.
        return preferences.getBoolean("AlreadyRateButtonPressed", false);
    }

    public void setAlreadyRateButtonPressed(boolean flag) {
        preferences.edit().putBoolean("AlreadyRateButtonPressed", flag).commit();
        commitChanges();
    }

    public int getRateNowButtonClickedCount() {
        // Starts at 0. The setter stores whatever value it is given and does not add to it, so a
        // caller counts a click by reading, adding one and writing back.
        return preferences.getInt("RateNowButtonClickedCount", 0);
    }

    public void setRateNowButtonClickedCount(int count) {
        preferences.edit().putInt("RateNowButtonClickedCount", count).commit();
        commitChanges();
    }

    public int getRateNowDialogOpenCount() {
        // Starts at 0. Like the click count, it is raised only by a get, add one, set sequence in
        // the caller.
        return preferences.getInt("RateNowDialogOpenCount", 0);
    }

    public void setRateNowDialogOpenCount(int openCount) {
        preferences.edit().putInt("RateNowDialogOpenCount", openCount).commit();
        commitChanges();
    }
}
