/*
 * Reports the result of a memory boost on the UI thread, where MemoryBoostRunnable posts it. It
 * reads the fragment's freedSpace total. A positive total opens a non-cancelable dialog with the
 * freed size, a percentage and a message, and a total of zero or less shows a short toast instead.
 * The dialog's close button gets a BoostDialogButtonListener, which reaches the fragment through
 * this runnable's boostRunnable field.
 */
package com.android.systemoptimizer.newui;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.core.SystemHelper;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class BoostResultRunnable implements Runnable {
    /**
     * Kept package-visible so that BoostDialogButtonListener can follow it to the fragment.
     */
    final MemoryBoostRunnable boostRunnable;

    BoostResultRunnable(MemoryBoostRunnable memoryBoostRunnable) {
        boostRunnable = memoryBoostRunnable;
    }

    @Override
    public void run() {
        // A fragment the user has left has no screen to report on.
        if (!boostRunnable.fragmentRef.isAdded()) {
            return;
        }
        // freedSpace is the kB total that MemoryBoostRunnable added up. A boost that killed
        // nothing, or that only found processes reporting 0 kB, lands in the toast branch.
        if (boostRunnable.fragmentRef.freedSpace > 0) {
            LayoutInflater inflater = boostRunnable.fragmentRef.getActivity()
                    .getLayoutInflater();
            View dialogLayout = inflater.inflate(
                    R.layout.app_uninstall_space_alert, null);
            AlertDialog dialog = new AlertDialog.Builder(boostRunnable.fragmentRef
                    .getActivity()).create();
            dialog.setView(dialogLayout);
            // The dialog cannot be cancelled, so the close button wired below is the only way out,
            // and its listener dismisses the dialog and refreshes the home screen.
            dialog.setCancelable(false);
            dialog.show();

            LinearLayout headerLayout = (LinearLayout) dialogLayout
                    .findViewById(R.id.app_name);
            headerLayout.setBackgroundColor(SystemOptimizerUtils.getHeaderColor());

            TextView detailText = (TextView) dialogLayout
                    .findViewById(R.id.size_txt);
            TextView percentText = (TextView) dialogLayout
                    .findViewById(R.id.percent_saved_space);
            TextView messageText = (TextView) dialogLayout
                    .findViewById(R.id.textspacefree);

            Button closeButton = (Button) dialogLayout
                    .findViewById(R.id.details);

            // The value comes from SystemOptimizerUtils.getLargestUnitValue.
            double largestUnitValue = SystemOptimizerUtils
                    .getLargestUnitValue(
                            boostRunnable.fragmentRef.getActivity(),
                            boostRunnable.fragmentRef.freedSpace);
            // The percentage is that value times 100 over 1024, rounded. For example, 512 gives
            // 51200 / 1024 = 50, and 300 gives 29.296…, which rounds to 29.
            int percentage = (int) Math
                    .round((largestUnitValue * 100) / 1024.0);
            percentText.setText(percentage + "%");

            String freedSizeText = SystemHelper
                    .formatSize(boostRunnable.fragmentRef.freedSpace);
            SystemOptimizerUtils.logDebug("onetab_releasememory="
                    + freedSizeText);
            detailText.setText(freedSizeText);

            // The string resource holds a placeholder token. Replacing it with %s lets
            // String.format insert the size, wrapped in a font color tag, and Html.fromHtml then
            // renders that tag as coloured text.
            String alertMessage = boostRunnable.fragmentRef.getResources().getString(
                    R.string.onetabboost_alert).replace(
                    "SIZE_OF_SPACE_DO_NOT_TRANSLATE", "%s");

            String formattedSize = SystemHelper
                    .formatSize(boostRunnable.fragmentRef.freedSpace);
            alertMessage = String
                    .format(alertMessage,
                            "<font color='#4DAA0F'>"
                                    + formattedSize
                                    + "</font>");
            messageText.setText(Html.fromHtml(alertMessage));

            // The listener is given this runnable, not the fragment, and gets the fragment back
            // through boostRunnable.fragmentRef.
            closeButton.setOnClickListener(new BoostDialogButtonListener(this, dialog));
        } else {
            Toast.makeText(
                    boostRunnable.fragmentRef.getActivity(),
                    boostRunnable.fragmentRef.getResources().getString(
                            R.string.alreadyboost), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
