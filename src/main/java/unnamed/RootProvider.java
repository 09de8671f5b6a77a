/*
 * Supplies a RootElement to callers through its single getter.
 */
package unnamed;

public interface RootProvider
{
    RootElement getRoot();
}
