package app.recyclerview.animation;

import android.support.v4.view.ey;
import android.support.v7.widget.fh;

/**
 * Add and remove are each declared twice, once with an extra info argument.
 */
public interface AnimationCallbacks {

    public void animateAdd(fh holder, ey info);

    public void animateRemove(fh holder, ey info);

    public void animateAdd(fh holder);

    public void animateRemove(fh holder);
}
