/*
 * Keeps swipe-opened rows from staying open while DirectoryFragment's list moves; the fragment
 * creates this listener and sets it on its recycler view in onCreateView.
 */
package com.quabetor.materialfilepicker.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Closes the adapter's open swipe rows on every scroll event; any error is printed and
 * ignored.
 */
class DirectoryScrollListener extends RecyclerView.OnScrollListener {
    final DirectoryFragment fragment;

    DirectoryScrollListener(DirectoryFragment directoryFragment) {
        this.fragment = directoryFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            // adapter stays null until the fragment shows its first non-empty listing.
            if (fragment.adapter != null) {
                if (fragment.adapter.getOpenItems().size() > 0) {
                    fragment.adapter.closeAllItems();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll state changes are ignored; rows are closed only in onScrolled.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


    }
}
