// Stand-in for the support library's RecyclerView: the internal framework RecyclerView, with
// its own ViewHolder, Adapter (onAttachedToRecyclerView typed with this class) and an
// OnScrollListener typed with this class. State, LayoutManager, ItemDecoration and
// ItemAnimator are the inherited framework member types.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static abstract class ViewHolder extends com.android.internal.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static abstract class Adapter<VH extends com.android.internal.widget.RecyclerView.ViewHolder>
            extends com.android.internal.widget.RecyclerView.Adapter<VH> {

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        @Override
        public void onAttachedToRecyclerView(com.android.internal.widget.RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView instanceof RecyclerView) {
                onAttachedToRecyclerView((RecyclerView) recyclerView);
            }
        }
    }

    public static abstract class OnScrollListener extends com.android.internal.widget.RecyclerView.OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(com.android.internal.widget.RecyclerView recyclerView, int newState) {
            if (recyclerView instanceof RecyclerView) {
                onScrollStateChanged((RecyclerView) recyclerView, newState);
            }
        }

        @Override
        public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView instanceof RecyclerView) {
                onScrolled((RecyclerView) recyclerView, dx, dy);
            }
        }
    }
}
