/*
 * Empty marker class with no fields or methods of its own.
 */
package pending;

public class PendingOperation {
}
