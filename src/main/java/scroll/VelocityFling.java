/*
 * interpolate returns decay until endTime, or forever while endTime stays -1. After endTime it
 * rises linearly to 1 over extraDuration; for example, decay 0.5 at 50 of 100 gives 0.75.
 */
package scroll;

public class VelocityFling {
    public long startTime;

    public long endTime = -1L;

    public long lastTime;

    public float decay;

    public long extraDuration;

    public float scale;

    public float interpolate(long now) {
        if (this.endTime < 0L || now < this.endTime) return this.decay;
        return this.decay + (1.0f - this.decay) * Math.min(1.0f, (now - this.endTime) / (float) Math.max(1L, this.extraDuration));
    }
}
