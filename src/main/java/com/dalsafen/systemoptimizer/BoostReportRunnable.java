/*
 * Runs on the UI thread once SliderBoostRunnable has finished a boost, and reads the freed amount
 * from that owner's fragment. When freedSpace is positive, it inflates the freed-space layout,
 * shows it in a dialog and then fills its views. When freedSpace is zero or less, it shows a toast
 * and calls the fragment's onDialogClosed at once, so the fragment is told the report is over on
 * that path too.
 */
package com.dalsafen.systemoptimizer;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

/**
 * Reports the home fragment's boost on the UI thread: a dialog with the freed memory, whose button
 * (DismissTimedClickListener) closes it, or the "already boosted" toast when nothing was freed.
 */
class BoostReportRunnable implements Runnable {
    final SliderBoostRunnable owner;

    BoostReportRunnable(SliderBoostRunnable boost) {
        owner = boost;
    }

    @Override
    public void run() {
        SliderHomeFragment fragment = owner.fragment;
        if (fragment.freedSpace > 0) {
            View dialogLayout = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.app_uninstall_space_alert, null);
            AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
            dialog.setView(dialogLayout);
            // The dialog cannot be cancelled, so closing it always goes through the button.
            dialog.setCancelable(false);
            dialog.show();

            // The views are found on dialogLayout, which was inflated here, so they can be filled
            // after show().
            dialogLayout.findViewById(R.id.app_name).setBackgroundColor(SystemOptimizerUtils.getHeaderColor());
            // One formatted size feeds both the size label and the sentence, where it is shown in
            // green.
            String freedSize = SystemHelper.formatSize(fragment.freedSpace);
            ((TextView) dialogLayout.findViewById(R.id.size_txt)).setText(freedSize);
            ((TextView) dialogLayout.findViewById(R.id.textspacefree)).setText(Html.fromHtml(
                    "<font color='#4DAA0F'>" + freedSize + "</font>" + fragment.getString(R.string.notification_msg)));
            dialogLayout.findViewById(R.id.details).setOnClickListener(new DismissTimedClickListener(this, dialog));
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alreadyboost),
                    Toast.LENGTH_SHORT).show();
            fragment.onDialogClosed();
        }
    }
}
