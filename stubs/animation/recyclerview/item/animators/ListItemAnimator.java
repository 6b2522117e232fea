// Stand-in for a renamed recyclerview-animators item animator: the default item animations.
package animation.recyclerview.item.animators;

import com.android.internal.widget.DefaultItemAnimator;

public class ListItemAnimator extends DefaultItemAnimator {
}
