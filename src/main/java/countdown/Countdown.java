/*
 * Single-method callback, onCountdownCompleted, which takes and returns nothing.
 */
package countdown;

public interface Countdown {
    void onCountdownCompleted();
}
