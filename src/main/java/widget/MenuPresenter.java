/*
 * Wraps the PopupWindow given at construction and dismisses it on request.
 */
package widget;

import android.widget.PopupWindow;

public class MenuPresenter {
    public final PopupWindow popup;

    public MenuPresenter(PopupWindow popup) {
        this.popup = popup;
    }

    public void dismiss() {
        this.popup.dismiss();
    }
}
