// Stand-in for the shrunk WorkManager Worker, which no registry serves in this form: doWork() does the work, mFuture takes its outcome.
package androidx.work;

import java.util.concurrent.CompletableFuture;

import work.Result;

public abstract class Worker {
    public final SettableFuture mFuture = new SettableFuture();

    public abstract Result doWork();

    public static class SettableFuture extends CompletableFuture<Result> {
        public boolean set(Result result) {
            return complete(result);
        }

        public boolean setException(Throwable throwable) {
            return completeExceptionally(throwable);
        }
    }
}
