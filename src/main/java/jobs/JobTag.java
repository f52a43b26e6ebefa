/*
 * Named tag whose string form is just its name, as seen in JobLog lines.
 */
package jobs;

public class JobTag {
    public final String name;

    public JobTag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
