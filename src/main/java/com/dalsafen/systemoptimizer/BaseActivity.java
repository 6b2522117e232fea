/*
 * Gives the coloured-header screens helpers for the action bar: background colour, a styled title,
 * the home indicator and a row of tip buttons. Every helper works on getActionBar() and does
 * nothing when there is no action bar. The tip buttons live in one LinearLayout, created on the
 * first addTipButton call and installed as the bar's custom view, so later calls only add to it.
 * The home item is routed to onBackPressed, so a subclass's back handling also governs the header
 * icon.
 */
package com.dalsafen.systemoptimizer;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Base of the screens with a coloured header: the action bar carries the title, the home icon
 * (back, or the drawer on SliderMenu) and the tip buttons.
 */
public class BaseActivity extends AppCompatActivity {
    private LinearLayout tipButtons;

    public void setHeaderColor(int color) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /** Sets the header title in the given colour ("#ffffff"), bold when asked. */
    public void setHeaderTitle(String title, boolean bold, String colorHex) {
        SpannableString text = new SpannableString(title);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as "fff"
        // without the hash. The spans run from 0 to the full length, so they cover the whole
        // title.
        text.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), 0, text.length(), 0);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
        }
        setTitle(text);
    }

    public void setHomeIcon(int iconRes) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(iconRes);
        }
    }

    /**
     * Adds a header button at the given position that shows msg in a tip dialog whose pointer is
     * moved by offset.
     */
    public void addTipButton(int position, int offset, int iconRes, String msg, boolean hidden) {
        ActionBar bar = getActionBar();
        if (bar == null) {
            return;
        }
        if (tipButtons == null) {
            // Created lazily and kept in the field, so the custom view is installed only once per
            // activity.
            tipButtons = new LinearLayout(this);
            bar.setCustomView(tipButtons, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            bar.setDisplayShowCustomEnabled(true);
        }
        ImageButton button = new ImageButton(this);
        button.setImageResource(iconRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        // A hidden button still occupies its slot, so it counts in the positions of buttons added
        // later.
        button.setVisibility(hidden ? android.view.View.GONE : android.view.View.VISIBLE);
        button.setOnClickListener(new TipPopupClickListener(this, offset, msg));
        // A position past the end is clamped: with two buttons present, position 5 becomes 2 and
        // the button is appended.
        tipButtons.addView(button, Math.min(position, tipButtons.getChildCount()));
    }

    /** Stops the screen's running work; screens with a scan override it. */
    public void cancelScan() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home tap as handled, so super never sees it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
