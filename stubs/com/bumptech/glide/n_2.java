// Stand-in for a shrunk request wrapper of the app's libraries, which no registry serves in this form.
package com.bumptech.glide;

public class n_2 {
    public final Callback X;

    public n_2(Callback callback) {
        this.X = callback;
    }

    public interface Callback {
        void a(n_2 request);
    }
}
