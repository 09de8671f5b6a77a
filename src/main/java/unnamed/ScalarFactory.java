/*
 * Creates ScalarValue instances from an int array, a dp float or nothing, and reports emptiness.
 */
package unnamed;

public interface ScalarFactory {
    boolean isEmpty();

    ScalarValue ofArray(int[] iArr);

    ScalarValue ofDp(float f);

    ScalarValue ofEmpty();
}
