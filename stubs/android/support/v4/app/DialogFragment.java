// Stand-in for the support library's DialogFragment: the framework android.app.DialogFragment,
// plus show() taking the support FragmentManager.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
    public void show(FragmentManager manager, String tag) {
        super.show(manager.fm, tag);
    }
}
