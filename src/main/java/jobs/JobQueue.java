/*
 * FIFO queue of jobs. nextJob polls the head and returns null when the queue is empty. Pool wraps
 * the executor given at construction. runJob runs a job's work directly on the calling thread.
 */
package jobs;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class JobQueue {
    public static final Logger LOG = Logger.getLogger(JobQueue.class.getName());

    public final ArrayDeque<Job> jobs = new ArrayDeque<>();

    public final Pool pool;

    public JobQueue(Executor executor) {
        this.pool = new Pool(executor);
    }

    public Job nextJob() {
        return this.jobs.poll();
    }

    public static void runJob(JobQueue queue, Job job) {
        job.work.run();
    }

    public static class Pool {
        public final Executor executor;

        Pool(Executor executor) {
            this.executor = executor;
        }
    }
}
