/*
 * Interface of eleven abstract methods mapping among float, int and long values; implementations
 * supply every result.
 */
package unnamed;

public interface Density {
    float I(long p0);

    int N(float p0);

    long W(long p0);

    float Z(long p0);

    float c();

    long g0(float p0);

    float k0(int p0);

    float m0(float p0);

    float n();

    long w(long p0);

    float y(float p0);
}
