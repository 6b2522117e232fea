/*
 * Collects feedback text and an optional e-mail, checks both, and sends the result through
 * FeedbackUploader on a background thread. The combined text is stored in feedbackInput before the
 * uploader is built, since that field is what gets sent. The outcome returns to statusText through
 * runOnUiThread.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.systemoptimizer.core.SystemHelper;

import avee.app.android.cleaner.R;

/**
 * The user's feedback, with an optional e-mail address, sent to the feedback service.
 */
public class Feedback extends Activity implements View.OnClickListener {
    /** The text that FeedbackUploader sends. */
    String feedbackInput;
    private EditText feedbackText;
    private EditText emailText;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        emailText = (EditText) findViewById(R.id.feedback_email);
        statusText = (TextView) findViewById(R.id.feedback_status);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = feedbackText.getText().toString().trim();
        String email = emailText.getText().toString().trim();
        // The input is trimmed first, so text of only spaces counts as empty.
        if (text.length() == 0) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A blank e-mail is accepted; only a non-empty one has to pass isValidEmail.
        if (email.length() > 0 && !SystemHelper.isValidEmail(email)) {
            Toast.makeText(this, R.string.feedback_bad_email, Toast.LENGTH_SHORT).show();
            return;
        }
        // The e-mail, when given, follows the text on its own line; without one, only the text is
        // sent.
        feedbackInput = email.length() > 0 ? text + "\n" + email : text;
        statusText.setText(R.string.pleasewait);
        // The name carries the current time in milliseconds, so each send gets a new file name.
        final FeedbackUploader uploader = new FeedbackUploader(this, "Feedback_" + System.currentTimeMillis() + ".txt");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload runs on the worker thread, and the status update is posted back
                // because views may only be changed on the main thread.
                final boolean sent = uploader.upload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(sent ? R.string.feedback_sent : R.string.feedback_failed);
                    }
                });
            }
        }).start();
    }
}
