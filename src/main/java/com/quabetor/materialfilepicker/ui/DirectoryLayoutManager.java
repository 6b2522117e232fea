package com.quabetor.materialfilepicker.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.common.view.LinearLayoutManagerScroller;
import com.android.common.view.SmoothScrollerBuilder;
import com.android.common.view.TabPosition;

/**
 * Linear layout manager whose smooth scrolls centre the target item. Only the instance set in
 * DirectoryFragment.onCreateView uses it.
 */
class DirectoryLayoutManager extends LinearLayoutManager {
    final DirectoryFragment fragment;

    DirectoryLayoutManager(DirectoryFragment directoryFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = directoryFragment;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Scroll so that the target item ends up centered
        // The RecyclerView.State argument is not used; the scroll direction comes from this
        // manager through LinearLayoutManagerScroller.
        startSmoothScroll(new SmoothScrollerBuilder().snapTo(TabPosition.CENTER).setTargetPosition(position)
                .setScrollVectorProvider(new LinearLayoutManagerScroller(this)).build(recyclerView.getContext()));
    }
}
