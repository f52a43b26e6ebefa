// Stand-in for the shrunk appcompat ActionMenuView, which no registry serves in this form: only its presenter.
package androidx.appcompat.widget;

import widget.MenuPresenter;

public class ActionMenuView {
    public MenuPresenter mPresenter;
}
