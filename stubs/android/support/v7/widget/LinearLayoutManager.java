// Stand-in for the support library's LinearLayoutManager: the internal framework one, with
// smoothScrollToPosition typed with the support RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public final void smoothScrollToPosition(com.android.internal.widget.RecyclerView recyclerView,
            com.android.internal.widget.RecyclerView.State state, int position) {
        if (recyclerView instanceof RecyclerView) {
            smoothScrollToPosition((RecyclerView) recyclerView, state, position);
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }
}
