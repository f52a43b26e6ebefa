/*
 * Fling state for a ScrollableView, also kept as a ListView, driven by a VelocityFling. canScroll
 * asks whether the list can scroll down when scale is positive, and up otherwise, including when
 * scale is zero.
 */
package scroll;

import android.widget.ListView;

import widget.ScrollableView;

public class FlingRunner {
    public final ScrollableView view;

    public final ListView listView;

    public final VelocityFling scroller;

    public boolean running = true;

    public boolean firstFrame = true;

    public boolean sendCancel;

    public FlingRunner(ScrollableView view, VelocityFling scroller) {
        this.view = view;
        this.listView = view;
        this.scroller = scroller;
    }

    public boolean canScroll() {
        return this.listView.canScrollList(this.scroller.scale > 0.0f ? 1 : -1);
    }
}
