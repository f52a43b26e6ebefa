/*
 * Runs TaskRunnable against work-side targets and checks each outcome. A job queue must run its
 * jobs in order and hand its runner to the queue's executor when a job throws. Caller callbacks
 * must be invoked, with one failure swallowed. A wrapped runnable must run at background priority,
 * a loop must remove enqueued references from a request, and codec end-of-input must work with and
 * without a codec. A Worker's result or exception must complete its future. The calls list records
 * which callbacks ran and in what order.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.MediaCodec;
import android.os.Process;

import androidx.work.Worker;

import codec.CodecSession;
import codec.FramePump;

import com.bumptech.glide.RequestManager;

import countdown.Countdown;

import jobs.Job;
import jobs.JobQueue;
import jobs.JobTag;

import reference.TrackedRef;

import render.Renderer;

import request.UploadRequest;

import work.Result;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    /**
     * JUnit builds a new instance for each test, so this log starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void jobRunnerDrainsTheQueueAndHandsItselfOnWhenAJobFails() {
        List<Runnable> handedOn = new ArrayList<>();
        // The queue's executor only collects what it is handed, so the test can inspect the runner
        // and run it later.
        JobQueue queue = new JobQueue(handedOn::add);
        JobTag tag = new JobTag("net");
        queue.jobs.add(new Job(tag, () -> this.calls.add("first")));
        // The middle job throws, so the third must stay queued until the runner runs again.
        queue.jobs.add(new Job(tag, () -> { throw new IllegalStateException("broken"); }));
        queue.jobs.add(new Job(tag, () -> this.calls.add("third")));
        List<String> logged = new ArrayList<>();
        // FINE lets the per-run timing messages reach the collecting handler. LOG is static, so
        // this level and handler stay in place for later tests in the same JVM.
        JobQueue.LOG.setLevel(Level.FINE);
        JobQueue.LOG.addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        TaskRunnable runner = new TaskRunnable(queue, 3);
        try {
            runner.run();
            fail();
        }
        catch (IllegalStateException expected) {
            assertEquals("broken", expected.getMessage());
        }
        // Before rethrowing, the runner must have handed itself to the executor exactly once, and
        // only the first job may have run.
        assertEquals(List.of(runner), handedOn);
        assertEquals(List.of("first"), this.calls);
        // Entries 1 and 3 must be the finish and failure messages of the two runs, each tagged
        // with the job tag's name.
        assertTrue(logged.get(1).contains("(net) finished run in "));
        assertTrue(logged.get(3).contains("(net) failed a run in "));
        // Running the handed-on runner resumes with the third job, and the queue is left empty.
        handedOn.get(0).run();
        assertEquals(List.of("first", "third"), this.calls);
        assertEquals(null, queue.nextJob());
    }

    @Test
    public void callerCallbacksAreCalledAndAPumpFailureDoesNotEscape() {
        new TaskRunnable((Countdown) () -> this.calls.add("countdown"), 7).run();
        new TaskRunnable((Renderer) () -> this.calls.add("render"), 8).run();
        new TaskRunnable((FramePump) () -> this.calls.add("pump"), 17).run();
        // This FramePump throws and adds no call, so it must not escape run(), and only one pump
        // entry appears.
        new TaskRunnable((FramePump) () -> { throw new Exception("pump"); }, 17).run();
        // Id 20 must call addListener on the RequestManager's lifecycle.
        new TaskRunnable(new RequestManager(requestManager -> this.calls.add("lifecycle")), 20).run();
        assertEquals(List.of("countdown", "render", "pump", "lifecycle"), this.calls);
    }

    @Test
    public void wrappedRunnableRunsAtBackgroundPriority() {
        int[] priority = new int[1];
        new TaskRunnable((Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid()), 11).run();
        // 10 is Android's THREAD_PRIORITY_BACKGROUND, read from inside the wrapped runnable while
        // it runs.
        assertEquals(10, priority[0]);
    }

    @Test
    public void enqueuedReferencesLeaveTheRequest() throws Exception {
        UploadRequest request = new UploadRequest();
        ReferenceQueue<Object> refs = new ReferenceQueue<>();
        TrackedRef ref = new TrackedRef(new Object(), refs);
        request.items = new ArrayList<>(List.of(ref, "kept"));
        request.refs = refs;
        // Id 12 keeps running until interrupted, so it gets its own daemon thread, which cannot
        // hold the JVM open if the loop never ends.
        Thread thread = new Thread(new TaskRunnable(request, 12));
        thread.setDaemon(true);
        thread.start();
        // Enqueuing by hand puts the ref on refs without waiting for garbage collection. The loop
        // below polls for up to 2 seconds (100 × 20 ms) for the request to drop it.
        ref.enqueue();
        for (int i = 0; i < 100 && request.items.size() > 1; i++) Thread.sleep(20);
        assertEquals(List.of("kept"), request.items);
        // The interrupt must end the loop within the 2 seconds that join waits.
        thread.interrupt();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void codecEndOfInputIsSignalledOnlyWithACodec() throws Exception {
        CodecSession session = new CodecSession();
        // There are no assertions: the test passes if run throws neither with no codec nor with an
        // AVC encoder that was only created.
        new TaskRunnable(session, 16).run();
        session.codecHolder.codec = MediaCodec.createEncoderByType("video/avc");
        new TaskRunnable(session, 16).run();
    }

    @Test
    public void workerOutcomeCompletesItsFuture() throws Exception {
        Worker worker = new Worker() {
            public Result doWork() { return Result.SUCCESS; }
        };
        new TaskRunnable(worker, 18).run();
        assertSame(Result.SUCCESS, worker.mFuture.get());
        Worker failing = new Worker() {
            public Result doWork() { throw new IllegalStateException("no"); }
        };
        // A throwing doWork must complete the future exceptionally, so get wraps the original
        // exception as the cause of an ExecutionException.
        new TaskRunnable(failing, 18).run();
        try {
            failing.mFuture.get();
            fail();
        }
        catch (ExecutionException expected) {
            assertEquals("no", expected.getCause().getMessage());
        }
    }
}
