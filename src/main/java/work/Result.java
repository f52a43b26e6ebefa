/*
 * Two-valued work outcome: success or failure.
 */
package work;

public enum Result {
    SUCCESS,
    FAILURE
}
