/*
 * DialogFragment with a title-less custom layout whose OK button opens the accessibility settings.
 * A static dialogShown flag tracks whether it is on screen: show() sets it, dismiss() clears it,
 * and AccessibilityClickListener also clears it when it closes the Dialog directly. onStart
 * resizes the window after the dialog exists.
 */
package com.dalsafen.systemoptimizer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

public class PermissionDialog extends DialogFragment {

    View dialogView = null;
    /**
     * Static, so it is shared by all instances and reflects the most recent show or dismiss on any
     * of them.
     */
    public static boolean dialogShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The feature must be requested before the dialog's content is set, so it comes before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment manager adds the returned view to the dialog
        // itself.
        this.dialogView = inflater.inflate(R.layout.permission_dialog1,
                container, false);

        setupButtons(dialogView);

        return this.dialogView;
    }

    /**
     * Tints the header with the header color, points the OK button at AccessibilityClickListener,
     * and gives the cancel button its own listener.
     */
    private void setupButtons(View v) {
        ((LinearLayout) v.findViewById(R.id.linearLayout1)).setBackgroundColor(SystemOptimizerUtils
                .getHeaderColor());

        Button btnOk = (Button) v.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new AccessibilityClickListener(this));

        Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new PermissionCancelClickListener(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            Display display = window.getWindowManager().getDefaultDisplay();
            // Example: on a 1080 px wide display the dialog becomes 1040 px wide, 40 px narrower
            // than the screen; its height wraps the content.
            int width = display.getWidth() - 40;

            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The flag is set only after super.show() has committed the fragment transaction.
        dialogShown = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialogShown = false;
    }

}
