// Stand-in for the TutorialView library's overlay activity: dims the screen, rings the view each
// Tutorial surrounds and shows its title and text; a tap moves to the next one and the last
// returns RESULT_OK to the caller.
package com.braunster.tutorialview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braunster.tutorialview.object.Tutorial;

public class TutorialActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_TUTORIALS = "tutorials";
    public static final String EXTRA_SKIP_ON_BACK = "skip_on_back";

    private Parcelable[] tutorials;
    private int step;
    private FrameLayout root;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorials = getIntent().getParcelableArrayExtra(EXTRA_TUTORIALS);
        if (tutorials == null || tutorials.length == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        root = new FrameLayout(this);
        root.setOnClickListener(this);
        infoText = new TextView(this);
        infoText.setGravity(Gravity.CENTER_HORIZONTAL);
        setContentView(root);
        show();
    }

    private void show() {
        final Tutorial tutorial = (Tutorial) tutorials[step];
        root.removeAllViews();
        root.addView(new Ring(this, tutorial));
        infoText.setText(tutorial.title.isEmpty() ? tutorial.infoText : tutorial.title + "\n" + tutorial.infoText);
        infoText.setTextColor(tutorial.textColor);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tutorial.textSize > 0 ? tutorial.textSize : 18);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.topMargin = tutorial.viewTop + tutorial.viewHeight + 24;
        root.addView(infoText, lp);
    }

    @Override
    public void onClick(View v) {
        if (++step < tutorials.length) {
            show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(EXTRA_SKIP_ON_BACK, false)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    // the dimmed screen with a ring around the surrounded view
    static class Ring extends View {
        private final Tutorial tutorial;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Ring(Context context, Tutorial tutorial) {
            super(context);
            this.tutorial = tutorial;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor((tutorial.backgroundColor & 0x00FFFFFF) | 0xE0000000);
            int[] offset = new int[2];
            getLocationOnScreen(offset);
            float cx = tutorial.viewLeft - offset[0] + tutorial.viewWidth / 2f;
            float cy = tutorial.viewTop - offset[1] + tutorial.viewHeight / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, Math.max(tutorial.viewWidth, tutorial.viewHeight) / 2f + 12, paint);
        }
    }
}
