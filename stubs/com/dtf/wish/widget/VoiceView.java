// Stand-in for the face SDK's voice level view, which no registry serves: a View with its levels, handler and delay.
package com.dtf.wish.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayDeque;

public class VoiceView extends View {
    public final ArrayDeque<Integer> levels = new ArrayDeque<>();

    public Handler handler;

    public long redrawInterval;

    public VoiceView(Context context) {
        super(context);
    }
}
