/*
 * Building a popup first closes the one held in instance, then shows a white TextView with the
 * name, path and formatted size under the anchor, and stores itself as instance. close both
 * dismisses the window and clears instance, so the static field and the screen stay in step.
 */
package com.android.systemoptimizer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;
import com.android.systemoptimizer.wrapper.FileEntry;

/**
 * A popup under a junk file's row with its name, path and size. Only one is open at a time
 * (instance); close() dismisses it.
 */
public class DetailPopup {
    public static DetailPopup instance;
    final PopupWindow window;

    public DetailPopup(Context context, View anchor, FileEntry entry) {
        // The old popup is dismissed before the new one is built, so two never overlap.
        if (instance != null) {
            instance.close();
        }
        TextView text = new TextView(context);
        text.setText(entry.name + "\n" + entry.path + "\n" + SystemOptimizerUtils.formatFileSize(entry.size));
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        // Padding is in raw pixels and is not scaled by density.
        text.setPadding(16, 16, 16, 16);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAsDropDown(anchor);
        instance = this;
    }

    public void close() {
        window.dismiss();
        instance = null;
    }
}
