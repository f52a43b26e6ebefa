// Stand-in for the shrunk WorkManager Worker, which no registry serves in this form: f() does the work, Z takes its outcome.
package androidx.work;

import java.util.concurrent.CompletableFuture;

import work.Result;

public abstract class Worker {
    public final Future Z = new Future();

    public abstract Result f();

    public static class Future extends CompletableFuture<Result> {
        public boolean i(Result result) {
            return complete(result);
        }

        public boolean j(Throwable throwable) {
            return completeExceptionally(throwable);
        }
    }
}
