// Stand-in for the face SDK's permission toast, which no registry serves: a plain View.
package com.dtf.face.ui;

import android.content.Context;
import android.view.View;

public class PermissionToastView extends View {
    public PermissionToastView(Context context) {
        super(context);
    }
}
