// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (daimajia), renamed: rows do not swipe
// here, so no row is ever open and the row's action buttons stay in the plain row layout.
package com.library.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager itemManager = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public List<Integer> getOpenItems() {
        return new ArrayList<Integer>();
    }

    public void closeAllItems() {
    }

    public static class ItemManager {
        public void bindView(View view, int position) {
        }
    }
}
