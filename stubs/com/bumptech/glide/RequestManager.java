// Stand-in for the shrunk Glide RequestManager, which no registry serves in this form: only its lifecycle.
package com.bumptech.glide;

public class RequestManager {
    public final Lifecycle lifecycle;

    public RequestManager(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public interface Lifecycle {
        void addListener(RequestManager requestManager);
    }
}
