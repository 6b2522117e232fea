/*
 * Resources subclass that answers every colour request with a theme colour chosen from the saved
 * auto-theme setting, whatever id is asked for. It copies the assets, display metrics and
 * configuration of the wrapped Resources. The setting is read through a static AppPreferences
 * built once from UILApplication.instance when the class loads. The one-argument getColor
 * delegates to the two-argument form, which maps the setting to a colour resource and resolves it.
 */
package com.dalsafen.systemoptimizer;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.util.AppPreferences;

public class ThemedResources extends Resources {

    /**
     * This is created in the static block, so UILApplication.instance must already be set when
     * this class is first used.
     */
    static AppPreferences themeSettings;

    static {
        themeSettings = new AppPreferences(UILApplication.instance);
    }

    public ThemedResources(final Resources baseResources) {
        // Only the assets, metrics and configuration are taken, so lookups resolve against the
        // same asset set as the base resources.
        super(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration());
    }

    @Override
    public int getColor(final int id) {
        // Every id resolves to the theme colour, as in the two-argument form.
        return getColor(id, null);
    }

    @Override
    @SuppressLint("NewApi")
    public int getColor(final int id, final Theme theme) {
        int themecolor;
        // Setting 1 gives dark grey, 2 dark blue, 4 green and 5 brown; 0, 3 and any other value
        // give header_color.
        switch (themeSettings.getAutoTheme()) {
            case 0:
            // From API 23 the colour is resolved by super.getColor with the theme. Earlier
            // versions go through the application's own Resources with the one-argument getColor,
            // since the themed form does not exist there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                themecolor = super.getColor(R.color.header_color, theme);
            }
            else {
                themecolor = UILApplication.instance.getResources().getColor(R.color.header_color);
            }
            break;

            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themecolor = super.getColor(R.color.new_theme_darkgray, theme);
                }
                else {
                    themecolor = UILApplication.instance.getResources().getColor(R.color.new_theme_darkgray);
                }
                break;


            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themecolor = super.getColor(R.color.new_theme_darkblue, theme);
                }
                else {
                    themecolor = UILApplication.instance.getResources().getColor(R.color.new_theme_darkblue);
                }
                break;

            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themecolor = super.getColor(R.color.header_color, theme);
                }
                else {
                    themecolor = UILApplication.instance.getResources().getColor(R.color.header_color);
                }
                break;

            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themecolor = super.getColor(R.color.new_theme_green, theme);
                }
                else {
                    themecolor = UILApplication.instance.getResources().getColor(R.color.new_theme_green);
                }
                break;

            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themecolor = super.getColor(R.color.new_theme_brown, theme);
                }
                else {
                    themecolor = UILApplication.instance.getResources().getColor(R.color.new_theme_brown);
                }
                break;

            default:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                themecolor = super.getColor(R.color.header_color, theme);
            }
            else {
                themecolor = UILApplication.instance.getResources().getColor(R.color.header_color);
            }
            break;
        }
        return themecolor;
    }
}
