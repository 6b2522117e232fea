// Stand-in for the support library's RecyclerView.ViewHolder (obfuscated name fh).
package android.support.v7.widget;

import android.view.View;

public abstract class fh extends RecyclerView.ViewHolder {
    public fh(View itemView) {
        super(itemView);
    }
}
