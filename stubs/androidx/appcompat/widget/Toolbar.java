// Stand-in for the shrunk appcompat Toolbar, which no registry serves in this form: only its menu view.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
