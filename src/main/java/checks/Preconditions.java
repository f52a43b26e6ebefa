/*
 * Null checks that throw NullPointerException; checkExpressionValue puts the expression into the
 * message as "<expression> must not be null".
 */
package checks;

public final class Preconditions {
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
