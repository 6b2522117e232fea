/*
 * Black placeholder drawable shown while a load runs; it weakly links the view to its
 * ImageLoadTask so later requests can find it.
 */
package com.dalsafen.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends ColorDrawable {
    private final WeakReference<ImageLoadTask> taskRef;

    public AsyncDrawable(ImageLoadTask loadTask) {
        super(Color.BLACK);
        taskRef = new WeakReference<ImageLoadTask>(loadTask);
    }

    public ImageLoadTask getTask() {
        return taskRef.get();
    }
}
