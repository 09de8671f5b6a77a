/*
 * Immutable holder of a Primary and a Secondary, stored as given without checks.
 */
package unnamed;

public final class ResultPair {
    public final Primary first;
    public final Secondary second;

    public ResultPair(Primary pair, Secondary object) {
        this.first = pair;
        this.second = object;
    }
}
