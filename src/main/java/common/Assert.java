package common;

/**
 * Checks a condition the code relies on.
 */
public class Assert {

    public static void verify(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Assertion failed");
        }
    }
}
