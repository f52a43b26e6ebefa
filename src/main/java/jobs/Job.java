/*
 * Immutable pairing of a tag with the Runnable that runJob executes.
 */
package jobs;

public class Job {
    public final JobTag tag;

    public final Runnable work;

    public Job(JobTag tag, Runnable work) {
        this.tag = tag;
        this.work = work;
    }
}
