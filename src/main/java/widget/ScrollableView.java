/*
 * ListView with a pending-press Runnable slot; drawableStateChanged is widened to public and only
 * calls ListView's version.
 */
package widget;

import android.content.Context;
import android.widget.ListView;

public class ScrollableView extends ListView {
    public Runnable pendingPress;

    public ScrollableView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
