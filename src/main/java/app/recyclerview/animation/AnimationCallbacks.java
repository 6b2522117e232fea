package app.recyclerview.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

/**
 * Add and remove are each declared twice, once with an extra info argument.
 */
public interface AnimationCallbacks {

    public void animateAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener info);

    public void animateRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener info);

    public void animateAdd(RecyclerView.ViewHolder holder);

    public void animateRemove(RecyclerView.ViewHolder holder);
}
